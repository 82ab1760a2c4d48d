/*
 * Adds four alternative text strings to a PrintableItem and picks one for the current device and
 * orientation.
 */
package com.drarimex.mev.android.ovp.views.data;

import android.content.Context;

import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;

/**
 * Extension of printable item to allow all the texts to be themed.
 * 
 */
public class ThemedItem extends PrintableItem {
	
	private String secondaryLight;
	private String secondaryDark;
	private String primaryLight;
	private String primaryDark;

	public ThemedItem(int id, String title, String subtitle) {
	    super(id, title, subtitle);
    }
	
	public String getSecondaryLight() {
		return secondaryLight;
	}
	
	public String resolveText(Context context) {		
		// When AppUtils.isTablet10 is true the primary pair is used, and otherwise the secondary
		// pair. Within a pair, portrait picks the dark text and landscape the light one. For
		// example, a device that is not isTablet10, held in landscape, gets secondaryLight. A
		// choice that was never set yields null.
		return AppUtils.isTablet10(context)
			? 
				AppConfig.isPortrait() ? getPrimaryDark() : getPrimaryLight()
			: 
				AppConfig.isPortrait() ? getSecondaryDark() : getSecondaryLight();
	}	

	public void setSecondaryLight(String secondaryLight) {
		this.secondaryLight = secondaryLight;
	}
	
	public String getSecondaryDark() {
		return secondaryDark;
	}

	public void setSecondaryDark(String secondaryDark) {
		this.secondaryDark = secondaryDark;
	}

	public String getPrimaryLight() {
		return primaryLight;
	}

	public void setPrimaryLight(String primaryLight) {
		this.primaryLight = primaryLight;
	}

	public String getPrimaryDark() {
		return primaryDark;
	}

	public void setPrimaryDark(String primaryDark) {
		this.primaryDark = primaryDark;
	}

}
