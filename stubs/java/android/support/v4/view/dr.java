/*
 * Stand-in for the Android support library's ViewPager.OnPageChangeListener (support-v4) under
 * its obfuscated name `dr`, written for this project:
 * a(int, float, int) = onPageScrolled(position, positionOffset, positionOffsetPixels),
 * a(int) = onPageSelected(position), b(int) = onPageScrollStateChanged(state).
 */
package android.support.v4.view;

public interface dr {

	void a(int position, float positionOffset, int positionOffsetPixels);

	void a(int position);

	void b(int state);
}
