/*
 * Shows a news list in a ListView next to a DetailedNewView holding one item. loadData starts a
 * NewsTask for the list, and onResult rebuilds the adapter, decides which item fills the detail
 * view and may start a second NewsTask through createNewTask to load that item. The adapter is
 * handed this fragment as its NewsCallback, and picks come back through onNewsSelected. onPause
 * saves the shown item as "selItem" into the arguments, and loadData reads it back, so the detail
 * survives recreation. onViewCreated must bind listView and detailedNewView before onResult or
 * onNewsSelected run, because both use them without null checks.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.NewsAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.NewsCallback;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.New;
import com.drarimex.mev.android.ovp.tasks.NewsTask;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.views.DetailedNewView;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.List;

/**
 * Fragment showing a list of news next to the detail of the selected one
 */
public class NewsFragment extends CalendarDayFragment implements NewsCallback {

	public static final String LOG_TAG = NewsFragment.class.getSimpleName();

    private NewsAdapter newsAdapter;

    private DetailedNewView detailedNewView;
    
    private ListView listView;
    
    /**
     * Item restored from "selItem". It is set only in loadData and is shown by onResult only while
     * the detail view is still empty.
     */
    private New selectedNew;
	
	@Override
	public int getTitleResId() {
		return OvpStringIds.main_news;
	}
	
		@Override
		protected AsyncTask loadData(Bundle args, String pathAux) {
			// "selItem" is written by onSaveInstanceState, which also runs from onPause with the
			// arguments as its bundle.
			Parcelable localNewItem = args.getParcelable("selItem");
			
			// A restored item is taken only while the detail view is unbound, so it never replaces
			// an item already shown in a live view.
			if (localNewItem != null && detailedNewView == null) {
				selectedNew = (New) localNewItem;
			}
			
			// A NewsTask with no item id loads the list, with this fragment passed as its
			// callback.
			NewsTask newsTask = new NewsTask(getActivity(), this);
			MyApp.executeTask(newsTask,pathAux);
			return newsTask;
		}
		
		/**
		 * Starts a NewsTask for one item read from pathAux. A null or blank id becomes "-" so the
		 * task always gets a non-blank id.
		 */
		public AsyncTask createNewTask(Bundle args, String pathAux, String newsItemParam) {
			
			String newsItem = newsItemParam;
			
			if (AppUtils.isBlank(newsItem)) {
				newsItem = "-";
			}
			
			NewsTask newsTask = new NewsTask(getActivity(), this, newsItem);
			MyApp.executeTask(newsTask, pathAux);
			return newsTask;
		}
	
		@Override
		public void onNewsSelected(New news) {
			// Moves the list highlight to the picked item in the current adapter, then swaps the
			// detail content.
			int position = this.newsAdapter.findPositionOf(news);
			this.listView.setItemChecked(position, true);
			detailedNewView.setNewObject(news);
			detailedNewView.refresh();
			// invalidate and requestLayout force a redraw and a new measure, because the new
			// content may differ in size.
			detailedNewView.invalidate();
	        detailedNewView.requestLayout();
		}

		/**
		 * Loads the item from its alternate news URL and records the view in analytics.
		 */
		public void openNew (String itemId) {
			createNewTask(getArguments(), AppConfig.getNewsUrlAlt(itemId), itemId);
			
			AnalyticsManager.loadNew(itemId);
        }
		
		
		@Override
		protected void onDataUpdated(String key, UpdateInfo info) {
			// "NWI" is this fragment's cache key and goes to the base handling. "NWC" marks a
			// change to a single item's file.
			if ("NWI".equals(key)) {
				super.onDataUpdated(key, info);
			} else if ("NWC".equals(key)) {
				// The item id is the file name of the updated path, without extension
				int slash = info.getPath().lastIndexOf("/");
				// For "news/x/ABC.json", slash is the last '/', dot is the last '.', and the id is
				// "ABC".
				int dot = info.getPath().lastIndexOf(".");
				String selectedItem = info.getPath().substring(slash + 1, dot);

				
				// The title serves as the item id here, as in the "newId" match below. The detail
				// is reloaded from the changed path only when it matches the item being shown.
				if (detailedNewView.getNewItem() != null && detailedNewView.getNewItem().getTitle().equals(selectedItem)) {
					createNewTask(getArguments(), info.getPath(), selectedItem);
				} else if (newsAdapter.findPositionOf(new New(selectedItem)) >= 0) {
				}
			}
		}

