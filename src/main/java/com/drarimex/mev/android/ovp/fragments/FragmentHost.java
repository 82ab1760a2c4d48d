/*
 * Lets fragments ask the hosting activity to show a fragment or open a section by code.
 */
package com.drarimex.mev.android.ovp.fragments;

public interface FragmentHost {
    void showFragment(BackableFragment fragment);
    void showFragmentAt(BackableFragment fragment, int layout);
    void openSection(String code);
}
