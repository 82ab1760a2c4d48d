package com.drarimex.mev.android.ovp.utils.xml.data;

/**
 * The schedule columns of a unit that ScheduleDao stores and reads back: its result code, its
 * video id, country, whether it has statistics, start and end, and medal.
 */
public class UnitInfo {

	private String rsc;
	private String uvi;
	private String noc;
	private boolean stats;
	private String start;
	private String end;
	private String medal;

	public UnitInfo(String uvi) {
		this.uvi = uvi;
	}

	public String getRsc() {
		return rsc;
	}

	public void setRsc(String rsc) {
		this.rsc = rsc;
	}

	public String getUvi() {
		return uvi;
	}

	public String getNoc() {
		return noc;
	}

	public void setNoc(String noc) {
		this.noc = noc;
	}

	public boolean hasStats() {
		return stats;
	}

	public void setStats(boolean stats) {
		this.stats = stats;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getMedal() {
		return medal;
	}

	public void setMedal(String medal) {
		this.medal = medal;
	}
}
