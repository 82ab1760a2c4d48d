/*
 * Shows schedule units in a RecyclerView, either per day for one discipline or, in byEvent mode,
 * every unit of a discipline at once. During onCreateView, initSelectedDay reads discipline and
 * byEvent from the arguments, and later loadInitialData sets up the list and calendar visibility
 * before calling showDayResults. showNoResults either starts an XML download with this fragment as
 * the callback, or reads from ScheduleDao or from items kept in MyApp and passes them to onResult.
 * onResult filters by discipline, builds a fresh adapter and fills it with UnitTreeNode items.
 * onCalendarChanged and onSaveInstanceState copy state into MyApp, so a later instance can reuse
 * the items through fromCache.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.adapters.ScheduleAdapter;
import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.DisciplineDayDao;
import com.drarimex.mev.android.ovp.database.ScheduleDao;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento pensado para el SCHEDULE.
 */
public class ScheduleFragment2 extends CalendarDayFragment  {

	  /**
	   * Looked up again in loadInitialData and in onResult; createAdapter receives it, so it must
	   * be assigned before the adapter is built.
	   */
	  protected RecyclerView recyclerView;
	 

	private static final String TAG = ScheduleFragment2.class.getSimpleName(); //$NON-NLS-1$


	protected ScheduleAdapter adapter;
	List<?> displayedItems;

	private String discipline;
	 /**
	  * Snapshot read from MyApp in initSelectedDay, used in place of the query results whenever
	  * fromCache is true.
	  */
	 List<UnitTreeNode> unitItems;
	protected boolean byEvent = false;
	protected boolean downloading = false;
	/**
	 * Set only when byEvent items stored in MyApp belong to the current discipline; it makes
	 * onResult skip filtering and reuse unitItems. It is reset before each download and on
	 * reloadFromDatabase.
	 */
	private boolean fromCache = false;



	/**
	 * Wraps one unit in a tree node keyed by the unit code; the bean itself is kept
	 * as the node's payload.
	 */
	private UnitTreeNode createItem(UnitBean item) {
		return new UnitTreeNode<>(item.getCode(), item);
	}

	/**
	 * Ignored in byEvent mode.
	 */
	public void loadRsc(String rsc,UpdateInfo info) {
		if (!byEvent){
			onDataUpdated(rsc,info);
		}
	}

	public void openRscPage(String rsc) {

		MedalsFragment fragment = new MedalsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("rsc", rsc); //$NON-NLS-1$
		fragment.setArguments(bundle);
		FragmentHost host = (FragmentHost) getActivity();
		host.showFragment(fragment);

	}

	@Override
	public int getTitleResId() {
		return com.drarimex.mev.android.ovp.OvpStringIds.main_today;
	}

