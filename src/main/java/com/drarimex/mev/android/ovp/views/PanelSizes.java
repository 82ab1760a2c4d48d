package com.drarimex.mev.android.ovp.views;

/**
 * Sizes of the side panels of the player screen.
 */
public final class PanelSizes {

	private PanelSizes() {
	}

	/**
	 * @return Width in pixels of the right panel, which shows the golf course guide: as wide as
	 *         its guide image
	 */
	public static int getRightPanelWidth() {
		return GolfRightView.getGuideImageWidth();
	}
}
