/*
 * Handles a pick in the test-code dialog by opening a StatisticsFragment through the host
 * activity, with the chosen code stored under both "rsc" and "uvi", then closing the dialog.
 */
package com.drarimex.mev.android.ovp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;

class ScheduleDialogClickListener implements DialogInterface.OnClickListener {
	final ScheduleFragment2 fragment;
	final CharSequence[] sequences;
	ScheduleDialogClickListener(ScheduleFragment2 fragment, final CharSequence[] items){
		this.fragment=fragment;
		this.sequences=items;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		
		BackableFragment fragment=new StatisticsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("rsc", (String) sequences[item]); 
		bundle.putSerializable("uvi", (String) sequences[item]); 
		fragment.setArguments(bundle);
		// The activity must implement FragmentHost, or this cast throws ClassCastException.
		FragmentHost host = (FragmentHost) this.fragment.getActivity();
		host.showFragment(fragment);
		dialog.dismiss();

	}

}
