/*
 * A level-2 tree node that keeps child units in insertion order, links each added child back to
 * itself as parent and takes its availability from them.
 */
package com.drarimex.mev.android.ovp.utils.xml.data;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class EventBean extends UnitBean {

	public int index = 0;
	int level = 2;
	List<UnitBean> children = new ArrayList<UnitBean>();

	public EventBean(String name) {
		super(name);
	}

	public void addChild(UnitBean child) {
		children.add(child);
		child.setParent(this); // set the parent of the child
		// Each call overwrites the flag, so the last child added decides: available then
		// unavailable leaves the event unavailable.
		setAvailable(child.isAvailable()); // the parent takes the availability of the child
	}

	public void removeChild(UnitBean child) {
		children.remove(child);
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
