package com.drarimex.mev.android.ovp.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.MenuIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.NotificationAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.TextHandler;
import com.drarimex.mev.android.ovp.callbacks.TextPairHandler;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.fragments.AlertsTabFragment;
import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.fragments.FeaturesFragment;
import com.drarimex.mev.android.ovp.fragments.FragmentHost;
import com.drarimex.mev.android.ovp.fragments.HelpFragment;
import com.drarimex.mev.android.ovp.fragments.HomeFragment;
import com.drarimex.mev.android.ovp.fragments.LiveFragment;
import com.drarimex.mev.android.ovp.fragments.MedalsTabsFragment;
import com.drarimex.mev.android.ovp.fragments.MostWatchedFragment;
import com.drarimex.mev.android.ovp.fragments.MyCountryFragment;
import com.drarimex.mev.android.ovp.fragments.NewsFragment;
import com.drarimex.mev.android.ovp.fragments.PhotoGalleryFragment;
import com.drarimex.mev.android.ovp.fragments.PreferencesFragment;
import com.drarimex.mev.android.ovp.fragments.ScheduleFragment2;
import com.drarimex.mev.android.ovp.fragments.SearchFragment;
import com.drarimex.mev.android.ovp.fragments.SportsSelectionFragment;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.Notification;
import com.drarimex.mev.android.ovp.tasks.ListCallback;
import com.drarimex.mev.android.ovp.tasks.ResultNotifyTask;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.StatusListener;
import com.drarimex.mev.android.ovp.utils.xml.data.ads.AdBanner;
import com.drarimex.mev.android.ovp.views.LiveTextPanel;
import com.drarimex.mev.android.ovp.views.LoadingDialog;
import com.drarimex.mev.android.ovp.views.data.PrintableItem;
import com.drarimex.mev.android.ovp.views.data.SpannableStringNotifications;
import com.drarimex.mev.android.ovp.views.data.ThemedItem;
import com.drarimex.mev.android.ovp.views.drawer.NumNotificationsDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Main screen: a toolbar, a side drawer of sections, the content frame where the sections'
 * fragments are shown, and a bottom bar with the country, preferences, live-text notifications,
 * login and help. It is the application's current activity while shown, so it receives the
 * server's update notices and the end of the start-up loading.
 */
