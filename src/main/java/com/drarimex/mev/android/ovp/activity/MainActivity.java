/*
 * Drives app startup. onCreate reads deep-link data and push extras, then loads remote
 * configuration; the result arrives in onPropertiesLoaded. verifyVersions checks that
 * configuration against the installed version code and may stop startup behind a blocking dialog.
 * Otherwise startWithData applies the configuration and starts an update check. Login goes either
 * through an OpenID web page that yields a session id, or through a separate login activity. The
 * session task reports back to onResult, which stores the login and opens one of the main screens.
 * The uvi and omaAlerts values are carried as intent extras to whichever activity comes next.
 */
package com.drarimex.mev.android.ovp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import applinks.AppLinkResolver;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.database.MonitorDao;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.services.MessageReceivingService;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.tasks.PropertiesCallback;
import com.drarimex.mev.android.ovp.tasks.SessionTask;
import com.drarimex.mev.android.ovp.tasks.UpdateCheckTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ResultListener;
import com.gigya.socialize.android.GSAPI;

import java.util.Properties;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends android.support.v7.app.AppCompatActivity implements TextCallback, PropertiesCallback, ResultListener {
	/**
	 * Log tag, also sent as the "ActivityFrom" extra when the separate login activity is launched.
	 */
	public static final String TAG = MainActivity.class.getSimpleName();
 
	/**
	 * Session id taken from a deep link's session_id parameter or from the OpenID redirect URL;
	 * when it is blank, showLoginPage shows the web login instead of logging in directly.
	 */
	String sessionId;
    
    /**
     * Video identifier from a deep link or a push extra, forwarded as the "UVI" extra to the next
     * activity.
     */
    private String uvi;
    /**
     * Push payload forwarded as the "ovpOMAalerts" extra; it is only passed on, never read here.
     */
    private String omaAlerts;
    
    /**
     * Set in onCreate before configuration loading starts, so it records whether AppConfig was
     * already loaded when this activity was created.
     */
    private boolean startupFlag;
	/**
	 * True when the launching intent carries isNotification=true; checkStartRoute uses it together
	 * with startupFlag.
	 */
	private boolean fromNotification;
    
    /**
     * Shows the version dialog
     * @param title version title
     * @param versionStr version message
     * @param versionUrl url opened when the version text is clicked
     * @param startSequence continue the startup with the given properties when confirmed
     * @param properties loaded properties
     */
    private void showVersionDialog(String title, String versionStr, final String versionUrl, final boolean startSequence, final Properties properties) {
    	View layout = getLayoutInflater().inflate(LayoutIds.version_layout, null);
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	// The dialog cannot be cancelled and has a single button, so the user either continues
    	// startup or closes the activity.
    	builder.setTitle(title).setCancelable(false).setView(layout).setPositiveButton(OvpStringIds.ok,  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (startSequence) {
					startWithData(properties);
				} else {
	        		MainActivity.super.supportFinishAfterTransition();
				}
			}
		});
    	
    	AlertDialog alert = builder.create();
    	
    	TextView textVersion = (TextView) layout.findViewById(OvpViewIds.text_version);
    	textVersion.setText(versionStr);
    	
    	// Only a non-blank URL makes the version text underlined and clickable.
    	if (!AppUtils.isBlank(versionUrl)) {
	    	textVersion.setPaintFlags(textVersion.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	    	textVersion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			        AppConfig.openUrl(MainActivity.this, versionUrl);
				}
			});
    	}
    	
    	alert.setCanceledOnTouchOutside(false);
		alert.show();
    }
    
    /**
     * Applies the loaded configuration globally before features and analytics start, because they
     * may read it. It then runs an update check against the URL_PUSH property.
     */
    private void startWithData(final Properties properties) {
    	AppConfig.setProperties(properties);
    	MyApp.getInstance().startFeatures();
        AnalyticsManager.openAction();
    	Log.i(TAG, "Data loaded " + properties.keySet());
    	
    	MyApp.executeTask(new UpdateCheckTask(this, new MonitorDao(), null), properties.getProperty("URL_PUSH"));
    }
    
    /**
     * Returns false whenever it has shown a blocking dialog, and true when startup may continue
     * right away. Any unexpected exception is logged and also yields true. Defaults: min -1 when
     * VERSION_MIN_ANDROID is absent, and max equal to the installed code when VERSION_LAST_ANDROID
     * is absent, so a missing key never triggers a dialog.
     */
    private boolean verifyVersions(Properties properties) {
		
    	try {
			boolean networkAvailable = AppUtils.isNetworkAvailable(this);
			
			// check app version on properties
			int versionCode = 1;
			try {
				// Stays 1 if the package info lookup fails.
				versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
			} catch (Exception e) {
				Log.e(TAG, "error getting version", e);
			}
			
			int minAndroidVersion = 0;
			int maxAndroidVersion = 10000;
			
			if (properties != null) {
				// get min android version from properties
				try {
					minAndroidVersion = Integer.parseInt(properties.getProperty("VERSION_MIN_ANDROID", "-1"));
				} catch (Exception e) {
					Log.w(TAG, "error getting min android version", e);
				}
				
				// get max android version from properties
				try {
					// A value that fails to parse leaves maxAndroidVersion at 10000, so any
					// installed code below that reaches the update dialog.
					maxAndroidVersion = Integer.parseInt(properties.getProperty("VERSION_LAST_ANDROID", String.valueOf(versionCode)));
				} catch (Exception e) {
					Log.w(TAG, "error getting max android version", e);
				}
			}
			
			// check error on endpoint
			if (properties == null || ("".equals(properties.getProperty("ERROR_HANDSHAKE_TEXT", "")) && properties.containsKey("ERROR_HANDSHAKE_TEXT"))) {
				
				// Reached when properties are null, or when ERROR_HANDSHAKE_TEXT is present but
				// empty. The no-network dialog then finishes the activity on OK.
				showVersionDialog(getString(OvpStringIds.no_network_title), getString(OvpStringIds.app_name) + " " + getString(OvpStringIds.no_network_desc), "", 				false, properties);
	
				return false;
				
			} else if (!AppUtils.isBlank(properties.getProperty("ERROR_HANDSHAKE_TEXT", ""))) {
				
				if (!networkAvailable) {
				
					// A non-blank handshake error with no network shows the generic no-network
					// text rather than the server's message.
					showVersionDialog(getString(OvpStringIds.no_network_title), getString(OvpStringIds.no_network_desc), "", false, properties);
				} else {
					
					showVersionDialog(DatabaseCache.translate("ERROR", OvpStringIds.error, this), 
							properties.getProperty("ERROR_HANDSHAKE_TEXT", "Error starting app"), "", false, properties);
				}
			
				return false;
				
			} else	if (minAndroidVersion > versionCode) {
				// Example: installed code 5 and VERSION_MIN_ANDROID 7 give a forced out-of-date
				// dialog. Its OK closes the app, and the text links to VERSION_URL_ANDROID.
				showVersionDialog(DatabaseCache.translate("MESSAGE.VERSION_OUT_OF_DATE", OvpStringIds.message_out_of_date, this), 
						DatabaseCache.translate("VERSION_OUT_OF_DATE", OvpStringIds.out_of_date, this), 
						properties.getProperty("VERSION_URL_ANDROID", ""), false, properties);
				
				return false;
			} else if (maxAndroidVersion > versionCode) {
				
				// Example: installed code 5, min 3 and VERSION_LAST_ANDROID 6 give an optional
				// update dialog. Its OK continues with startWithData, so startup goes on after the
				// prompt.
				showVersionDialog(DatabaseCache.translate("MESSAGE.VERSION_UPDATE", OvpStringIds.message_version_update, this), 
						DatabaseCache.translate("VERSION_UPDATE", OvpStringIds.version_update, this), 
						properties.getProperty("VERSION_URL_ANDROID", ""), true, properties);
				
				return false;
			}
    	} catch (Exception e) {
    		Log.e(TAG, "error on verifyVersions", e);
    	}
			
		return true;
    	
    }
    
    /**
     * Shows the open id login page, or starts the session login when a session id is known
     */
    private void showLoginPage() {
    	// With no known session id, an OpenID page is loaded in a WebView and its redirect is
    	// watched for the session id.
    	if (AppUtils.isBlank(sessionId)) {
    		
    	    this.setContentView(LayoutIds.login_openid);
    		
    		WebView webView = (WebView) findViewById(OvpViewIds.openid_webview);
    		WebSettings webSettings = webView.getSettings();
    	    webSettings.setJavaScriptEnabled(true);

    	    webSettings.setDomStorageEnabled(true);
    	    
    	    webView.setWebViewClient(new WebViewClient() {

	        	@Override
	        	public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// the redirect url carries the session id
					String session_id = "";
					if (!AppUtils.isBlank(url)
							&& (url.length() > "ovprio02-cbi-gen://video?session_id=".length())
							&& url.startsWith("ovprio02-cbi-gen://video?session_id=")) {

						session_id = url.replace("ovprio02-cbi-gen://video?session_id=", "");

					}

	        	    // Once a session id is found, the web view is hidden and replaced by the
	        	    // progress layout while SessionTask runs.
	        	    if (!AppUtils.isBlank(session_id)) {
	        	    	MainActivity.this.sessionId = session_id;
	        	    	startSessionLogin();
	        	    	view.setVisibility(View.INVISIBLE);
	        	    	MainActivity.this.setContentView(LayoutIds.progress_dialog_layout);
	        	    	return false;
	        	    } 
	        		// Any other URL is loaded in this same WebView, so navigation stays inside the
	        		// login page.
	        		view.loadUrl(url);
	            	
	        		return true;
	        	}
	            
	        });
    	    
    	    // Starts the device authentication page; loading continues through the client above.
    	    webView.loadUrl(AppConfig.getAuthUrlDevice(this));
	    	
    	} else {
    		startSessionLogin();
    	}
    }
    
    /**
     * Runs SessionTask for the current sessionId against the auth URL. This activity is passed as
     * its listener, so the outcome arrives in onResult.
     */
    final void startSessionLogin() {
    	String url = AppConfig.getAuthUrl(this);
    	
    	MyApp.executeTask(new SessionTask(sessionId, this, true, this), url);
    }
    
    private void openMainScreen() {
    	// Grid layout always wins; otherwise a 10-inch tablet gets MainDrawerActivity and every
    	// other device gets MainDrawerMobileActivity.
    	Class<?> intentClass = AppConfig.isGridLayout() ? MainGridActivity.class : AppUtils.isTablet10(this) ? MainDrawerActivity.class : MainDrawerMobileActivity.class;
    	
	  	Intent i = new Intent(this, intentClass);
	    // Clears any activities above the target; this activity then finishes itself, so back does
	    // not return to startup.
	    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    
	    if (!AppUtils.isBlank(uvi)) {
	    	i.putExtra("UVI", uvi);
    	}
	    
	    if (!AppUtils.isBlank(omaAlerts)) {
	    	i.putExtra("ovpOMAalerts", omaAlerts);
    	}
	    
	    startActivity(i);
	    finish();
    }
    
    @Override
    public void onPropertiesLoaded(Properties properties) {
    	// Null or empty properties skip version checks and show a connection error whose OK closes
    	// the activity.
    	if (properties != null && !properties.isEmpty()) {
			if (verifyVersions(properties)) {
				startWithData(properties);
			}
    	} else {
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setMessage(DatabaseCache.translate("ERROR.STARTUP.CONNECT", OvpStringIds.no_init, this))
    			   .setCancelable(false)
    			   .setPositiveButton(OvpStringIds.ok, new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int id) {
    	        		MainActivity.super.supportFinishAfterTransition();
    	        	}
    	        });
    		AlertDialog alert11 = builder.create();
    		
    		alert11.setCanceledOnTouchOutside(false);
    		
			alert11.show();
    		 
    	}
    }

    @Override
    public void onText(String text) {
    	
    }
    

    @Override
	public void onResult(boolean login, LoginResult loginResult) {
    	// On success, the login state and result are stored before any navigation, so the next
    	// screen can read them.
    	if (login && (loginResult != null)) {
			// login result
    		
    		// save startup result
    		AppConfig.saveLoginState(this, true, "", "");
    		
    		AppConfig.saveLoginResult(this, loginResult);
    		
	    	// When the OpenID login was launched from another activity (it carries
	    	// "ActivityFrom"), only RESULT_OK is returned to that caller.
	    	if (AppConfig.isOpenIdLogin() && (getIntent() != null) && getIntent().hasExtra("ActivityFrom")) {
	    		setResult(RESULT_OK, new Intent());
	        	finish();
	    	} else {
            	AppConfig.scheduleUniqueUserCheck();
	    		openMainScreen();
	    	}
    	} else {
	    	// A failed non-OpenID login closes the activity.
	    	if (!AppConfig.isOpenIdLogin()) {
	    		finish();
	    		super.supportFinishAfterTransition();	
	    	} else {
	    		// A failed OpenID login clears the session id so showLoginPage shows the web page
	    		// again. It then toasts the server's error message, or a generic login error when
	    		// there is none.
	    		sessionId = "";
	    		showLoginPage();
	    		
	    		if (loginResult != null && !AppUtils.isBlank(loginResult.getErrorMsg())) {
	    			Toast.makeText(this, loginResult.getErrorMsg(), Toast.LENGTH_LONG).show();
	    		} else {
	    			Toast.makeText(this, OvpStringIds.error_login, Toast.LENGTH_LONG).show();
	    		}
	    	}
    	}
	}
    
    public void checkStartRoute() {
    	// Reads the current intent, which onNewIntent keeps up to date.
    	fromNotification = getIntent().getExtras() != null ? 
        		getIntent().getExtras().getBoolean("isNotification", false) : false;

    	// Goes straight to the main screen only when there is no default access key and one of
    	// these holds: Gigya is disabled, a user name is stored, or the launch came from a
    	// notification after configuration was already loaded. Otherwise login routing runs.
    	if (!AppConfig.hasDefaultAccessKey(this) && 
    			(!AppConfig.isGigyaEnabled() || !AppUtils.isBlank(AppConfig.getUserName(this)) || 
    							(fromNotification && startupFlag)) ) {
    		
			if (AppConfig.isGigyaEnabled()) {
				// start API Gigya
				GSAPI.getInstance().initialize(this, getString(OvpStringIds.gigya_api_key_c7_test_enviroment), "au1.gigya.com");
			}
			
			openMainScreen();
    	} else {
    		routeAfterCheck();
    	}
    }

    /**
     * OpenID mode logs in here. Otherwise the configured login activity is launched with the same
     * uvi and omaAlerts extras, and this activity finishes.
     */
    public void routeAfterCheck() {
		if (AppConfig.isOpenIdLogin()) {
			showLoginPage();
		} else {
			Intent i = new Intent(this, AppConfig.getLoginActivityClass());
		    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    
		    if (!AppUtils.isBlank(uvi)) {
		    	i.putExtra("UVI", uvi);
	    	}
		    
		    if (!AppUtils.isBlank(omaAlerts)) {
		    	i.putExtra("ovpOMAalerts", omaAlerts);
	    	}
		    
		    // Tags the launch with this activity's name so the login flow can tell where it came
		    // from.
		    i.putExtra("ActivityFrom", TAG);
		    startActivity(i);
		    finish();
		}
    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	startupFlag = AppConfig.isLoaded();
    	
   	 	// hide notifications bar
		AppUtils.setFullScreen(this);
    	
    	super.onCreate(savedInstanceState);
        
        // Shows a progress layout while configuration loads in the background.
        this.setContentView(LayoutIds.progress_dialog_layout);
        
        // register unique user
        AppConfig.registerUniqueUser(this);
        
        // Portrait is forced on phones and in grid layout; only 10-inch tablets without grid
        // layout may rotate.
        if (!AppUtils.isTablet10(this) || AppConfig.isGridLayout()) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
        
        // facebook sdk
        com.facebook.s.a(this);
        
        // implementation of Deep linking
        Uri appLinkData = AppLinkResolver.getTargetUrl(this, getIntent());
        
        if (appLinkData != null) {
            String targetUrl = appLinkData.toString();
            Log.i("Activity", "App Link Target URL: " + targetUrl);
        }
        
        Intent intent = getIntent();
    	
        String action = intent.getAction();
        Uri data = intent.getData();

        Log.e(TAG,"action intent deep link ACTION= "+action);
        
    	// Deep-link URI parameters are read here; UVI falls back to lowercase uvi.
    	if (null != data) {
    	    String urlScheme = getIntent().getData().getScheme();
    	    
    	    String discipline = data.getQueryParameter("discipline");
    	    
    	    uvi = data.getQueryParameter("UVI");
    	    
    	    if (AppUtils.isBlank(uvi)) {
        		uvi = data.getQueryParameter("uvi");
    	    }
    	    
    	    sessionId = data.getQueryParameter("session_id");
    	    
    	    String query = data.getQuery();
    	    data.getPathSegments();
        	
            Log.d(TAG, "data intent deep link DATA = " + data.toString()) ;
            Log.d(TAG, "data intent DATA SCHEME = " + urlScheme) ;
            Log.d(TAG, "data intent QUERY = " + query) ;
            Log.d(TAG, "data intent DISCIPLINE QUERY = " + discipline) ;
            Log.d(TAG, "data intent UVI = " + uvi) ;

    	}
    	
    	// Push extras are read after the deep link, so ovpUVI overrides a UVI taken from the URI.
    	if (getIntent() != null && getIntent().hasExtra("ovpUVI")) {
    		Log.i(TAG, "from push notification ovpUVI = " + getIntent().getStringExtra("ovpUVI"));
    		uvi = getIntent().getStringExtra("ovpUVI");
        }
    	
    	if (getIntent() != null && getIntent().hasExtra("ovpOMAalerts")) {
    		Log.i(TAG, "from push notification ovpOMAalerts = " + getIntent().getStringExtra("ovpOMAalerts"));
    		omaAlerts = getIntent().getStringExtra("ovpOMAalerts");
    	}
        
		// The database and locale are set up before loadConfig, whose callback is
		// onPropertiesLoaded.
		MyApp.applyLocale(getResources().getConfiguration().locale);
		
		// init db
		AppUtils.initDatabase();
		
		// load config
		AppConfig.loadConfig((PropertiesCallback) this);
			
		AppConfig.initAppServices(this);
		
		// start message receiving service 
        startService(new Intent(this, MessageReceivingService.class));
        
    }	
    
    @Override
    protected void onNewIntent(Intent intent) {
       super.onNewIntent(intent);
       // Replaces the stored intent so later getIntent calls, as in checkStartRoute, see the
       // newest launch data.
       setIntent(intent);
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
}
