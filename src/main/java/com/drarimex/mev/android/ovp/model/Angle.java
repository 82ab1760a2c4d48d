package com.drarimex.mev.android.ovp.model;

import java.io.Serializable;

/**
 * One camera of a multi-angle court (an ANGLE of the resource XML): its id, its position and size
 * on the court image, and its camera type (1 to 8), which picks its icon.
 */
public class Angle implements Serializable {

	final ContentCatalog owner;
	private String id;
	private int positionX;
	private int positionY;
	private int cameraId;
	private int width;
	private int height;

	public Angle(ContentCatalog owner, String id, int positionX, int positionY, int cameraId, int width, int height) {
		this.owner = owner;
		this.id = id;
		this.positionX = positionX;
		this.positionY = positionY;
		this.cameraId = cameraId;
		this.width = width;
		this.height = height;
	}

	public String getId() {
		return id;
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	/**
	 * @return the camera type, -1 when the XML gave none
	 */
	public int getCameraId() {
		return cameraId;
	}
}
