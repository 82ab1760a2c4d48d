/*
 * Shows a list of venues and, once a venue group is tapped, a second list of detail tabs for that
 * venue, where a tab or entry opens a matching fragment. Construction loads every venue from
 * VenuesDao, puts a blank entry at the top and builds the first list from them. A venue click
 * loads that venue's layouts and information rows into fields and passes them, with the shared tab
 * titles, to a new ComboExpandableAdapter, then reveals the second list. Clicks on the second list
 * read selectedVenue, venueLayouts and venueExteriors, so they rely on a venue click having run
 * first. The context is cast to FragmentHost to show each fragment, so the hosting context must
 * implement it.
 */
package com.drarimex.mev.android.ovp.controls;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.ComboExpandableAdapter;
import com.drarimex.mev.android.ovp.adapters.GroupExpandableAdapter;
import com.drarimex.mev.android.ovp.database.InformationDao;
import com.drarimex.mev.android.ovp.database.LayoutDao;
import com.drarimex.mev.android.ovp.database.VenuesDao;
import com.drarimex.mev.android.ovp.database.data.NamedTriple;
import com.drarimex.mev.android.ovp.database.data.ParentOrderItem;
import com.drarimex.mev.android.ovp.database.data.QuadRecord;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.ContactsFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.InformationFragment;
import com.drarimex.mev.android.ovp.fragments.InformationFragment2;
import com.drarimex.mev.android.ovp.fragments.ServiceHoursFragment;
import com.drarimex.mev.android.ovp.fragments.VenuesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Two expandable lists side by side. Picking a venue group fills the second list with that venue's five
 * detail tabs, and the tab positions decide which fragment opens.
 */
public class ControlOMAVenueCombos extends LinearLayout {

    /**
     * Kept for the string lookups and for the FragmentHost cast in the click listeners.
     */
    Context context;
    private Button venuesButton;
    private Button servicesButton;
    private ExpandableListView venuesList;
    private FrameLayout venueFrame;
    /**
     * Stays invisible until a venue is chosen, so its listeners never run while selectedVenue is
     * still null.
     */
    ExpandableListView servicesList;

    /**
     * Index 0 holds the blank item added by loadVenues, so group position n selects DAO row n-1.
     */
    List<ParentOrderItem> venues;
    /**
     * Set by the venue click and read by the information, contacts and service hours branches; the
     * contacts branch calls getCode on it.
     */
    ParentOrderItem selectedVenue = null;
    /**
     * Built once and reused for every venue. Its order is the one the position checks below
     * assume: 0 information, 1 contacts, 2 layouts, 3 service hours, 4 exterior.
     */
    List<String> tabTitles;
    /**
     * Replaced on each venue click; child positions under group 2 index straight into this list.
     */
    List<QuadRecord> venueLayouts;
    /**
     * Replaced on each venue click; child positions under group 4 index straight into this list.
     */
    List<NamedTriple> venueExteriors;

