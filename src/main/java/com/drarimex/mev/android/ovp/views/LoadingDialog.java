/*
 * ProgressDialog that can switch to a custom, title-less layout and optionally hide its progress
 * bar. Both options come only from the four-argument constructor; the one-argument form leaves
 * them false and behaves as a plain ProgressDialog.
 */
package com.drarimex.mev.android.ovp.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;

public class LoadingDialog extends ProgressDialog {

	public static final String TAG = LoadingDialog.class.getSimpleName();
	
	private boolean useCustomLayout = false;
	private boolean showProgressBar = false;
	
	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog(Context context, int theme, boolean useCurstomLayout, boolean showProgressBar) {
		super(context, theme);
		this.useCustomLayout = useCurstomLayout;		
		this.showProgressBar = showProgressBar;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before super.onCreate, which adds content; after that
		// point the framework rejects feature requests.
		if (useCustomLayout) {
			//Request no title for custom layout
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState); //Super after requestWindowFeature()!
			
			//Set content
			this.setContentView(LayoutIds.progress_dialog_layout);
			// Hides the bar with GONE so it takes no space. The custom layout must contain this
			// view, or the call fails on null.
			if (!showProgressBar) {
				View progressBar = findViewById(OvpViewIds.LoadingDialog_ProgressBar); //Hide ProgressBar
				progressBar.setVisibility(View.GONE);
			}
		} else {
			super.onCreate(savedInstanceState);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
