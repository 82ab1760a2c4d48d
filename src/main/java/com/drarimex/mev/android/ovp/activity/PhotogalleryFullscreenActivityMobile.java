/*
 * The same full-screen photo pager, unchanged, under a separate activity class.
 */
package com.drarimex.mev.android.ovp.activity;

public class PhotogalleryFullscreenActivityMobile extends PhotogalleryFullscreenActivity{
	
}
