/*
 * Runs the app's whole sign-in flow inside one activity: social login through the Gigya SDK, email
 * and password login and registration, a terms overlay, a postal-code screen and a premium
 * acquisition screen. Each screen is shown by swapping the content view and recording its name in
 * currentLayout. Every successful login stores the session in AppPreferences and AppConfig,
 * installs a GSSession, then exchanges the Gigya UID, timestamp and signature for a token over
 * HttpRequester. Replies are handled in onText, which acts on the step field set just before each
 * request, and the chain ends in setPremium or setFreemium and then redirectApp. redirectApp
 * either returns a result to the caller, opens a main activity, or stops on the postal-code screen
 * until a valid code is entered.
 */
package com.drarimex.mev.android.ovp.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.database.RegionalChannelsDao;
import com.drarimex.mev.android.ovp.fragments.PushNotificationsFragment;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.HttpRequester;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser;
import com.drarimex.mev.android.ovp.views.LoadingDialog;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.GSSession;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the TextCallback for its own HttpRequester calls and as the failure listener for the
 * auto-managed GoogleApiClient built in onCreate.
 */
public class GigyaLoginActivity extends android.support.v7.app.AppCompatActivity implements TextCallback, GoogleApiClient.OnConnectionFailedListener {

    public static final String TAG = GigyaLoginActivity.class.getSimpleName();

    /**
     * Only one dialog is kept, because showLoadingDialog always dismisses the previous one before
     * it creates a new one.
     */
    protected LoadingDialog loadingDialog;
    /**
     * Postal-code field of the SelectZipCode screen. It is set in showPostalCodeIfNeeded and read
     * by that screen's TextWatcher.
     */
    EditText postalCodeInput;
    /**
     * Text of the postal field captured in beforeTextChanged. It is put back when a character is
     * typed past the end of the field.
     */
    String previousPostalText ;
    /**
     * Set by beforeTextChanged when an edit removes more characters than it adds, and reset to
     * false at the end of every onTextChanged.
     */
    boolean deleting = false;

    /**
     * Name of the screen now shown. onBackPressed, showError, onCreate and both instance-state
     * methods branch on it, so a new screen must use one of the names they test.
     */
    private String currentLayout="";
    /**
     * Screen to return to. showTermsConditions stores here the screen it covers, and loginMain and
     * showAcquisitionLayout set it so that registerGigya and the LoginEmail back action can send
     * the user back to acquisition.
     */
    private String lastLayout="";
    /**
     * Postal code taken from saved state or from prefs. It is written into the postal field when
     * that screen is built.
     */
    private String zipCode="";
    /**
     * Error label of the postal-code screen, looked up when that screen is built and written to by
     * validatePostalCode.
     */
    private TextView errorText;
    private GoogleApiClient googleApiClient;
    /**
     * Purchase type waiting for a login, one of the two strings switched on in
     * handlePremiumRedirect. The premium methods set it to an empty string once they can act on
     * it.
     */
    private String pendingPremiumType;
    /**
     * Purchase token stored by onText at step 3. While it is null, the premium methods send the
     * user to sign in instead of opening the purchase page.
     */
    private String sessionToken = null;
    /**
     * UVI extra from the launching intent, made non-null in onCreate. When it is non-blank,
     * redirectApp returns a result to the caller instead of opening a main screen.
     */
    private String uvi;
    /**
     * Kept after the first launch, so startGoogleSignIn starts the Google sign-in screen only once
     * per activity instance.
     */
    private Intent googleSignInIntent;
    /**
     * True once a premium purchase has sent the user to sign in. It makes setFreemium fetch the
     * purchase token and makes the sign-in back action return to acquisition.
     */
    private boolean premiumFlow = false;
    /**
     * From the fromLogout extra. When true, being opened from the push-notifications screen no
     * longer forces the postal-code screen by itself.
     */
    private boolean fromLogout = false;
    /**
     * Chooses what onText does with the next HttpRequester reply. Steps 1 and 6 send the received
     * token to the login URL and move to 2 and 5, which parse the XML login result as full or
     * basic; step 3 keeps the reply as the purchase token. It must be set before the matching
     * request is sent.
     */
    int step;
    /**
     * UID sent with the token in the step 1 and step 6 login requests. onLoginSuccess and
     * loadAccountInfo set it before the token request.
     */
    String gigyaUid;

    //SAVED INSTANCE FIELDS
    private String registerName;
    /**
     * Form values read back in onRestoreInstanceState and written into the rebuilt screen by
     * registerGigya and loginMain. loginEmail and loginPassword are shared by the Register,
     * LoginEmail and ForgotPass screens.
     */
    private String loginEmail;
    private String registerRepeatedEmail;
    private String loginPassword;
    /**
     * Name of the launching screen, taken from the ActivityFrom extra. It decides between the back
     * and skip buttons, whether the postal screen is forced, and whether a valid postal code
     * simply finishes the activity.
     */
    private String activityFrom;


    /**
     * API GIGYA
     **/
    public void loginFacebook(final View v) {
        showLoadingDialog(false);

        // Create the request parameters
        GSObject params = new GSObject();
        params.put("provider", "facebook");

        // Send the request
        try {
            // On success the provider's UID, UIDSignature and signatureTimestamp go to
            // notifyLogin, which turns them into a Gigya session. Any other error code, or an
            // exception while reading the response, only closes the dialog.
            GSAPI.getInstance().login(this, params, new GSResponseListener() {
                public void onGSResponse(String method, GSResponse response, Object context) {
                    Log.i(TAG, "ON RESPONSE");
                    try {
                        if (response.getErrorCode() == 0) {

                            // The providers string is stored later as the session provider. A
                            // non-blank value makes startAcquisitionFlow use fetchUserInfo instead
                            // of fetchAccountInfo.
                            String providerSession = response.getString("providers", "");
                            notifyLogin(response.getData().getString("UID"), response.getData().getString("UIDSignature"), response.getData().getString("signatureTimestamp"), providerSession);

                        } else {
                            dismissLoadingDialog();
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "ERROR GETTING TOKENS AUTHENTIFICATIONS = " + e.getMessage(), e);
                        dismissLoadingDialog();
                    }
                }
            }, false, this);
        } catch (Exception e) {
            Log.e(TAG, "error on gigya login facebook", e);
        }
    }

    /**
     * Same flow as loginFacebook with one extra case: error code 500023 starts the native Google
     * sign-in, and a successful sign-in there calls this method again.
     */
    public void loginGoogle(final View v) {
        showLoadingDialog(true);

        // Create the request parameters
        GSObject params = new GSObject();
        params.put("provider", "googleplus");

        // Send the request
        try {
            GSAPI.getInstance().login(this, params, new GSResponseListener() {
                @Override
                public void onGSResponse(String method, GSResponse response, Object context) {
                    Log.i(TAG, "ON RESPONSE");
                    if (response.getErrorCode() == 0) {
                        try {
                            String providerSession = response.getString("providers", "");
                            notifyLogin(response.getData().getString("UID"), response.getData().getString("UIDSignature"), response.getData().getString("signatureTimestamp"), providerSession);
                        } catch (Exception e) {
                            Log.e(TAG, "ERROR GETTING TOKENS AUTHENTIFICATIONS = " + e.getMessage(), e);
                            dismissLoadingDialog();
                        }
                    } else if (response.getErrorCode() == 500023) {
                        // The loading dialog stays open while the Google sign-in screen runs.
                        // handleSignInResult calls loginGoogle(null) again when that sign-in
                        // succeeds.
                        startGoogleSignIn();
                    } else {
                        Log.wtf(TAG, "ERRROR google" + response.getErrorCode());
                        Log.wtf(TAG, "ERRROR google" + response.getErrorMessage());
                        Log.wtf(TAG, "ERRROR google" + response.getErrorDetails());
                        dismissLoadingDialog();
                    }

                }
            }, false, this);
        } catch (Exception e) {
            Log.e(TAG, "error on gigya login google",e);
        }
    }

