package com.drarimex.mev.android.ovp.utils;

/**
 * Nivel RSC de un nodo en la jerarquía de códigos.
 */
public enum RscLevel {
	/**
	 * truncateByLevel keeps 2, 3, 6 and 7 leading characters for D, G, E and P. U keeps the whole
	 * code.
	 */
	D, 
	G, 
	E, 
	P, 
	U;

	/**
	 * Names of the levels as HashTagDao walks them, from the most specific to the widest.
	 */
	public static final RscLevel GROUP = P;
	public static final RscLevel CATEGORY = E;
	public static final RscLevel COUNTRY = G;
	public static final RscLevel DISCIPLINE = D;
}
