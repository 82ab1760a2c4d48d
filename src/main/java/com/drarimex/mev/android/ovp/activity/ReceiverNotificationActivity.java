/*
 * Forwards the ovpUVI or ovpOMAalerts extra from its launching intent to the main screen, then
 * finishes at once. If AppConfig is not loaded, it asks MyApp to open the main screen with the
 * alerts. Otherwise it brings the main activity to the front carrying the extra, and it restarts
 * the app if that fails.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.utils.AppConfig;

public class ReceiverNotificationActivity extends android.support.v7.app.AppCompatActivity {
	public final static String TAG = ReceiverNotificationActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);    // The activity is being created.
		if (!AppConfig.isLoaded()) {
			// Here ovpUVI wins when both extras are present, while the loaded branch below prefers
			// ovpOMAalerts.
			if (getIntent() != null && getIntent().hasExtra("ovpUVI")) {
				MyApp.getInstance().openMainWithAlerts(getIntent().getStringExtra("ovpUVI"), null);
			} else if (getIntent() != null && getIntent().hasExtra("ovpOMAalerts")) {
				MyApp.getInstance().openMainWithAlerts(null, getIntent().getStringExtra("ovpOMAalerts"));
			}else {
				MyApp.getInstance().openMainWithAlerts(null, null);
			}
		}else {
			try {
				Intent main = new Intent(this, AppConfig.getMainActivityClass(this));
				main.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				if (getIntent() != null) {
					if(getIntent().hasExtra("ovpOMAalerts")) {
						main.putExtra("ovpOMAalerts", getIntent().getStringExtra("ovpOMAalerts"));
						Log.i(TAG, "ovpOMAalerts " + getIntent().getStringExtra("ovpOMAalerts"));
					}else if(getIntent().hasExtra("ovpUVI")) {
						main.putExtra("ovpUVI", getIntent().getStringExtra("ovpUVI"));
						Log.i(TAG, "ovpUVI " + getIntent().getStringExtra("ovpUVI"));
					}
				}
				startActivity(main);
			} catch (Exception e) {
				Log.e(TAG, "error reordering to front " + AppConfig.getMainActivityClass(this).getSimpleName(), e);
				MyApp.getInstance().restartApp();
			}
		}

		// Reached on every path, so this activity does not stay open.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the intent that
		// first started the activity.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
