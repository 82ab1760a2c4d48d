/*
 * Plain holder for a rectangle, given as an int origin and size, tied to the MapImageView that
 * owns it.
 */
package com.drarimex.mev.android.ovp.views;

/**
 * Rectangular region belonging to a MapImageView.
 */
class MapImageRegion {
	
	final MapImageView mapView;
	
	int originX;
	int originY;
	
	int width;
	int height;	

	MapImageRegion(MapImageView mapView, int originX, int originY, int width, int height) {
		this.mapView = mapView;
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
	}
}
