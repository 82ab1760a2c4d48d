package com.drarimex.mev.android.ovp.utils.xml.data;

/**
 * Background of a GPS statistics map: the image, its title and the coordinates of its top-left
 * (X_0, Y_0) and bottom-right (X_BOTTOM, Y_BOTTOM) corners, as read from the XML.
 */
public class MapBackground {

	private String image;
	private String title;
	private String x0;
	private String y0;
	private String xBottom;
	private String yBottom;

	public MapBackground(String image, String title, String x0, String y0, String xBottom, String yBottom) {
		this.image = image;
		this.title = title;
		this.x0 = x0;
		this.y0 = y0;
		this.xBottom = xBottom;
		this.yBottom = yBottom;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getX0() {
		return x0;
	}

	public String getY0() {
		return y0;
	}

	public String getXBottom() {
		return xBottom;
	}

	public String getYBottom() {
		return yBottom;
	}

}
