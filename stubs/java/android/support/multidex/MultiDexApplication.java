/*
 * Stand-in for the Android support library's MultiDexApplication (multidex), written for this
 * project. Nothing needs loading from secondary dex files here, so it is a plain
 * android.app.Application.
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
