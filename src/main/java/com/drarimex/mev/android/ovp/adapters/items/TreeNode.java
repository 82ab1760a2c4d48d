package com.drarimex.mev.android.ovp.adapters.items;

import com.drarimex.mev.android.ovp.model.VideoItem;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class TreeNode<T> implements TreeElement<T> {
	private T value;
	/**
	 * level de profunditat dins de la jerarquia
	 */
	private int level;
	private ArrayList<TreeElement<T>> children;
	private TreeElement<T> parent;
	private boolean expanded;
	private boolean visible;
	private boolean leaf;
	private String key;

	public TreeNode(String key, T value) {
		children = new ArrayList<TreeElement<T>>();
		parent = null;
		this.level = 0;
		this.visible = true;
		this.leaf = false;
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * Adding a child marks this node hidden and leaf, so "leaf" here means the node has children.
	 * The child's level becomes this level plus 1, replacing any level set earlier.
	 */
	public void addChild(TreeElement<T> children) {
		getChildren().add(children);
		this.setVisible(false);
		this.setLeaf(true);
		children.setParent(this);
		children.setLevel(this.getLevel() + 1);
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the value
	 */
	public T getValue() {
		return value;
	}

	/**
	 * @param leaf
	 *            the leaf to set
	 */
	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	@Override
	public void setParent(TreeElement<T> parent) {
		this.parent = parent;
	}

	/**
	 * @param expanded
	 *            the expanded to set
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * @return the leaf
	 */
	public boolean isLeaf() {
		
		// A VideoItem value also counts as leaf, even with no children.
		return (leaf || getValue() instanceof VideoItem);
	}

	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * @return the expanded
	 */
	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Equality depends only on the value, and two null values are equal. Keys are ignored here,
	 * and hashCode uses the value too.
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public boolean equals(Object object) {
		boolean val = false;
		if (object != null && object instanceof TreeNode) {
			if (this.value != null) {
				val = this.value.equals(((TreeNode) object).getValue());
			} else if (((TreeNode) object).getValue() == null) {
				val = true;
			}
		}
		return val;
	}

	/**
	 * @return the children
	 */
	public ArrayList<TreeElement<T>> getChildren() {
		return children;
	}

	@Override
	public int hashCode() {
		// A null value hashes to 0.
		return (value == null) ? 0 : value.hashCode();
	}

}
