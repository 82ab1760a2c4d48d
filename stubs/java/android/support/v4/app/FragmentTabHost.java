/*
 * Stand-in for the Android support library's FragmentTabHost (support-v4), written for this
 * project: an android.widget.TabHost whose tabs show fragments. Each tab's fragment is created
 * the first time its tab is selected and put into the container by the given FragmentManager;
 * the fragment of the tab left behind is detached, keeping it for when its tab comes back.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

	private static final class TabInfo {
		final String tag;
		final Class<?> fragmentClass;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
			this.tag = tag;
			this.fragmentClass = fragmentClass;
			this.args = args;
		}
	}

	private final ArrayList<TabInfo> mTabs = new ArrayList<>();
	private Context mContext;
	private FragmentManager mFragmentManager;
	private int mContainerId;
	private TabHost.OnTabChangeListener mOnTabChangeListener;
	private TabInfo mLastTab;

	public FragmentTabHost(Context context) {
		super(context, null);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Finds the tab widget and content of the layout; tab fragments go into containerId through manager. */
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
		super.setOnTabChangedListener(this);
	}

	/** The listener is told after the tab's fragment is in place. */
	@Override
	public void setOnTabChangedListener(OnTabChangeListener listener) {
		mOnTabChangeListener = listener;
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
		final Context context = mContext;
		tabSpec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				View view = new View(context);
				view.setMinimumWidth(0);
				view.setMinimumHeight(0);
				return view;
			}
		});
		TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
		// A fragment kept from an earlier view of this tab host waits, detached, for its tab.
		info.fragment = mFragmentManager.findFragmentByTag(info.tag);
		if (info.fragment != null && !info.fragment.mDetached) {
			mFragmentManager.beginTransaction().detach(info.fragment).commit();
		}
		mTabs.add(info);
		addTab(tabSpec);
		// The framework's TabHost selects its first tab as that tab is added, which shows the
		// tab's fragment through onTabChanged. Robolectric's TabHost, the host here, does not:
		// then the first tab's fragment is shown here.
		if (mLastTab == null) {
			showTab(mTabs.get(0));
		}
	}

	@Override
	public void clearAllTabs() {
		if (mLastTab != null && mLastTab.fragment != null && !mLastTab.fragment.mDetached) {
			mFragmentManager.beginTransaction().detach(mLastTab.fragment).commit();
		}
		mLastTab = null;
		mTabs.clear();
		super.clearAllTabs();
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = null;
		for (TabInfo tab : mTabs) {
			if (tab.tag.equals(tabId)) {
				newTab = tab;
				break;
			}
		}
		if (newTab != null) {
			showTab(newTab);
		}
		if (mOnTabChangeListener != null) {
			mOnTabChangeListener.onTabChanged(tabId);
		}
	}

	/** Detaches the fragment of the tab shown so far and attaches the tab's own, creating it the first time. */
	private void showTab(TabInfo newTab) {
		if (newTab == mLastTab) {
			return;
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (mLastTab != null && mLastTab.fragment != null) {
			transaction.detach(mLastTab.fragment);
		}
		if (newTab.fragment == null) {
			newTab.fragment = Fragment.instantiate(mContext, newTab.fragmentClass.getName(), newTab.args);
			transaction.add(mContainerId, newTab.fragment, newTab.tag);
		} else {
			transaction.attach(newTab.fragment);
		}
		mLastTab = newTab;
		transaction.commit();
	}
}
