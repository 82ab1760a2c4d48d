/*
 * Shows one country's medal counts, ranks and flag, then loads that country's medal list from the
 * country medals URL. The nine values arrive in the arguments under the keys CountryClickListener
 * writes. onViewCreated reads them from saved state or else the arguments, and onSaveInstanceState
 * writes them back, into the arguments too on pause, so the screen refills when it returns from
 * the back stack. The load runs through a ResultDispatchTask whose results reach onResult, which
 * swaps in a vertical MedalDetailAdapter list. Data updates trigger a reload only when their path
 * matches this country's URL.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.MedalDetailAdapter;
import com.drarimex.mev.android.ovp.adapters.MedalsByNocAdapter2;
import com.drarimex.mev.android.ovp.callbacks.StringCallback;
import com.drarimex.mev.android.ovp.database.data.DetailItem;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.tasks.ResultDispatchTask;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class MedalsByCountryFragment extends BackableFragment implements StringCallback, ResultCallback<DetailItem> {
    /**
     * Copies of the argument values, filled in onViewCreated or, if still unset, by
     * onSaveInstanceState.
     */
    private String nocCode;
    private String nocName;

    private int goldCount;
    private int silverCount;
    private int bronzeCount;
    private int totalCount;
    private int goldRank;
    private int totalRank;
    private int popRank;

    private ImageView flagView;
    private RecyclerView unitList;

    private MedalsByNocAdapter2 unitAdapter;

    /**
     * The task reports back to this fragment as its ResultCallback, and code here is a full URL,
     * not a country code.
     */
    private void loadCountryMedals(final String code) {
        MyApp.executeTask(new ResultDispatchTask(MedalsByCountryFragment.this, getActivity()), code);
    }

    /**
     * Used by PopBackStackListener for the back button, and needs the fragment attached to an
     * activity.
     */
    final void closeFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public int getTitleResId() {
        return OvpStringIds.medals_by_country;
    }

    @Override
    public void onResult(Object id, List<DetailItem> objects) {
        // nothing to do here...
    }

    @Override
    public void onString(final String s) {
        // Turns a country code into its medals URL and loads it; onViewCreated calls this with
        // nocCode.
        loadCountryMedals(AppConfig.getCountryMedalsUrl(s));
    }

    @Override
    protected void onDataUpdated(final String code, final UpdateInfo info) {
        // The case-insensitive match against the update's path means updates for other countries
        // or sections are ignored.
        String nocUrl = AppConfig.getCountryMedalsUrl(nocCode);
        if (nocUrl.equalsIgnoreCase(info.getPath())) {
            loadCountryMedals(nocUrl);
        }
    }

    @Override
    public void onResult(final List<DetailItem> results) {
        // Skipped if the view is gone. Each result replaces the horizontal MedalsByNocAdapter2 set
        // up in onViewCreated with a new MedalDetailAdapter on a vertical layout manager.
        if (getView() != null) {
            MedalDetailAdapter adapter = new MedalDetailAdapter(getActivity(), results);
            unitList = (RecyclerView) getView().findViewById(OvpViewIds.listMedalUnit);
            unitList.setHasFixedSize(true);
            LinearLayoutManager layout = new LinearLayoutManager(getActivity());
            layout.setOrientation(LinearLayoutManager.VERTICAL);
            unitList.setLayoutManager(layout);
            unitList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public int getContentLayoutId() {
        return LayoutIds.medals_by_noc_detail_view;
    }

    @Override
    public String getDefaultCode() {
        return "MEDALS";
    }

    @Override
    public String getFallbackKey() {
        return "MDC";
    }

    @Override
    public String getTitleKey() {
        return "MEDALS_MYCOUNTRY.TITLE";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        // Inflated without attaching, since the fragment manager adds the returned view itself.
        View v = layoutInflater.inflate(getContentLayoutId(), viewGroup, false);

        return v;
    }

    @Override
    public void onPause() {
        // Writing the state into the arguments lets onViewCreated refill the screen from them when
        // the fragment comes back with no saved state. The arguments are created first if absent.
        super.onPause();
        if (getArguments() == null)
            setArguments(new Bundle());
        onSaveInstanceState(getArguments());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If onViewCreated has not run yet, nocCode is still null, so the values are taken from
        // the arguments first and the bundle still carries them. When outState is the arguments
        // themselves, as from onPause, the same bundle is read and rewritten.
        if (nocCode == null && getArguments() != null) {
            nocName = getArguments().getString("textNoc");
            nocCode = getArguments().getString("idNoc");
            goldCount = getArguments().getInt("textGold");
            silverCount = getArguments().getInt("textSilver");
            bronzeCount = getArguments().getInt("textBronze");
            totalCount = getArguments().getInt("textTotal");
            goldRank = getArguments().getInt("rankGold");
            totalRank = getArguments().getInt("rankTotal");
            popRank = getArguments().getInt("rankPopu");
        }
        outState.putString("idNoc", nocCode);
        outState.putString("textNoc", nocName);
        outState.putInt("textGold", goldCount);
        outState.putInt("textSilver", silverCount);
        outState.putInt("textBronze", bronzeCount);
        outState.putInt("textTotal", totalCount);
        outState.putInt("rankGold", goldRank);
        outState.putInt("rankTotal", totalRank);
        outState.putInt("rankPopu", popRank);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.titleNoc), "MEDALS_MYCOUNTRY.TITLE");
        ((TextView) view.findViewById(OvpViewIds.back)).setText(DatabaseCache.translate("BACK", OvpStringIds.back, getContext()));
        view.findViewById(OvpViewIds.back).setOnClickListener(new PopBackStackListener(MedalsByCountryFragment.this));
        // Saved state wins over the arguments. One of them must be present and hold textNoc, since
        // nocName is upper-cased below, and absent int keys read as 0.
        Bundle b = savedInstanceState == null ? getArguments() : savedInstanceState;

        // The OMA layout hides the back button.
        if(AppConfig.isOmaLayout()){
            view.findViewById(OvpViewIds.back).setVisibility(View.GONE);
        }

        nocName = b.getString("textNoc");
        nocCode = b.getString("idNoc");

        goldCount = b.getInt("textGold");
        silverCount = b.getInt("textSilver");
        bronzeCount = b.getInt("textBronze");
        totalCount = b.getInt("textTotal");
        goldRank = b.getInt("rankGold");
        totalRank = b.getInt("rankTotal");
        popRank = b.getInt("rankPopu");

        String rankGold = Integer.toString(goldRank);
        String rankNoc = Integer.toString(totalRank);
        String rankPopu = Integer.toString(popRank);

        ((TextView) view.findViewById(OvpViewIds.txtGold)).setText(goldCount + "");
        ((TextView) view.findViewById(OvpViewIds.txtNoc)).setText(DatabaseCache.getCategoryName(nocName.toUpperCase()));
        ((TextView) view.findViewById(OvpViewIds.txtSilver)).setText(silverCount + "");
        ((TextView) view.findViewById(OvpViewIds.txtBronze)).setText(bronzeCount + "");
        ((TextView) view.findViewById(OvpViewIds.txtTotal)).setText(totalCount + "");
        ((TextView) view.findViewById(OvpViewIds.txtRankGold)).setText(rankGold);
        ((TextView) view.findViewById(OvpViewIds.txtRankTotal)).setText(rankNoc);
        ((TextView) view.findViewById(OvpViewIds.txtRankPopu)).setText(rankPopu);

        // set flag
        flagView = (ImageView) view.findViewById(OvpViewIds.imgNoc);
        // With no code, the flag keeps its layout image. A name with no drawable, meaning an id of
        // 0 or less, falls back to the small transparent flag.
        if (this.nocCode != null) {
            String flag_name = AppConfig.getNocName(this.nocCode);
            int resid = AppUtils.findResourceId(getActivity(), flag_name, DrawableRes.class);
            if (resid <= 0) {
                flagView.setImageResource(DrawableRes.noc_small_transparent);
            } else {
                flagView.setImageResource(resid);
            }
        }

        // This horizontal list is replaced when onResult builds the vertical detail list.
        unitList = (RecyclerView) getView().findViewById(OvpViewIds.listMedalUnit);
        unitList.setVisibility(View.VISIBLE);

        unitAdapter = new MedalsByNocAdapter2(getActivity());
        unitList.setAdapter(unitAdapter);

        LinearLayoutManager gar = new LinearLayoutManager(getActivity());
        unitList.setLayoutManager(gar);

        gar.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Starts the country medal load, whose results arrive later in onResult.
        onString(this.nocCode);
        unitAdapter.notifyDataSetChanged();
        DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.label_RankByGoldMedal), "MEDALS_MYCOUNTRY.RANK_GOLD");
        DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.label_RankByTotalMedal), "MEDALS_MYCOUNTRY.RANK_TOTAL");
        DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.label_RankByCountry), "MEDALS_MYCOUNTRY.RANK_POP");
        // Ten-inch tablets have extra column headings, and only this branch translates them.
        if (AppUtils.isTablet10(getActivity())) {
            DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.txtView18), "MEDALS_MYCOUNTRY.TOTAL");
            DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.txtDate), "MEDALS_MYCOUNTRY.DATE");
            DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.txtSport), "MEDALS_MYCOUNTRY.SPORT");
            DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.txtUnit), "MEDALS_MYCOUNTRY.EVENT");
            DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.txtTypeMedal), "MEDALS_MYCOUNTRY.WON");
            DatabaseCache.setTranslatedText((TextView) view.findViewById(OvpViewIds.txtCompetitor), "MEDALS_MYCOUNTRY.ATHLETE");
        }
    }
}
