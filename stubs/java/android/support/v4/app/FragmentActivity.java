/*
 * Stand-in for the Android support library's FragmentActivity (support-v4), written for this
 * project: an android.app.Activity that owns one FragmentManager, drives its fragments' lifecycle
 * from its own lifecycle callbacks, saves them when it is recreated and lets the back button undo
 * the last back-stack transaction first.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;

public class FragmentActivity extends Activity {

	private static final String FRAGMENTS_TAG = "android:support:fragments";

	private final FragmentManager mFragments = new FragmentManager();
	private boolean mCreated;

	public FragmentManager getSupportFragmentManager() {
		return mFragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragments.attachHost(this, null);
		if (savedInstanceState != null) {
			Parcelable state = savedInstanceState.getParcelable(FRAGMENTS_TAG);
			if (state != null) {
				mFragments.restoreAllState(state);
			}
		}
		mFragments.dispatchState(Fragment.CREATED);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!mCreated) {
			mCreated = true;
			mFragments.dispatchState(Fragment.ACTIVITY_CREATED);
		}
		mFragments.dispatchState(Fragment.STARTED);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		mFragments.dispatchState(Fragment.RESUMED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFragments.dispatchState(Fragment.STARTED);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mFragments.dispatchState(Fragment.ACTIVITY_CREATED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFragments.dispatchState(Fragment.INITIALIZING);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Parcelable state = mFragments.saveAllState();
		if (state != null) {
			outState.putParcelable(FRAGMENTS_TAG, state);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mFragments.dispatchConfigurationChanged(newConfig);
	}

	/** Undoes the last back-stack transaction; with none left, the activity handles the key. */
	@Override
	public void onBackPressed() {
		if (!mFragments.popBackStackImmediate()) {
			super.onBackPressed();
		}
	}

	public void supportFinishAfterTransition() {
		finishAfterTransition();
	}
}
