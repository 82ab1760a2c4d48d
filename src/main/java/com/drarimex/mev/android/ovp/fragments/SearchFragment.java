package com.drarimex.mev.android.ovp.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.DataListener;
import com.drarimex.mev.android.ovp.activity.SearchScreen;
import com.drarimex.mev.android.ovp.adapters.ResultsGridAdapter;
import com.drarimex.mev.android.ovp.adapters.SearchResultsAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.database.data.SavedSearch;
import com.drarimex.mev.android.ovp.database.data.SubscribableItem;
import com.drarimex.mev.android.ovp.listeners.ItemListener;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.SearchTask;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.NavigationHelper;
import com.drarimex.mev.android.ovp.views.AdjustedLinearLayout;
import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.AsymmetricGridView;
import com.drarimex.mev.android.ovp.views.asymmetricGridView.library.widget.AsymmetricGridViewAdapter;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class manages the search view: an edit text with hint, a list with the suggestions for the current text
 * and a grid with the results of the last search.
 * There are also buttons which allow to quickly repeat the recent searches, any time you execute a 
 * search, an additional button will be added there.
 */
public class SearchFragment extends BackableFragment implements SearchScreen, DataListener, ItemListener, ResultCallback<PrintableElement> {

	/**
	 * Tag used for log output of this fragment.
	 */
	static final String TAG = SearchFragment.class.getSimpleName();
	
	private List<PrintableElement> results;	//stores the results of the last search
	RecyclerView resultsList; //shows the suggestions for the current text
	SearchView searchView;
	EditText searchText;
	int columns; //number of search buttons shown: 3 on tablets, 1 otherwise
	SearchResultsAdapter resultsAdapter;
	List<SavedSearch> savedSearches;

	private boolean restoring = false;
	
	private AsymmetricGridView gridView;
	private ResultsGridAdapter gridAdapterItems;
	private AsymmetricGridViewAdapter gridViewAdapter;
	
	

	
	/**
	 * Returns true if this search term is in the saved search. 
	 * @return true if saved search, false otherwise
	 */
	private boolean isSavedSearch(String search) {
		// Substring test on the joined key of the current saved searches, with a comma added before
		// and after both sides so a term only matches a whole key. The result depends on the
		// format AppUtils.joinKeys produces.
		String searchTerm = "," + buildSearchKey() + ",";
		return searchTerm.contains("," + search + ",");
	}
	
	/**
	 * Keeps at most three saved searches, oldest first: adding a fourth drops index 0, so [a, b,
	 * c] plus d becomes [b, c, d].
	 */
	private void addSavedSearch(SavedSearch s) {
		savedSearches.add(s);
		if( savedSearches.size() > 3) { // save only 3 items
			savedSearches.remove(0);
		}
	}
	
	/**
	 * With one column only the first saved search contributes and the other two slots are empty
	 * strings. With a null list all three are empty.
	 */
	private String buildSearchKey() {
		// FIXME: hack to create the adequated key when there are several 
		String s3 = "", s2 = "", s1 = "";
		if( savedSearches != null) {
			if(savedSearches.size() > 0) s1 = savedSearches.get(0).getSearchKey(); else s1 = "";
			if( columns > 1) {
				if(savedSearches.size() > 1) s2 = savedSearches.get(1).getSearchKey(); else s2 = "";
				if(savedSearches.size() > 2) s3 = savedSearches.get(2).getSearchKey(); else s3 = "";
			}
		}		return AppUtils.joinKeys(s1,s2,s3);
	}
	
	@Override
	public int getTitleResId() {
		return OvpStringIds.main_search;
	}

	public void executeSearch(SavedSearch saved) {
		// executes the search
		String query = buildSearchKey();
		MyApp.executeTask(new SearchTask(getActivity(), this, null), query);
		NavigationHelper.onSearchLaunched();
		
	}
	
