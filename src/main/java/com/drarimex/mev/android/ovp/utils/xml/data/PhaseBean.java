/*
 * A level-1 tree node whose index starts at 1; it gathers child units, becomes their parent and
 * copies availability from them.
 */
package com.drarimex.mev.android.ovp.utils.xml.data;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class PhaseBean extends UnitBean {

	public int index = 1;
	int level = 1;
	List<UnitBean> children = new ArrayList<UnitBean>();

	public PhaseBean(String name) {
		super(name);
	}

	public void addChild(UnitBean child) {
		children.add(child);
		child.setParent(this); // set the parent of the child
		// Only the latest child's flag survives; a phase with no children keeps the availability
		// the base bean starts with.
		setAvailable(child.isAvailable()); // the parent takes the availability of the child
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	@Override
	public boolean hasChildren() {

		return !children.isEmpty();
	}

	@Override
	public List<UnitBean> getChildren() {

		return children;
	}

	@Override
	public int getLevel() {

		return level;
	}
}
