/*
 * Stand-in for the Android support library's FragmentManager (support-v4), written for this
 * project. It keeps the fragments of one FragmentActivity (or the child fragments of one
 * Fragment), puts their views into the container ViewGroup found by id in the host activity (or
 * in the parent fragment's view), drives their lifecycle from its host's, keeps a back stack of
 * transactions and saves its fragments across the activity being recreated. Transactions run
 * when they are committed.
 */
package android.support.v4.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

	private static final String KEY_ACTIVE = "active";
	private static final String KEY_BACK_STACK = "backStack";

	private FragmentActivity mHost;
	private Fragment mParent;
	private int mCurState = Fragment.INITIALIZING;

	/** Fragments in their containers, in the order they were added. */
	private final ArrayList<Fragment> mAdded = new ArrayList<>();
	/** Every fragment the manager holds: the added ones, the detached ones and those the back stack keeps. */
	private final ArrayList<Fragment> mActive = new ArrayList<>();
	private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<>();

	/** Work asked for while the manager was moving fragments; it runs once that is over. */
	private final ArrayList<Runnable> mPending = new ArrayList<>();
	private boolean mExecuting;

	void attachHost(FragmentActivity host, Fragment parent) {
		mHost = host;
		mParent = parent;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this);
	}

	public Fragment findFragmentByTag(String tag) {
		if (tag == null) {
			return null;
		}
		for (int i = mAdded.size() - 1; i >= 0; i--) {
			if (tag.equals(mAdded.get(i).mTag)) {
				return mAdded.get(i);
			}
		}
		for (int i = mActive.size() - 1; i >= 0; i--) {
			if (tag.equals(mActive.get(i).mTag)) {
				return mActive.get(i);
			}
		}
		return null;
	}

	public Fragment findFragmentById(int id) {
		for (int i = mAdded.size() - 1; i >= 0; i--) {
			if (mAdded.get(i).mContainerId == id) {
				return mAdded.get(i);
			}
		}
		for (int i = mActive.size() - 1; i >= 0; i--) {
			if (mActive.get(i).mContainerId == id) {
				return mActive.get(i);
			}
		}
		return null;
	}

	/** The fragments held by the manager, in the order they came in; empty when there are none. */
	public List<Fragment> getFragments() {
		return new ArrayList<>(mActive);
	}

	public int getBackStackEntryCount() {
		return mBackStack.size();
	}

	public void popBackStack() {
		popBackStackImmediate();
	}

	/** Undoes the last transaction put on the back stack; false when the back stack is empty. */
	public boolean popBackStackImmediate() {
		if (mBackStack.isEmpty()) {
			return false;
		}
		final FragmentTransaction record = mBackStack.remove(mBackStack.size() - 1);
		run(new Runnable() {
			@Override
			public void run() {
				record.popFromBackStack();
			}
		});
		return true;
	}

	void enqueue(final FragmentTransaction transaction) {
		if (transaction.mAddToBackStack) {
			mBackStack.add(transaction);
		}
		run(new Runnable() {
			@Override
			public void run() {
				transaction.execute();
			}
		});
	}

	/** Runs the work now, or after the lifecycle calls now in progress when called from one of them. */
	private void run(Runnable work) {
		mPending.add(work);
		if (mExecuting) {
			return;
		}
		mExecuting = true;
		try {
			while (!mPending.isEmpty()) {
				mPending.remove(0).run();
			}
		} catch (RuntimeException e) {
			mPending.clear();
			throw e;
		} finally {
			mExecuting = false;
		}
	}

	// Operations of a transaction.

	void addFragment(Fragment fragment) {
		if (mAdded.contains(fragment)) {
			throw new IllegalStateException("Fragment already added: " + fragment);
		}
		if (!mActive.contains(fragment)) {
			mActive.add(fragment);
		}
		if (!fragment.mDetached) {
			mAdded.add(fragment);
			fragment.mAdded = true;
		}
		moveToTargetState(fragment);
	}

	void removeFragment(Fragment fragment) {
		mAdded.remove(fragment);
		fragment.mAdded = false;
		moveToTargetState(fragment);
	}

	void detachFragment(Fragment fragment) {
		fragment.mDetached = true;
		mAdded.remove(fragment);
		fragment.mAdded = false;
		moveToTargetState(fragment);
	}

	void attachFragment(Fragment fragment) {
		fragment.mDetached = false;
		if (!mActive.contains(fragment)) {
			mActive.add(fragment);
		}
		if (!mAdded.contains(fragment)) {
			mAdded.add(fragment);
			fragment.mAdded = true;
		}
		moveToTargetState(fragment);
	}

	List<Fragment> addedIn(int containerId) {
		List<Fragment> found = new ArrayList<>();
		for (Fragment fragment : mAdded) {
			if (fragment.mContainerId == containerId) {
				found.add(fragment);
			}
		}
		return found;
	}

	// Lifecycle.

	/**
	 * Brings the manager and all its fragments to a state: the host's for an activity's manager,
	 * the parent fragment's for a child manager.
	 */
	void dispatchState(final int state) {
		run(new Runnable() {
			@Override
			public void run() {
				mCurState = state;
				for (Fragment fragment : new ArrayList<>(mActive)) {
					moveToTargetState(fragment);
				}
			}
		});
	}

	void dispatchConfigurationChanged(Configuration newConfig) {
		for (Fragment fragment : new ArrayList<>(mAdded)) {
			fragment.performConfigurationChanged(newConfig);
		}
	}

	private void moveToTargetState(Fragment fragment) {
		int target;
		if (fragment.mAdded) {
			target = mCurState;
		} else if (fragment.mDetached || fragment.mBackStackNesting > 0) {
			// Kept for later: no view, but not destroyed.
			target = Math.min(mCurState, Fragment.CREATED);
		} else {
			target = Fragment.INITIALIZING;
		}
		moveToState(fragment, target);
		if (target == Fragment.INITIALIZING && !fragment.mAdded && !fragment.mDetached
				&& fragment.mBackStackNesting == 0 && mActive.remove(fragment)) {
			fragment.resetPlacement();
		}
	}

	private void moveToState(Fragment fragment, int newState) {
		while (fragment.mState < newState) {
			switch (fragment.mState) {
				case Fragment.INITIALIZING:
					fragment.performAttach(mHost, this, mParent);
					fragment.performCreate(fragment.mSavedFragmentState);
					break;
				case Fragment.CREATED:
					fragment.performCreateView(mHost.getLayoutInflater(), findContainer(fragment));
					fragment.performActivityCreated();
					break;
				case Fragment.ACTIVITY_CREATED:
					fragment.performStart();
					break;
				default:
					fragment.performResume();
					break;
			}
		}
		while (fragment.mState > newState) {
			switch (fragment.mState) {
				case Fragment.RESUMED:
					fragment.performPause();
					break;
				case Fragment.STARTED:
					fragment.performStop();
					break;
				case Fragment.ACTIVITY_CREATED:
					fragment.performDestroyView();
					break;
				default:
					fragment.performDestroy();
					break;
			}
		}
	}

	private ViewGroup findContainer(Fragment fragment) {
		if (fragment.mContainerId == 0) {
			return null;
		}
		View container;
		if (mParent != null) {
			container = mParent.getView() == null ? null : mParent.getView().findViewById(fragment.mContainerId);
		} else {
			container = mHost.findViewById(fragment.mContainerId);
		}
		if (!(container instanceof ViewGroup)) {
			String name;
			try {
				name = mHost.getResources().getResourceName(fragment.mContainerId);
			} catch (RuntimeException e) {
				name = "unknown";
			}
			throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(fragment.mContainerId)
					+ " (" + name + ") for fragment " + fragment);
		}
		return (ViewGroup) container;
	}

	// Saving and restoring across the activity being recreated.

	Parcelable saveAllState() {
		if (mActive.isEmpty()) {
			return null;
		}
		ArrayList<Bundle> active = new ArrayList<>();
		for (Fragment fragment : mActive) {
			if (fragment.mView != null) {
				fragment.saveViewState();
			}
			Bundle saved = new Bundle();
			saved.putString("class", fragment.getClass().getName());
			saved.putString("tag", fragment.mTag);
			saved.putInt("containerId", fragment.mContainerId);
			saved.putBoolean("added", fragment.mAdded);
			saved.putBoolean("detached", fragment.mDetached);
			saved.putBundle("arguments", fragment.mArguments);
			saved.putBundle("state", fragment.saveState());
			if (fragment.mSavedViewState != null) {
				saved.putSparseParcelableArray("viewState", fragment.mSavedViewState);
			}
			active.add(saved);
		}
		ArrayList<Bundle> backStack = new ArrayList<>();
		for (FragmentTransaction record : mBackStack) {
			backStack.add(record.save(mActive));
		}
		Bundle state = new Bundle();
		state.putParcelableArrayList(KEY_ACTIVE, active);
		state.putParcelableArrayList(KEY_BACK_STACK, backStack);
		return state;
	}

	void restoreAllState(Parcelable state) {
		if (!(state instanceof Bundle) || mHost == null) {
			return;
		}
		Bundle bundle = (Bundle) state;
		bundle.setClassLoader(getClass().getClassLoader());
		ArrayList<Bundle> active = bundle.getParcelableArrayList(KEY_ACTIVE);
		if (active == null) {
			return;
		}
		for (Bundle saved : active) {
			saved.setClassLoader(getClass().getClassLoader());
			Fragment fragment = Fragment.instantiate(mHost, saved.getString("class"), saved.getBundle("arguments"));
			fragment.mTag = saved.getString("tag");
			fragment.mContainerId = saved.getInt("containerId");
			fragment.mAdded = saved.getBoolean("added");
			fragment.mDetached = saved.getBoolean("detached");
			Bundle fragmentState = saved.getBundle("state");
			if (fragmentState != null) {
				fragmentState.setClassLoader(fragment.getClass().getClassLoader());
			}
			fragment.mSavedFragmentState = fragmentState;
			SparseArray<Parcelable> viewState = saved.getSparseParcelableArray("viewState");
			fragment.mSavedViewState = viewState;
			mActive.add(fragment);
			if (fragment.mAdded) {
				mAdded.add(fragment);
			}
		}
		ArrayList<Bundle> backStack = bundle.getParcelableArrayList(KEY_BACK_STACK);
		if (backStack != null) {
			for (Bundle saved : backStack) {
				mBackStack.add(FragmentTransaction.restore(this, saved, mActive));
			}
		}
	}
}
