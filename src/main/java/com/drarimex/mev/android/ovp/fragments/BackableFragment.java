package com.drarimex.mev.android.ovp.fragments;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Extends Fragment to receive messages and maintain updated.
 * 
 */
public abstract class BackableFragment extends Fragment {

	private static final String TAG = BackableFragment.class.getSimpleName();

	private FragmentManager childFragmentManager;

	/**
	 * Builds a table with an auto-increment _id and one BLOB column named data. The table name is
	 * inserted into the SQL as given.
	 */
	public static String createTableSql(String table) {
		return "create table " + table + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB) ";
	}

	public String getCacheKey() {
		return getFallbackKey();
	}

	public abstract int getTitleResId();

	public String getDefaultCode() {
		return "";
	}

	public String getFallbackKey() {
		return "-";
	}

	public String getTitleKey() {
		return null;
	}

	/**
	 * Picks the key in order: default code, then fallback key, then title key without its "MENU."
	 * prefix. For example, a blank default, a fallback of "-" and a title key of "MENU.ATH" give
	 * "ATH". The result is never null: it becomes "" when all three are blank.
	 */
	public String getKey() {
		String key = getDefaultCode();
		if (AppUtils.isBlank(key)) {
			key = getFallbackKey();
			// A fallback key holding "," or "-" is not used as a key, so the default "-" always
			// falls through to the title key.
			if (AppUtils.isBlank(key) || key.contains(",") || key.contains("-")) {
				key = getTitleKey();
				if (AppUtils.isBlank(key)) {
					key = "";
				} else if (key.indexOf("MENU.") == 0) {
					key = key.substring("MENU.".length(), key.length());
				}
			}
		} else if (key.equals("SPORTS")) {
			key = "SPORT";
		}
		return key;
	}

	public void startPlayScreen(ContentItem item, Integer playPosition, int resultAdapterPosition) {
		String discipline = getKey();
		AnalyticsManager.sendPlaySelection(discipline, resultAdapterPosition, playPosition);
		AnalyticsManager.startPlayScreen(discipline, item.getCode(), null);
	}

	/**
	 * Called when an update arrives whose type is one of this fragment's data types.
	 * 
	 * @param type
	 *            Data type code.
	 * @param info
	 *            additional update data.
	 */
	protected void onDataUpdated(String type, UpdateInfo info) {
		// default empty implementation
	}

	/**
	 * Called when a refresh update (FBD, PRE or UVI) arrives.
	 */
	public void onRefresh() {
	}

	/**
	 * Elements are stored under getCacheKey(), the same key getCachedElements() reads back.
	 */
	protected void storeElements(List<PrintableElement> elements) {
		MyApp.getInstance().setPageElements(getCacheKey(), elements);
	}

	/**
	 * Receives an update. FBD, PRE and UVI updates refresh the fragment; other types are passed to
	 * {@link #onDataUpdated(String, UpdateInfo)} when {@link #getFallbackKey()} contains them.
	 * 
	 * @param type
	 *            Data type code.
	 * @param info
	 *            additional update data.
	 * @return true if the update was passed to {@link #onDataUpdated(String, UpdateInfo)}.
	 */
	public boolean handleUpdate(String type, UpdateInfo info) {
		boolean updated = false;
		Log.i(TAG, "receiving update " + type);
		if ("FBD".equals(type) || "PRE".equals(type)) { 
			onRefresh();
		} else if ("UVI".equals(type)) { 
			onRefresh();
		} else if (getFallbackKey().contains(type)) {
			onDataUpdated(type, info);
			updated = true;
		}
		return updated;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The manager is only reinstated if getChildManager() cached it earlier. A reflection
		// failure is logged and the attach still completes.
		if (childFragmentManager != null) {
			try {
				// Drive out to Fragment class and perform the trick by Reflection API
				Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
				field.setAccessible(true);
				field.set(this, childFragmentManager);
			} catch (Exception e) {
				Log.e(TAG, "error on attach from BackableFragment", e);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns the child fragment manager, keeping it so it can be restored when the fragment is attached again.
	 */
	public FragmentManager getChildManager() {
		// The first manager obtained is cached, so later calls return that same instance.
		if (childFragmentManager == null) {
			childFragmentManager = getChildFragmentManager();
		}
		return childFragmentManager;
	}

	/**
	 * Returns the orientation at which this fragment will be seen. Subclasses should override this method and return
	 * one
	 * of the constants found in {@link android.content.pm.ActivityInfo}. <br>
	 * This value will be used to configure the parent activity when this fragment is made visible.
	 * 
	 * @return One of the orientation constants defined in {@link android.content.pm.ActivityInfo},
	 *         SCREEN_ORIENTATION_FULL_SENSOR by default.
	 */
	protected int getRequestedOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The orientation is applied only when the fragment becomes visible while attached to an
		// activity.
		if (isVisibleToUser) {
			Activity activity = getActivity();
			if (activity != null) {
				activity.setRequestedOrientation(getRequestedOrientation());
			}
		}
	}

	/**
	 * Returns any cached list of elements obtained on a previous load or refresh or null.
	 */
	protected List<PrintableElement> getCachedElements() {
		List<PrintableElement> elements = null;
		// Fragments that override neither getCacheKey() nor getFallbackKey() share the cache entry
		// stored under "-".
		if (getCacheKey() != null) {
			elements = MyApp.getInstance().getPageElements(getCacheKey());
		}
		return elements;
	}
}
