/*
 * Stand-in for the Android support library's Toolbar.LayoutParams (appcompat-v7) under its
 * obfuscated name `fe`, written for this project. Field `a` is the library's `gravity`: where the
 * child sits in the toolbar. The class extends the framework's Toolbar.LayoutParams, so that a
 * toolbar which gives its children these parameters can lay them out as the framework toolbar
 * does, taking `a` as their gravity.
 */
package android.support.v7.widget;

import android.view.ViewGroup;
import android.widget.Toolbar;

public class fe extends Toolbar.LayoutParams {

	public int a;

	public fe(int width, int height) {
		super(width, height);
		a = gravity;
	}

	public fe(ViewGroup.LayoutParams source) {
		super(source);
		a = gravity;
	}
}
