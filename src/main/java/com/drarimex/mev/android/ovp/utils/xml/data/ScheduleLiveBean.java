package com.drarimex.mev.android.ovp.utils.xml.data;

/**
 * Subclass of {@link UnitBean} that identifies a scheduled live node from the other nodes.
 */
public class ScheduleLiveBean extends UnitBean {

	/**
	 * The type alone marks the node as scheduled live. It adds no state.
	 */
	public ScheduleLiveBean(String rscCode) {
		super(rscCode);
	}

}
