/*
 * Tabbed preferences screen with country and sport tabs, plus a notifications tab when AppConfig
 * enables notifications. Switching tabs hides the keyboard. onViewCreated wires the back button to
 * PreferencesBackListener with the "myCountry" flag read from the hosting activity's intent, and
 * puts the translated, upper-cased title in the header. On tablets the back view also gets
 * translated text.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

public class PreferencesFragment extends TabHostFragment implements TabHost.OnTabChangeListener {
    public static final String TAG = PreferencesFragment.class.getSimpleName();

    @Override
    public int getTitleResId() {
        return OvpStringIds.main_preferences;
    }

    @Override
    protected void setupTabs() {
        // A single Bundle instance is handed to every tab.
        Bundle args = new Bundle();
        addTab("fea", OvpStringIds.select_country, "PREF.COUNTRY", CountryFragment.class, args);
        addTab("phg", OvpStringIds.select_sport, "PREF.SPORT", SportsGridFragment.class, args);
        // The screen has two tabs, or three when notifications are enabled.
        if (AppConfig.isNotificationsEnabled()) {
            addTab("not", OvpStringIds.select_notifications, "PREF.NOTIFICATIONS", PushNotificationsFragment.class, args);
        }

        // The listener is registered after all tabs are added.
        tabHost.setOnTabChangedListener(this);

    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.preference_layout;
    }

    @Override
    public String getTitleKey() {
        return "MENU.PREF";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabChanged(String tabId) {
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        // Defaults to false when the activity's intent lacks the extra.
        boolean myCountry = intent.getBooleanExtra("myCountry", false);

        if (AppUtils.isTablet(getContext())) {
            // On tablets the back view must be a TextView, or this cast throws.
            TextView tv = (TextView) view.findViewById(OvpViewIds.back);
            tv.setText(DatabaseCache.translate("BACK", OvpStringIds.back, this.getContext()));
        }
        view.findViewById(OvpViewIds.back).setOnClickListener(new PreferencesBackListener(this, myCountry));
        String title = DatabaseCache.translate("MENU.PREF", OvpStringIds.preferences_uppercase, getActivity());
        // The translation may be null and is upper-cased only when present, using the device's
        // default locale.
        if (title != null) {
            title = title.toUpperCase();
        }
        TextView descriptionView = (TextView) view.findViewById(OvpViewIds.sport_sel_desc);
        descriptionView.setText(title);

    }
}
