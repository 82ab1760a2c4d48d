/*
 * Data for one point on the playback timeline: an index, a time, a type, two texts, a country-like
 * code, an image and its alt value, plus a list of MarkerValue entries. isVisibleFor decides
 * whether the current player id from AppConfig may see the point, based on the players list.
 * newMarker builds markers tied to this point, and toString gives a one-line dump for logging.
 */
package com.drarimex.mev.android.ovp.model;

import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TimelinePoint {

	private String index;

	private List<String> players;

	private String time;

	private String type;

	private String noc;

	private String text1;

	private String text2;

	private String image;

	private String imageAlt;

	private List<MarkerValue> markers;

	public TimelinePoint(String index) {
		this.index = index;
		// Only markers is created here; players stays null until setPlayers, which isVisibleFor
		// treats as visible to everyone.
		this.markers = new ArrayList<>();
	}

	public String getIndex() {
		return index;
	}

	public void setPlayers(List<String> players) {
		this.players = players;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setNoc(String noc) {
		this.noc = noc;
	}

	public String getNoc() {
		return noc;
	}

	public void setText1(String text1) {
		this.text1 = text1;
	}

	public String getText1() {
		return text1;
	}

	public void setText2(String text2) {
		this.text2 = text2;
	}

	public String getText2() {
		return text2;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setImageAlt(String imageAlt) {
		this.imageAlt = imageAlt;
	}

	public String getImageAlt() {
		return imageAlt;
	}

	public List<MarkerValue> getMarkers() {
		return markers;
	}

	public boolean isVisibleFor() {
		// A null or empty list, or "*" as the first entry, means visible to all. "*" counts only
		// in position 0, so ["A","*"] still requires the player id to equal "A".
		if(players == null || players.isEmpty() || players.get(0).equals("*")){
			return true;
		}

		for (String player : players) {
			// Blank entries are skipped, and the match is an exact, case-sensitive equals against
			// the configured player id.
			if(!AppUtils.isBlank(player) && player.equals(AppConfig.getPlayerId())){
				return true;
			}
		}

		// hasta este punto no hay coincidencia de permisos
		return false;
	}

	/**
	 * crea una instancia de markervalue asociada con este timelinepoints
	 *
	 * @return
	 */
	public MarkerValue newMarker() {
		// The marker only records this point as its owner; it is not placed in the markers list
		// here, so a caller adds it through getMarkers().
		return new MarkerValue(this);
	}

	@Override
	public String toString() {
		// Fields are joined with "||" separators; players prints through List.toString, or "null"
		// when unset.
		String points = "";
		points += ("INDEX: " + index + "||");
		points += ("PLAYERS" + players + "||");
		points += ("TIME: " + time + "||");
		points += ("TYPE: " + type + "||");
		points += ("NOC: " + noc + "||");
		points += ("TEXT1: " + text1 + "||||");
		points += ("TEXT2: " + text2 + "||");
		points += ("IMAGE: " + image);
		return points;
	}

}
