package com.drarimex.mev.android.ovp.model;

/**
 * Label placed at a position relative to its owning TimelinePoint's time. Label and position start
 * null, and the owner cannot be changed.
 */
public class MarkerValue {

	private String label;
	private Integer position;
	final TimelinePoint owner;

	public MarkerValue(final TimelinePoint owner) {
		this.owner = owner;
	}

	/**
	 * devuelve el label
	 *
	 * @return
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * establece la posisión con respecto al tiempo del punto
	 *
	 * @param position
	 */
	public void setPosition(Integer position) {
		this.position = position;
	}

	/**
	 * establece el label
	 *
	 * @param label
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * obtiene la posición con respecto al tiempo del punto
	 *
	 * @return
	 */
	public Integer getPosition() {
		return position;
	}

}
