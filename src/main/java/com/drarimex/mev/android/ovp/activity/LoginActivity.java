/*
 * Runs the login screen: it builds the form, checks the e-mail locally, and passes the credentials
 * to AppConfig.login with itself as the callback, so onResult decides what follows. On success it
 * stores the login data and either returns RESULT_OK to a caller that sent a "login" extra or
 * opens a main screen. The uvi and alerts fields are read from the launching intent in onCreate
 * and passed on to that main screen. Registration is a two-step chain: CreateAccountActivity is
 * started for result with request code 33, and its "master-key" extra then opens
 * CreateUserActivity.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * Implements ResultListener so that AppConfig.login can report back through onResult.
 */
public class LoginActivity extends AppCompatActivity implements ResultListener {

    /**
     * Logger Tag
     */
    public static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Value of the "UVI" extra from the launching intent; it is forwarded to the main screen only
     * when it is not blank.
     */
    private String uvi = null;
    /**
     * Value of the "ovpOMAalerts" extra, forwarded the same way as uvi.
     */
    private String alerts = null;

    /**
     * Input text field for email
     */
    EditText email;
    EditText password;
    /**
     * Shows local validation errors, server errors and restored errors; its visibility also
     * decides whether an error is saved on rotation.
     */
    TextView errorText;
    /**
     * Its checked state decides in onResult whether the typed credentials are stored; onCreate
     * pre-checks it when a stored user name exists.
     */
    private CheckBox rememberBox;

    /**
     * Passes the key under "master-key", the same name onActivityResult reads from
     * CreateAccountActivity's result.
     */
    private void openCreateUser(final String masterKey) {
        final Intent intent = new Intent(LoginActivity.this, CreateUserActivity.class);
        intent.putExtra("master-key", masterKey);
        startActivity(intent);
    }

    /**
     * Checks if the given string is an e-mail
     *
     * @param target The string to check
     * @return True if the string is an e-mail
     */
    public static final boolean isValidEmail(final CharSequence target) {
        return AppUtils.isValid(target);
    }