	@Override
	public void onResult(List<PrintableElement> list) {


		// A result that arrives after the view is gone is dropped.
		if (getView() != null) {
			showResults(this.homeResults);

			// A fresh adapter for the selected day is built on every result.
			newsAdapter = new NewsAdapter(getContext(), list, this, getSelectedDayKey());

			// Stays -1 for an empty list, and it is what findPositionOf returns when a restored
			// item is not in the list.
			int indexSelected = -1;
			Bundle args = getArguments();
			// Detail priority is a restored selection, then the item already shown if it is in the
			// list, then the "newId" argument if it is in the list, then the first item. An empty
			// list shows the "-1" placeholder.
			if (detailedNewView.getNewItem() == null && selectedNew != null) {
				indexSelected =  newsAdapter.findPositionOf(selectedNew);
				detailedNewView.setNewObject(selectedNew);
				detailedNewView.refresh();
			} else if (detailedNewView.getNewItem() != null && !list.isEmpty()
					&& newsAdapter.getItemId(newsAdapter.findPositionOf(detailedNewView.getNewItem())) == detailedNewView.getNewItem().getItemId()) {
				// The shown item is kept, with no detail reload, when the adapter row at its
				// position has the same item id.
				indexSelected = newsAdapter.findPositionOf(detailedNewView.getNewItem());
			} else if (!list.isEmpty()) {
				// The first item fills the detail view at once while the wanted item is still
				// being loaded.
				indexSelected =  newsAdapter.findPositionOf((New) list.get(0));
				detailedNewView.setNewObject((New) list.get(0));
				detailedNewView.refresh();

				boolean newSelected = false;
				String newIdForDetail = null;
				// A "newId" argument is matched against titles, and the first equal title wins.
				if (!args.isEmpty() && !AppUtils.isBlank(args.getString("newId"))) {
					newIdForDetail = args.getString("newId");
					for (PrintableElement newAux : list) {
						if (((New)newAux).getTitle().equals(newIdForDetail)) {
							AnalyticsManager.loadNew(newIdForDetail);
							createNewTask(getArguments(), AppConfig.getNewsUrlAlt(newIdForDetail), newIdForDetail);
							newSelected = true;
							break;
						}
					}
				}
				// With no "newId" match, the first item's detail is loaded, but only if it has a
				// title.
				if ( !newSelected ) {
					newIdForDetail = ((New) list.get(0)).getTitle();
					if (newIdForDetail != null) {
						AnalyticsManager.loadNew(newIdForDetail);
						createNewTask(getArguments(), AppConfig.getNewsUrlAlt(newIdForDetail), newIdForDetail);
					}
				}
			} else {
				// The "-1" item stands in for an empty list.
				detailedNewView.setNewObject(new New("-1"));
				detailedNewView.refresh();
			}
			// The adapter is set before checking so that indexSelected refers to rows of the new
			// list.
			this.listView.setAdapter(this.newsAdapter);
		listView.setItemChecked(indexSelected, true);
		}
	}


	@Override
	public void onRefresh() {
		Log.i(LOG_TAG,"Updating the "+LOG_TAG+" Fragment!");
		
		// Refreshes the detail view only once onViewCreated has bound it.
		if( this.detailedNewView!=null ) {
			detailedNewView.refresh();
		}
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.list_views_news;
	}

	/**
	 * The same key is matched in onDataUpdated to route list updates to the base class.
	 */
	@Override
	public String getCacheKey() {
		return "NWI";
	}

	/**
	 * The prefix depends on the selected day, so each day has its own update path.
	 */
	@Override
	protected String getUpdatePrefix() {
		return AppConfig.getNewsUrl(getSelectedDayKey());
	}


	@Override
	protected String getUpdateMarker() {
		return "NEWS.";
	}


	@Override
	public String getDefaultCode() {
		return "NEWS";
	}

	@Override
	public String getFallbackKey() {
		// Both update keys are given, separated by a comma.
		return "NWI,NWC";
	}

	@Override
	protected String getDataKey() {
		return "NW";
	}

	@Override
	public String getTitleKey() {
		return "MENU.NEWS";
	}

	
	@Override
	public void onPause() {
		// Keep the selected news item in the arguments
		if (getArguments() == null) {
			// onSaveInstanceState writes into this bundle, so it must exist.
			setArguments(new Bundle());
		}
		
		// Writes the state into the arguments rather than a system bundle, so loadData finds
		// "selItem" when the fragment is reused.
		onSaveInstanceState(getArguments());
		super.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle args) {
		super.onSaveInstanceState(args);
		if (detailedNewView != null &&  detailedNewView.getNewItem() != null) {
			// Saved only when an item is shown. Otherwise any earlier "selItem" in the bundle is
			// left as it is.
			args.putParcelable("selItem", detailedNewView.getNewItem());
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle appConfigAuxParam;
		Bundle args = getArguments();
		// Non-empty arguments set a new activity intent carrying "backItem" (default 0), and they
		// are passed to the base class in place of the saved state.
		if (!getArguments().isEmpty()) {
			Intent mIntent = new Intent();
			mIntent.putExtra("backItem", args.getInt("backItem", 0));
			getActivity().setIntent(mIntent);
			appConfigAuxParam = args;
		} else {
			appConfigAuxParam = savedInstanceState;
		}
		super.onViewCreated(view, appConfigAuxParam);
		detailedNewView = (DetailedNewView) view.findViewById(OvpViewIds.detailed_new_view);
		listView = (ListView) view.findViewById(OvpViewIds.listview_news_top);
		// Single choice lets setItemChecked highlight exactly one row.
		listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	}
	
}
