/*
 * Serializable settings holder with a name, level, rank, a list of names and a boolean flag, each
 * exposed through plain accessors.
 */
package com.drarimex.mev.android.ovp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayerSettings implements Serializable {

	private String name;
	private Integer level;
	private Integer rank;
	private List<String> names;
	private boolean flag;
	public static final Integer DEFAULT_VALUE = 999;

	/**
	 * Unlike the named constructor, this one leaves level, rank and names null and flag false.
	 */
	public PlayerSettings() {
	}

	public PlayerSettings(String name) {
		this.name = name;
		// Level and rank both start at DEFAULT_VALUE, and names starts as an empty list, so
		// getters never return null after this constructor.
		this.level = DEFAULT_VALUE;
		this.rank = DEFAULT_VALUE;
		this.names = new ArrayList<>();
		this.flag = false;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer max) {
		this.level = max;
	}

	public void setNames(List<String> values) {
		this.names = values;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public List<String> getNames() {
		return names;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getRank() {
		return rank;
	}

	public boolean isFlag() {
		return flag;
	}
}
