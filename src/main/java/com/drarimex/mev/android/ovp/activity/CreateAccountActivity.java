/*
 * Collects a key from the user and hands it back to the activity that started this one. A trimmed,
 * non-blank entry is returned with RESULT_OK under the "master-key" extra, and the back control
 * returns RESULT_CANCELED with no key. The typed text and any visible error survive recreation
 * through onSaveInstanceState and onCreate. onResume records the current cast session from the
 * session manager set up in onCreate, and onDestroy stops that session's remote media and ends the
 * session.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

public class CreateAccountActivity extends AppCompatActivity {

	/**
	 * Reset to false on every onResume; onDestroy ends the cast session only while this is false.
	 */
	private boolean sessionActive = false;
	EditText keyEditText;
	TextView errorView;

	private SessionManager sessionManager;
	/**
	 * Captured in onResume, so it stays null if the activity is destroyed before its first resume,
	 * and onDestroy then does nothing.
	 */
	private CastSession castSession;

	/**
	 * Must run before anything reads keyEditText or errorView, since it inflates the layout these
	 * views come from; onCreate and onSaveInstanceState both rely on them.
	 */
	private void initViews() {
		setContentView(LayoutIds.create_account);
		this.keyEditText = (EditText) findViewById(OvpViewIds.key_login);
		this.errorView = (TextView) findViewById(OvpViewIds.error_login);
		findViewById(OvpViewIds.send_key).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String validKey = keyEditText.getText().toString()
								.trim();
						// Trimming comes first, so input made only of spaces counts as empty and
						// shows the error instead of closing the screen.
						if (!AppUtils.isBlank(validKey)) {
							Intent data = new Intent();
							data.putExtra("master-key", validKey);
							setResult(RESULT_OK, data);
							finish();
						} else {
							errorView.setVisibility(View.VISIBLE);
							errorView.setText(OvpStringIds.master_key_not_empty);
						}

					}
				});
		findViewById(OvpViewIds.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						setResult(RESULT_CANCELED, data);
						finish();
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// initViews runs before the restore block because that block writes into keyEditText and
		// errorView.
		initViews();
		if (!AppUtils.isTablet10(this) || AppConfig.isForcedPortrait()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		if (savedInstanceState != null) {
			this.keyEditText.setText(savedInstanceState.getString("key", ""));
			// An empty saved "error" means no error was visible when state was saved (see
			// onSaveInstanceState), so the view is hidden rather than shown blank.
			if ("".equals(savedInstanceState.getString("error", ""))) {
				this.errorView.setVisibility(View.GONE);
			} else {
				this.errorView.setVisibility(View.VISIBLE);
				this.errorView.setText(savedInstanceState.getString("error", ""));
			}
		} else {
			this.keyEditText.setText("");

		}
		// onResume and onDestroy both use sessionManager, and onCreate always runs before them, so
		// it is set in time.
		sessionManager = CastContext.getSharedInstance(this)
				.getSessionManager();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (castSession != null) {
			if (castSession.getRemoteMediaClient() != null) {
				castSession.getRemoteMediaClient().stop();
			}
			if (!sessionActive) {
				sessionManager.endCurrentSession(true);
				castSession = null;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsManager.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.onResume();
		sessionActive = false;
		castSession = sessionManager.getCurrentCastSession();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("key", keyEditText.getText().toString());
		// The error text is saved only while it is shown, so a hidden error is stored as "" and
		// stays hidden after restore.
		outState.putString("error", errorView.getVisibility() == View.VISIBLE
				? errorView.getText().toString() : "");
	}

}
