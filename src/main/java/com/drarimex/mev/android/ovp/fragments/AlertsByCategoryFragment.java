/*
 * Shows alerts filtered by a category picked from a horizontal strip above a vertical alert list.
 * onViewCreated reads the categories from NotificationDao, turns each TextEntry into a SportItem
 * for CategoryAlertAdapter, and selects the category saved in the arguments or else the first one.
 * Selecting a category, at setup or when the adapter calls back through onString, starts a
 * ListTask for that category's alerts URL. Loaded alerts arrive through onResult or onDataLoaded
 * and replace the adapter's list. onPause writes the current category into the arguments under
 * "category", so the next onViewCreated can restore the selection.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.AlertOmaAdapter;
import com.drarimex.mev.android.ovp.adapters.CategoryAlertAdapter;
import com.drarimex.mev.android.ovp.adapters.items.AlertOMA;
import com.drarimex.mev.android.ovp.callbacks.StringCallback;
import com.drarimex.mev.android.ovp.database.NotificationDao;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.database.data.TextEntry;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.ListTask;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;

import java.util.ArrayList;
import java.util.List;

public class AlertsByCategoryFragment extends BackableFragment implements StringCallback, ResultCallback<AlertOMA>,
        DataLoadListener {

    private RecyclerView categoriesRecyclerView;
    private CategoryAlertAdapter categoriesAdapter;

    private RecyclerView alertsRecyclerView;
    private AlertOmaAdapter alertsAdapter;

    /**
     * Code of the selected category; empty means nothing is selected yet. It is matched against
     * entry codes ignoring case.
     */
    private String selectedCategory = "";

    @Override
    public int getTitleResId() {
        return OvpStringIds.alerts;
    }

    @Override
    public void onResult(Object sender, List<AlertOMA> elements) {
    }

    @Override
    public void onString(String txt) {
        // Receives a category code from the category adapter, which gets this fragment as its
        // callback, and once from onViewCreated. The task reports back to this fragment, and the
        // code is stored after the load starts.
        ListTask task = new ListTask(getActivity(), this,
                true);

        MyApp.executeTask(task, AppConfig.getAlertsUrlAlt(txt));
        this.selectedCategory = txt;
    }

    @Override
    public void onResult(List<AlertOMA> elements) {
        // Results that arrive after the view is gone are dropped instead of being pushed into an
        // adapter whose list is no longer on screen.
        if (getView() != null) {
            alertsAdapter.setAlerts(elements);
        }
    }

    @Override
    public void onDataLoaded(List<?> items) {
        // The adapter is created only in onViewCreated, so a load that finishes earlier is
        // ignored. The cast assumes the loader delivers AlertOMA items.
        if (this.alertsAdapter != null)
            this.alertsAdapter.setAlerts((List<AlertOMA>) items);
    }

    public int getLayoutRes() {
        return LayoutIds.alerts_category;
    }

    @Override
    public String getDefaultCode() {
        return "ALERTS";
    }

    @Override
    public String getFallbackKey() {
        return "ALR";
    }

    @Override
    public String getTitleKey() {
        return "MENU.ALERTS";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }


    @Override
    public void onPause() {
        super.onPause();

        // The bundle is created on demand so the category can be stored even when the fragment was
        // added without arguments.
        if (getArguments() == null) setArguments(new Bundle());
        getArguments().putString("category", selectedCategory);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        alertsRecyclerView = (RecyclerView) view.findViewById(OvpViewIds.list_alerts);
        // Starts empty; the first alerts arrive only after onString below starts a load.
        this.alertsAdapter = new AlertOmaAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alertsRecyclerView.setLayoutManager(linearLayoutManager);
        alertsRecyclerView.setAdapter(this.alertsAdapter);
        alertsRecyclerView.setHasFixedSize(true);
        this.alertsAdapter.notifyDataSetChanged();

        //categories load
        int pos = 0;
        // getView() returns the same view passed in here, because onViewCreated runs after
        // onCreateView has returned it.
        categoriesRecyclerView = (RecyclerView) getView().findViewById(OvpViewIds.list_cats);
        this.categoriesAdapter = new CategoryAlertAdapter(getActivity(), this);

        List<TextEntry> categoryItems = (List<TextEntry>) new NotificationDao().findAll();
        List<SportItem> items = new ArrayList<SportItem>();
        // The category saved by onPause wins over the field's initial empty value.
        if (this.getArguments() != null)
            selectedCategory = this.getArguments().getString("category", "");
        if (categoryItems != null) {
            for (TextEntry entry : categoryItems) {
                SportItem sport = new SportItem();
                sport.setCode(entry.getCode());
                sport.setDesc(entry.getTitle());
                sport.setOrder(entry.getPosition());
                items.add(sport);
                // pos becomes the list index of the saved category; with codes A, B, C and a saved
                // "b", pos is 1. If several codes match, the last one wins.
                if (!AppUtils.isBlank(selectedCategory) && selectedCategory.equalsIgnoreCase(entry.getCode()))
                    pos = items.size() - 1;
            }
        }

        categoriesRecyclerView.setHasFixedSize(false);
        LinearLayoutManager linLayoutManager = new LinearLayoutManager(getActivity());
        linLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoriesRecyclerView.setLayoutManager(linLayoutManager);
        categoriesRecyclerView.setAdapter(this.categoriesAdapter);
        // The strip is filled before the selection is applied, so selectSport(pos) and getSport(0)
        // see the new items.
        this.categoriesAdapter.setSports(items);

        // Without a saved category the first one is selected
        if (AppUtils.isBlank(selectedCategory)){
            selectedCategory = categoriesAdapter.getSport(0).getCode();
            pos = 0;
        }
        // Highlights the chosen category, then onString loads its alerts and stores it as
        // selectedCategory again.
        this.categoriesAdapter.selectSport(pos);
        onString(selectedCategory);
        this.categoriesAdapter.notifyDataSetChanged();
    }
}