	public void addSearchButton(SavedSearch saved, boolean update) {
		
		TableRow layoutSaved = (TableRow)getView().findViewById(OvpViewIds.buttons_layout);
		
		boolean add = true;
		
		// do not add the same search term
		if(update ) {
			if(isSavedSearch(saved.getSearchKey())) {
				add = false;
			}
		}
		
		if( add )
		{
				
		// When the row already holds columns buttons, removeSearchButton drops the oldest one and
		// calls back into this method through addRecentSearch, which then finds room and adds the
		// button.
		if( layoutSaved.getChildCount() < columns) { //check space available
			
			final View child = LayoutInflater.from(getActivity()).inflate(LayoutIds.search_buttons, layoutSaved, false);
			TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
			
			((TextView)child.findViewById(OvpViewIds.text_search)).setText(saved.getText());

			if(saved.getType() > 0) {
				((ImageView)child.findViewById(OvpViewIds.icon_search)).setImageResource(saved.getIcon());
			} else {
				((ImageView)child.findViewById(OvpViewIds.icon_search)).setImageDrawable(null);
			}

			child.findViewById(OvpViewIds.button_search).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideResults();
					// Read from the view tag at click time, so it picks up the tag set just below.
					SavedSearch s = (SavedSearch) child.getTag();
					executeSearch(s);
					if (restoring) {
						restoring = false;
					}
					
				}
			});
			
			//tag assigned to button to execute the search
			child.setTag(saved);
			
			// shrink the text to fit in the container
			Runnable action = new Runnable() {
				
				@Override
				public void run() {
					TextView text = (TextView) child.findViewById(OvpViewIds.text_search);
					DisplayMetrics metrics = new DisplayMetrics();
					getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int screenWidth = metrics.widthPixels; 
					int icon = child.findViewById(OvpViewIds.icon_search).getWidth();
					int remove = child.findViewById(OvpViewIds.remove_search).getWidth();
					// Each button gets an equal share of the screen minus the icon, the remove
					// view and 5dp on each side. For example, 1080px over 3 columns with 60px
					// views and 5dp = 15px gives 360 - (60 + 60 + 30) = 210px.
					int availableWidth = screenWidth/columns - (icon + remove + DisplayUtils.dpToPx(getActivity(), 5)*2); //obtains the space available in the search view without icon and buttons

					// shrinks the text size if needed
					text.setMaxWidth(availableWidth);
					if(text.getWidth() > text.getMaxWidth()) {
						text.setWidth(text.getMaxWidth());
					}
					
				}
			};
			// Posted so it runs after layout. Before that the icon and remove views report zero
			// width.
			child.post(action);
			
