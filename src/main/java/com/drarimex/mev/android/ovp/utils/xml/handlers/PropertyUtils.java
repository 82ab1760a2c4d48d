package com.drarimex.mev.android.ovp.utils.xml.handlers;

import android.util.Log;

import g.a.c_2;

/**
 * Utility methods for reading typed properties.
 */
public abstract class PropertyUtils {

	/** The Constant TAG. */
	private static String TAG = PropertyUtils.class.getSimpleName();

	/**
	 * Gets the int property.
	 *
	 * @param name     the name
	 * @param input    the input
	 * @param theValue the the value
	 * @return the int property
	 */
	public static int getIntProperty(String name, c_2 input, int theValue) {
		// theValue comes back unchanged when input.i(name) is false or anything throws. For
		// example, "abc" or "12.5" gives the default, while "12" gives 12.
		int value = theValue;
		try {
			if (input.i(name)) {
				value = Integer.parseInt(input.h(name));
			}
		} catch (Exception e) {
			Log.w(TAG, "Error on getProperty for " + input, e);
		}
		return value;
	}

	/**
	 * Gets the flag property.
	 *
	 * @param name  the name
	 * @param input the input
	 * @return the flag property
	 */
	public static boolean getFlagProperty(String name, c_2 input) {
		// Flags default to true. Only the exact, case-sensitive "N" turns one false, so "n", "no"
		// or any exception all read as true.
		boolean value = true;
		try {
			if (input.i(name) && "N".equals(input.h(name))) {
				value = false;
			}
		} catch (Exception e) {
			Log.w(TAG, "Error on loadOtherData for " + input, e);
		}
		return value;
	}

	/**
	 * Gets the string property.
	 *
	 * @param name  the name
	 * @param input the input
	 * @return the string property
	 */
	public static String getStringProperty(String name, c_2 input) {
		// The result is an empty string, not null, when input.i(name) is false or a call throws.
		String value = "";
		try {
			if (input.i(name)) {
				value = input.h(name);
			}
		} catch (Exception e) {
			Log.w(TAG, "Error on getProperty for " + input, e);
		}
		return value;
	}
}
