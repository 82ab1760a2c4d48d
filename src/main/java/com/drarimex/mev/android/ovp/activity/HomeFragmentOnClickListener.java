/*
 * Click handler for a HomeFragment. While the fragment reports itself blocked, it shows a
 * translated availability toast; otherwise it opens a new LiveFragment through the hosting
 * activity.
 */
package com.drarimex.mev.android.ovp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.LiveFragment;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;

class HomeFragmentOnClickListener implements View.OnClickListener {
	final HomeFragment fragment;

	HomeFragmentOnClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if(fragment.isBlocked()) {
			String text = DatabaseCache.translate("OMA_AVAILABLE", OvpStringIds.available_oma_text, fragment.getContext());
			Toast.makeText(fragment.getContext(), text, Toast.LENGTH_LONG).show();
		}else {
			BackableFragment f = new LiveFragment();
			// An empty Bundle is still set, so the new fragment always has arguments.
			f.setArguments(new Bundle());
			((FragmentHost) fragment.getActivity()).showFragmentAt(f, f.getTitleResId());
		}
	}
}
