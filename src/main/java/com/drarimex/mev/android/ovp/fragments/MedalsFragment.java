/*
 * Shows the medal winners for one event code as rows of a table. The code is read from rsc in the
 * bundle given to shouldSkipLoad. A saved result list in that bundle is drawn at once and loading
 * is skipped; otherwise loadData runs a ResultTask on the medals URL for that code, and its result
 * reaches onResult. onSaveInstanceState writes both keys back, so the list survives recreation.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.database.data.MedalsByAthleta;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.ResultTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.views.data.MedalRow;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MedalsFragment extends DataListFragment {

    private ArrayList<PrintableElement> medals;
    private String sportCode;

    @Override
    public int getTitleResId() {
        return OvpStringIds.medals;
    }

    @Override
    protected AsyncTask loadData(Bundle b, String url) {
        // This fragment receives the task's result, and the task is returned so the caller can
        // keep it.
        ResultTask task = new ResultTask(getActivity(), MedalsFragment.this);
        MyApp.executeTask(task, url);
        return task;
    }

    @Override
    protected String getUrl(Bundle b) {
        return AppConfig.getMedalsEventUrl(sportCode);
    }

    @Override
    public void onResult(List<PrintableElement> data) {
        // Ignored once the view is gone. Every element must be a MedalsByAthleta or the cast
        // throws, and each one adds a MedalRow after any rows already in the table.
        if (getView() != null) {
            medals = new ArrayList();
            medals.addAll(data);
            TableLayout table = (TableLayout) getView().findViewById(OvpViewIds.table_medals);
            table.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
            table.setStretchAllColumns(true);

            Iterator<PrintableElement> iter = medals.iterator();
            while (iter.hasNext()) {
                MedalsByAthleta m = (MedalsByAthleta) iter.next();
                MedalRow row = new MedalRow(getActivity());
                row.setBean(m);
                table.addView(row);
            }
            table.invalidate();
        }
    }


    @Override
    protected boolean shouldSkipLoad(Bundle b) {
        // b must be non-null. sportCode is set here whether or not a saved list is found, so
        // getUrl and onViewCreated can use it.
        sportCode = b.getString("rsc");
        medals = b.getParcelableArrayList("result");
        boolean found = medals != null;
        if (found)
            onResult(medals);
        return found;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.medal_by_event_view;
    }

    @Override
    public String getDefaultCode() {
        return "MEDALS";
    }

    @Override
    public String getTitleKey() {
        return "MENU.MEDALS";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList("result", medals);
        outState.putString("rsc", sportCode);
    }

    @Override
    public void onViewCreated(View view, Bundle in) {
        super.onViewCreated(view, in);
        // The first two characters of the code select the sport: a code starting SW gives the
        // description of subcategory SW and the drawable sport_small_blue_sw.
        String code = AppUtils.firstTwoChars(sportCode);
        String translation = DatabaseCache.getSubcategory(code).getDescription();
        String str_name_image_sports_day = "sport_small_blue_" + code.toLowerCase();
        int currentImageResource = AppUtils.findResourceId(getActivity(), str_name_image_sports_day, DrawableRes.class);
        ((TextView) view.findViewById(OvpViewIds.sport_sel_desc)).setText(translation);
        ((ImageView) view.findViewById(OvpViewIds.sport_sel_image)).setImageResource(currentImageResource);
        // The back button reaches the activity's back press through BackPressListener.
        view.findViewById(OvpViewIds.back).setOnClickListener(new BackPressListener(this));
    }

}
