/*
 * Fragment with no content, used for a tab that needs no view.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.support.v4.app.Fragment;

public class EmptyTabFragment extends Fragment{
}
