/*
 * Back-button handler for the preferences screen. When the screen was opened to choose a country
 * and no country is stored yet, it resets the activity's preferences tab and shows a fresh
 * HomeFragment with empty arguments. Otherwise it performs an ordinary back press.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.View;

import com.drarimex.mev.android.ovp.activity.MainDrawerActivity;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;

class PreferencesBackListener implements View.OnClickListener {
    final boolean myCountry;
    final PreferencesFragment preferencesFragment;

    PreferencesBackListener(PreferencesFragment preferencesFragment, boolean myCountry) {
        this.preferencesFragment = preferencesFragment;
        this.myCountry = myCountry;
    }

    @Override
    public void onClick(View view) {
        // The hosting activity must be both a MainDrawerActivity and a FragmentHost for this
        // branch, or the casts throw.
        if (myCountry && AppUtils.isBlank(AppPreferences.getCountry(preferencesFragment.getActivity()))) {
            ((MainDrawerActivity) preferencesFragment.getActivity()).resetPrefsTab();
            BackableFragment backableFragment = new HomeFragment();
            backableFragment.setArguments(new Bundle());
            ((FragmentHost) preferencesFragment.getActivity()).showFragment(backableFragment);
        } else {
            preferencesFragment.getActivity().onBackPressed();
        }
    }

}
