/*
 * Serializable map position holding latitude, longitude, radius, zoom and a label, each starting
 * at zero or empty until its setter runs.
 */
package com.drarimex.mev.android.ovp.utils.xml.data;

import java.io.Serializable;

public class GeoLocation implements Serializable {

	/**
	 * With these defaults a new instance sits at latitude 0, longitude 0 with zero radius.
	 */
	private double latitude = 0;
	private double longitude = 0;
	private float radius = 0;
	private float zoom = 0;
	private String label = "";

	public GeoLocation() {

	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public float getRadius() {
		return radius;
	}

}
