/*
 * Stand-in for the Android support library's PagerAdapter (support-v4), written for this project:
 * what ViewPager asks of the app's adapters.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

	public abstract int getCount();

	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	public abstract boolean isViewFromObject(View view, Object object);
}
