/*
 * Stand-in for the Android support library's ContextCompat (support-v4) under the obfuscated name
 * that the app calls, `android.support.v4.b.c_2`, written for this project:
 * a(Context, int) = getDrawable(Context, int).
 */
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class c_2 extends ContextCompat {

	protected c_2() {
	}

	public static Drawable a(Context context, int id) {
		return getDrawable(context, id);
	}
}
