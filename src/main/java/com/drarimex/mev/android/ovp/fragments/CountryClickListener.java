/*
 * On a click, opens a MedalsByCountryFragment for the held Medal's country and passes its code,
 * medal counts and ranks in a Bundle, under the same keys that fragment reads back in
 * onViewCreated and onSaveInstanceState.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.os.Bundle;
import android.view.View;

import com.drarimex.mev.android.ovp.database.data.Medal;

class CountryClickListener implements View.OnClickListener {
    final MedalsFragment2 owner;
    final Medal country;

    CountryClickListener(MedalsFragment2 fragment, Medal data) {
        this.owner = fragment;
        this.country = data;
    }

    @Override
    public void onClick(View view) {
        BackableFragment myCountryFragment = new MedalsByCountryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("idNoc", country.getNoc());
        // The same NOC value fills both idNoc and textNoc; the detail screen uses idNoc for the
        // flag and the medals load, and textNoc for the displayed name.
        bundle.putString("textNoc", country.getNoc());
        bundle.putInt("textGold", country.getGold());
        bundle.putInt("textSilver", country.getSilver());
        bundle.putInt("textBronze", country.getBronze());
        bundle.putInt("textTotal", country.getTotal());
        bundle.putInt("rankGold", country.getRankGold());
        bundle.putInt("rankTotal", country.getRankTotal());
        bundle.putInt("rankPopu", country.getRankPopulation());

        // The arguments are set before the host shows the fragment, and the view's context must
        // implement FragmentHost or the cast on the next line throws.
        myCountryFragment.setArguments(bundle);
        ((FragmentHost) view.getContext()).showFragment(myCountryFragment);
    }
}
