/*
 * Handles a password reset request. The send button trims and validates the email, shows an error
 * for an invalid address, and otherwise asks AppConfig for the reset with this activity as its
 * result listener. onResult saves the returned login and finishes with RESULT_OK, or shows the
 * server's message or a default error. The email text and any visible error text survive
 * recreation through the saved instance state.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ResultListener;

public class ForgottenPasswordActivity extends AppCompatActivity implements
	ResultListener {
	/** The focusable text field in login form */
	EditText emailField;
	TextView errorView;

	/**
	 * Checks the validity of an email address
	 */
	public final static boolean isValidEmail(CharSequence target) {
		return AppUtils.isValid(target);
	}

	/**
	 * Method in charge of initialize the view
	 * Sets the listeners
	 */
	private void setupViews() {

		setContentView(LayoutIds.forgot_password);

		emailField = ((EditText) findViewById(OvpViewIds.email));
		errorView = (TextView) findViewById(OvpViewIds.error_login);

		findViewById(OvpViewIds.send_psw).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				String email = emailField.getText().toString().trim();
				if (!isValidEmail(email)) {
					// invalid mail, report and do nothing
					errorView.setVisibility(View.VISIBLE);
					errorView.setText(OvpStringIds.error_invalid_mail);
					return;
				}
				// if we passed the check, then request the password reset.
				AppConfig.requestPasswordReset(email, ForgottenPasswordActivity.this, ForgottenPasswordActivity.this);
			}
		});

		findViewById(OvpViewIds.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent data = new Intent();
				// Back reports RESULT_CANCELED with an empty intent.
				setResult(RESULT_CANCELED, data);
				finish();
			}
		});

		applyLabels();

	}

	private void applyLabels() {

		// first the text views

		emailField.setHint(DatabaseCache.translate("LOGIN.EMAIL",
				OvpStringIds.email, this));
		((Button) findViewById(OvpViewIds.back))
		.setText(DatabaseCache.translate("BACK", OvpStringIds.back, this));
		((Button) findViewById(OvpViewIds.send_psw))
		.setText(DatabaseCache.translate("LOGIN.RESET", OvpStringIds.send_psw, this));

	}

	/**
	 * Showing the error status
	 */
	@Override
	public void onResult(boolean isSuccess, final LoginResult user) {
		// success
		if (isSuccess && user != null) {
			errorView.setVisibility(View.GONE);
			// The returned login is saved before RESULT_OK is sent, so the caller finds it already
			// stored.
			AppConfig.saveLogin(this, user);
			// answer OK and stop
			Intent data = new Intent();
            setResult(RESULT_OK, data);
            finish();

		} else {  // error

			errorView.setVisibility(View.VISIBLE);
			// A null user or a blank message falls back to the generic reset error string.
			if (user == null || AppUtils.isBlank(user.getErrorMsg())) {
				errorView.setText(OvpStringIds.error_reset);
			} else {
				errorView.setText(user.getErrorMsg());
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setupViews();

		// lock the orientation unless on a tablet without fixed orientation
		if (!AppUtils.isTablet10(this)
				|| AppConfig.isFixedOrientation()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}

		if (savedInstanceState != null) {
			emailField.setText(savedInstanceState.getString("usr", ""));
			// An empty saved error means none was visible, which matches what onSaveInstanceState
			// writes.
			if ("".equals(savedInstanceState.getString("error", ""))) {
				errorView.setVisibility(View.GONE);
			}
			else {
				errorView.setVisibility(View.VISIBLE);
				errorView.setText(savedInstanceState.getString("error", ""));
			}
		}
		else {
			emailField.setText("");
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("usr", emailField.getText().toString());
		// Only a visible error is saved, so hidden stale text is not restored.
		outState.putString("error", errorView.getVisibility() == View.VISIBLE
				? errorView.getText().toString() : "");
	}

	/** Tracking analytics as needed */
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsManager.onPause();
	}

	/** Tracking analytics as needed */
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsManager.onResume();
	}


}
