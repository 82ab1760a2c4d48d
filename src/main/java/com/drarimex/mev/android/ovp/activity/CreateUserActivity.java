/*
 * Registration form that checks the entered email, name and surname, then asks
 * AppConfig.createUser to create the account. The call passes the "master-key" extra from the
 * starting intent and this activity, which implements the ResultListener. Checks stop at the first
 * failure and show one message in errorView. onResult shows the result's error text, or a generic
 * one, on failure and closes the screen on success. After recreation only a visible error text is
 * read back.
 */
package com.drarimex.mev.android.ovp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ResultListener;

public class CreateUserActivity extends AppCompatActivity implements ResultListener {

	public static final String TAG = CreateUserActivity.class.getSimpleName();

	EditText userEdit, emailEdit, surnameEdit;
	private TextView errorView;

	/**
	 * Delegates to AppUtils.isValid; validateForm applies it to its first argument.
	 */
	public final static boolean isValidEmail(CharSequence target) {
		return AppUtils.isValid(target);
	}

	private void initViews() {
		setContentView(LayoutIds.create_user);
		this.userEdit = (EditText) findViewById(OvpViewIds.user);
		this.surnameEdit = (EditText) findViewById(OvpViewIds.surname);
		this.emailEdit = (EditText) findViewById(OvpViewIds.email);
		this.errorView = (TextView) findViewById(OvpViewIds.error_login);
		findViewById(OvpViewIds.send_register).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String user = userEdit.getText().toString().trim();
						String surname = surnameEdit.getText().toString()
								.trim();

						// The local named pass holds the trimmed email field, and validateForm
						// checks it as an address.
						String pass = emailEdit.getText().toString().trim();
						// Arguments go in as email, name, surname; validateForm's parameters are
						// named user, nick, pass but are checked as email, name and surname in
						// that order.
						if (validateForm(pass, user, surname)) {

							// The key comes from the "master-key" extra, the same name
							// CreateAccountActivity uses for its result; getStringExtra gives null
							// if the intent lacks it.
							AppConfig.createUser(pass, getIntent().getStringExtra(
									"master-key"), user, surname,
									CreateUserActivity.this,
									CreateUserActivity.this);

						}

					}
				});
		findViewById(OvpViewIds.back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		setEmailHint();
	}
	private void setEmailHint(){

		// Passes both the "LOGIN.EMAIL" key and the OvpStringIds.email resource to
		// DatabaseCache.translate, and uses whatever it returns as the hint.
		emailEdit.setHint((DatabaseCache.translate("LOGIN.EMAIL", OvpStringIds.email, this)));

	}

	@Override
	public void onResult(boolean success, final LoginResult result) {
		// A null result counts as failure even when success is true, and a blank message in the
		// result falls back to the generic create-user error.
		if (!success || result == null) {
			errorView.setVisibility(View.VISIBLE);
			if (result != null && !AppUtils.isBlank(result.getErrorMsg())) {
				errorView.setText(result.getErrorMsg());
			} else {
				errorView.setText(OvpStringIds.error_create_user);
			}
		} else {
			finish();
		}

	}

	/**
	 * Checks run in order and stop at the first failure. For example, an invalid email with a
	 * blank name shows only the email error. A passing form leaves errorView as it was.
	 */
	public boolean validateForm(final String user, String nick, String pass) {
		boolean ret = true;
		if (!isValidEmail(user)) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setText(OvpStringIds.error_invalid_mail);
			ret = false;
		} else if (AppUtils.isBlank(nick)) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setText(OvpStringIds.name_key_not_empty);
			ret = false;
		} else if (AppUtils.isBlank(pass)) {
			errorView.setVisibility(View.VISIBLE);
			errorView.setText(OvpStringIds.surname_key_not_empty);
			ret = false;
		}
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppUtils.setFullScreen(this);
		super.onCreate(savedInstanceState);
		initViews();
		if (savedInstanceState != null) {
			String error = savedInstanceState.getString("error");
			// A blank or missing saved error leaves errorView as the layout set it.
			if (!AppUtils.isBlank(error)) {
				errorView.setVisibility(View.VISIBLE);
				errorView.setText(error);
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
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String error = "";
		// userEdit is null only if initViews has not run, and then nothing is saved.
		if (userEdit != null) {
			if (this.errorView.getVisibility() == View.VISIBLE) {
				error = this.errorView.getText().toString();
			}
			// "usr" and "psw" are written here, but onCreate reads back only "error".
			outState.putString("usr", userEdit.getText().toString().trim());
			outState.putString("psw", emailEdit.getText().toString().trim());
			outState.putString("error", error);
		}
	}

}
