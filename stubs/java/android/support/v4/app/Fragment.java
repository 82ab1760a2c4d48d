/*
 * Stand-in for the Android support library's Fragment (support-v4), written for this project: a
 * plain object (not android.app.Fragment) that holds its arguments, its view and its host
 * FragmentActivity, and whose lifecycle methods its FragmentManager calls in order. It offers the
 * members that the app calls or overrides.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

	static final int INITIALIZING = 0;
	static final int CREATED = 1;
	static final int ACTIVITY_CREATED = 2;
	static final int STARTED = 3;
	static final int RESUMED = 4;

	private static final String CHILD_FRAGMENTS_KEY = "android:support:fragments";

	int mState = INITIALIZING;
	Bundle mArguments;
	Bundle mSavedFragmentState;
	SparseArray<Parcelable> mSavedViewState;

	FragmentActivity mHost;
	FragmentManager mFragmentManager;
	Fragment mParentFragment;
	/** Created on demand; BackableFragment puts a kept manager back here by reflection. */
	FragmentManager mChildFragmentManager;

	int mContainerId;
	String mTag;
	ViewGroup mContainer;
	View mView;

	boolean mAdded;
	boolean mDetached;
	int mBackStackNesting;

	public Fragment() {
	}

	/** Creates a fragment of the named class through its public no-argument constructor. */
	static Fragment instantiate(Context context, String className, Bundle args) {
		try {
			Fragment fragment = (Fragment) Class.forName(className, true, context.getClassLoader()).newInstance();
			if (args != null) {
				args.setClassLoader(fragment.getClass().getClassLoader());
				fragment.mArguments = args;
			}
			return fragment;
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new IllegalStateException("Unable to instantiate fragment " + className, e);
		}
	}

	public void setArguments(Bundle args) {
		mArguments = args;
	}

	public final Bundle getArguments() {
		return mArguments;
	}

	public final FragmentActivity getActivity() {
		return mHost;
	}

	public Context getContext() {
		return mHost;
	}

	public final Resources getResources() {
		if (mHost == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		return mHost.getResources();
	}

	public final String getString(int resId) {
		return getResources().getString(resId);
	}

	public final String getTag() {
		return mTag;
	}

	public View getView() {
		return mView;
	}

	public final Fragment getParentFragment() {
		return mParentFragment;
	}

	public final FragmentManager getFragmentManager() {
		return mFragmentManager;
	}

	public final FragmentManager getChildFragmentManager() {
		if (mChildFragmentManager == null) {
			mChildFragmentManager = new FragmentManager();
			if (mHost != null) {
				attachChildManager();
			}
		}
		return mChildFragmentManager;
	}

	/** Joins the child manager to this fragment's host and brings it up to this fragment's state. */
	private void attachChildManager() {
		mChildFragmentManager.attachHost(mHost, this);
		mChildFragmentManager.dispatchState(mState);
	}

	/** Called by the code that shows the fragment to tell whether the user sees it; nothing here reads it. */
	public void setUserVisibleHint(boolean isVisibleToUser) {
	}

	public void startActivity(Intent intent) {
		if (mHost == null) {
			throw new IllegalStateException("Fragment " + this + " not attached to Activity");
		}
		mHost.startActivity(intent);
	}

	// Lifecycle methods, called by the FragmentManager in this order on the way up and in the
	// reverse order on the way down.

	public void onAttach(Context context) {
		if (context instanceof Activity) {
			onAttach((Activity) context);
		}
	}

	public void onAttach(Activity activity) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

	public void onActivityCreated(Bundle savedInstanceState) {
	}

	public void onViewStateRestored(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}

	public void onDetach() {
	}

	/** Called when the host activity saves its state, to be handed back if the activity is recreated. */
	public void onSaveInstanceState(Bundle outState) {
	}

	/** Called when the host activity handles a configuration change itself. */
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Results of activities started with getActivity().startActivityForResult go to the activity,
	 * as in the library: they come here only when the activity passes them on.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// Steps run by the FragmentManager.

	void performAttach(FragmentActivity host, FragmentManager manager, Fragment parent) {
		mHost = host;
		mFragmentManager = manager;
		mParentFragment = parent;
		onAttach(host);
	}

	void performCreate(Bundle savedInstanceState) {
		onCreate(savedInstanceState);
		mState = CREATED;
		Parcelable childState = savedInstanceState == null ? null
				: savedInstanceState.getParcelable(CHILD_FRAGMENTS_KEY);
		if (childState != null) {
			getChildFragmentManager().restoreAllState(childState);
		}
		if (mChildFragmentManager != null) {
			attachChildManager();
		}
	}

	void performCreateView(LayoutInflater inflater, ViewGroup container) {
		mContainer = container;
		View view = onCreateView(inflater, container, mSavedFragmentState);
		// The view is known before it joins the container, so that child managers find their
		// containers in it from then on.
		mView = view;
		if (view != null) {
			view.setSaveFromParentEnabled(false);
			if (container != null) {
				container.addView(view);
			}
			onViewCreated(view, mSavedFragmentState);
		}
	}

	void performActivityCreated() {
		onActivityCreated(mSavedFragmentState);
		mState = ACTIVITY_CREATED;
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchState(ACTIVITY_CREATED);
		}
		if (mView != null) {
			if (mSavedViewState != null) {
				mView.restoreHierarchyState(mSavedViewState);
				mSavedViewState = null;
			}
			onViewStateRestored(mSavedFragmentState);
		}
		mSavedFragmentState = null;
	}

	void performStart() {
		onStart();
		mState = STARTED;
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchState(STARTED);
		}
	}

	void performResume() {
		onResume();
		mState = RESUMED;
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchState(RESUMED);
		}
	}

	void performPause() {
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchState(STARTED);
		}
		mState = STARTED;
		onPause();
	}

	void performStop() {
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchState(ACTIVITY_CREATED);
		}
		mState = ACTIVITY_CREATED;
		onStop();
	}

	void performDestroyView() {
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchState(CREATED);
		}
		mState = CREATED;
		if (mView != null) {
			saveViewState();
		}
		onDestroyView();
		if (mContainer != null && mView != null) {
			mContainer.removeView(mView);
		}
		mContainer = null;
		mView = null;
	}

	void performDestroy() {
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchState(INITIALIZING);
		}
		mState = INITIALIZING;
		onDestroy();
		onDetach();
		mHost = null;
		mFragmentManager = null;
		mParentFragment = null;
	}

	/** Forgets the fragment's place after it left its manager, so the instance can be added again. */
	void resetPlacement() {
		mChildFragmentManager = null;
		mContainerId = 0;
		mTag = null;
		mAdded = false;
		mDetached = false;
		mBackStackNesting = 0;
	}

	void performConfigurationChanged(Configuration newConfig) {
		onConfigurationChanged(newConfig);
		if (mChildFragmentManager != null) {
			mChildFragmentManager.dispatchConfigurationChanged(newConfig);
		}
	}

	void saveViewState() {
		SparseArray<Parcelable> state = new SparseArray<>();
		mView.saveHierarchyState(state);
		mSavedViewState = state;
	}

	/** The state kept across the activity being recreated. */
	Bundle saveState() {
		Bundle state = new Bundle();
		if (mState > INITIALIZING) {
			onSaveInstanceState(state);
			if (mChildFragmentManager != null) {
				Parcelable childState = mChildFragmentManager.saveAllState();
				if (childState != null) {
					state.putParcelable(CHILD_FRAGMENTS_KEY, childState);
				}
			}
		} else if (mSavedFragmentState != null) {
			state.putAll(mSavedFragmentState);
		}
		return state;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
				+ (mTag != null ? " " + mTag : "") + "}";
	}
}
