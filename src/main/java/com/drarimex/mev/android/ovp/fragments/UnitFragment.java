package com.drarimex.mev.android.ovp.fragments;

import com.drarimex.mev.android.ovp.adapters.items.UnitTreeNode;

import java.util.List;

/**
 * Shows the schedule rows that a UnitListFilter let through.
 */
public interface UnitFragment {

    void showFilteredUnits(List<UnitTreeNode> units);
}
