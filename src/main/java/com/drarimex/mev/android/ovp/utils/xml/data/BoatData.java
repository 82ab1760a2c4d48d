package com.drarimex.mev.android.ovp.utils.xml.data;

/**
 * One boat of the rowing tracker. The offset is the position used to place the boat and may be
 * shifted for a zoomed view; the distance keeps the offset the boat was created with. A boat is
 * visible until setVisible(false).
 */
public class BoatData {

	private String rank;
	private String offset;
	private String lane;
	private String time;
	private String noc;
	private String speed;
	private String index;
	private String distance;
	private boolean visible = true;

	public BoatData(String rank, String offset, String lane, String time, String noc, String speed, String index) {
		this.rank = rank;
		this.offset = offset;
		this.lane = lane;
		this.time = time;
		this.noc = noc;
		this.speed = speed;
		this.index = index;
		this.distance = offset;
	}

	public String getRank() {
		return rank;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getLane() {
		return lane;
	}

	public String getTime() {
		return time;
	}

	public String getNoc() {
		return noc;
	}

	public String getSpeed() {
		return speed;
	}

	public String getIndex() {
		return index;
	}

	public String getDistance() {
		return distance;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
