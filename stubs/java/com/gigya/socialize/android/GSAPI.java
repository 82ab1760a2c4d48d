// Stand-in for the Gigya SDK's GSAPI: sign-in with accounts kept in memory for the process.
// accounts.initRegistration and accounts.register create an account (an error if the e-mail is
// taken), accounts.login succeeds with the registered password, accounts.getAccountInfo and
// socialize.getUserInfo answer for the logged-in account, socialize.notifyLogin logs in a known
// account. Social logins (login with a provider) find no account on the device. No account ever
// has paid or premium data. Answers are posted on the main looper.
package com.gigya.socialize.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.event.GSSocializeEventListener;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GSAPI {
    private static final int OK = 0;
    private static final int OPERATION_CANCELED = 200001;
    private static final int INVALID_REQUEST_FORMAT = 400001;
    private static final int MISSING_REQUIRED_PARAMETER = 400002;
    private static final int INVALID_PARAMETER_VALUE = 400006;
    private static final int VALIDATION_ERROR = 400009;
    private static final int UNAUTHORIZED_USER = 403005;
    private static final int INVALID_LOGIN_ID = 403042;

    private static final String SITE_PROVIDER = "site";
    private static GSAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Account> accountsByEmail = new HashMap<>();
    private final Map<String, Account> accountsByUid = new HashMap<>();
    private final Map<String, Account> accountsBySessionToken = new HashMap<>();
    private final Set<String> regTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * The HMAC key behind UIDSignature is drawn at random for each process, so unlike Gigya, which
     * signs with the site's secret key, no backend holding that secret can verify these
     * signatures.
     */
    private final byte[] signatureKey = new byte[20];
    private Account loggedIn;
    private GSSession session;
    private GSSocializeEventListener socializeEventListener;
    private String apiKey;
    private String apiDomain;

    private GSAPI() {
        random.nextBytes(signatureKey);
    }

    public static synchronized GSAPI getInstance() {
        if (instance == null) {
            instance = new GSAPI();
        }
        return instance;
    }

    /**
     * The context is ignored, and unlike the Gigya SDK no request ever reaches apiDomain: every
     * call is answered here by handle(..).
     */
    public synchronized void initialize(Context context, String apiKey, String apiDomain) {
        this.apiKey = apiKey;
        this.apiDomain = apiDomain;
    }

    public synchronized GSSession getSession() {
        return session;
    }

    /**
     * The account whose session token this is counts as logged in; any other session logs out.
     */
    public synchronized void setSession(GSSession session) {
        this.session = session;
        // Session tokens live only in this process's map, so a session saved by an earlier run
        // maps to no account and leaves nobody logged in, whereas a Gigya session can be restored
        // after a restart.
        loggedIn = session == null ? null : accountsBySessionToken.get(session.getToken());
    }

    public synchronized void setSocializeEventListener(GSSocializeEventListener listener) {
        socializeEventListener = listener;
    }

    /**
     * @return false: Gigya asks for no permission here, so no result is its own
     */
    public boolean handleAndroidPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
    }

    /**
     * A login with a social provider: no provider account is found on the device, so the login
     * is answered as cancelled.
     */
    public void login(Activity activity, GSObject params, GSResponseListener listener, boolean silent, Object context) {
        answer("socialize.login", error(OPERATION_CANCELED, "Operation canceled",
                "No " + params.getString("provider", "provider") + " account on this device"), listener, context);
    }

    public void sendRequest(String method, GSObject params, GSResponseListener listener, Object context) {
        GSResponse response;
        synchronized (this) {
            response = handle(method, params == null ? new GSObject() : params);
        }
        answer(method, response, listener, context);
        if (response.getObject("sessionInfo", null) != null) {
            notifyLogin(response, context);
        }
    }

    private GSResponse handle(String method, GSObject params) {
        switch (method) {
            case "accounts.initRegistration":
                return initRegistration();
            case "accounts.register":
                return register(params);
            case "accounts.login":
                return login(params);
            case "accounts.getAccountInfo":
                return getAccountInfo(params);
            case "socialize.getUserInfo":
                return getUserInfo();
            case "socialize.notifyLogin":
                return notifyLogin(params);
            default:
                // Any method not listed here gets this error, where the Gigya SDK would pass it on
                // to the server.
                return error(INVALID_REQUEST_FORMAT, "Invalid request format", "Unknown method " + method);
        }
    }

    private GSResponse initRegistration() {
        String regToken = UUID.randomUUID().toString();
        regTokens.add(regToken);
        GSObject data = new GSObject();
        data.put("regToken", regToken);
        return new GSResponse(OK, "OK", null, data);
    }

    private GSResponse register(GSObject params) {
        String email = params.getString("email", "");
        String password = params.getString("password", "");
        String regToken = params.getString("regToken", "");
        if (email.isEmpty() || password.isEmpty() || regToken.isEmpty()) {
            return error(MISSING_REQUIRED_PARAMETER, "Missing required parameter", "email, password and regToken are required");
        }
        if (!regTokens.remove(regToken)) {
            return error(INVALID_PARAMETER_VALUE, "Invalid parameter value", "Invalid regToken");
        }
        String key = email.toLowerCase(Locale.ROOT);
        if (accountsByEmail.containsKey(key)) {
            return error(VALIDATION_ERROR, "Validation error", "email already exists");
        }
        GSObject profile = params.getObject("profile", new GSObject());
        Account account = new Account(newUid(), email, password, profile.getString("firstName", ""));
        accountsByEmail.put(key, account);
        accountsByUid.put(account.uid, account);
        if (!"true".equals(params.getString("finalizeRegistration", "false"))) {
            GSObject data = accountData(account);
            data.put("isRegistered", false);
            return new GSResponse(OK, "OK", null, data);
        }
        return new GSResponse(OK, "OK", null, logIn(account));
    }

    private GSResponse login(GSObject params) {
        Account account = accountsByEmail.get(params.getString("loginID", "").toLowerCase(Locale.ROOT));
        if (account == null || !account.password.equals(params.getString("password", null))) {
            return error(INVALID_LOGIN_ID, "Invalid LoginID", "invalid loginID or password");
        }
        return new GSResponse(OK, "OK", null, logIn(account));
    }

    private GSResponse getAccountInfo(GSObject params) {
        String uid = params.getString("UID", "");
        if (loggedIn == null || (!uid.isEmpty() && !uid.equals(loggedIn.uid))) {
            return error(UNAUTHORIZED_USER, "Unauthorized user", "No user is logged in");
        }
        return new GSResponse(OK, "OK", null, accountData(loggedIn));
    }

    private GSResponse getUserInfo() {
        if (loggedIn == null) {
            return error(UNAUTHORIZED_USER, "Unauthorized user", "No user is logged in");
        }
        GSObject data = signedUid(loggedIn);
        data.put("email", loggedIn.email);
        data.put("firstName", loggedIn.firstName);
        data.put("nickname", loggedIn.firstName);
        data.put("loginProvider", SITE_PROVIDER);
        data.put("isSiteUID", true);
        return new GSResponse(OK, "OK", null, data);
    }

    private GSResponse notifyLogin(GSObject params) {
        Account account = accountsByUid.get(params.getString("siteUID", ""));
        if (account == null) {
            return error(INVALID_PARAMETER_VALUE, "Invalid parameter value", "Unknown siteUID");
        }
        GSObject data = logIn(account);
        GSObject sessionInfo = data.getObject("sessionInfo", new GSObject());
        data.put("sessionToken", sessionInfo.getString("sessionToken", ""));
        data.put("sessionSecret", sessionInfo.getString("sessionSecret", ""));
        return new GSResponse(OK, "OK", null, data);
    }

    // Opens a new session for the account; the answer holds the account and its sessionInfo
    private GSObject logIn(Account account) {
        byte[] secret = new byte[20];
        random.nextBytes(secret);
        String sessionToken = "st2." + UUID.randomUUID().toString().replace("-", "");
        accountsBySessionToken.put(sessionToken, account);
        loggedIn = account;
        GSObject sessionInfo = new GSObject();
        sessionInfo.put("sessionToken", sessionToken);
        sessionInfo.put("sessionSecret", Base64.encodeToString(secret, Base64.NO_WRAP));
        GSObject data = accountData(account);
        data.put("sessionInfo", sessionInfo);
        return data;
    }

    // Never holds paid or premium data: data is always empty
    private GSObject accountData(Account account) {
        GSObject data = signedUid(account);
        GSObject profile = new GSObject();
        profile.put("email", account.email);
        profile.put("firstName", account.firstName);
        data.put("profile", profile);
        data.put("data", new GSObject());
        data.put("loginProvider", SITE_PROVIDER);
        data.put("isRegistered", true);
        return data;
    }

    private GSObject signedUid(Account account) {
        String timestamp = Long.toString(System.currentTimeMillis() / 1000L);
        GSObject data = new GSObject();
        data.put("UID", account.uid);
        data.put("signatureTimestamp", timestamp);
        data.put("UIDSignature", sign(timestamp + "_" + account.uid));
        return data;
    }

    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(signatureKey, "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newUid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static GSResponse error(int code, String message, String details) {
        return new GSResponse(code, message, details, null);
    }

    private void answer(final String method, final GSResponse response, final GSResponseListener listener, final Object context) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGSResponse(method, response, context);
            }
        });
    }

    private void notifyLogin(final GSResponse response, final Object context) {
        final GSSocializeEventListener listener;
        synchronized (this) {
            listener = socializeEventListener;
        }
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(SITE_PROVIDER, response.getData(), context);
            }
        });
    }

    private static final class Account {
        final String uid;
        final String email;
        final String password;
        final String firstName;

        Account(String uid, String email, String password, String firstName) {
            this.uid = uid;
            this.email = email;
            this.password = password;
            this.firstName = firstName;
        }
    }
}
