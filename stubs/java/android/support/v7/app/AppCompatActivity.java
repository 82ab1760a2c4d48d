/*
 * Stand-in for the Android support library's AppCompatActivity (appcompat-v7), written for this
 * project. The app calls nothing of AppCompat's own on it (its activities keep the framework's
 * action bar), so it is the support FragmentActivity, with the fragment hosting and
 * supportFinishAfterTransition() that the app uses.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
