/*
 * Shows the home screen: a header naming the company and venue, a live tile, a notification
 * counter image, and a grid of menu tiles, each bound to a preconfigured fragment. buildMenuItems
 * decides which tiles appear. It drops several for the press profile and gives some tiles a null
 * fragment when isBlocked is true. The counter drawable is saved into the fragment arguments on
 * pause and restored from them in onViewCreated. If none was saved, the host activity is asked to
 * update the notifications icon.
 */
package com.drarimex.mev.android.ovp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.fragments.AlertsTabFragment;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.ContactsFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.IbcFragment;
import com.drarimex.mev.android.ovp.fragments.LiveFragment;
import com.drarimex.mev.android.ovp.fragments.MapsFragment;
import com.drarimex.mev.android.ovp.fragments.MedalsTabsFragment;
import com.drarimex.mev.android.ovp.fragments.NotificationsFragment;
import com.drarimex.mev.android.ovp.fragments.PhotoGalleryFragment;
import com.drarimex.mev.android.ovp.fragments.ScheduleFragment;
import com.drarimex.mev.android.ovp.fragments.SportsSelectionFragment;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.views.drawer.NumNotificationsDrawable;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BackableFragment {

    private GridView gridView;
    private ImageView counterImage;
    private NumNotificationsDrawable counterDrawable;
    private OmaGridAdapter adapter;

    public HomeFragment() { }

    /**
     * Uses getView(), so it can only run once the view exists. The live tile is hidden when no
     * venue is configured.
     */
    private void updateLiveVisibility() {
        if (AppUtils.isBlank(AppConfig.getVenue())) {
            getView().findViewById(OvpViewIds.live_element).setVisibility(View.GONE);
        } else {
            getView().findViewById(OvpViewIds.live_element).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tile order is alerts, contacts, schedule, sports, IBC, venues, athletes, medals, photo
     * gallery, notifications. The press profile omits alerts, contacts, IBC, venues, photo gallery
     * and notifications.
     */
    private List<HomeMenuItem> buildMenuItems() {
        // Blocked tiles keep their label and icon but get a null fragment; this applies to
        // schedule, sports, athletes and medals.
        boolean blocked = isBlocked();
        List<HomeMenuItem> menuItems = new ArrayList<HomeMenuItem>();
        if (!AppConfig.isPressProfile()) {
            AlertsTabFragment alertsTabFragment = new AlertsTabFragment();
            Bundle aux = new Bundle();
            alertsTabFragment.setArguments(aux);
            HomeMenuItem alertsItem = new HomeMenuItem(DatabaseCache.translate("MENU.ALERTS", OvpStringIds.alerts, getActivity()), DrawableRes.bt_oma_alerts, alertsTabFragment);
            menuItems.add(alertsItem);
            ContactsFragment contactsFragment = new ContactsFragment();
            contactsFragment.setArguments(new Bundle());
            menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENU.CONTACTS", OvpStringIds.contacts, getActivity()), DrawableRes.bt_oma_contacts, contactsFragment));
        }

        ScheduleFragment scheduleFragment = new ScheduleFragment();
        Bundle aux = new Bundle();
        // The schedule opens in non-event mode with the sport preset to GL.
        aux.putBoolean("byEvent", false);
        aux.putSerializable("sport", "GL");
        scheduleFragment.setArguments(aux);
        menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENU.SCHEDULE", OvpStringIds.main_schedule, getActivity()), DrawableRes.bt_oma_schedule, blocked ? null : scheduleFragment));

        LiveFragment liveFragment = new LiveFragment();
        liveFragment.setArguments(new Bundle());

        // Building the menu also resets the application's uvi to empty and its busy flag to false,
        // so each onViewCreated clears them.
        MyApp.getInstance().setUvi("");
        MyApp.getInstance().setBusy(false);

        SportsSelectionFragment sportsSelectionFragment = new SportsSelectionFragment();
        sportsSelectionFragment.setArguments(new Bundle());
        menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENU.SPORTS", OvpStringIds.main_sports, getActivity()), DrawableRes.bt_oma_sports, blocked ? null : sportsSelectionFragment));

        if (!AppConfig.isPressProfile()) {
            IbcFragment ibcFragment = new IbcFragment();
            Bundle args2 = new Bundle();
            args2.putString("venueCode", "IBC");
            ibcFragment.setArguments(args2);
            menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENU.IBC", OvpStringIds.ibc, getActivity()), DrawableRes.bt_oma_ibc, ibcFragment));

            MapsFragment venuesFragment = new MapsFragment();
            Bundle args = new Bundle();
            // The venues tile receives the configured venue, which may be blank, while the IBC
            // tile uses a fixed venue code.
            args.putString("venueCode", AppConfig.getVenue());
            venuesFragment.setArguments(args);
            menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENU.VENUES", OvpStringIds.venues, getActivity()), DrawableRes.bt_oma_venues, venuesFragment));
        }

        AthletesFragment athletesFragment = new AthletesFragment();
        athletesFragment.setArguments(new Bundle());
        menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENUOMA.INTERVIEWS", OvpStringIds.athletes, getActivity()), DrawableRes.bt_oma_athletes, blocked ? null : athletesFragment));

        MedalsTabsFragment medalsFragment = new MedalsTabsFragment();
        Bundle args3 = new Bundle();
        args3.putBoolean("hasBack", false);
        medalsFragment.setArguments(args3);
        menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENU.MEDALS", OvpStringIds.main_medals, getActivity()), DrawableRes.bt_oma_medals, blocked ? null : medalsFragment));

        if (!AppConfig.isPressProfile()) {
            PhotoGalleryFragment photoFragment = new PhotoGalleryFragment();
            photoFragment.setArguments(new Bundle());
            menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENU.PHOTO_GALLERY", OvpStringIds.main_photo_gallery, getActivity()), DrawableRes.bt_oma_photogallery, photoFragment));

            NotificationsFragment notificationsFragment = new NotificationsFragment();
            notificationsFragment.setArguments(new Bundle());
            menuItems.add(new HomeMenuItem(DatabaseCache.translate("MENUOMA.NOTIFICATIONS", OvpStringIds.main_notifications, getActivity()), DrawableRes.bt_oma_notifications, notificationsFragment));
        }

        return menuItems;
    }

    final boolean isBlocked() {
        // Blocked only when the build id equals one specific value and the local oma.blocked
        // property is affirmative. A missing build id defaults to empty and so never matches.
        return "bb5ebbbc4df046629330bb7bbb4dbc00".equals(AppConfig.getProperty("buildId", "")) && AppUtils.isAffirmative(AppConfig.getLocalProperty("oma.blocked", "false"));
    }

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_home;
    }

    public void setCounterDrawable(NumNotificationsDrawable counter) {
        // Can be called before the view exists. In that case the drawable is only stored, and
        // onViewCreated shows it later. A null drawable clears the image and makes it invisible
        // while it keeps its space.
        counterDrawable = counter;
        if (counterImage!=null) {
            if (counterDrawable!=null) {
                counterImage.setVisibility(View.VISIBLE);
                counterImage.setImageDrawable(counterDrawable.toDrawable(getResources()));
            } else {
                counterImage.setImageDrawable(null);
                counterImage.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    public void onRefresh() {
        // Both the adapter and the grid are null before onViewCreated.
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        if (gridView!=null) {
            gridView.invalidateViews();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.main_oma_grid_view, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the counter in the arguments so a recreated view can restore it. This expects the
        // fragment to have been given arguments.
        if (counterDrawable!=null) {
            getArguments().putParcelable("current_counter", counterDrawable);
        } else {
            getArguments().remove("current_counter");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final HomeFragmentOnClickListener liveCL = new HomeFragmentOnClickListener(this);
        // Example header: the logged string, a space and the company; when a venue is set, then
        // the connected string and the venue, each separated by spaces.
        String gridText = getString(OvpStringIds.logged)+ " " + AppConfig.getCompany();
        if (!AppUtils.isBlank(AppConfig.getVenue())) {
            gridText = gridText + " " + getString(OvpStringIds.connected) + " " + AppConfig.getVenue();
        }
        ((TextView) view.findViewById(OvpViewIds.text_grid_oma)).setText(gridText);

        counterImage = (ImageView) view.findViewById(OvpViewIds.grid_counter_item);
        Bundle currentArgs = getArguments();
        // A saved counter is shown directly. Otherwise the host is cast to MainGridActivity and
        // asked to update its notifications icon.
        if (currentArgs!=null && currentArgs.getParcelable("current_counter")!=null) {
            setCounterDrawable((NumNotificationsDrawable)currentArgs.getParcelable("current_counter"));
        } else {
            ((MainGridActivity)getActivity()).updateNotificationsIcon();
        }

        DatabaseCache.applyTranslatedText(((TextView)view.findViewById(OvpViewIds.grid_text_item_live)), "MENU.LIVE", false);
        ((ImageView)view.findViewById(OvpViewIds.grid_image_item_live)).setImageResource(DrawableRes.bt_oma_live);
        final View liveLayout = view.findViewById(OvpViewIds.live_element);
        liveLayout.setOnClickListener(liveCL);

        gridView = (GridView) getView().findViewById(OvpViewIds.listView);

        List<HomeMenuItem> menuItems = buildMenuItems();

        // The host activity must implement FragmentHost or this cast throws; the adapter receives
        // it along with the tiles.
        adapter = new OmaGridAdapter(getActivity(), (FragmentHost) getActivity(), menuItems);
        gridView.setAdapter(adapter);
        // Runs last, when getView() is available.
        updateLiveVisibility();
    }
}