    /**
     * Binds the fields first, then sets up the listeners and visibility from the AppConfig flags,
     * and calls applyLabels last because it uses the bound fields.
     */
    private void initViews() {
        setContentView(LayoutIds.login);

        // Email input field
        email = (EditText) findViewById(OvpViewIds.email);
        password = (EditText) findViewById(OvpViewIds.psw);
        errorText = (TextView) findViewById(OvpViewIds.error_login);
        rememberBox = (CheckBox) findViewById(OvpViewIds.remember_login);

        findViewById(OvpViewIds.login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Both values are trimmed, so leading and trailing spaces are never sent, not even
                // in the password.
                final String user = email.getText().toString().trim();
                final String psw = password.getText().toString().trim();
                // A login request is made only for a valid e-mail; otherwise the error is shown at
                // once. The keyboard is hidden in both cases.
                if (isValidEmail(user)) {
                    AppConfig.login(user, psw, LoginActivity.this, LoginActivity.this);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(OvpStringIds.error_invalid_mail);
                }
                AppUtils.hideKeyboard(LoginActivity.this);
            }
        });

        // The forgot button opens the in-app reset screen when recovery is shown, otherwise the
        // external forgot URL.
        if (AppConfig.isLoginRecoveryShown()) {
            findViewById(OvpViewIds.forgot_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPasswordReset();
                }
            });
        } else {
            findViewById(OvpViewIds.forgot_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfig.openUrl(LoginActivity.this, AppConfig.getExtLoginForgotUrl());
                }
            });
        }

        /**
         * External Registration
         */
        final View registerBut = findViewById(OvpViewIds.register_button_external);
        // The external register button shows only when its URL is not blank, and the click reads
        // the URL again.
        if ( ! AppUtils.isBlank(AppConfig.getExtLoginRegisterUrl())) {
            registerBut.setVisibility(View.VISIBLE);

            registerBut.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfig.openUrl(LoginActivity.this, AppConfig.getExtLoginRegisterUrl());
                }
            });
        } else {
            registerBut.setVisibility(View.GONE);
        }

        /**
         * Terms
         */

        final View termsBtn = findViewById(OvpViewIds.terms_button);
        // The terms button follows the same rule, using the terms URL.
        if ( ! AppUtils.isBlank(AppConfig.getExtLoginTermsUrl())) {
            termsBtn.setVisibility(View.VISIBLE);

            termsBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppConfig.openUrl(LoginActivity.this, AppConfig.getExtLoginTermsUrl());
                }
            });
        } else {
            termsBtn.setVisibility(View.GONE);
        }

        /**
         * Internal Registration
         */

        if ( ! AppConfig.isRegistrationEnabled()) {
            // With registration disabled the error text is also hidden here, as well as the
            // register button.
            errorText.setVisibility(View.GONE);
            findViewById(OvpViewIds.register_button).setVisibility(View.GONE);
        } else {
            findViewById(OvpViewIds.register_button).setVisibility(View.VISIBLE);
            findViewById(OvpViewIds.register_button).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRegistration();
                }
            });
        }

        // The back button is shown only when the "login" extra is present
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("login")) {
            findViewById(OvpViewIds.back).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            findViewById(OvpViewIds.back).setVisibility(View.INVISIBLE);
        }

        // The listener is attached even when the button is invisible; a click cancels and closes
        // the screen.
        findViewById(OvpViewIds.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        applyLabels();
    }

    /**
     * Each label comes from DatabaseCache.translate with a text key and a string resource id as
     * the fallback.
     */
    private void applyLabels() {
        // Email input field
        email.setHint(DatabaseCache.translate("LOGIN.EMAIL", OvpStringIds.email, this));
        password.setHint(DatabaseCache.translate("LOGIN.PASSWORD", OvpStringIds.psw, this));
        ((Button) findViewById(OvpViewIds.forgot_button)).setText(DatabaseCache.translate("LOGIN.FORGOT", OvpStringIds.forgot_login, this));
        ((Button) findViewById(OvpViewIds.login)).setText(DatabaseCache.translate("LOGIN.LOGIN", OvpStringIds.login, this));
        rememberBox.setText(DatabaseCache.translate("LOGIN.SAVE", OvpStringIds.remember_login, this));
        ((Button) findViewById(OvpViewIds.register_button_external)).setText(DatabaseCache.translate("LOGIN.REGISTRATION", OvpStringIds.registration, this));
        ((Button) findViewById(OvpViewIds.terms_button)).setText(DatabaseCache.translate("LOGIN.TERMS", OvpStringIds.terms, this));
        ((Button) findViewById(OvpViewIds.back)).setText(DatabaseCache.translate("BACK", OvpStringIds.back, this));
    }

    final void openRegistration() {
        // Request code 33 is matched in onActivityResult.
        startActivityForResult(new Intent(this, CreateAccountActivity.class), 33);
    }

    final void openPasswordReset() {
        startActivity(new Intent(this, ForgottenPasswordActivity.class));
    }

    /**
     * Proceeds after a successful login
     */
    private void proceedAfterLogin() {
        // A "login" extra means a caller is waiting for a result, so only RESULT_OK is returned.
        // Otherwise the target is chosen: with registration enabled it is MainGridActivity;
        // without it, a 10-inch tablet gets MainDrawerActivity and a phone gets
        // MainDrawerMobileActivity.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("login")) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            final Class<?> aClass = (AppConfig.isRegistrationEnabled())
                    ? MainGridActivity.class
                    : (AppUtils.isTablet10(this) ? MainDrawerActivity.class : MainDrawerMobileActivity.class);

            final Intent intent = new Intent(LoginActivity.this, aClass);
            // If the target is already in the task, the activities above it are cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!AppUtils.isBlank(uvi)) {
                intent.putExtra("UVI", uvi);
            }
            if (!AppUtils.isBlank(alerts)) {
                intent.putExtra("ovpOMAalerts", alerts);
            }
            startActivity(intent);

            // Finishing keeps the login screen off the back stack behind the main screen.
            finish();
        }
    }

    /**
     * This method is called when the login process has finished
     *
     * @param success True if the process has finished successfully
     * @param result  The result of the login
     */
    @Override
    public void onResult(boolean success, LoginResult result) {
        // Success counts only when a result object is also present.
        if (success && result != null) {
            if (rememberBox.isChecked()) {
                AppConfig.saveCredentials(this, true, email.getText().toString().trim(), password.getText().toString().trim());
            } else {
                // With "remember" unchecked, empty strings are passed in place of the typed
                // credentials.
                AppConfig.saveCredentials(this, true, "", "");
            }
            // Venue information is saved only in registration mode, the same flag that picks
            // MainGridActivity later.
            if (AppConfig.isRegistrationEnabled()) {
                AppConfig.saveVenueInfo(this, result.getVenue(), result.getProfile(), result.getCompanyCode());
            }
            errorText.setVisibility(View.GONE);
            AppConfig.saveLoginResult(this, result);
            AppConfig.scheduleUniqueUserCheck();
            AnalyticsManager.userLogin();
            AnalyticsManager.updateUserInfo();
            // Navigation happens last, after everything has been saved and the analytics calls are
            // made.
            proceedAfterLogin();
        } else {
            // Login error, e.g. wrong login credentials
            if ( result != null && "RST".equals(result.getStatus())) {
                openPasswordReset();
            } else {
                errorText.setVisibility(View.VISIBLE);
                // The server's message is preferred; a missing or blank message falls back to the
                // generic login error.
                if (result != null && ! AppUtils.isBlank(result.getErrorMsg())) {
                    errorText.setText(result.getErrorMsg());
                } else {
                    errorText.setText(OvpStringIds.error_login);
                }
                // Only the password is cleared; the e-mail stays for the next attempt.
                password.setText("");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_CANCELED continue; for code 33 the returned "master-key" extra
        // opens the user creation screen.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 33:
                    openCreateUser(data.getStringExtra(("master-key")));
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full screen is set before super.onCreate.
        AppUtils.setFullScreen(this);
        super.onCreate(savedInstanceState);

        // The UVI extra is logged when present, for tracing push-notification launches.
        uvi = getIntent().getStringExtra("UVI");
        if ( ! AppUtils.isBlank(uvi)) {
            Log.i(TAG, "from push notification UVI = " + uvi);
        }
        if ((getIntent() != null) && (getIntent().hasExtra("ovpOMAalerts"))) {
            Log.i(TAG, "from push notification = " + getIntent().getStringExtra("ovpOMAalerts"));
            alerts = getIntent().getStringExtra("ovpOMAalerts");
        }

        // AppConfig.prepare runs before initViews, which reads the AppConfig flags and URLs.
        AppConfig.prepare(this);

        initViews();

        // Lock orientation if required
        if ((!AppUtils.isTablet10(this)) || (AppConfig.isRegistrationEnabled())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Restores the input values
        if (savedInstanceState != null) {
            // Saved state wins over stored credentials; an empty saved error means the error text
            // stays hidden.
            email.setText(savedInstanceState.getString("usr", ""));
            password.setText(savedInstanceState.getString("psw", ""));
            if ("".equals(savedInstanceState.getString("error", ""))) {
                errorText.setVisibility(View.GONE);
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(savedInstanceState.getString("error", ""));
            }
        } else {
            // On a fresh start the stored credentials fill the form, and a non-blank user name
            // pre-checks "remember".
            final String userName = AppConfig.getUserName(this);
            email.setText(userName);
            password.setText(AppConfig.getUserPassword(this));
            if ( ! AppUtils.isBlank(userName)) {
                rememberBox.setChecked(true);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets the later getIntent call in proceedAfterLogin see the newest
        // "login" extra.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are each passed to AnalyticsManager.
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

        // Nothing is saved before initViews has bound the fields.
        if (email != null) {
            // The error is saved only while it is visible; otherwise "" is stored, which onCreate
            // reads as hidden.
            final String error = (errorText.getVisibility() == View.VISIBLE) ? errorText.getText().toString() : "";
            outState.putString("usr", email.getText().toString().trim());
            outState.putString("psw", password.getText().toString().trim());
            outState.putString("error", error);
        }
    }
}
