/*
 * Stand-in for the Android support library's FragmentTransaction (support-v4), written for this
 * project: a list of fragment operations that runs on its FragmentManager when committed, and
 * that the back stack can undo.
 */
package android.support.v4.app;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's abstract FragmentTransaction, this concrete class is also the back-stack
 * record: commit hands it to the manager, execute runs its operations, and popFromBackStack undoes
 * them using the fragments each replace took out.
 */
public class FragmentTransaction {

	private static final int OP_ADD = 1;
	private static final int OP_REPLACE = 2;
	private static final int OP_REMOVE = 3;
	private static final int OP_DETACH = 4;
	private static final int OP_ATTACH = 5;

	private static final class Op {
		final int command;
		final Fragment fragment;
		/** For a replace: the fragments it took out of the container when it ran. */
		final ArrayList<Fragment> removed = new ArrayList<>();

		Op(int command, Fragment fragment) {
			this.command = command;
			this.fragment = fragment;
		}
	}

	private final FragmentManager mManager;
	private final ArrayList<Op> mOps = new ArrayList<>();
	boolean mAddToBackStack;
	private String mName;
	private boolean mCommitted;

	FragmentTransaction(FragmentManager manager) {
		mManager = manager;
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment) {
		return add(containerViewId, fragment, null);
	}

	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		return place(OP_ADD, containerViewId, fragment, tag);
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		return replace(containerViewId, fragment, null);
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
		return place(OP_REPLACE, containerViewId, fragment, tag);
	}

	private FragmentTransaction place(int command, int containerViewId, Fragment fragment, String tag) {
		if (tag != null) {
			if (fragment.mTag != null && !tag.equals(fragment.mTag)) {
				throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was "
						+ fragment.mTag + " now " + tag);
			}
			fragment.mTag = tag;
		}
		// A replace with container ID 0 is queued with the fragment's container left unchanged
		// here, whereas the library's replace throws IllegalArgumentException for a zero
		// container.
		if (containerViewId != 0) {
			if (fragment.mContainerId != 0 && fragment.mContainerId != containerViewId) {
				throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was "
						+ fragment.mContainerId + " now " + containerViewId);
			}
			fragment.mContainerId = containerViewId;
		}
		mOps.add(new Op(command, fragment));
		return this;
	}

	public FragmentTransaction remove(Fragment fragment) {
		mOps.add(new Op(OP_REMOVE, fragment));
		return this;
	}

	/**
	 * Package-private in this stub; in the library, detach and attach are public.
	 */
	FragmentTransaction detach(Fragment fragment) {
		mOps.add(new Op(OP_DETACH, fragment));
		return this;
	}

	FragmentTransaction attach(Fragment fragment) {
		mOps.add(new Op(OP_ATTACH, fragment));
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		mAddToBackStack = true;
		mName = name;
		return this;
	}

	/** Runs the operations now (after the lifecycle calls in progress, when called from one). */
	public int commit() {
		if (mCommitted) {
			throw new IllegalStateException("commit already called");
		}
		mCommitted = true;
		if (mAddToBackStack) {
			for (Op op : mOps) {
				op.fragment.mBackStackNesting++;
			}
		}
		mManager.enqueue(this);
		return mAddToBackStack ? mManager.getBackStackEntryCount() - 1 : -1;
	}

	/**
	 * Identical to commit here, whereas the library's commitAllowingStateLoss skips the
	 * saved-state check that its commit makes.
	 */
	public int commitAllowingStateLoss() {
		return commit();
	}

	void execute() {
		for (Op op : mOps) {
			switch (op.command) {
				case OP_ADD:
					mManager.addFragment(op.fragment);
					break;
				case OP_REPLACE:
					op.removed.clear();
					for (Fragment old : mManager.addedIn(op.fragment.mContainerId)) {
						if (old != op.fragment) {
							op.removed.add(old);
							if (mAddToBackStack) {
								old.mBackStackNesting++;
							}
							mManager.removeFragment(old);
						}
					}
					if (!op.fragment.mAdded) {
						mManager.addFragment(op.fragment);
					}
					break;
				case OP_REMOVE:
					mManager.removeFragment(op.fragment);
					break;
				case OP_DETACH:
					mManager.detachFragment(op.fragment);
					break;
				default:
					mManager.attachFragment(op.fragment);
					break;
			}
		}
	}

	/** Undoes the operations, last first, and lets go of the fragments the back stack kept. */
	void popFromBackStack() {
		for (int i = mOps.size() - 1; i >= 0; i--) {
			Op op = mOps.get(i);
			op.fragment.mBackStackNesting--;
			for (Fragment old : op.removed) {
				old.mBackStackNesting--;
			}
			switch (op.command) {
				case OP_ADD:
					mManager.removeFragment(op.fragment);
					break;
				case OP_REPLACE:
					mManager.removeFragment(op.fragment);
					for (Fragment old : op.removed) {
						mManager.addFragment(old);
					}
					break;
				case OP_REMOVE:
					mManager.addFragment(op.fragment);
					break;
				case OP_DETACH:
					mManager.attachFragment(op.fragment);
					break;
				default:
					mManager.detachFragment(op.fragment);
					break;
			}
		}
	}

	/** The operations as indexes into the manager's fragments, kept across the activity being recreated. */
	Bundle save(List<Fragment> active) {
		Bundle state = new Bundle();
		state.putString("name", mName);
		int[] ops = new int[mOps.size() * 2];
		ArrayList<Bundle> removed = new ArrayList<>();
		for (int i = 0; i < mOps.size(); i++) {
			Op op = mOps.get(i);
			ops[2 * i] = op.command;
			ops[2 * i + 1] = active.indexOf(op.fragment);
			int[] removedIndexes = new int[op.removed.size()];
			for (int j = 0; j < removedIndexes.length; j++) {
				removedIndexes[j] = active.indexOf(op.removed.get(j));
			}
			Bundle opState = new Bundle();
			opState.putIntArray("removed", removedIndexes);
			removed.add(opState);
		}
		state.putIntArray("ops", ops);
		state.putParcelableArrayList("removed", removed);
		return state;
	}

	static FragmentTransaction restore(FragmentManager manager, Bundle state, List<Fragment> active) {
		FragmentTransaction record = new FragmentTransaction(manager);
		record.mAddToBackStack = true;
		record.mCommitted = true;
		record.mName = state.getString("name");
		int[] ops = state.getIntArray("ops");
		ArrayList<Bundle> removed = state.getParcelableArrayList("removed");
		for (int i = 0; ops != null && i < ops.length / 2; i++) {
			Fragment fragment = active.get(ops[2 * i + 1]);
			fragment.mBackStackNesting++;
			Op op = new Op(ops[2 * i], fragment);
			for (int index : removed.get(i).getIntArray("removed")) {
				Fragment old = active.get(index);
				old.mBackStackNesting++;
				op.removed.add(old);
			}
			record.mOps.add(op);
		}
		return record;
	}
}