    /**
     * Constructor
     * @param context
     */
    public ControlOMAVenueCombos(Context context) {
        super( context );
        this.context = context;
        // Every constructor stores the context and then calls initViews, so the lists and
        // listeners are ready once construction returns.
        initViews();
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     */
    public ControlOMAVenueCombos(Context context, AttributeSet attrs) {
        super( context, attrs );
        this.context = context;
        initViews();
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ControlOMAVenueCombos(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Load the venues, inflate the layout and set up the lists
     */
    private void initViews () {

        // Venues must be loaded first because the adapter created below is built from them.
        loadVenues();

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot set to true adds the layout as children of this
        // LinearLayout, which lets the findViewById calls below find its views.
        li.inflate(LayoutIds.layout_oma_venue_top_combos, this, true);

        venuesList = (ExpandableListView) findViewById(OvpViewIds.venue_combos_venues_list);
        servicesList = (ExpandableListView) findViewById(OvpViewIds.venue_combos_services_list);
        venuesButton = (Button) findViewById(OvpViewIds.venue_combos_venues_button);
        servicesButton = (Button) findViewById(OvpViewIds.venue_combos_services_button);
        servicesList.setVisibility( View.INVISIBLE );
        venueFrame = (FrameLayout) findViewById( OvpViewIds.venue_combos_frame );

        GroupExpandableAdapter adapter = new GroupExpandableAdapter( getContext(), venues );
        venuesList.setAdapter( adapter );

        // Listeners are attached last, after every list field they use has been assigned.
        setListeners();
    }

    /**
     * Get all important info for the ComboExpandableAdapter
     * @param venue
     */
    final void loadVenueDetails( ParentOrderItem venue ) {

        // A null venue falls back to the initial empty id instead of throwing.
        String venueId = "";
        if ( venue != null ) {
            venueId = venue.getCode();
        }

        // The titles depend only on string resources, so they are built on the first call and
        // kept.
        if ( tabTitles == null ) {
            tabTitles = new ArrayList<>();
            tabTitles.add( context.getString( OvpStringIds.oma_information ) );
            tabTitles.add( context.getString( OvpStringIds.oma_contacts ) );
            tabTitles.add( context.getString( OvpStringIds.oma_layouts ) );
            tabTitles.add( context.getString( OvpStringIds.oma_service_hours ) );
            tabTitles.add( context.getString( OvpStringIds.oma_exterior) );
        }

        // Both lists are reloaded on every call, so the fields always match the venue most
        // recently passed in.
        LayoutDao ld = new LayoutDao();
        venueLayouts = ld.getLayoutByVenue( venueId );

        InformationDao id = new InformationDao();
        venueExteriors = id.getInformationByVenue( venueId );
    }

    /**
     * Setup all listeners
     */
    private void setListeners() {

        /**
         * this handles the combos
         */
        venuesList.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Example: if the DAO returns [A, B], venues is [blank, A, B], and tapping group 2
                // selects B.
                selectedVenue = venues.get( groupPosition );

                loadVenueDetails( selectedVenue );

                // A new adapter, built from the freshly loaded lists, replaces the previous
                // venue's tabs on each click.
                ComboExpandableAdapter cea = new ComboExpandableAdapter( getContext(),
                        selectedVenue, tabTitles, venueLayouts, venueExteriors );
                servicesList.setAdapter( cea );
                servicesList.setVisibility( View.VISIBLE );

                // Returning false leaves ExpandableListView's own expand and collapse handling in
                // place.
                return false;
            }
        });

        /**
         * This handles the item clicks
         */
        servicesList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                 // Groups 2 and 4 are not handled here; their entries open through the child click
                 // listener below.
                 if ( groupPosition == 0 ) {

                    BackableFragment fragment = new InformationFragment2();
                    Bundle arguments = new Bundle();
                    // InformationFragment2 and ServiceHoursFragment receive the whole venue
                    // object, while ContactsFragment receives only its code.
                    arguments.putSerializable( "venue", selectedVenue );
                    fragment.setArguments( arguments );
                    ((FragmentHost)context).showFragmentAt( fragment,
                            OvpStringIds.main_information );
                }
                else if ( groupPosition == 1 ) {

                    BackableFragment fragment = new ContactsFragment();
                    Bundle arguments = new Bundle();
                    arguments.putString("venueCode", selectedVenue.getCode());
                    fragment.setArguments(arguments);
                    ((FragmentHost) context).showFragmentAt(fragment, OvpStringIds.main_contacts);
                } else  if ( groupPosition == 3 ) {

                    BackableFragment fragment = new ServiceHoursFragment();
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("venue", selectedVenue);
                    fragment.setArguments(arguments);
                    ((FragmentHost) context).showFragmentAt(fragment, OvpStringIds.main_service_hours);
                }

                return false;
            }
        });

        // handle clicks on the children
        servicesList.setOnChildClickListener( new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // childPosition indexes venueLayouts directly, so the adapter's children for this
                // group must keep that list's order.
                if (groupPosition == 2) { // layouts

                    BackableFragment fragment = new VenuesFragment();
                    QuadRecord layout = venueLayouts.get( childPosition );
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("layout", layout );
                    fragment.setArguments(arguments);
                    ((FragmentHost) context).showFragmentAt(fragment, OvpStringIds.main_venue_layout);
                }
                else if ( groupPosition == 4 ) { // exterior

                    BackableFragment fragment = new InformationFragment();
                    // The same rule applies here: childPosition is used as an index into
                    // venueExteriors.
                    NamedTriple exterior = venueExteriors.get(childPosition);
                    Bundle arguments = new Bundle();
                    arguments.putSerializable("exterior", exterior);
                    fragment.setArguments(arguments);
                    ((FragmentHost) context).showFragmentAt(fragment, OvpStringIds.main_exterior);
                }

                // Returning false reports the child click as not consumed.
                return false;
            }
        });

    }

    /**
     * Get the venues, and add an empty venue at the top
     */
    private void loadVenues() {
        // add 1st "" item
        ParentOrderItem any = new ParentOrderItem( "", "" );
        VenuesDao vd = new VenuesDao();

        // The returned list is changed in place by the insert below, so it has to be a mutable
        // list.
        venues = vd.getAllOrderedByDesc();
        // Inserting the blank item moves every real venue down by one position.
        venues.add( 0, any );
    }
}