public class MainDrawerActivity extends android.support.v7.app.AppCompatActivity implements FragmentHost, TaskListener, VenueCallback,
		StatusListener, TextHandler, TextPairHandler, ListCallback<Notification> {

	public static final String TAG = MainDrawerActivity.class.getSimpleName();

	protected LoadingDialog loadingDialog;
	/** UVI pushed or deep-linked at start, played once the loading ends. */
	protected String pendingUvi;
	protected Toolbar toolbar;
	protected ImageView flipperView;
	protected WebView adWebView;
	protected View adWebViewLayout;
	protected SpannableStringNotifications notificationsText;
	protected NumNotificationsDrawable notificationsDrawable;

	/** Alerts pushed at start, opened once the first section shows. */
	private String pendingAlerts;
	private ListView navigationView;
	private Menu drawerMenu;
	private final List<MenuItem> drawerItems = new ArrayList<MenuItem>();
	private LiveTextPanel liveTextPanel;
	private ListView notificationsList;
	private final ArrayList<Notification> notifications = new ArrayList<Notification>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A recreated screen has already taken its extras.
		if (savedInstanceState == null) {
			readExtras(getIntent());
		}
		setContentView(getLayoutId());

		// The toolbar of the layout is the action bar; the sections' titles go to it through the
		// action bar, so that the activity's own title does not replace them.
		toolbar = (Toolbar) findViewById(OvpViewIds.toolbar);
		setActionBar(toolbar);

		initDrawer();
		initViews(savedInstanceState);

		openPendingAlerts();
	}

	/**
	 * A push opened while this screen runs brings it to the front with the pushed UVI or alerts.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		readExtras(intent);
		openPendingAlerts();
		if (!AppUtils.isBlank(pendingUvi) && (loadingDialog == null || !loadingDialog.isShowing())) {
			mountVideoIfAllowed();
		}
	}

	/**
	 * "UVI" comes from the launcher and the login screens, "ovpUVI" and "ovpOMAalerts" from a push.
	 */
	private void readExtras(Intent intent) {
		if (intent != null) {
			if (intent.hasExtra("UVI")) {
				pendingUvi = intent.getStringExtra("UVI");
			} else if (intent.hasExtra("ovpUVI")) {
				pendingUvi = intent.getStringExtra("ovpUVI");
			}
			pendingAlerts = intent.getStringExtra("ovpOMAalerts");
		}
	}

	private void openPendingAlerts() {
		if (!AppUtils.isBlank(pendingAlerts)) {
			pendingAlerts = null;
			openSection("ALERTS");
		}
	}

	protected int getLayoutId() {
		return LayoutIds.activity_main_drawer;
	}

	/**
	 * Fills the drawer with the visible items of the drawer menu and sets up the toolbar button
	 * that opens it and the bottom bar.
	 */
	protected void initDrawer() {
		navigationView = (ListView) findViewById(OvpViewIds.nav_view);
		drawerMenu = new PopupMenu(this, navigationView).getMenu();
		getMenuInflater().inflate(MenuIds.drawer_view, drawerMenu);
		navigationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onNavigationItemSelected(drawerItems.get(position));
			}
		});

		toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigationView.setVisibility(isDrawerOpen() ? View.GONE : View.VISIBLE);
			}
		});

		((TextView) findViewById(OvpViewIds.bottom_noc)).setText(AppPreferences.getCountry(this));
		View.OnClickListener prefsListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(OvpViewIds.menu_preferences);
			}
		};
		findViewById(OvpViewIds.bottom_noc).setOnClickListener(prefsListener);
		findViewById(OvpViewIds.bottom_prefs).setOnClickListener(prefsListener);
		findViewById(OvpViewIds.bottom_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(OvpViewIds.menu_help);
			}
		});
		findViewById(OvpViewIds.bottom_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectItem(AppConfig.isLoggedIn(MainDrawerActivity.this) ? OvpViewIds.menu_logout : OvpViewIds.menu_login);
			}
		});
		findViewById(OvpViewIds.frame_bottom_notifs).setVisibility(AppConfig.showLiveText() ? View.VISIBLE : View.GONE);
		findViewById(OvpViewIds.bottom_notifs).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNotificationsPanel(!liveTextPanel.getPanelIsAnchored());
			}
		});

		updateLoginMenu();
	}

	/**
	 * Shows or hides the drawer's login and logout items and names the bottom bar's login button
	 * after the action it takes.
	 */
	protected void updateLoginMenu() {
		boolean loggedIn = AppConfig.isLoggedIn(this);
		drawerMenu.findItem(OvpViewIds.menu_login).setVisible(!loggedIn);
		drawerMenu.findItem(OvpViewIds.menu_logout).setVisible(loggedIn);

		drawerItems.clear();
		List<CharSequence> titles = new ArrayList<CharSequence>();
		for (int i = 0; i < drawerMenu.size(); i++) {
			MenuItem item = drawerMenu.getItem(i);
			if (item.isVisible()) {
				drawerItems.add(item);
				titles.add(item.getTitle());
			}
		}
		navigationView.setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, titles));

		((TextView) findViewById(OvpViewIds.bottom_login)).setText(loggedIn ? OvpStringIds.main_logout : OvpStringIds.main_login);
	}

	protected void initViews(Bundle savedInstanceState) {
		flipperView = (ImageView) findViewById(OvpViewIds.flipper);
		adWebView = (WebView) findViewById(OvpViewIds.ad_webview);
		adWebViewLayout = findViewById(OvpViewIds.ad_webview_linLayout);
		adWebView.setWebViewClient(new MainDrawerWebClient(this));

		liveTextPanel = (LiveTextPanel) findViewById(OvpViewIds.sliding_layout);
		notificationsList = (ListView) findViewById(OvpViewIds.scroll_notif);
		notificationsList.setAdapter(new NotificationAdapter(this, this, notifications));

		if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
			notificationsText = savedInstanceState.getParcelable("spanNotification");
			notificationsDrawable = new NumNotificationsDrawable(createBadgeBitmap(), notificationsText.getText());

			findCurrentFragment();

			updateNotificationsIcon();
			loadNotifications();
		} else {
			onSetupComplete();

			// show main progress loading
			showLoadingDialog();

			// told when the start-up content is loaded
			AppConfig.setVenueCallback(this);

			initSpanNotifications();

			selectItem(OvpViewIds.menu_home);
		}
	}

	/**
	 * The screen is set up: from now on it receives the updates and refreshes sent to the
	 * application's current activity, also while the start-up content loads.
	 */
	protected void onSetupComplete() {
		MyApp.getInstance().setCurrentActivity(this);
	}

	protected void showLoadingDialog() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.setMessage(getString(OvpStringIds.loading_data));
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	/**
	 * The start-up content is loaded.
	 */
	@Override
	public void onRefresh() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();

			AppConfig.onLoadingDismissed(this, this);

			loadNotifications();
		}
		// pending video
		if (!AppUtils.isBlank(pendingUvi)) {
			mountVideoIfAllowed();
		}
	}

	/**
	 * Plays the pending UVI. A premium video that this user may not see starts the acquisition
	 * instead.
	 */
	protected void mountVideoIfAllowed() {
		String uvi = pendingUvi;
		pendingUvi = null;
		if (ContentUtils.canAccess(uvi, this)) {
			playUvi(uvi);
		} else {
			onFirstText(uvi);
		}
	}

	/**
	 * The event code is what follows the first five characters of the UVI.
	 */
	private void playUvi(String uvi) {
		ContentItem contentItem = new CounterItem(uvi);
		if (uvi.length() > 5) {
			contentItem.setTitleKey(uvi.substring(5));
		}
		AppConfig.playVideo(contentItem, this);
	}

	@Override
	public void onVenueSelected(Integer id, String description) {
		// nothing to do
	}

	@Override
	public void onListSelected(List<?> venues) {
		// nothing to do
	}

	@Override
	protected void onResume() {
		super.onResume();
		MyApp.getInstance().setCurrentActivity(this);
		AnalyticsManager.onResume();
	}

	@Override
	protected void onPause() {
		// Only while the registration still points at this screen, so a newer one keeps its own.
		if (equals(MyApp.getInstance().getCurrentActivity())) {
			MyApp.getInstance().setCurrentActivity(null);
		}
		super.onPause();
		AnalyticsManager.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("spanNotification", notificationsText);
		outState.putParcelable("notificationsDrawable", notificationsDrawable);
	}

	// ------------------------------------------------------------------------------------------
	// Sections
	// ------------------------------------------------------------------------------------------

	/**
	 * A drawer item was picked: the drawer closes and the item's section shows.
	 */
	public boolean onNavigationItemSelected(MenuItem item) {
		navigationView.setVisibility(View.GONE);
		return selectItem(item.getItemId());
	}

	/**
	 * Shows the section of a drawer menu item, or logs in or out. False for an unknown item.
	 */
	protected boolean selectItem(int itemId) {
		BackableFragment fragment;
		Bundle args = new Bundle();
		if (OvpViewIds.menu_home == itemId) {
			fragment = new HomeFragment();
		} else if (OvpViewIds.menu_live == itemId) {
			fragment = new LiveFragment();
		} else if (OvpViewIds.menu_today == itemId) {
			fragment = new ScheduleFragment2();
			args.putString("discipline", "GL");
			args.putBoolean("byEvent", false);
		} else if (OvpViewIds.menu_sports == itemId) {
			fragment = new SportsSelectionFragment();
		} else if (OvpViewIds.menu_features == itemId) {
			fragment = new FeaturesFragment();
		} else if (OvpViewIds.menu_photogallery == itemId) {
			fragment = new PhotoGalleryFragment();
		} else if (OvpViewIds.menu_most_watched == itemId) {
			fragment = new MostWatchedFragment();
		} else if (OvpViewIds.menu_my_countrty == itemId) {
			fragment = new MyCountryFragment();
		} else if (OvpViewIds.menu_news == itemId) {
			fragment = new NewsFragment();
		} else if (OvpViewIds.menu_medals == itemId) {
			fragment = new MedalsTabsFragment();
		} else if (OvpViewIds.menu_preferences == itemId) {
			fragment = new PreferencesFragment();
		} else if (OvpViewIds.menu_search == itemId) {
			fragment = new SearchFragment();
		} else if (OvpViewIds.menu_help == itemId) {
			if (AppConfig.isExternalHelp()) {
				// show external url help
				AnalyticsManager.loadScreen("HELP");
				AppConfig.openUrl(this, AppConfig.getHelpUrl());
				return true;
			}
			fragment = new HelpFragment();
		} else if (OvpViewIds.menu_login == itemId) {
			onSecondText(null);
			return true;
		} else if (OvpViewIds.menu_logout == itemId) {
			MyApp.getInstance().logout();
			onStarted();
			return true;
		} else {
			return false;
		}
		fragment.setArguments(args);
		showFragment(fragment);
		return true;
	}

	/**
	 * Opens a section by its code, the key of its fragment: a banner's link or a push.
	 */
	@Override
	public void openSection(String code) {
		if ("ALERTS".equals(code)) {
			BackableFragment fragment = new AlertsTabFragment();
			fragment.setArguments(new Bundle());
			showFragment(fragment);
			return;
		}
		int itemId = 0;
		if ("HOME".equals(code)) {
			itemId = OvpViewIds.menu_home;
		} else if ("LIVE".equals(code)) {
			itemId = OvpViewIds.menu_live;
		} else if ("SCHEDULE".equals(code)) {
			itemId = OvpViewIds.menu_today;
		} else if ("SPORTS".equals(code)) {
			itemId = OvpViewIds.menu_sports;
		} else if ("FEATURES".equals(code)) {
			itemId = OvpViewIds.menu_features;
		} else if ("PHOTOGALLERY".equals(code)) {
			itemId = OvpViewIds.menu_photogallery;
		} else if ("MOST_WATCHED".equals(code)) {
			itemId = OvpViewIds.menu_most_watched;
		} else if ("MY_COUNTRY".equals(code)) {
			itemId = OvpViewIds.menu_my_countrty;
		} else if ("NEWS".equals(code)) {
			itemId = OvpViewIds.menu_news;
		} else if ("MEDALS".equals(code)) {
			itemId = OvpViewIds.menu_medals;
		} else if ("PREF".equals(code)) {
			itemId = OvpViewIds.menu_preferences;
		} else if ("SEARCH".equals(code)) {
			itemId = OvpViewIds.menu_search;
		} else if ("HELP".equals(code)) {
			itemId = OvpViewIds.menu_help;
		}
		if (!selectItem(itemId)) {
			Log.w(TAG, "no section for " + code);
		}
	}

	@Override
	public void showFragment(BackableFragment fragment) {
		showFragmentAt(fragment, fragment.getTitleResId());
	}

	/**
	 * Replaces the fragment of the content frame and titles the toolbar. The first fragment is
	 * not put on the back stack, so Back from it leaves the screen.
	 */
	@Override
	public void showFragmentAt(BackableFragment fragment, int title) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(OvpViewIds.nav_contentframe, fragment);
		if (findTopFragment() != null) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
		if (title > 0) {
			getActionBar().setTitle(title);
		}
		// the section's screen view, under its key
		AnalyticsManager.loadScreen(fragment.getKey());
		showBanners(fragment);
	}

	/**
	 * The fragment shown in the content frame, or null.
	 */
	public BackableFragment findTopFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(OvpViewIds.nav_contentframe);
		return fragment instanceof BackableFragment ? (BackableFragment) fragment : null;
	}

	/**
	 * Titles the toolbar after the fragment that a recreated screen shows again.
	 */
	protected void findCurrentFragment() {
		BackableFragment fragment = findTopFragment();
		if (fragment != null && fragment.getTitleResId() > 0) {
			getActionBar().setTitle(fragment.getTitleResId());
		}
		showBanners(fragment);
	}

	protected void clearBackStack() {
		FragmentManager manager = getSupportFragmentManager();
		while (manager.getBackStackEntryCount() > 0) {
			manager.popBackStackImmediate();
		}
	}

	private boolean isDrawerOpen() {
		return navigationView != null && navigationView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Back closes the drawer, then the notifications panel, then goes to the previous section.
	 */
	@Override
	public void onBackPressed() {
		if (isDrawerOpen()) {
			navigationView.setVisibility(View.GONE);
		} else if (liveTextPanel != null && liveTextPanel.getPanelIsAnchored()) {
			showNotificationsPanel(false);
		} else {
			super.onBackPressed();
			findCurrentFragment();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuIds.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return selectItem(item.getItemId()) || super.onOptionsItemSelected(item);
	}

	/**
	 * A video was picked in the shown section: the section reports it to the analytics.
	 */
	public void playOnCurrentFragment(ContentItem item, Integer childIdentifier, int subPosition) {
		BackableFragment fragment = findTopFragment();
		if (fragment != null) {
			fragment.startPlayScreen(item, childIdentifier, subPosition);
		}
	}

	/**
	 * Update notices of the server: "NOT" reloads the live-text notifications, the others go to
	 * the shown section.
	 */
	@Override
	public boolean onTaskRequested(String taskId, UpdateInfo updateInfo) {
		if ("NOT".equals(taskId)) {
			loadNotifications();
			return true;
		}
		BackableFragment fragment = findTopFragment();
		return fragment != null && fragment.handleUpdate(taskId, updateInfo);
	}

	/**
	 * The session ended (keep-alive expiry or logout): an app running on the default access key
	 * starts again, the others go home.
	 */
	@Override
	public void onStarted() {
		updateLoginMenu();

		if (AppConfig.hasDefaultAccessKey(this)) {
			MyApp.getInstance().restartApp();
			finish();
		} else {
			clearBackStack();
			selectItem(OvpViewIds.menu_home);
		}
	}

	@Override
	public void onFinished() {
		// nothing to do
	}

	/**
	 * The country chosen in the preferences.
	 */
	@Override
	public void onTextChanged(String text) {
		((TextView) findViewById(OvpViewIds.bottom_noc)).setText(text);
	}

	// ------------------------------------------------------------------------------------------
	// Premium content
	// ------------------------------------------------------------------------------------------

	/**
	 * A premium video was picked: the login screen offers the purchase, and returns the UVI to
	 * play as request 55.
	 */
	@Override
	public void onFirstText(String text) {
		Intent login = new Intent(this, AppConfig.getLoginActivityClass());
		login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!AppUtils.isBlank(text)) {
			login.putExtra("UVI", text);
		}
		login.putExtra("ActivityFrom", TAG);
		login.putExtra("currentLayout", "Acquisition");
		if (!AppConfig.isLoggedIn(this)) {
			login.putExtra("login", true);
		}
		startActivityForResult(login, 55);
	}

	/**
	 * Log in, with the result as request 44.
	 */
	@Override
	public void onSecondText(String text) {
		Intent login = new Intent(this, AppConfig.getLoginActivityClass());
		login.putExtra("ActivityFrom", TAG);
		login.putExtra("login", true);
		startActivityForResult(login, 44);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 44) {
			updateLoginMenu();
		} else if (resultCode == 2345) {
			AppConfig.createDialog(this, DatabaseCache.translate("ERROR.TITLE", OvpStringIds.error, this),
					DatabaseCache.translate("ERROR.VIDEO.PREMIUM", OvpStringIds.error_not_premium, this)).show();
		} else if (requestCode == 55) {
			updateLoginMenu();
			// Play the purchased video
			if (intent != null && !AppUtils.isBlank(intent.getStringExtra("uvi"))) {
				playUvi(intent.getStringExtra("uvi"));
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Section banners
	// ------------------------------------------------------------------------------------------

	/** The banners of the shown section, and the one that flipperView shows. */
	private List<PrintableItem> sectionBanners = new ArrayList<PrintableItem>();
	private int bannerIndex;

	/**
	 * Shows in flipperView the banners that the banners feed gives the section, each for its
	 * seconds before the next; a section with none hides it.
	 */
	protected void showBanners(BackableFragment fragment) {
		flipperView.removeCallbacks(nextBanner);
		sectionBanners = new ArrayList<PrintableItem>();
		for (AdBanner banner : AppConfig.getBanners()) {
			if (fragment != null && banner.getLink().equals(fragment.getDefaultCode())) {
				sectionBanners = banner.getItems();
			}
		}
		flipperView.setVisibility(sectionBanners.isEmpty() ? View.GONE : View.VISIBLE);
		flipperView.setOnClickListener(bannerClick);
		bannerIndex = -1;
		if (!sectionBanners.isEmpty()) {
			nextBanner.run();
		}
	}

	/**
	 * Shows the next banner in the picture for this device and orientation. Posted on the view,
	 * it stops when the screen is gone.
	 */
	private final Runnable nextBanner = new Runnable() {
		@Override
		public void run() {
			bannerIndex = (bannerIndex + 1) % sectionBanners.size();
			ThemedItem banner = (ThemedItem) sectionBanners.get(bannerIndex);
			ImageLoader.loadImageWithPlaceholder(MainDrawerActivity.this,
					AppConfig.getImagesUrl(banner.resolveText(MainDrawerActivity.this)), flipperView);
			if (sectionBanners.size() > 1) {
				flipperView.postDelayed(this, banner.getOrder() * 1000L);
			}
		}
	};

	/**
	 * A banner's link is a section's code, which opens the section, or a page, which opens
	 * outside the app; a blank link opens nothing.
	 */
	private final View.OnClickListener bannerClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String link = sectionBanners.get(bannerIndex).getSubtitle();
			if (AppUtils.isBlank(link)) {
				return;
			}
			AnalyticsManager.clickBanner(findTopFragment().getKey(), link);
			if (Uri.parse(link).getScheme() == null) {
				openSection(link);
			} else {
				AppConfig.openUrl(MainDrawerActivity.this, link);
			}
		}
	};

	// ------------------------------------------------------------------------------------------
	// Bottom bar
	// ------------------------------------------------------------------------------------------

	public void resetPrefsTab() {
		findViewById(OvpViewIds.bottom_prefs).setSelected(false);
	}

	public void resetHelpTab() {
		findViewById(OvpViewIds.bottom_help).setSelected(false);
	}

	public void highlightPrefsTab() {
		findViewById(OvpViewIds.bottom_prefs).setSelected(true);
	}

	public void highlightHelpTab() {
		findViewById(OvpViewIds.bottom_help).setSelected(true);
	}

	// ------------------------------------------------------------------------------------------
	// Live-text notifications
	// ------------------------------------------------------------------------------------------

	private void showNotificationsPanel(boolean show) {
		notificationsList.setVisibility(show ? View.VISIBLE : View.GONE);
		liveTextPanel.setPanelIsAnchored(show);
	}

	/**
	 * Loads the live-text notifications from the URL_LIVE_TEXT feed of the configuration.
	 */
	private void loadNotifications() {
		String url = AppConfig.getProperty("URL_LIVE_TEXT", "");
		if (!AppUtils.isBlank(url)) {
			MyApp.executeTask(new ResultNotifyTask(this, this), url);
		}
	}

	@Override
	public void onLoaded(List<Notification> items) {
		notifications.clear();
		if (items != null) {
			notifications.addAll(items);
		}
		((NotificationAdapter) notificationsList.getAdapter()).notifyDataSetChanged();
		refreshNotificationsBadge();
	}

	/**
	 * Counts the notifications not viewed yet.
	 */
	public void refreshNotificationsBadge() {
		Set<String> viewed = AppPreferences.getViewedNotifications(this);
		int size = 0;
		for (Notification notification : notifications) {
			if (viewed == null || !viewed.contains(notification.getId())) {
				size++;
			}
		}
		updateNotificationsBadge(size);
	}

	protected void initSpanNotifications() {
		notificationsText = new SpannableStringNotifications(0, 0);
		notificationsDrawable = new NumNotificationsDrawable(createBadgeBitmap(), notificationsText.getText());
		updateNotificationsIcon();
	}

	/**
	 * The round badge that the count is written on.
	 */
	private Bitmap createBadgeBitmap() {
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(ContextCompat.getColor(this, ColorResources.main_color));
		new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return bitmap;
	}

	protected void updateNotificationsBadge(int size) {
		notificationsText.setFirst(size);
		notificationsDrawable.setText(notificationsText.getText());
		updateNotificationsIcon();
	}

	/**
	 * The badge shows the count, and only while there is one.
	 */
	protected void updateNotificationsIcon() {
		ImageView badge = (ImageView) findViewById(OvpViewIds.bottom_notifs_nums);
		if ("0".equals(notificationsText.getText())) {
			badge.setImageDrawable(null);
			badge.setVisibility(View.GONE);
		} else {
			badge.setImageDrawable(notificationsDrawable.toDrawable(getResources()));
			badge.setVisibility(View.VISIBLE);
		}
	}
}
