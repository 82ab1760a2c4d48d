/*
 * Click listener that closes its MedalsByCountryFragment through that fragment's closeFragment,
 * which pops the activity's fragment back stack.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.view.View;

class PopBackStackListener implements View.OnClickListener {
    final MedalsByCountryFragment owner;

    PopBackStackListener(MedalsByCountryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.closeFragment();
    }
}
