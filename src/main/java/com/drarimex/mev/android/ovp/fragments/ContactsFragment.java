/*
 * Shows the contacts of one venue in a list, with a venue spinner and a search box above it. When
 * the view is created, it takes the venue code from the arguments, or from the configured venue
 * when that is blank. It then queries that venue's contacts and builds the adapter from them.
 * Choosing a venue in the spinner reloads the list and clears the search query. Typing two or more
 * characters filters the adapter. A data update asks the config to reload venue data, and the load
 * callback queries the current venue again.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.ContactsAdapter;
import com.drarimex.mev.android.ovp.database.ContactDao;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.ProgramInfo;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DataLoadListener;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

import java.util.List;

import static com.drarimex.mev.android.ovp.utils.AppUtils.isBlank;

public class ContactsFragment extends BackableFragment implements AdapterView.OnItemSelectedListener, DataLoadListener{
    public static final String TAG = ContactsFragment.class.getSimpleName();
    private RecyclerView contactsRecycler;
    /**
     * Current venue code. It starts empty and is later set from the arguments, the configured
     * venue or the spinner selection.
     */
    private String venueCode = "";
    /**
     * Result of the latest query. loadContacts sets it, and callers pass it on to the adapter.
     */
    private List<ProgramInfo> contacts;

    ContactsAdapter adapter;
    SearchView searchView;
    EditText searchText;


    /**
     * Returns the index of the item whose code equals gameNumber. It returns 0 when nothing
     * matches or either argument is null, and 0 is also the placeholder inserted first, so an
     * unknown code leaves the spinner on the placeholder. Example: codes ["-", "A", "B"] with "B"
     * give 2.
     */
    private int findVenuePosition(List<ParentOrderItem> items, String gameNumber) {
        int pos = 0;
        if (items != null && gameNumber != null) {
            for (ParentOrderItem item : items) {
                if (gameNumber.equals(item.getCode()))
                    return pos;
                ++pos;
            }
        }
        return 0;
    }

    /**
     * Only replaces the field with the DAO's result for venueCode. Each caller must then hand the
     * list to the adapter, as onDataLoaded and onItemSelected do.
     */
    private void loadContacts () {
        ContactDao contactDao = new ContactDao();
        contacts = contactDao.findByVenue(venueCode);
    }

    @Override
    protected void onDataUpdated(String tag, UpdateInfo info) {
        // Passes this fragment as the DataLoadListener, so the loaded data ends up in
        // onDataLoaded.
        AppConfig.loadVenueData(null, null,this);
    }

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_contacts;
    }

    @Override
    public void onDataLoaded(List<?> data) {
        // Ignores the passed data and queries again for the current venueCode.
        loadContacts();
        adapter.setContacts(contacts);
    }

    public void setupRecycler() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        contactsRecycler = (RecyclerView) getView().findViewById(OvpViewIds.contacts_recycler_view);
        contactsRecycler.setLayoutManager(linearLayoutManager);
        // The adapter is built from whatever contacts holds, so onViewCreated calls loadContacts
        // before this.
        adapter = new ContactsAdapter(getContext(), contacts);

        // Keeps the rows' child views from taking focus.
        contactsRecycler.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        contactsRecycler.setAdapter(adapter);
    }

    @Override
    public String getFallbackKey() {
        return "CONTACTS";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.layout_oma_contacts, container, false);

        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Any exception here, including a failed cast of the item, is only logged with the
        // position, and the selection is otherwise ignored.
        try {
            ParentOrderItem selectedItem = (ParentOrderItem) parent.getItemAtPosition(position);

            venueCode = selectedItem.getCode();
            loadContacts();
            adapter.setContacts(contacts);

            // Clearing the query resets the text filter, so a filter from the previous venue does
            // not carry over to the new list.
            searchView.setQuery("", true);
        }catch (Exception e) {
            Log.e(TAG, "error selecting venue at position "+position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner preselects the venue passed in the arguments, not the fallback venue
        String oldVenueCode = venueCode = getArguments().getString("venueCode");
        // Example: with no "venueCode" argument the list shows the configured venue's contacts.
        // Because oldVenueCode stays blank, the spinner stays on the placeholder.
        if (isBlank(venueCode)) {
            venueCode = AppConfig.getVenue();
        }

        loadContacts();

        setupRecycler();

        SearchManager manager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) getView().findViewById(OvpViewIds.search_text);
        // Looks up the SearchView's inner text field by its platform id name so its hint can be
        // set directly.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        searchText = (EditText) searchView.findViewById(id);

        searchText.setHint(DatabaseCache.translate("SEARCH_HINT",OvpStringIds.search_hint,getContext()));
        // Shows the search field expanded instead of as an icon.
        searchView.setIconified(false);
        searchView.setSearchableInfo(manager.getSearchableInfo(getActivity().getComponentName()));
        // Closing switches to the mobile hint. Returning true consumes the close, so SearchView
        // skips its default close handling.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                searchText.setHint(DatabaseCache.translate("SEARCH_HINT_MOBILE",OvpStringIds.search_hint_mobile,getContext()));
                return true;
            }

        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {

                // One character or fewer clears the filter. Example: "a" shows every contact,
                // while "ab" filters by "ab".
                if (newText.length() <= 1) {

                    adapter.filterContacts("");

                } else if ( newText.length() > 1) {

                    adapter.filterContacts(newText);

                }

                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit goes through the adapter's Filter, not through filterContacts.
                adapter.getFilter().filter(query);
                return true;
            }
        });


        searchView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search and Enter hide the soft keyboard and consume the key. Every other key
                // passes through.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

        List<ParentOrderItem> items = AppConfig.getPhotoList();
        // Inserts a placeholder entry with code "-" at index 0, which findVenuePosition falls back
        // to.
        items.add(0, new ParentOrderItem("-", DatabaseCache.translate("OMA.SEARCH.VENUE", OvpStringIds.oma_search_venue, getContext())));
        VenueComboAdapter dataAdapter = new VenueComboAdapter(getContext(), LayoutIds.support_simple_spinner_dropdown_item, items,true);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner sItems = (Spinner) view.findViewById(OvpViewIds.venues);
        sItems.setPrompt(DatabaseCache.translate("OMA.SEARCH.VENUE", OvpStringIds.oma_search_venue, getContext()));
        sItems.setAdapter(dataAdapter);
        // Preselects using the raw argument, not the fallback venue.
        sItems.setSelection(findVenuePosition(items, oldVenueCode));
        sItems.setOnItemSelectedListener(this);
        // Tints the spinner background black.
        sItems.getBackground().setColorFilter(ContextCompat.getColor(getActivity(), ColorResources.black), PorterDuff.Mode.SRC_ATOP);

        // Drops focus from the search field that was expanded above.
        searchView.clearFocus();
    }
}
