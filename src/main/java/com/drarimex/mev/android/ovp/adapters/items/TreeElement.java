/*
 * Minimal node contract that TreeNode.addChild uses to set a child's parent and depth.
 */
package com.drarimex.mev.android.ovp.adapters.items;

import java.io.Serializable;

public interface TreeElement<T> extends Serializable {
	

	public abstract void setParent(TreeElement<T> node);

	public abstract void setLevel(int level);

}
