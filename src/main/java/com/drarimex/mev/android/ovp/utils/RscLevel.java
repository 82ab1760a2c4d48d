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
	U
}
