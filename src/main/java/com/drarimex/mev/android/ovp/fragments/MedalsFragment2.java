/*
 * Shows a medal table by country, either overall or for one sport picked from a horizontal sport
 * list, with the user's own country pinned in a separate row above the list. Medals come from the
 * local MedalDao when the view is built, then from DisciplineTask results or a refresh. Every path
 * runs highlightMyCountry before handing the list to nocAdapter, because that call removes the
 * pinned country from the list. The sort mode comes from the saved state or the "tabOrder"
 * argument; it decides which rank the pinned row shows and is also given to the adapter. The
 * "bySport" argument decides whether a sport list exists, and a null sportAdapter later tells
 * onDataLoaded which data source to use.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.MedalsByNocAdapter;
import com.drarimex.mev.android.ovp.adapters.SportsAdapter;
import com.drarimex.mev.android.ovp.callbacks.StringCallback;
import com.drarimex.mev.android.ovp.database.MedalDao;
import com.drarimex.mev.android.ovp.database.data.Medal;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.DisciplineTask;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

public class MedalsFragment2 extends BackableFragment implements StringCallback, ResultCallback<Medal>, DataLoadListener {
	/**
	 * Medal of the user's country found by the last highlightMyCountry call, or null when no
	 * country is set or none matched.
	 */
	Medal selectedMedal;
	MedalsByNocAdapter nocAdapter;
	private SportsAdapter sportAdapter;
	private RecyclerView sportList;
	private RecyclerView nocList;
	/**
	 * 0 ranks by gold, 1 by total and 2 by population, matching the Integer values passed with the
	 * three sort tabs and the switch in showMedalRow.
	 */
	int sortMode = 0;

	public MedalsFragment2() {
	}
	
	/**
	 * Fills the pinned row for the user's country and makes it visible; position only becomes the
	 * rank when sortMode is outside 0 to 2, otherwise the medal's own rank for that mode is shown.
	 */
	private void showMedalRow(Medal medal, int position) {
		View imylinear = getView().findViewById(OvpViewIds.Prefmylinear);
		imylinear.setVisibility(View.VISIBLE);
		TextView mytxtrank = (TextView) getView().findViewById(OvpViewIds.Prefrank);
		ImageView myimgflag = (ImageView) getView().findViewById(OvpViewIds.Prefimgflag);
		TextView mytxtNoc = (TextView) getView().findViewById(OvpViewIds.PreftxtNoc);
		TextView mytxtGold = (TextView) getView().findViewById(OvpViewIds.PreftxtGold);
		TextView mytxtSilver = (TextView) getView().findViewById(OvpViewIds.PreftxtSilver);
		TextView mytxtBronze = (TextView) getView().findViewById(OvpViewIds.PreftxtBronze);
		TextView mytxtTotal = (TextView) getView().findViewById(OvpViewIds.PreftxtTotal);
		String nocName = DatabaseCache.getCategoryName(medal.getNoc().toUpperCase());
		
		if (medal.getNoc() != null) {
			if (DatabaseCache.getCategory(medal.getNoc().toUpperCase()) != null) {
				// Framed medal backgrounds are used only off 10-inch tablets, and only when
				// DatabaseCache knows the upper-cased NOC code.
				if (!AppUtils.isTablet10(getActivity())) {
					mytxtGold.setBackgroundResource(DrawableRes.bck_frame_medal_gold);
					mytxtSilver.setBackgroundResource(DrawableRes.bck_frame_medal_silver);
					mytxtBronze.setBackgroundResource(DrawableRes.bck_frame_medal_bronze);
				}
			}
		}
		
		mytxtrank.setBackgroundColor(getResources().getColor(ColorResources.main_colortra));
		mytxtTotal.setBackgroundColor(getResources().getColor(ColorResources.main_colortra));
		mytxtNoc.setBackgroundColor(getResources().getColor(ColorResources.main_colortra));
		
		// Showing a pinned row always switches to the bottom panel and hides the upper one.
		getView().findViewById(OvpViewIds.linearBottom).setVisibility(View.VISIBLE);
		getView().findViewById(OvpViewIds.linearUp).setVisibility(View.GONE);
		mytxtGold.setText(Integer.toString(medal.getGold()));
		mytxtSilver.setText(Integer.toString(medal.getSilver()));
		mytxtBronze.setText(Integer.toString(medal.getBronze()));
		mytxtTotal.setText(Integer.toString(medal.getTotal()));
		// Example: with sortMode 1 and getRankTotal() of 4 the row shows "4" whatever the
		// position; only an unknown mode keeps position + 1.
		String rankString = Integer.toString(position + 1);
		switch (sortMode) {
			case 0:
				rankString = Integer.toString(medal.getRankGold());
				break;
			case 1:
				rankString = Integer.toString(medal.getRankTotal());
				break;
			case 2:
				rankString = Integer.toString(medal.getRankPopulation());
				break;
			default:
				break;
		}
		mytxtrank.setText(rankString);
		// The listener is built on each call with the current medal, so it always follows the
		// country pinned last.
		imylinear.setOnClickListener(new CountryClickListener(this, medal));
		String flagName = AppConfig.getNocName(medal.getNoc());
		// A result of zero or below means no drawable matched the flag name, so a transparent
		// placeholder flag is shown.
		int idFlag = AppUtils.findResourceId(getActivity(), flagName, DrawableRes.class);
		if (idFlag <= 0) {
			myimgflag.setImageResource(DrawableRes.noc_small_transparent);
		} else {
			myimgflag.setImageResource(idFlag);
		}
		// Tablets show the country name from the cache, phones the raw NOC code.
		if(AppUtils.isTablet(getActivity()))
		{
			mytxtNoc.setText(nocName);
		}
		else
		{
			mytxtNoc.setText(medal.getNoc());
		}
	}



	@Override
	public int getTitleResId() {
		return OvpStringIds.medals;
	}

	// Pins the user's country above the list and removes it from the list itself
	final void highlightMyCountry(final List<Medal> medals) {
		// i starts at 1 and rises once for every medal before the match, so it ends as the 1-based
		// position of the user's country; a match at the third entry leaves i at 3.
		int i = 1;
		selectedMedal = null;
		final String myCountry = AppPreferences.getCountry(getActivity());
		// Hidden first so a stale pinned row goes away when no country is set or none matches;
		// showMedalRow shows it again.
		getView().findViewById(OvpViewIds.Prefmylinear).setVisibility(View.GONE);
		if(!AppUtils.isBlank(myCountry))
		{
			for (final Medal medal : medals) {
				if (myCountry.equals(medal.getNoc())) {
					selectedMedal = medal;
					break;
				}
				i++;
			}
			if (selectedMedal != null) {
				// This changes the caller's list, so callers must pass that same list to the
				// adapter afterwards, or the country would appear both pinned and in the list.
				medals.remove(selectedMedal);
				showMedalRow(selectedMedal, i);
			}
		}

	}

	
	@Override
	public void onResult(final Object data, final List<Medal> list) {
		// Nothing to do here, elements arrive through onResult(List)
	}

	@Override
	public void onString(final String path) {
		// Also called directly from onViewCreated for the first sport; builds the discipline
		// medals URL from the path and runs a DisciplineTask that is given this fragment.
		MyApp.executeTask(new DisciplineTask(this, getActivity()), AppConfig.getDisciplineMedalsUrl(path));
	}

	@Override
	public void onResult(List<Medal> medals) {
		// A result can arrive after the view is gone; skipping then keeps highlightMyCountry from
		// calling findViewById on a null view.
		if (getView() != null) {
			highlightMyCountry(medals);
			nocAdapter.setData(medals);
		}
	}

	/**
	 * Unlike onString, this registers the fragment as the task's listener and passes the sport
	 * code as given, without building a URL.
	 */
	public void loadSportMedals(final String sportCode) {
		DisciplineTask task = new DisciplineTask(this, getActivity());
		task.setListener(this);
		MyApp.executeTask(task, sportCode);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDataLoaded(List<?> data) {

		
		// sportAdapter is created only when "bySport" is true, so null here means the overall
		// table; the loaded data is then ignored and every stored medal is read again.
		if (sportAdapter == null) {
			
			// No sport list: load all medals from the local database
			List<Medal> medals = (List<Medal>) new MedalDao().findAll();
			highlightMyCountry(medals);
			nocAdapter.setData(medals);
			
			
		} else {
			
			 // A specific sport was loaded, just set data in the NOC medals adapter
			highlightMyCountry((List<Medal>) data);
			nocAdapter.setData((List<Medal>) data);
		}
	}

	public int getLayoutId() {
		return LayoutIds.medals_by_noc_list_view;
	}

	/**
	 * Request updated medals
	 */
	public void refreshMedals() {
		AppConfig.requestMedals(this);
	}
	
	@Override
	public String getDefaultCode() {
		return "MEDALS";
	}

	@Override
	public String getFallbackKey() {
		return "MDL";
	}

	@Override
	public String getTitleKey() {
		return "MENU.MEDALS";
	}
	

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);

    }

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	    getArguments().getInt("tabOrder"); 
		// Saved state wins over the arguments; if "tabOrder" is missing or negative in both,
		// sortMode stays 0, the gold ranking.
		if (savedInstanceState != null
				&& savedInstanceState.getInt("tabOrder", -1) >= 0) {
			sortMode = savedInstanceState.getInt("tabOrder", -1);
		} else {
			if (getArguments() != null
					&& getArguments().getInt("tabOrder", -1) >= 0) {
				sortMode = getArguments().getInt("tabOrder");
			}
		}
		final TabLayout sortTab = (TabLayout) view
				.findViewById(OvpViewIds.medals_sort_tab);
		// One call per sort mode, each with a translated label, the Integer 0, 1 or 2 matching
		// sortMode, and a flag that is true only for the mode now in effect.
		sortTab.a(sortTab.a().a(
				DatabaseCache.translate("MEDALS.BY_GOLD", OvpStringIds.sortGoldMedal, getContext())).a(
				Integer.valueOf(0)),
				sortMode == 0);
		sortTab.a(sortTab.a().a(
				DatabaseCache.translate("MEDALS.BY_TOTAL", OvpStringIds.sortTotalMedal, getContext())).a(
				Integer.valueOf(1)),
				sortMode == 1);
		sortTab.a(sortTab.a().a(
				DatabaseCache.translate("MEDALS.BY_POPULATION", OvpStringIds.sortCountryPopu, getContext()))
				.a(Integer.valueOf(2)),
				sortMode == 2);
		List<Medal> medals = (List<Medal>) new MedalDao().findAll();
		// Run before the adapter is built so that the list it receives already lacks the pinned
		// country.
		highlightMyCountry(medals);
		nocAdapter = new MedalsByNocAdapter(getActivity(), medals, sortMode);
		sortTab.setOnTabSelectedListener(new TabSelectionListener(this));
		
		// Only 10-inch tablets show the header of the medals list,
		// with the translation of each field
		if (!AppUtils.isTablet10(getActivity())) {
			LinearLayout header = (LinearLayout) getView().findViewById(OvpViewIds.relative_header);
			header.setVisibility(View.GONE);
		} else {
			DatabaseCache.setTranslatedText(((TextView)view.findViewById(OvpViewIds.textId)),"MEDALS.RANK");
			DatabaseCache.setTranslatedText(((TextView)view.findViewById(OvpViewIds.textflag)),"MEDALS.COUNTRY");
			DatabaseCache.setTranslatedText(((TextView)view.findViewById(OvpViewIds.textGold)),"MEDALS.GOLD");
			DatabaseCache.setTranslatedText(((TextView)view.findViewById(OvpViewIds.textSilver)),"MEDALS.SILVER");
			DatabaseCache.setTranslatedText(((TextView)view.findViewById(OvpViewIds.textBronze)),"MEDALS.BRONZE");
			DatabaseCache.setTranslatedText(((TextView)view.findViewById(OvpViewIds.textTotal)),"MEDALS.TOTAL");
		}
		nocList = (RecyclerView) view.findViewById(OvpViewIds.listNocs);
		LinearLayoutManager nocLayoutManager = new LinearLayoutManager(
				view.getContext());
		nocLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		nocList.setLayoutManager(nocLayoutManager);
		nocList.setAdapter(nocAdapter);
		nocList.setHasFixedSize(true);
		nocAdapter.notifyDataSetChanged();

		sportList = (RecyclerView) getView().findViewById(OvpViewIds.listSports);
		// In the by-sport tab the first sport is selected and its medals are requested at once
		// through onString, replacing the overall data read above.
		if (getArguments().getBoolean("bySport", false)) {
			sportList.setVisibility(View.VISIBLE);
			sportAdapter = new SportsAdapter(getActivity(), this);
			LinearLayoutManager sportLayoutManager = new LinearLayoutManager(getActivity());
			sportList.setLayoutManager(sportLayoutManager);
			sportList.setAdapter(sportAdapter);
			sportList.setHasFixedSize(false);
			sportLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			sportAdapter.selectSport(0);
			onString(sportAdapter.getSport(0).getDisciplineCode());
			sportAdapter.notifyDataSetChanged();
			
		} else {
			sportList.setVisibility(View.GONE);
		}
	}
}