	@Override
	public void onRefresh() {
		Log.i(TAG,
				"Updating the " + TAG + " Fragment!");

		// The adapter is null until the first onResult, so a refresh before then does nothing.
		if (adapter!=null){
		adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onModelLoaded(ContentItem item) {
		AnalyticsManager.startPlayScreen(getKey(), item.getCode(), discipline);
		AppConfig.openItem(item, getContext());
	}

	@Override
	public void onResult(List<PrintableElement> results) {

		// When the view is already destroyed, the results are dropped without touching the list.
		if (getView() != null) {
			List<PrintableElement> finalResults = new ArrayList<PrintableElement>();
			if (!fromCache){
				// Keeps only units whose discipline code is exactly two characters and equal to
				// discipline: with discipline "AB", a unit coded "AB" stays, while "ABC" or null
				// is dropped. The filter is skipped in byEvent mode, for "GL", or when
				// useDisciplineFilter returns false.
				if (!byEvent && discipline!=null && !discipline.equals("GL") && useDisciplineFilter()){
					for (PrintableElement ie : results){
							UnitBean unitBean=(UnitBean) ie;
							String disciplineCode = unitBean.getDiscipline();
							if (disciplineCode!=null && disciplineCode.length()==2){
								if (disciplineCode.equals(discipline)){
									finalResults.add(ie); 
								}
							}
					
					}
				} else {
					//si es by event o discipline es general al menos finalresult es igual a results
					finalResults.addAll(results);
				}
			} else {
				finalResults.addAll(results);
			}
			
			
			// A new adapter is created on every call, replacing the previous adapter and its
			// items.
			showResults(finalResults);

			recyclerView = (RecyclerView) getView().findViewById(
					com.drarimex.mev.android.ovp.OvpViewIds.list_schedule);
			//Creo el adapter 
			adapter = createAdapter();
			// Runs after createAdapter because subclasses apply their filter to the new adapter
			// here.
			updateSelectedDayLabel();
			 
			//
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
			 
			recyclerView.setLayoutManager(linearLayoutManager);
			recyclerView.setAdapter(adapter);

			//Lleno el adapter (items)

			if (byEvent){
				List<UnitTreeNode> items = new ArrayList();
				if (fromCache){
					// Only the cached byEvent path marks the adapter compacted; cached nodes are
					// set as they are, without rebuilding.
					adapter.compacted=true;
					adapter.setItems(this.unitItems);
				} else {
					// Each bean becomes a leaf keyed by its code; the cast assumes every result is
					// a UnitBean.
					for (PrintableElement bi : finalResults){
						UnitBean unitBean=(UnitBean) bi;
						UnitTreeNode leaf = createItem(unitBean); 
						items.add(leaf);
					}
					adapter.setItems(items);
				}
			} else {
				List<UnitTreeNode> items = new ArrayList(); 
				if (this.fromCache){
					
					adapter.setItems(this.unitItems);
				} else {
					for(PrintableElement bi : finalResults){
						UnitBean unitBean=(UnitBean) bi;
						UnitTreeNode leaf = createItem(unitBean);
						
						items.add(leaf);
					}
					adapter.setItems(items);
				}
			}

	       
		}

	}

	protected boolean useDisciplineFilter(){
		return true;
	}
	

	/**
	 * Subclasses override this to supply a filtered adapter; it receives the current byEvent and
	 * downloading flags.
	 */
	protected ScheduleAdapter createAdapter(){
		return new ScheduleAdapter(getActivity(), new ArrayList<UnitTreeNode>(),this,recyclerView,byEvent,downloading);
	}



	 
	 
	

	@Override
	protected void loadInitialData(Bundle savedInstance) {
		 
		// Called from onViewCreated, so getView is non-null here.
		recyclerView = (RecyclerView) getView().findViewById(com.drarimex.mev.android.ovp.OvpViewIds.list_schedule);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
		recyclerView.setLayoutManager(linearLayoutManager);
		// The calendar is hidden in byEvent mode because that list is not split by day.
		if (byEvent) {
			this.calendarOvpLayout.setVisibility(View.GONE);
		}else {
			this.calendarOvpLayout.setVisibility(View.VISIBLE);
		}
		
		showDayResults();
		 

	}


	@Override
	protected int getLayoutId() {
		return com.drarimex.mev.android.ovp.LayoutIds.schedule_tree_view;
	}

	/**
	 * Runs from onCreateView, before loadInitialData, so discipline and byEvent are set before any
	 * load. Without arguments, byEvent stays false and discipline falls back to "GL".
	 */
	public void initSelectedDay(Bundle savedInstance) {
		byEvent = false;
		
		if (getArguments() != null) {
			 
			discipline = getArguments().getString("discipline", ""); //$NON-NLS-1$
			byEvent = getArguments().getBoolean("byEvent", false); //$NON-NLS-1$
			 
			DisciplineDayDao dao = new DisciplineDayDao();
			dayKeys = dao.findDays(discipline);
			unitItems = byEvent ? MyApp.getInstance().getAdapterItems() : 
			MyApp.getInstance().getExtraItems();
		}
		if (AppUtils.isBlank(discipline)) {
			discipline = "GL";
		}
	}



	@Override
	protected String getUpdatePrefix() {
		// The update prefix follows the selected day, so each day has its own sessions URL.
		return AppConfig.getSessionsUrl(getSelectedDayKey());
	}

	@Override
	protected String getUpdateMarker() {
		return "SESSIONS."; //$NON-NLS-1$
	}

	
	public void openRscDetail(String rsc, String uvi) {
		// In development mode the user picks one of a fixed set of test RSC codes
		if (AppConfig.isDevelopment()) {

			// The chosen code is later used for both "rsc" and "uvi", and the rsc and uvi
			// parameters are ignored on this path.
			final CharSequence[] items = {"HOM400304", "HOM400904","BVM400A01","GTW001901","GTW001101", "RUW407202","TEM001101","TEM001622","TEW002507"};
 
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Select RSC");
			
			// -1 means no item is preselected.
			builder.setSingleChoiceItems(items, -1, new ScheduleDialogClickListener(this,items));
			AlertDialog alert = builder.create();
			alert.show();

		} else {
			BackableFragment fragment = new StatisticsFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("rsc", rsc); //$NON-NLS-1$
			bundle.putSerializable("uvi", uvi); //$NON-NLS-1$
			fragment.setArguments(bundle);
			FragmentHost host = (FragmentHost) getActivity();
			host.showFragment(fragment);
		}

	}

	@Override
	public String getDefaultCode() {
		return "SCHEDULE";
	}

	@Override
	public String getFallbackKey() {
		return "SCV";
	}

	@Override
	protected String getDataKey() {
		return discipline;
	}

	@Override
	public String getTitleKey() {
		return "MENU.TODAY";
	}

	@Override
	protected void showNoResults() {
		 
		// A download is used whenever discipline is "GL" or byEvent mode is off; otherwise local
		// data is read.
		if ("GL".equals(discipline) || (!byEvent)) {
			downloading = true;
			fromCache = false;
			String url = getUrl(getArguments());
			Log.w(TAG,
					"Starting ScheduleTreeFragment  -  DownloadXMLVideosAsyncTask");
			MyApp.executeTask(new XmlUrlTask(getActivity(), this, dataKey),
					url);
			Log.w(TAG, "Testing url: " + getUrl(getArguments()));

		} else {
			displayedItems = new ArrayList();
			ScheduleDao dao = new ScheduleDao();
			 
			 
			if (byEvent) {
				 
				
				 
				displayedItems = MyApp.getInstance().getAdapterItems();
				// Stored items are reused only if they are non-empty and were saved for this
				// discipline; for example, items stored for "AB" while "CD" is shown lead to a
				// database query instead.
				if (displayedItems.isEmpty() || !discipline.equals(MyApp.getInstance().getUvi())){
					displayedItems = dao.findBySport(discipline,2);
				} else {
					fromCache = true;
				}
			} else {
				displayedItems = dao.queryBySportAndDate(discipline, getSelectedDayKey(),2);
			}
			onResult((List<PrintableElement>) displayedItems);
		}
	}

	@Override
	public String getKey() {
		// A specific discipline reports "SPORT", while "GL" or a blank discipline keeps the
		// inherited key.
		String childCode = super.getKey();
		if (!AppUtils.isBlank(discipline) && (!"GL".equals(discipline))) {
			return "SPORT";
		}
		return childCode;
	}

	public void onCalendarChanged() {
		if (adapter!=null){
			if (byEvent) {
				// In byEvent mode, the adapter items and the discipline (stored as the uvi) are
				// what showNoResults checks on the next instance; day mode saves the day cache and
				// index instead.
				MyApp.getInstance().setAdapterItems(adapter.getItems());
				MyApp.getInstance().setUvi(discipline);
				MyApp.getInstance().setMainEnabled(byEvent);
				 
			} else {
				MyApp.getInstance().setElementsByPage(dayCache);
				MyApp.getInstance().setCounter(dayIndex);
			}
		}
		
	 
	}

	protected void updateSelectedDayLabel() {
	 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layoutView = super.onCreateView(inflater, container,
				savedInstanceState);
		// Arguments are read before the analytics call, so getKey and discipline already reflect
		// them.
		initSelectedDay(savedInstanceState);
		// Load Screen Analytics
		AnalyticsManager.loadScreenSchedule(getKey(), discipline);
		return layoutView;

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Marks the app busy and saves the current list state into MyApp through
		// onCalendarChanged.
		MyApp.getInstance().setMainEnabled(byEvent);
		MyApp.getInstance().setBusy(true);
		onCalendarChanged();
	}

	public int getCurrentDay() {

		return lastSelectedDate.getDay();
	}

	public void reloadFromDatabase() {
		ScheduleDao dao = new ScheduleDao();
		// Clearing fromCache makes onResult build fresh nodes from the query instead of reusing
		// unitItems.
		fromCache = false;
		displayedItems = dao.findBySport(discipline, 2);
		onResult((List<PrintableElement>)displayedItems);
		
	}

}
