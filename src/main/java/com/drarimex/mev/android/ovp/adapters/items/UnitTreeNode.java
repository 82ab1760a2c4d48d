/*
 * Tree node over UnitBean values whose isLeaf falls back to the bean's own leaf flag when the base
 * class answers false.
 */
package com.drarimex.mev.android.ovp.adapters.items;

import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;

public class UnitTreeNode<T> extends TreeNode<T> {

	public UnitTreeNode(String key, T value) {
		super(key, value);
	}
	
	@Override
	public boolean isLeaf() {
		boolean leaf = super.isLeaf();
		// The cast treats any non-null value as a UnitBean; with a null value the base result
		// stands.
		return !leaf && getValue()!=null ? ((UnitBean)getValue()).isLeaf() : leaf;
	}

}
