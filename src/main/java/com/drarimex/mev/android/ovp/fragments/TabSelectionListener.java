package com.drarimex.mev.android.ovp.fragments;

import android.support.design.widget.ab;
import android.support.design.widget.ad;

class TabSelectionListener implements ab {

    final MedalsFragment2 owner;

    TabSelectionListener(MedalsFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void a(ad tab) {
        // The tab tag must be an Integer sort id. Any held selectedMedal goes back into the list
        // before reordering. The order is kept under "tabOrder" in the arguments, and then the
        // user's country is highlighted again.
        Integer tabId = (Integer) tab.a();
        if (owner.selectedMedal != null) {
            owner.nocAdapter.getItems().add(owner.selectedMedal);
        }
        owner.nocAdapter.sortBy(tabId);
        owner.sortMode = tabId;
        owner.getArguments().putInt("tabOrder", owner.sortMode);
        owner.highlightMyCountry(owner.nocAdapter.getItems());
    }

    @Override
    public void b(ad tab) {}

    @Override
    public void c(ad tab) {}

}