    /**
     * Swaps to the email sign-in screen with a fade and the keyboard hidden. registerGigya,
     * showAcquisitionLayout and loginMain repeat the same fade-out, inflate and fade-in sequence.
     */
    public void loginEmail(final View v) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        rootView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        LayoutInflater layoutInflater = getLayoutInflater();
        View settingsView = layoutInflater.inflate(LayoutIds.gigya_email_signin, null, false);
        settingsView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        currentLayout = "LoginEmail";

        // After the content is set, the password field takes the email field's typeface so that
        // both fields render in the same font.
        setContentView(settingsView);
        ((EditText)findViewById(OvpViewIds.psw_gigya)).setTypeface(((EditText)findViewById(OvpViewIds.email_gigya)).getTypeface());
    }

    /**
     * Validates the email first and the password only if the email passes. The first non-empty
     * message is shown in error_login and no request is sent.
     */
    public void loginEmailClick(View v) {
        EditText email = ((EditText) findViewById(OvpViewIds.email_gigya));
        EditText psw = ((EditText) findViewById(OvpViewIds.psw_gigya));
        String emailValue = email.getText().toString();
        String pswValue = psw.getText().toString();
        TextView errorLabel = (TextView) findViewById(OvpViewIds.error_login);
        String error = validateEmail(emailValue);
        if (AppUtils.isBlank(error)){
            error = validatePassword(pswValue);
        }
        // An empty error string means every check passed.
        if ("".equals(error) && !" ".equals(error))
        {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // The dialog opens before the request, and the callback of loginWithCredentials closes
            // it on failure.
            showLoadingDialog(true);
            loginWithCredentials(emailValue, pswValue);
        }
        else
        {
            errorLabel.setText(error);
            errorLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the user came from the acquisition screen, this restarts that flow instead of showing
     * the registration form.
     */
    public void registerGigya(View v) {
        if ("Acquisition".equals(lastLayout)){
            startAcquisitionFlow();
        }
        else {
            ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            rootView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            LayoutInflater layoutInflater = getLayoutInflater();
            View settingsView = layoutInflater.inflate(LayoutIds.gigya_registration, null, false);
            settingsView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            currentLayout = "Register";

            setContentView(settingsView);
            // Values restored from saved instance state are filled back into the new fields.
            if (!AppUtils.isBlank(registerName)){
                ((EditText) findViewById(OvpViewIds.name_gigya)).setText(registerName);
            }
            if (!AppUtils.isBlank(loginEmail)) {
                ((EditText) findViewById(OvpViewIds.email_gigya)).setText(loginEmail);
            }
            if (!AppUtils.isBlank(registerRepeatedEmail)) {
                ((EditText) findViewById(OvpViewIds.email_repeated_gigya)).setText(registerRepeatedEmail);
            }
            if (!AppUtils.isBlank(loginPassword)){
                ((EditText)findViewById(OvpViewIds.psw_gigya)).setText(loginPassword);
            }
            ((EditText)findViewById(OvpViewIds.psw_gigya)).setTypeface(((EditText)findViewById(OvpViewIds.email_gigya)).getTypeface());
            ((Button) findViewById(OvpViewIds.show_password)).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Shows the password as plain text only while the button is held down: the
                    // transformation is cleared on press and PasswordTransformationMethod is
                    // restored on release. Each time the cursor is put back at the end, and
                    // returning true consumes the event.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((EditText) findViewById(OvpViewIds.psw_gigya)).setTransformationMethod(null);
                        ((EditText) findViewById(OvpViewIds.psw_gigya)).setSelection(((EditText) findViewById(OvpViewIds.psw_gigya)).getText().length());
                        return true;
                    }
                    else
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            ((EditText) findViewById(OvpViewIds.psw_gigya)).setTransformationMethod(new PasswordTransformationMethod());
                            ((EditText) findViewById(OvpViewIds.psw_gigya)).setSelection(((EditText) findViewById(OvpViewIds.psw_gigya)).getText().length());
                            return true;
                        }
                    return false;
                }
            });
        }
    }

    /**
     * Opens the configured forgot-password page in an external viewer instead of an in-app screen.
     */
    public void forgotPasswordGigya(View v) {
        openUrl(AppConfig.getGigyaForgetUrl());
    }

    @Deprecated
    public void forgotPasswordGigyaConfirmation(View v) {
        // The email is read before the content view is replaced, because the field goes away with
        // the old layout. The confirmation screen then shows it, and a blank email gives a toast
        // instead of opening the mail app.
        EditText editEmail = ((EditText) findViewById(OvpViewIds.email_gigya));
        String email = editEmail.getText().toString();

        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        rootView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        LayoutInflater layoutInflater = getLayoutInflater();
        View settingsView = layoutInflater.inflate(LayoutIds.gigya_forgot_confirmation, null, false);
        settingsView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        currentLayout="ForgotPassConfirm";
        setContentView(settingsView);
        ((TextView)findViewById(OvpViewIds.user_email_gigya)).setText(email);

        if (!AppUtils.isBlank(email)){
            openMailApp();
        }
        else{
            Toast.makeText (this, "EMAIL FIELD IS EMPTY", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Entry point of the purchase flow. Step 3 makes onText keep the next reply as sessionToken.
     * With no stored session provider, as after an email login, the token request is built from
     * accounts.getAccountInfo; otherwise it is built from socialize.getUserInfo.
     */
    final void startAcquisitionFlow (){
        showLoadingDialog(true);
        step = 3;
        showAcquisitionLayout();
        String sessionProvider = AppPreferences.getSessionProvider(MyApp.getInstance());
        if (AppUtils.isBlank(sessionProvider)){
            fetchAccountInfo(AppPreferences.getSessionUser(this));
        }
        else {
            fetchUserInfo(sessionProvider);
        }
    }

    /**
     * Launches the Google sign-in screen with request code 22, which onActivityResult matches.
     */
    final void startGoogleSignIn(){
        if(googleSignInIntent == null){
            googleSignInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(googleSignInIntent, 22);
        }
    }

    /**
     * Re-runs the purchase action chosen before login. onText calls it at step 3 right after
     * sessionToken is set, so the premium method now takes its branch that has a token.
     */
    private void handlePremiumRedirect() {
        if (!AppUtils.isBlank(pendingPremiumType)){
            switch (pendingPremiumType){
                case "premium":
                    premiumCustomer(null);
                    break;
                case  "telstra":
                    premiumCustomerFromTelstra(null);
                    break;
            }
        }
    }

    //GOOGLE PLUS
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Only the success flag is used. The signed-in account itself is ignored and the Gigya
     * googleplus login is tried again.
     */
    private void handleSignInResult(GoogleSignInResult result) {

        Log.d(TAG, "handleSignInResult:" + result.isSuccess());

        if (result.isSuccess()) {

            result.getSignInAccount();
            loginGoogle(null);
        }
    }

    //VALIDATIONS
    private boolean isValidPostalCode(int code){
        // Uses the regional channels table when it has rows, and the code list in AppConfig
        // otherwise.
        RegionalChannelsDao dao = new RegionalChannelsDao();
        if (dao.hasRows()){
            return dao.findByCode(code) != null;
        }
        else {
            return AppConfig.isKnownPostalCode(code);
        }
    }

    /**
     * Returns an empty string when the password is valid, or else the message of the first rule it
     * breaks: blank, under 6 characters, or over 20. Lengths from 6 to 20 pass.
     */
    public String validatePassword (String pass){
        String error = "";
        if (AppUtils.isBlank(pass)){
            error = getString(OvpStringIds.password_not_entered);
        }
        else if (pass.length() < 6)
        {
            error = getString(OvpStringIds.password_not_follow_rules1);
        }
        else if (pass.length() > 20)
        {
            error = getString(OvpStringIds.password_not_follow_rules2);
        }
        return error;
    }

    /**
     * Checks only that the email is not blank and contains an @. For example, a@b passes and plain
     * text fails.
     */
    public String validateEmail (String email){
        String error = "";
        if (AppUtils.isBlank(email)){
            error = getString(OvpStringIds.email_not_entered);
        }
        else if (!email.contains("@"))
        {
            error = getString(OvpStringIds.email_wrong_format);
        }
        return error;
    }

    public String validateEmailMatch (String email1, String email2){
        String error = "";
        if ("".equals(email2)){
            error = getString(OvpStringIds.confirm_email_not_entered);
        }
        else if (!email1.equalsIgnoreCase(email2))
        {
            error = getString(OvpStringIds.email_not_match);
        }
        return error;
    }

    /**
     * Names of up to 60 characters pass.
     */
    public String validateName (String name){
        String error = "";
        if (AppUtils.isBlank(name)){
            error = getString(OvpStringIds.name_not_entered);
        }
        else if (name.length() > 60)
        {
            error = getString(OvpStringIds.name_more_60);
        }
        return error;
    }

    //NOTIFY GIGYA
    public void notifyLogin(final String providerUid, final String uidSignature, final String timestamp, final String provider) {
        // Sends the provider UID, signature and timestamp to socialize.notifyLogin with newUser
        // set to false. A reply carrying both a token and a secret goes to
        // saveRegistrationSession.
        GSObject params = new GSObject();
        params.put("siteUID",providerUid);
        params.put("UIDSig",uidSignature);
        params.put("UIDTimestamp",timestamp);
        params.put("targetEnv","mobile");
        params.put("newUser",false);

        GSAPI.getInstance().sendRequest("socialize.notifyLogin", params, new GSResponseListener() {
            public void onGSResponse(String method, GSResponse response, Object context) {
                Log.i(TAG, "ON RESPONSE = " + response.getErrorCode());
                if (response.getErrorCode() == 0) {
                    // The token key is tried in two spellings, and the second is read only when
                    // the first gives a blank value.
                    String sessionToken = response.getString("sessionToken", "");
                    if (AppUtils.isBlank(sessionToken)){
                        sessionToken = response.getString("sessiontoken", "");
                    }
                    String sessionSecret = response.getString("sessionSecret", "");

                    // Without both values nothing is saved, and the flow stops with a toast.
                    if (AppUtils.isBlank(sessionToken) || AppUtils.isBlank(sessionSecret)) {
                        Toast.makeText(MyApp.getInstance(), "CAN NOT GET THE TOKEN AND SECRET SESSION'S PROPERTIES", Toast.LENGTH_LONG).show();
                    } else {
                        saveRegistrationSession(sessionToken, sessionSecret, providerUid, uidSignature, timestamp, provider);
                    }

                } else {
                    dismissLoadingDialog();
                }
            }
        }, null);

        // The dialog is shown right after the request is queued, replacing the one opened by the
        // social login.
        showLoadingDialog(true);
    }

    /**
     * Calls accounts.login with the entered email and password. On success the session fields, UID
     * and signature come from the response and go to onLoginSuccess.
     */
    public void loginWithCredentials(String email, final String password){
        GSObject params = new GSObject();
        params.put("loginID",email);
        params.put("password",password);
        GSAPI.getInstance().sendRequest("accounts.login", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {

                if (response.getErrorCode() == 0){
                    // A missing sessionInfo gives an empty object, so the token and secret fall
                    // back to empty strings instead of throwing.
                    GSObject sessionObj = response.getObject("sessionInfo",new GSObject());
                    String sessionSecret =  sessionObj.getString("sessionSecret", "");
                    String sessionToken = sessionObj.getString("sessionToken", "");
                    if (AppUtils.isBlank(sessionToken)){
                        sessionToken = sessionObj.getString("sessiontoken", "");
                    }

                    String providerUID = response.getString("UID", "");
                    String providerSession = response.getString("providers", "");
                    String uidSignature = response.getString("UIDSignature", "");
                    String timestamp = response.getString("signatureTimestamp", "");
                    onLoginSuccess(sessionToken,sessionSecret,providerUID,uidSignature,timestamp,providerSession);

                } else if (response.getErrorCode() == 403042) {

                    // Error code 403042 shows the localized wrong email or password message. Other
                    // errors show the server's details, or its message when the details are blank,
                    // and nothing at all when both are blank.
                    showError(getResources().getString(OvpStringIds.email_or_password_incorrect));
                    dismissLoadingDialog();

                }
                else {
                    String details = response.getErrorDetails();
                    if (AppUtils.isBlank(response.getErrorDetails())){
                        details = response.getErrorMessage();
                    }
                    if (!AppUtils.isBlank(details)) {
                        showError(details);
                    }
                    dismissLoadingDialog();
                }
            }

        }, null);
    }

    /**
     * Creates the account with the token from accounts.initRegistration and with
     * finalizeRegistration set. The email and the name are stored in the profile, the name as
     * firstName.
     */
    public void registerAccount(final String email, final String password, String userName, final String regToken){

        GSObject profile = new GSObject();
        profile.put("email",email);
        profile.put("firstName", userName);

        GSObject params = new GSObject();
        params.put("email",email);
        params.put("password",password);
        params.put("profile",profile);
        params.put("regToken",regToken);
        params.put("finalizeRegistration",true);
        GSAPI.getInstance().sendRequest("accounts.register", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Log.i(TAG, "ON RESPONSE = " + response.getErrorCode());
                if (response.getErrorCode() == 0){
                    GSObject sessionObj = response.getObject("sessionInfo",new GSObject());
                    String sessionSecret =  sessionObj.getString("sessionSecret", "");
                    String mSessionToken = sessionObj.getString("sessionToken", "");
                    if (AppUtils.isBlank(mSessionToken)){
                        mSessionToken = sessionObj.getString("sessiontoken", "");
                    }

                    String providerUid = response.getString("UID", "");
                    String provider = response.getString("provider", "");
                    if (AppUtils.isBlank(mSessionToken) || AppUtils.isBlank(sessionSecret)) {
                        Toast.makeText(MyApp.getInstance(), "CAN NOT GET THE REGISTRATION TOKEN", Toast.LENGTH_LONG).show();
                    } else {
                        // No signature or timestamp exists here, so nulls are passed on.
                        // loadAccountInfo later fills in blank values from its own response.
                        onLoginSuccess(mSessionToken, sessionSecret, providerUid, null,null, provider);
                    }

                } else if (response.getErrorCode() == 400009) {

                    // Error code 400009 shows the localized email-exists message.
                    showError(getResources().getString(OvpStringIds.email_exists));
                    dismissLoadingDialog();

                } else {
                    String details = response.getErrorDetails();
                    if (AppUtils.isBlank(response.getErrorDetails())){
                        details = response.getErrorMessage();
                    }
                    if (!AppUtils.isBlank(details)) {
                        showError(details);
                    }
                    dismissLoadingDialog();
                }
            }
        }, null);
    }

    /**
     * Used after a social login. It stores the session, marks the user as logged in and installs
     * the GSSession, then always continues with loadAccountInfo; onLoginSuccess, by contrast,
     * first checks for an existing session.
     */
    public void saveRegistrationSession(final String sessionToken, final String sessionSecret, final String providerUid, final String uidSignature, final String timestamp, final String provider) {

        AppPreferences.saveSessionSecret(MyApp.getInstance(), sessionSecret);
        AppPreferences.saveSessionToken(MyApp.getInstance(), sessionToken);
        AppPreferences.saveSessionUserSignature(MyApp.getInstance(), uidSignature);
        AppPreferences.saveSessionSignatureTimestamp(MyApp.getInstance(), timestamp);
        AppPreferences.saveSessionProvider(MyApp.getInstance(), provider);
        AppPreferences.saveSessionUser(this, providerUid);
        AppConfig.saveLoginState(MyApp.getInstance(), true, providerUid, "");
        createSession(sessionToken, sessionSecret);
        loadAccountInfo(providerUid, uidSignature, timestamp);


    }

    /**
     * Stores the same session data as saveRegistrationSession. With no current GSAPI session, it
     * installs one and requests the token directly at step 6, the basic path, without the premium
     * check. With a session already present, it goes through loadAccountInfo, which chooses
     * between the premium and basic paths.
     */
    public void onLoginSuccess(final String sessionToken, final String sessionSecret, final String providerUid, final String uidSignature, final String timestamp, final String provider){

        AppPreferences.saveSessionSecret(MyApp.getInstance(), sessionSecret);
        AppPreferences.saveSessionToken(MyApp.getInstance(), sessionToken);
        AppPreferences.saveSessionUserSignature(MyApp.getInstance(), uidSignature);
        AppPreferences.saveSessionSignatureTimestamp(MyApp.getInstance(), timestamp);
        AppPreferences.saveSessionProvider(MyApp.getInstance(), provider);
        AppPreferences.saveSessionUser(this, providerUid);
        AppConfig.saveLoginState(MyApp.getInstance(), true, providerUid, "");

        if (GSAPI.getInstance().getSession() == null){
            createSession(sessionToken,sessionSecret);

            List<String> paramNames = new ArrayList<>();
            paramNames.add("gigyaUID");
            paramNames.add("timestamp");
            paramNames.add("signature");
            gigyaUid = providerUid;
            List<String> paramValues = new ArrayList<>();
            paramValues.add(providerUid);
            paramValues.add(timestamp);
            paramValues.add(uidSignature);
            step = 6;
            HttpRequester.request(this, AppConfig.getGigyaTokenUrl(), paramNames, paramValues, this);
        }
        else {
            loadAccountInfo(providerUid,uidSignature,timestamp);
        }

    }

    private void createSession(String sessionToken, String sessionSecret){
        // Builds the session from the token and secret with the fixed value 21600L, then makes it
        // the current GSAPI session.
        GSSession session = new GSSession(sessionToken,sessionSecret,21600L);
        GSAPI.getInstance().setSession(session);
    }

    //LOAD ACCOUNT INFO
    public void loadAccountInfo (final String providerUid, final String uidSignature, final String timestamp){
        // Reads the account to choose between premium and basic. A data.premium value of exactly
        // true sets step 1 and anything else sets step 6; both then send the same token request.
        GSObject paramsUID = new GSObject();
        paramsUID.put("UID", providerUid);
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo", paramsUID, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Log.i(TAG, "ON RESPONSE = " + response.getErrorCode());
                if(response.getErrorCode() == 0) {
                    GSObject resp = response.getObject("data", new GSObject());
                    String isPremium = resp.getString("premium","");
                    List<String> paramNames = new ArrayList<>();
                    paramNames.add("gigyaUID");
                    paramNames.add("timestamp");
                    paramNames.add("signature");
                    gigyaUid = providerUid;
                    List<String> paramValues = new ArrayList<>();
                    paramValues.add(providerUid);
                    // Signature and timestamp from the login take priority. Blank ones, as after a
                    // registration, are replaced by the values in the getAccountInfo response.
                    if (AppUtils.isBlank(timestamp)){
                        paramValues.add(response.getString("signatureTimestamp", ""));
                    }
                    else {
                        paramValues.add(timestamp);
                    }
                    if (AppUtils.isBlank(uidSignature)){
                        paramValues.add(response.getString("UIDSignature", ""));
                    }
                    else {
                        paramValues.add(uidSignature);
                    }

                    if (isPremium.equals("true")){
                        Log.i(TAG, "IS PREMIUM");
                        step = 1;
                        // Both branches send the same request, and only the step value differs.
                        HttpRequester.request(GigyaLoginActivity.this, AppConfig.getGigyaTokenUrl(), paramNames, paramValues, GigyaLoginActivity.this);
                    }
                    else
                    {
                        step = 6;
                        HttpRequester.request(GigyaLoginActivity.this, AppConfig.getGigyaTokenUrl(), paramNames, paramValues, GigyaLoginActivity.this);
                    }
                }
                else {
                    dismissLoadingDialog();
                }


            }
        }, null);

    }

    /**
     * Token request for the purchase flow. It does not set step itself, so callers set step 3
     * first, as startAcquisitionFlow and setFreemium do. The signature and timestamp always come
     * from the response here.
     */
    public void fetchAccountInfo (final String providerUid){

        GSObject paramsUID = new GSObject();
        paramsUID.put("UID", providerUid);
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo", paramsUID, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Log.i(TAG, "ON RESPONSE = " + response.getErrorCode());
                if(response.getErrorCode() == 0) {
                    response.getObject("data", new GSObject());

                    String uidSignature = response.getString("UIDSignature", "");
                    String timestamp = response.getString("signatureTimestamp", "");
                    List<String> paramNames = new ArrayList<>();
                    paramNames.add("gigyaUID");
                    paramNames.add("timestamp");
                    paramNames.add("signature");
                    List<String> paramValues = new ArrayList<>();
                    paramValues.add(providerUid);
                    paramValues.add(timestamp);
                    paramValues.add(uidSignature);
                    HttpRequester.request(GigyaLoginActivity.this, AppConfig.getGigyaTokenUrl(), paramNames, paramValues, GigyaLoginActivity.this);

                }
                else {
                    dismissLoadingDialog();
                }


            }
        }, null);

    }

    /**
     * Same token request as fetchAccountInfo, but for social sessions, keyed by the stored
     * provider list. It also relies on the caller having set step 3.
     */
    public void fetchUserInfo (final String providers){
        final GSObject params = new GSObject();
        params.put("enabledProviders", providers);

        GSAPI.getInstance().sendRequest("socialize.getUserInfo", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Log.i(TAG, "ON RESPONSE = " + response.getErrorCode());
                if(response.getErrorCode() == 0) {
                    String uid = response.getString("UID", "");
                    String uidSignature = response.getString("UIDSignature", "");
                    String timestamp = response.getString("signatureTimestamp", "");

                    List<String> paramNames = new ArrayList<>();
                    paramNames.add("gigyaUID");
                    paramNames.add("timestamp");
                    paramNames.add("signature");
                    List<String> paramValues = new ArrayList<>();
                    paramValues.add(uid);
                    paramValues.add(timestamp);
                    paramValues.add(uidSignature);
                    HttpRequester.request(GigyaLoginActivity.this, AppConfig.getGigyaTokenUrl(), paramNames, paramValues, GigyaLoginActivity.this);

                }


            }
        }, null);

    }

    //PREMIUM/FREEMIUM
    @Override
    public void onText(String text) {
        // Chain for a basic account: step 6 receives the token, sets step 5 and posts gigyaUID
        // plus the token to the login URL. The step 5 reply is parsed with parseBasicResult and
        // passed to setFreemium. The premium chain goes from step 1 to step 2, with
        // parseFullResult and setPremium.
        List<String> paramNames =  new ArrayList<>();
        List<String> paramValues = new ArrayList<>();

        switch (step){
            case 1:

                // step is advanced before the request so that its reply is handled in case 2.
                step = 2;

                paramNames.add("gigyaUID");
                paramNames.add("gigyaToken");

                paramValues.add(gigyaUid);
                paramValues.add(text);
                HttpRequester.request(this, AppConfig.getGigyaLoginUrl(), paramNames, paramValues, this);
                break;
            case 2:
                XmlParser parserP = new XmlParser(text);
                LoginResult result = parserP.parseFullResult();
                setPremium(result);
                break;
            case 3:
                // The reply is kept as the purchase token, and handlePremiumRedirect then re-runs
                // the pending purchase action with it.
                sessionToken = text;
                dismissLoadingDialog();
                handlePremiumRedirect();
                break;
            case 5:

                XmlParser parser = new XmlParser(text);
                LoginResult resultF = parser.parseBasicResult();
                setFreemium(resultF);
                break;
            case 6:

                step = 5;
                paramNames.add("gigyaUID");
                paramNames.add("gigyaToken");

                paramValues.add(gigyaUid);
                paramValues.add(text);
                HttpRequester.request(this, AppConfig.getGigyaLoginUrl(), paramNames, paramValues, this);
                break;
            // Any other step value ignores the reply.
            default:
                break;
        }

    }

    /**
     * A parsed result with no status counts as a failed login: the session and login state are
     * cleared and a toast is shown, and the activity stays on its current screen. Otherwise the
     * result is saved, analytics are told of the login, and redirectApp runs.
     */
    public void setPremium(LoginResult result){
        try {
            if (result != null && result.getStatus() == null){
                dismissLoadingDialog();
                String msgError = DatabaseCache.translate("ERROR.UNABLE_LOGIN" , OvpStringIds.error_unable_login, this );
                Toast.makeText(this, msgError, Toast.LENGTH_LONG).show();
                AppPreferences.clearSession(this);
                AppConfig.resetLogin(this);
                return;
            }
        }catch (Exception ex){
            Log.e(TAG, "error on setPreemium", ex);
        }

        AppConfig.saveLoginResult(this, result);
        AnalyticsManager.userLogin();
        AnalyticsManager.updateUserInfo();
        redirectApp(null);
    }

    /**
     * Same failure check as setPremium. On success with a pending purchase (premiumFlow), it
     * continues at step 3 to fetch the purchase token instead of redirecting.
     */
    public void setFreemium(LoginResult result){
        try {
            if (result != null && result.getStatus() == null){
                dismissLoadingDialog();
                String msgError = DatabaseCache.translate("ERROR.UNABLE_LOGIN" , OvpStringIds.error_unable_login, this );
                Toast.makeText(this, msgError, Toast.LENGTH_LONG).show();
                AppPreferences.clearSession(this);
                AppConfig.resetLogin(this);
                return;
            }
        }catch (Exception ex){
            Log.e(TAG, "error on setFreemium", ex);
        }

        AppConfig.saveLoginResult(this, result);
        if (premiumFlow){
            step = 3;
            fetchAccountInfo(AppPreferences.getSessionUser(this));
        }
        else
            redirectApp(null);

    }

    /**
     * Starts location updates on API 23 and above, then shows the sign-in layout. A caller other
     * than MainActivity (or none) gets a back button, which returns to acquisition in the premium
     * flow and otherwise finishes; otherwise a skip button goes straight to redirectApp.
     */
    private void showSignInLayout(String activityFrom) {
        if (Build.VERSION.SDK_INT >= 23){
            MyApp.getInstance().startLocationUpdates(GigyaLoginActivity.this);
        }
        setContentView(LayoutIds.gigya_sign_in);
        currentLayout="SignIn";
        //Showing in the tag the "SKIP"/"BACK"
        if (!AppUtils.isBlank(activityFrom) && !MainActivity.TAG.equals(activityFrom)){

            if (premiumFlow){
                findViewById(OvpViewIds.back_gigya_button).setVisibility(View.VISIBLE);
                findViewById(OvpViewIds.back_gigya_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startAcquisitionFlow();
                    }
                });
            }else {
                findViewById(OvpViewIds.back_gigya_button).setVisibility(View.VISIBLE);
                ((Button)findViewById(OvpViewIds.back_gigya_button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }
        else
        {
            findViewById(OvpViewIds.skip_gigya_button).setVisibility(View.VISIBLE);
            findViewById(OvpViewIds.skip_gigya_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redirectApp(null);
                }
            });
        }
    }

    /**
     * Sets currentLayout back to the screen under the terms overlay. The back button comes back
     * only for the Register screen.
     */
    public void hideTermsConditions(View v){
        currentLayout = lastLayout;

        findViewById(OvpViewIds.terms_conditions_layout).setVisibility(View.GONE);
        if ("Register".equals(lastLayout)){
            findViewById(OvpViewIds.back_gigya_button).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(OvpViewIds.back_gigya_button).setVisibility(View.GONE);
        }
    }

    /**
     * Lays the terms web page over the current screen and records that screen in lastLayout for
     * hideTermsConditions and onBackPressed.
     */
    public void showTermsConditions(View v){
        lastLayout = currentLayout;
        currentLayout = "TermsOfUse";
        findViewById(OvpViewIds.back_gigya_button).setVisibility(View.GONE);
        findViewById(OvpViewIds.terms_conditions_layout).setVisibility(View.VISIBLE);
        WebView myWebView = (WebView) findViewById(OvpViewIds.terms_conditions_webview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        String url = AppConfig.getExtLoginTermsUrl();
        myWebView.setWebViewClient(new WebViewClient() {

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        if (Build.VERSION.SDK_INT >= 21) {
            myWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        myWebView.loadUrl(url);
    }

    /**
     * Validation runs name, email, email match and then password, stopping at the first message. A
     * valid form asks accounts.initRegistration for a registration token only when the regToken
     * view reads empty, and that token then goes to registerAccount.
     */
    public void initRegistrationUser(View v){
        EditText nameText = ((EditText) findViewById(OvpViewIds.name_gigya));
        final EditText email = ((EditText) findViewById(OvpViewIds.email_gigya));
        EditText repeatedEmail = ((EditText) findViewById(OvpViewIds.email_repeated_gigya));
        final EditText psw = ((EditText) findViewById(OvpViewIds.psw_gigya));
        TextView errorLabel = (TextView) findViewById(OvpViewIds.error_register);

        final String name = nameText.getText().toString();
        String emailStr = email.getText().toString();
        String emailRepeatedStr = repeatedEmail.getText().toString();
        final String pswStr = psw.getText().toString();

        String error = validateName(name);
        if (AppUtils.isBlank(error)){
            error = validateEmail(emailStr);
        }
        if (AppUtils.isBlank(error)){
            error = validateEmailMatch(emailStr,emailRepeatedStr);
        }
        if (AppUtils.isBlank(error)){
            error = validatePassword(pswStr);
        }
        if ("".equals(error) && !" ".equals(error))
        {
            if (((TextView)findViewById(OvpViewIds.regToken)).getText().equals("empty")) {
                final GSObject configParams = new GSObject();
                configParams.put("format","json");
                // A final copy for the listener below to capture.
                final String finalEmailStr = emailStr;
                GSAPI.getInstance().sendRequest("accounts.initRegistration", configParams, new GSResponseListener() {
                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {

                        if (response.getErrorCode() == 0) {
                            String regToken = response.getString("regToken", "");

                            if (AppUtils.isBlank(regToken)){
                                Toast.makeText(MyApp.getInstance(), "CAN NOT GET THE REGISTRATION TOKEN", Toast.LENGTH_LONG).show();
                            } else {
                                registerAccount(finalEmailStr,pswStr,name, regToken);
                            }

                        } else {
                            dismissLoadingDialog();
                        }

                    }
                }, null);
                showLoadingDialog(true);
            }
        }
        else {

            errorLabel.setText(error);
            errorLabel.setVisibility(View.VISIBLE);
        }

    }

    public void openMailApp(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Uses the register error label on the Register screen and the login error label on any other
     * screen, so one of those labels must be on screen.
     */
    public void showError(String text){
        TextView errorLabel = null;
        if (currentLayout.equals("Register")){
            errorLabel = (TextView) findViewById(OvpViewIds.error_register);
        }
        else {
            errorLabel = (TextView) findViewById(OvpViewIds.error_login);
        }

        errorLabel.setText(text);
        errorLabel.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing when no dialog exists or it is already closed.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Touches outside the dialog and back-key cancels are always blocked; the cancelable flag is
     * only passed on to the LoadingDialog constructor.
     */
    protected void showLoadingDialog(boolean cancelable) {
        dismissLoadingDialog(); // dismiss any open loading dialog
        loadingDialog = new LoadingDialog(this, android.R.style.Theme_Light, true, cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle(OvpStringIds.loading_data);
        loadingDialog.setMessage(getString(OvpStringIds.loading_data));
        loadingDialog.show();
    }

    /**
     * Users who are already premium go through the ordinary email sign-in.
     */
    public void iAlreadyPremium(View v){
        loginEmail(v);
    }

    /**
     * showPostalCodeIfNeeded runs first: when no postal code is stored it swaps to the postal
     * screen and returns false. A non-blank uvi then returns to the caller, with RESULT_OK and the
     * uvi for a premium user and result code 2345 otherwise. Without a uvi but with a postal code,
     * a caller that passed a login extra gets RESULT_OK, and every other caller is sent to a main
     * screen.
     */
    public void redirectApp(View v){
        boolean redirectToMainActivity = showPostalCodeIfNeeded();
        if (!AppUtils.isBlank(uvi) && AppConfig.isPremium(this)){
            dismissLoadingDialog();
            Intent returnIntent = new Intent();
            returnIntent.putExtra("uvi", uvi);
            setResult(RESULT_OK,returnIntent);
            finish();
        }
        else if (!AppUtils.isBlank(uvi))
        {
            dismissLoadingDialog();
            Intent returnIntent = new Intent();
            setResult(2345,returnIntent);
            finish();
        }
        else if (redirectToMainActivity) {

            // The login extra makes this activity finish with RESULT_OK instead of opening a main
            // screen.
            if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("login")) {
                setResult(RESULT_OK,new Intent());
                finish();
            } else {
                Intent intent;

                //Devide the flow depending on the version, phone or tablet.
                if (AppConfig.useGridLayout()) {
                    intent = new Intent(this, MainGridActivity.class);
                } else if (AppUtils.isTablet10(this)) {
                    intent = new Intent(this, MainDrawerActivity.class);
                } else {
                    intent = new Intent(this, MainDrawerMobileActivity.class);
                }

                // CLEAR_TOP removes the activities above an existing instance of the target in the
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Parses the field as an int, so a value still holding underscores, such as 12__, throws and
     * shows the invalid message. Leading zeros are lost in the lookup: 0800 is checked as 800,
     * while the text is saved as typed.
     */
    public void validatePostalCode(View view) {
        try {
            EditText editText =(EditText) findViewById(OvpViewIds.input_postal_code);
            String postalCode = editText.getText().toString();
            boolean validPostalCode = isValidPostalCode(Integer.parseInt(postalCode));
            if (validPostalCode) {
                AppConfig.saveZipcode(this, postalCode);
                // When the activity was opened from the push-notifications screen, saving the code
                // just closes it.
                if (PushNotificationsFragment.TAG.equals(this.activityFrom)){
                    finish();
                }
                else {
                    redirectApp(null);
                }
            } else {
                errorText.setText(OvpStringIds.invalid_postal_code);
                errorText.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Log.w(TAG, "error validating postal code", e);
            errorText.setText(OvpStringIds.invalid_postal_code);
            errorText.setVisibility(View.VISIBLE);
        }
    }

    public void whyPostalCode(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(OvpStringIds.gigya_why_zipcode_desc).setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void backTelstra(View v) { this.finish(); }

    /**
     * UTILS GIGYA
     **/
    private void openUrl(String url) {
        // The intent carries NEW_TASK because it is started from MyApp's context rather than from
        // this activity.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        MyApp.getInstance().startActivity(i);
    }

    /**
     * Shows the postal screen and returns false when the caller is the push-notifications screen
     * (unless fromLogout is set) or no postal code is saved. In every other case it changes
     * nothing and returns true.
     */
    private boolean showPostalCodeIfNeeded() {
        if ((PushNotificationsFragment.TAG.equals(this.activityFrom) && !fromLogout) || AppUtils.isBlank(AppConfig.getZipcodeFromPrefs(this))) {
            dismissLoadingDialog();
            setContentView(LayoutIds.gigya_select_zipcode);
            errorText =(TextView) findViewById(OvpViewIds.error_login);
            currentLayout = "SelectZipCode";
            postalCodeInput = (EditText) findViewById(OvpViewIds.input_postal_code);
            int cursorPos = 0;
            if (!AppUtils.isBlank(zipCode)){
                ((EditText) findViewById(OvpViewIds.input_postal_code)).setText(zipCode);
                // With a restored code, the cursor goes to the first dash when one comes after the
                // first character, and to position 0 otherwise.
                if (zipCode.indexOf("-")>0){
                    cursorPos = zipCode.indexOf("-");
                }
            }
            ((EditText) findViewById(OvpViewIds.input_postal_code)).setSelection(cursorPos);
            findViewById(OvpViewIds.input_postal_code).requestFocus();
            // Makes the field overwrite characters over a four-character underscore mask. Typing 2
            // at position 1 of 1___ gives 12___ with the cursor at 2, and removing the character
            // at the cursor leaves 12__. Typing at the end of 1234 puts 1234 back with the cursor
            // at 4. Deleting at position 2 of 12__ gives 1__, which is padded back to 1___ with
            // the cursor at 1.
            postalCodeInput.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    // Captured before every edit so that the overflow case can put it back.
                    previousPostalText = postalCodeInput.getText().toString();
                    if (count>after){
                        deleting = true;
                    }
                }

                public void onTextChanged(CharSequence s, int start, int before, int count)
                {

                    StringBuilder sb = new StringBuilder(s.toString());

                    int cursorPosition = postalCodeInput.getSelectionEnd();
                    if (!deleting) {
                        if (cursorPosition < s.length()) { sb.deleteCharAt(cursorPosition); }
                    }else{
                        if (sb.length() < 4){
                            while (sb.length() < 4){
                                sb.insert(cursorPosition, '_');
                            }
                        }
                    }
                    // The listener is removed while the text is replaced, since setText would
                    // otherwise call this watcher again and recurse.
                    postalCodeInput.removeTextChangedListener(this);
                    if (cursorPosition >= s.length() && !deleting){
                        postalCodeInput.setText(previousPostalText);
                        postalCodeInput.setSelection(cursorPosition-1);
                    }
                    else {
                        postalCodeInput.setText(sb.toString());
                        postalCodeInput.setSelection(cursorPosition);
                    }

                    postalCodeInput.addTextChangedListener(this);
                    deleting = false;
                }
            });
            return false;
        } else {
            return true;
        }
    }

    /**
     * With a purchase token, opens the premium page with the token, platform android, and an
     * appLink back to the purchase URI that carries the UVI. Without a token, it records the
     * pending type, turns on premiumFlow and shows sign-in; after login, onText step 3 supplies
     * the token and handlePremiumRedirect calls this method again.
     */
    public void premiumCustomer(View v) {
        if (sessionToken != null) {
            showAcquisitionLayout();
            pendingPremiumType = "";
            String link = AppConfig.getPurchaseUri() + "?" + "UVI=" + Uri.encode(uvi);
            // Each value is URL-encoded on its own, so a token of ab c is sent as ab%20c, and the
            // ? and = inside the appLink are escaped within the outer query.
            openUrl(AppConfig.getGigyaPremiumUrl() + "?token=" +Uri.encode(sessionToken)+ "&platform="+"android"+ "&appLink=" +Uri.encode(link));
        } else {
            pendingPremiumType = "premium";
            premiumFlow = true;
            loginMain(v);
        }
    }

    /**
     * Same as premiumCustomer, but for the second purchase page and pending type.
     */
    public void premiumCustomerFromTelstra(View v) {
        if (sessionToken != null) {
            showAcquisitionLayout();
            pendingPremiumType = "";
            String link = AppConfig.getPurchaseUri() + "?" + "uvi=" + Uri.encode(uvi);
            openUrl(AppConfig.getGigyaTelstraUrl()+ "?token=" +Uri.encode(sessionToken) + "&platform=" +"android"+ "&appLink=" +Uri.encode(link));

        } else {
            pendingPremiumType = "telstra";
            premiumFlow = true;
            loginMain(v);
        }
    }

    /**
     * Builds the acquisition screen with its first text bold and two plain texts after it. It
     * records Acquisition as both the current and the last layout so that later screens can return
     * to it.
     */
    public void showAcquisitionLayout(){
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        rootView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        LayoutInflater layoutInflater = getLayoutInflater();
        View settingsView = layoutInflater.inflate(LayoutIds.gigya_acquisition, null, false);
        settingsView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

        final SpannableStringBuilder sb = new SpannableStringBuilder(getString(OvpStringIds.text3_customer));
        final StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the bold span from growing over text appended after it,
        // so sb2 stays plain in finalSb.
        sb.setSpan(bold, 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder sb2 = new SpannableStringBuilder(getString(OvpStringIds.text4_customer) + getString(OvpStringIds.text5_customer));
        SpannableStringBuilder finalSb = new SpannableStringBuilder();
        finalSb.append(sb);
        finalSb.append(sb2);
        TextView text = (TextView) settingsView.findViewById(OvpViewIds.textview1);
        text.setText(finalSb);
        currentLayout ="Acquisition";
        lastLayout="Acquisition";
        this.setContentView(settingsView);
    }

    /**
     * With the back button visible, each screen goes to its previous one: SignIn to acquisition or
     * finish, Register to sign-in, LoginEmail to acquisition or registration, both forgot-password
     * screens to email sign-in, Acquisition to finish, and anything else to the default sign-in
     * layout. The terms overlay closes itself; otherwise the flow continues through redirectApp.
     */
    @Override
    public void onBackPressed() {
        //FORCE BACK BUTTON
        if ("SelectZipCode".equals(currentLayout))
        {
            finish();
        }

        if (findViewById(OvpViewIds.back_gigya_button)!= null) {
            if (findViewById(OvpViewIds.back_gigya_button).getVisibility() == View.VISIBLE) {
                switch (currentLayout) {
                    case "SignIn":
                        if (premiumFlow) {
                            startAcquisitionFlow();
                        } else {
                            finish();
                        }
                        break;
                    case "Register":
                        loginMain(null);
                        break;
                    case "LoginEmail":
                        if ("Acquisition".equals(lastLayout)) {
                            startAcquisitionFlow();
                        } else {
                            registerGigya(null);
                        }
                        break;
                    case "ForgotPass":
                        loginEmail(null);
                        break;
                    case "ForgotPassConfirm":
                        loginEmail(null);
                        break;
                    case "Acquisition":
                        finish();
                        break;
                    default:
                        showSignInLayout(activityFrom);
                        break;
                }
            } else if ("TermsOfUse".equals(currentLayout)) {
                hideTermsConditions(null);
            } else {

                redirectApp(null);
            }

        } else if ("SelectZipCode".equals(currentLayout) && PushNotificationsFragment.TAG.equals(this.activityFrom)) {

                // Without a back button on screen, the postal screen opened from push
                // notifications closes.
                finish();
        }else
        {
            // Any other screen without a back button continues through redirectApp.
            redirectApp(null);
        }

    }

    /**
     * Shows the sign-in screen, marks SignIn as the screen to return to, and leaves the back and
     * skip buttons to showSignInLayout.
     */
    public void loginMain(View v) {
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        rootView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        LayoutInflater layoutInflater = getLayoutInflater();
        View settingsView = layoutInflater.inflate(LayoutIds.gigya_sign_in, null, false);
        settingsView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        currentLayout ="SignIn";

        if (!AppUtils.isBlank(loginEmail)){
            ((EditText)findViewById(OvpViewIds.email_gigya)).setText(loginEmail);
        }
        if (!AppUtils.isBlank(loginPassword)){
            ((EditText)findViewById(OvpViewIds.psw_gigya)).setText(loginPassword);
        }
        lastLayout = "SignIn";
        showSignInLayout(activityFrom);

        //Give the google and email buttons the measured width of the facebook button
        LinearLayout facebook = (LinearLayout) settingsView.findViewById(OvpViewIds.login_facebook_container);
        // measure(0, 0) passes UNSPECIFIED specs, which gives the container its natural
        // wrap-content width; that width is then copied to the other two containers.
        facebook.measure(0, 0);
        LinearLayout.LayoutParams facebookParams = new LinearLayout.LayoutParams(facebook.getLayoutParams());
        facebookParams.width = facebook.getMeasuredWidth();
        View google = settingsView.findViewById(OvpViewIds.login_google_container);
        google.setLayoutParams(facebookParams);

        View email = settingsView.findViewById(OvpViewIds.login_email_container);
        email.setLayoutParams(facebookParams);

    }

    /**
     * LIFECYCLE
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set-up order: orientation, layout state from saved state or the intent, the screen for
        // currentLayout, then the Gigya SDK and the Google client, and last a check for an
        // existing session, which may redirect at once.
        super.onCreate(savedInstanceState);

        // Only 10-inch tablets without the grid layout keep free rotation. Every other device is
        // locked to portrait, with either end up allowed.
        if (AppUtils.isTablet10(this) && !AppConfig.useGridLayout()) {
        } else {
            // Force to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        if (savedInstanceState != null) {
            // Restores currentLayout, lastLayout and the form values early, so that the switch
            // below rebuilds the right screen.
            onRestoreInstanceState(savedInstanceState);
        }

        // The intent's layout is used only when no saved state supplied one.
        if (AppUtils.isBlank(currentLayout) && this.getIntent().getStringExtra("currentLayout") != null) {
            currentLayout = this.getIntent().getStringExtra("currentLayout");
        }
        this.uvi = this.getIntent().getStringExtra("UVI");
        if (this.uvi == null) {
            this.uvi = "";
        }

        // activityFrom is null on every new creation, since it is not written to the instance
        // state.
        if (this.activityFrom == null) {
            this.activityFrom = this.getIntent().getStringExtra("ActivityFrom");
            this.fromLogout = this.getIntent().getBooleanExtra("fromLogout", false);
            String fromCurrentLayout = this.getIntent().getStringExtra("currentLayout");
            // A non-blank layout extra replaces currentLayout unless the current layout is
            // LoginEmail or the extra is Acquisition. In that case the saved postal code is also
            // loaded to fill in the postal screen.
            if (!AppUtils.isBlank(fromCurrentLayout) && !"LoginEmail".equals(currentLayout) && !"Acquisition".equals(fromCurrentLayout)) {
                currentLayout = this.getIntent().getStringExtra("currentLayout");
                this.zipCode = AppConfig.getZipcodeFromPrefs(this);
            }
        }

        // Rebuilds the screen named by currentLayout; an empty or unknown name shows the default
        // sign-in layout.
        switch (currentLayout){
            case "SignIn":
                loginMain(null);
                break;
            case "Register":
                registerGigya(null);
                break;
            case "LoginEmail":
                loginEmail(null);
                break;
            case "ForgotPass":
                forgotPasswordGigya(null);
                break;
            case "SelectZipCode":
                showPostalCodeIfNeeded();
                break;
            case "TermsOfUse":

                // The terms overlay sits on top of the screen that opened it, so that screen is
                // rebuilt first.
                if ("SignIn".equals(lastLayout)){
                    loginMain(null);
                }
                else {
                    registerGigya(null);
                }
                showTermsConditions(null);
                break;
            case "Acquisition":
                startAcquisitionFlow();
                break;
            default:
                showSignInLayout(activityFrom);
                break;
        }

        GSAPI.getInstance().initialize(this, getString(OvpStringIds.gigya_api_key_c7_test_enviroment), "au1.gigya.com");

        // The listener only logs the SDK's login, logout and connection events.
        GSAPI.getInstance().setSocializeEventListener(new GSSocializeEventListener() {

            @Override
            public void onLogin(String provider, GSObject user, Object context) {
                Log.i(TAG, "ON LOGIN");

            }

            @Override
            public void onLogout(Object context) {
                Log.i(TAG, "ON LOGOUT");

            }

            @Override
            public void onConnectionAdded(String provider, GSObject user, Object context) {
                Log.i(TAG, "ON CONNECTION ADDED");

            }

            @Override
            public void onConnectionRemoved(String provider, Object context) {
                Log.i(TAG, "ON CONNECTION REMOVED");

            }

        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports failures that cannot be resolved to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Runs after the screen is built, so redirectApp can replace it. It is skipped on the
        // acquisition screen, where a logged-in user continues with the purchase flow instead.
        checkExistingSession();

        //Give the google and email buttons the measured width of the facebook button
        LinearLayout facebook = (LinearLayout) findViewById(OvpViewIds.login_facebook_container);
        if (facebook != null) {
            // The existing layout params are changed in place before the first layout pass, so the
            // default sign-in screen shows all three buttons at the width of the facebook button.
            facebook.measure(0, 0);
            View google = findViewById(OvpViewIds.login_google_container);
            ViewGroup.LayoutParams googleParams = google.getLayoutParams();
            googleParams.width = facebook.getMeasuredWidth();
            View email = findViewById(OvpViewIds.login_email_container);
            ViewGroup.LayoutParams emailParams = email.getLayoutParams();
            emailParams.width = facebook.getMeasuredWidth();
        }
    }

    /**
     * Check if the user has a valid session, and login
     */
    private void checkExistingSession() {
        // A valid stored session counts as logged in: analytics are updated and redirectApp runs
        // without any login request.
        GSSession session = GSAPI.getInstance().getSession();
        if (session != null && session.isValid() && !"Acquisition".equals(currentLayout)) {
            Log.i(TAG, "SESSION ACTIVE (LOGGED IN");
            AnalyticsManager.userLogin();
            AnalyticsManager.updateUserInfo();
            redirectApp(null);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            dismissLoadingDialog();
        }catch (Exception ex){
            Log.e(TAG, "error onDestroy", ex);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 22, the one used by startGoogleSignIn, is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == 22) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Keys match those written in onSaveInstanceState, and form values are read only for the
        // screen that saved them.
        super.onRestoreInstanceState(savedInstanceState);
        lastLayout = savedInstanceState.getString("lastLay","");
        currentLayout = savedInstanceState.getString("currentLay","");

        if ("Register".equals(currentLayout)){
            registerName = savedInstanceState.getString("name_gigya","");
            loginEmail = savedInstanceState.getString("email_gigya","");
            registerRepeatedEmail = savedInstanceState.getString("email_repeated_gigya","");
            loginPassword = savedInstanceState.getString("psw_gigya","");
        }
        if ("LoginEmail".equals(currentLayout)){
            loginEmail = savedInstanceState.getString("email_gigya","");
            loginPassword = savedInstanceState.getString("psw_gigya","");
        }
        if ("ForgotPass".equals(currentLayout)){
            loginEmail = savedInstanceState.getString("email_gigya","");
        }
        if ("SelectZipCode".equals(currentLayout)){
            zipCode = savedInstanceState.getString("zipcode");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the visible form fields of the current screen. Each branch reads views that exist
        // only on that screen.
        super.onSaveInstanceState(outState);
        if ("Register".equals(currentLayout)){
            outState.putString("name_gigya",((EditText) findViewById(OvpViewIds.name_gigya)).getText().toString());
            outState.putString("email_gigya",((EditText) findViewById(OvpViewIds.email_gigya)).getText().toString());
            outState.putString("email_repeated_gigya",((EditText) findViewById(OvpViewIds.email_repeated_gigya)).getText().toString());
            outState.putString("psw_gigya",((EditText) findViewById(OvpViewIds.psw_gigya)).getText().toString());
        }
        if ("LoginEmail".equals(currentLayout)){
            outState.putString("email_gigya",((EditText) findViewById(OvpViewIds.email_gigya)).getText().toString());
            outState.putString("psw_gigya",((EditText) findViewById(OvpViewIds.psw_gigya)).getText().toString());
        }
        if ("ForgotPass".equals(currentLayout)){
            outState.putString("email_gigya",((EditText) findViewById(OvpViewIds.email_gigya)).getText().toString());
        }
        if ("SelectZipCode".equals(currentLayout)){
            outState.putString("zipcode",((EditText) findViewById(OvpViewIds.input_postal_code)).getText().toString());
        }

        // write the current layout
        outState.putString("currentLay",currentLayout);
        outState.putString("lastLay",lastLayout);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are first offered to GSAPI. When GSAPI handles them and the first permission
        // listed is GET_ACCOUNTS, an explanation dialog is shown. Otherwise, request code 111
        // starts location updates once its first permission is granted.
        String permission;
        if (GSAPI.getInstance().handleAndroidPermissionsResult(requestCode, permissions, grantResults)){
            switch(requestCode){


                default:
                    if (permissions.length > 0) {
                        permission = permissions[0];
                        if (permission.equals(Manifest.permission.GET_ACCOUNTS)) {

                            new AlertDialog.Builder(this)
                                    .setTitle(OvpStringIds.permission_denied)
                                    .setMessage(OvpStringIds.step1_permissions_denied_getaccounts)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        }
                    }
                    break;

            }
            return;
        }
        switch(requestCode){
            case 111: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MyApp.getInstance().startLocationUpdates(GigyaLoginActivity.this);
                }
            }
            break;
        }

    }
}