			// add the search button to the saved
			layoutSaved.addView(child, params);
		} 
		//remove first element to make room for the new one
		else {
			removeSearchButton(saved);
		}
		}
	}
	
	@Override
	public void onModelLoaded(ContentItem model) {
		AnalyticsManager.startPlayScreen(getKey(), model.getTitle(), null); //send analytics event when a result is selected
		AppConfig.openItem(model, getActivity());
	}

	@Override
	public void startPlayScreen(ContentItem item, Integer layoutIndex, int screenIndex) {
		getKey();
		// The combined search key is the analytics label, sent with the result's screen and layout
		// positions.
		AnalyticsManager.sendPlaySelection(buildSearchKey(), screenIndex, layoutIndex.intValue()); //send analytics event when a result is selected
	}

	@Override
	public void onResult(Object resultType, List<PrintableElement> elements) {
		// do nothing
	}

	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(List results) {
		// Results that arrive after the view is gone are dropped and not stored.
		if (getView() != null) {

			this.results = results;
			
			// build the data, if no data, build an empty array
			if(this.results == null) {
				this.results = new ArrayList();
			}
			// Check for empty list
			TextView textview = (TextView)getView().findViewById(OvpViewIds.text_empty);
			if (this.results.isEmpty()) {
				textview.setVisibility(View.VISIBLE);
				textview.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.no_data, getActivity()));
			} else {
				textview.setVisibility(View.GONE);
			}
			
			//using a grid view adapter
			gridView = (AsymmetricGridView) getView().findViewById(OvpViewIds.list_search_videos);
			gridAdapterItems = new ResultsGridAdapter(getActivity(), this, this.results);
			gridAdapterItems.setItemStyle(5);
			gridViewAdapter = new AsymmetricGridViewAdapter(getActivity(), gridView, gridAdapterItems);
			gridAdapterItems.setShowAll(true);
			gridViewAdapter.setModeGridView(0);

			
			gridView.setAdapter(gridViewAdapter);
			gridViewAdapter.notifyDataSetChanged();

		}
	}
	
	/**
	 * Restores the search results and the saved searches from the bundle
	 * 
	 * @param savedInstanceState bundle to restore data from
	 * @return true if object state has been restored, false otherwise
	 */
	@SuppressWarnings("unchecked")
	protected boolean restoreState(Bundle savedInstanceState) {
		
		// Writes the grid's current column count into the bundle first. onViewStateRestored reads
		// it back under the same key, defaulting to 1. The view must already exist.
		savedInstanceState.putInt("columns", ((AsymmetricGridView) getView().findViewById(OvpViewIds.list_search_videos)).getNumColumns());

		Parcelable[] tmp = savedInstanceState.getParcelableArray("search_results");
		if (tmp == null) {
			this.results = null;
		} else {
			this.results = new ArrayList<PrintableElement>();
			// Arrays.asList gives a fixed-size list backed by the restored array, so adding or
			// removing elements throws UnsupportedOperationException.
			this.results = Arrays.asList(Arrays.copyOf(tmp, tmp.length, PrintableElement[].class));
		}
		// A failure on any key is logged and the keys after it are skipped, while entries already
		// added stay. Each goes through addSavedSearch, so the three-entry cap holds.
		try {
			savedSearches.clear();
			// stored search keys
			if(savedInstanceState.containsKey("key1"))
			{
				addSavedSearch((SavedSearch) savedInstanceState.getSerializable("key1"));
			}
			
			if(savedInstanceState.containsKey("key2"))
			{
				addSavedSearch((SavedSearch) savedInstanceState.getSerializable("key2"));
			}
			
			if(savedInstanceState.containsKey("key3"))
			{
				addSavedSearch((SavedSearch) savedInstanceState.getSerializable("key3"));
			}
		} catch (Exception e) {
			Log.e(TAG, "error obtaining saved search items", e);
		}

		return results != null; // restore success if has results
	}

	protected SearchResultsAdapter createResultsAdapter() {
		return new SearchResultsAdapter(getActivity(), this, false);
	}

	/**
	 * A suggestion was picked: it is searched as a saved search with its code as key.
	 */
	@Override
	public void onDataReady(SubscribableItem item) {
		onDataReady(new SavedSearch(item.getCode(), item.getDisplayName(), item.getIcon(), item.getIcon() > 0 ? 1 : 0));
	}
	
	@Override
	public void onDataReady(SavedSearch saved) {

		// Order matters: the button is added while the new term is not yet in savedSearches, so
		// the duplicate check compares it only with earlier searches. The search then runs with
		// the new term included.
		boolean known = isSavedSearch(saved.getSearchKey());
		addRecentSearch(saved);
		
		if (!known) addSavedSearch(saved);

		executeSearch(saved);
		
		// Passing false clears the field without submitting it.
		searchView.setQuery("", false);

		//hides the results
		hideResults();
		//hides the keyboard so the results can be shown
		AppUtils.hideKeyboard(getActivity());
	}
	
	/**
	 * Evicts the oldest button and saved search (index 0) together so the row and the list stay in
	 * step, then adds the given search at the end. Both must be non-empty here.
	 */
	public void removeSearchButton(SavedSearch saved) {
		LinearLayout layoutSaved = (LinearLayout)getView().findViewById(OvpViewIds.buttons_layout);
		layoutSaved.removeViewAt(0);
		savedSearches.remove(0);
		
		addRecentSearch(saved); // add at the end
	}
	
	/**
	 * Hides the suggestion list, asks the parent to lay out again so the space is reclaimed, and
	 * takes focus off the search field.
	 */
	public void hideResults() {
		resultsList.setVisibility(View.GONE);
		resultsList.getParent().requestLayout();
		searchView.clearFocus();
	}
	
	public void addRecentSearch(SavedSearch saved) {
		addSearchButton(saved, true);
	}
	
	/**
	 * Returns the title key of this fragment
	 * 
	 * @return title
	 */
	@Override
	public String getTitleKey() {
		return "MENU.SEARCH";
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Created before any view exists, so restoreState and the button code always have a list.
		savedSearches = new ArrayList<SavedSearch>();
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
		View view = inflater.inflate(LayoutIds.search_view, container, false);
		return view;
	}
	
	@Override //called to save the state to restore if a fragment is added to the backstack
	public void onPause() {
		super.onPause();
		
		// Mirrors onSaveInstanceState into the arguments bundle, which onViewCreated reads when no
		// saved state is given, as on return from the back stack. getArguments() must be non-null.
		if(results != null) {
			getArguments().putParcelableArray("search_results", results.toArray(new PrintableElement[results.size()]));
			searchView.clearFocus();//hide the keyboard if panning

			if(searchView.getQuery().toString().length() > 0) {
				searchView.clearFocus();//hide the keyboard if panning
				getArguments().putString("searchValue", searchView.getQuery().toString());
			} else getArguments().remove("searchValue");

		} else getArguments().remove("search_results");

		// Up to three entries are stored as key1 to key3 in list order. onViewCreated restores
		// only when key1 is present.
		if( savedSearches!= null && !savedSearches.isEmpty()) {
			SavedSearch saved;

			// Store elements if present. 
			saved = savedSearches.get(0);
			if( saved != null) getArguments().putSerializable("key1", saved); else getArguments().remove("key1");
			if( savedSearches.size() > 1) {
				saved = savedSearches.get(1);
				if( saved != null) getArguments().putSerializable("key2", saved); else getArguments().remove("key2");
				if( savedSearches.size() > 2) {
					saved = savedSearches.get(2);
					if( saved != null) getArguments().putSerializable("key3", saved); else getArguments().remove("key3");
				}
			}
			
		} else {
			getArguments().remove("key1");
			getArguments().remove("key2");
			getArguments().remove("key3");
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		SavedSearch saved;
		if(results != null) {
			outState.putParcelableArray("search_results", results.toArray(new PrintableElement[results.size()]));

			// Save current search text if it is there
			if(searchView.getQuery().toString().length() > 0) {
				searchView.clearFocus();//hide the keyboard if panning
				outState.putString("searchValue", searchView.getQuery().toString());
			}
			
		} else outState.remove("search_results");

		// Save the keys if the are not null. 
		if(savedSearches == null || savedSearches.isEmpty()) {
			// remove all
			outState.remove("key1");
			outState.remove("key2");
			outState.remove("key3");
		} else {
			saved = savedSearches.get(0);
			if( saved != null) outState.putSerializable("key1", saved); else outState.remove("key1");
			if( savedSearches.size() > 1) {
				saved = savedSearches.get(1);
				if( saved != null) outState.putSerializable("key2", saved); else outState.remove("key2");
				if( savedSearches.size() > 2) {
					saved = savedSearches.get(2);
					if( saved != null) outState.putSerializable("key3", saved); else outState.remove("key3");
				}
			}
		}


	}
	

	@SuppressWarnings("unchecked")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		gridView = (AsymmetricGridView) getView().findViewById(OvpViewIds.list_search_videos);
		// Without a saved state the arguments bundle is used instead. It is restored only when
		// onPause stored at least key1, and restoring marks that the buttons must be rebuilt by
		// hand below.
		if(savedInstanceState == null) {
			savedInstanceState = getArguments();
			if(getArguments().containsKey("key1")) {
				restoreState(savedInstanceState);
				restoring = true;
			}
		} else restoreState(savedInstanceState);
		
		resultsList = (RecyclerView) getView().findViewById(OvpViewIds.search_list);
		resultsAdapter = createResultsAdapter();
		AdjustedLinearLayout lastPlayedLayout = new AdjustedLinearLayout(getActivity(), RecyclerView.VERTICAL, false);
    	resultsList.setLayoutManager(lastPlayedLayout);
		
		resultsList.setAdapter(resultsAdapter);
		resultsList.setVisibility(View.GONE);
		resultsList.getParent().requestLayout();

		// Must be set before the buttons are rebuilt below, since addSearchButton and
		// onViewStateRestored read it.
		if( AppUtils.isTablet(getActivity())) {
			columns = 3; 
		} else {
			columns = 1;
		}

		SearchManager searchManager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView)getView().findViewById(OvpViewIds.search_text);
		// The inner EditText of the platform SearchView is looked up by its resource name so its
		// hint can be set.
		int id = searchView.getContext()
		        .getResources()
		        .getIdentifier("android:id/search_src_text", null, null);

		searchText = (EditText) searchView.findViewById(id);

		if( AppUtils.isTablet(getActivity())) {
			searchText.setHint( DatabaseCache.translate(AppConfig.isOma()? "OMA.SEARCH_HINT" : "SEARCH_HINT", OvpStringIds.search_hint, getContext()));
		} else {
			searchText.setHint( DatabaseCache.translate(AppConfig.isOma()? "OMA.SEARCH_HINT_MOBILE" :"SEARCH_HINT_MOBILE", OvpStringIds.search_hint_mobile, getContext()));
		}
		searchView.setIconified(false);
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {
				
				// Hack for text property to change the hint
				if( AppUtils.isTablet(getActivity())) {
					searchText.setHint( DatabaseCache.translate(AppConfig.isOma()? "OMA.SEARCH_HINT" : "SEARCH_HINT", OvpStringIds.search_hint, getContext()));
				} else {
					searchText.setHint( DatabaseCache.translate(AppConfig.isOma()? "OMA.SEARCH_HINT_MOBILE" :"SEARCH_HINT_MOBILE", OvpStringIds.search_hint_mobile, getContext()));
				}
				// Returning true consumes the close, so SearchView's default clear-and-collapse
				// does not run. The hint is set again above.
				return true;
			}
		});
		
		// Filters the suggestions list with the text typed by the user
		SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
			
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting only filters the suggestions and does not start a search itself.
				resultsAdapter.getFilter().filter(query);
				return true;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				if(query.length() <=1) { //no action, as it has just been deleted the unique search word or the letters dont enable the search button
					resultsList.setVisibility(View.GONE);
					resultsList.getParent().requestLayout();
				}
				else if(query.length() > 1) {
					resultsAdapter.getFilter().filter(query);
					resultsList.setVisibility(View.VISIBLE);
				}

				return true;
			}
		};
		searchView.setOnQueryTextListener(listener);
		searchView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_SEARCH)
						|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
					
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
					return true;
				} else return false;
			}
		});

		// restore the search buttons
		if(restoring && getArguments().containsKey("key1")) {
			onViewStateRestored(savedInstanceState);
			restoring = false;
		}
			
		
	}

	/**
	 * Rebuilds the buttons from key1 to key3 (key2 and key3 only with several columns) and the
	 * result grid with the column count that restoreState stored. A null bundle changes nothing.
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		
		if(savedInstanceState != null) {
		SavedSearch saved = (SavedSearch) savedInstanceState.getSerializable("key1");
		if (saved != null) addSearchButton(saved, false);
		
		if( columns > 1) {
			saved = (SavedSearch) savedInstanceState.getSerializable("key2");
			if (saved != null) addSearchButton(saved, false);
			saved = (SavedSearch) savedInstanceState.getSerializable("key3");
			if (saved != null) addSearchButton(saved, false);
		}
		
		if(results != null) {
			TextView textview = (TextView)getView().findViewById(OvpViewIds.text_empty);
			if (this.results.isEmpty()) {
				textview.setVisibility(View.VISIBLE);
				textview.setText(DatabaseCache.translate("DATA_NOT_AVAILABLE", OvpStringIds.no_data, getActivity()));
			} else {
				textview.setVisibility(View.GONE);
			}
			
			//using a grid view adapter
			gridView = (AsymmetricGridView) getView().findViewById(OvpViewIds.list_search_videos);
			gridAdapterItems = new ResultsGridAdapter(getActivity(), this, this.results);
			gridAdapterItems.setItemStyle(5);
			gridViewAdapter = new AsymmetricGridViewAdapter(getActivity(), gridView, gridAdapterItems);
			gridViewAdapter.setModeGridView(0);

			
			gridView.setNumColumns(savedInstanceState.getInt("columns", 1));
			
			gridView.setAdapter(gridViewAdapter);
			gridViewAdapter.notifyDataSetChanged();
			
			// With no stored text the search view collapses to its icon. Otherwise the text is put
			// back without submitting.
			if(savedInstanceState.getString("searchValue") == null)  searchView.setIconified(true);
			else {
				searchView.setQuery(savedInstanceState.getString("searchValue"), false);
			}
		} else {
			gridView.setNumColumns(savedInstanceState.getInt("columns", 1));
			results = null;
		}
	}
	}
}
