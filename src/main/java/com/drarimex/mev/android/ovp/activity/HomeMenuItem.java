package com.drarimex.mev.android.ovp.activity;

import com.drarimex.mev.android.ovp.fragments.BackableFragment;

/**
 * One tile of the home grid: its label, its image and the fragment it opens. A null fragment
 * marks a tile that is not available yet.
 */
public class HomeMenuItem {

    private final String label;
    private final int imageRes;
    private final BackableFragment fragment;

    public HomeMenuItem(String label, int imageRes, BackableFragment fragment) {
        this.label = label;
        this.imageRes = imageRes;
        this.fragment = fragment;
    }

    public String getLabel() {
        return label;
    }

    public int getImageRes() {
        return imageRes;
    }

    public BackableFragment getFragment() {
        return fragment;
    }
}
