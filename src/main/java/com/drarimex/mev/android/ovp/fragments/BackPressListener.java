/*
 * Click listener that turns a click into a back press on the owning fragment's activity, so the
 * fragment must be attached.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.view.View;

class BackPressListener implements View.OnClickListener {
    final MedalsFragment owner;

    BackPressListener(MedalsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().onBackPressed();
    }
}
