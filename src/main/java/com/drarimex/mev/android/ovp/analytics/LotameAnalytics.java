package com.drarimex.mev.android.ovp.analytics;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DeviceInfo;
import com.drarimex.mev.android.ovp.utils.DeviceInfoProvider;
import com.google.android.exoplayer.k;
import com.lotame.android.CrowdControl;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports key/value pairs to Lotame CrowdControl. The session is opened lazily on the first pair
 * sent.
 */
public class LotameAnalytics extends AnalyticsProvider {
	private static final String TAG = LotameAnalytics.class.getSimpleName();
	
	private CrowdControl crowdControl;
	private boolean started = false;
	private Map<String, Integer> counts = new HashMap<String, Integer>();
	
	protected LotameAnalytics(String deviceUDID) {
		super(deviceUDID);
	}

	/**
	 * Joins values with colons. ("shared", "UVI_7", "tw") gives "shared:UVI_7:tw". With no params,
	 * base comes back unchanged.
	 */
	private String appendValues(String base, String... params) {
		for (String param : params) {
			base += ":" + param;
		}
		
		return base;
	}
	
	/**
	 * crowdControl exists only after the first call here or in updateUserInfo. started ensures it is created and the
	 * session opened just once. Each pair is flushed at once with bcpAsync.
	 */
	private void sendPair(String key, String value) {
		if (!started) {
			started = true;
			this.startSession();
		}
		
		Log.d(TAG, "Sending pair {" + key + ", " + value + "}");
		crowdControl.add(key, value);
		crowdControl.bcpAsync();
	}
	
	/**
	 * "PHOTO_GALLERY" becomes "photoGallery". Segments between underscores must be non-empty,
	 * since "A__B" makes chars[0] throw.
	 */
	private String toCamelCase(String name) {
		StringBuffer resultCamelcase = new StringBuffer();
		name = name.toLowerCase();
		String[] nameSplit = name.split("_");
		resultCamelcase.append(nameSplit[0]);
		for (int i = 1; i < nameSplit.length; i++) {
			char[] chars = nameSplit[i].toCharArray();
			chars[0] = Character.toUpperCase(chars[0]);
			resultCamelcase.append(new String(chars));
		}
		return resultCamelcase.toString();
	}

	private void startSession() {
		// The client id comes from LOTAME_ANDROID, defaulting to 0. Device brand and model are
		// sent as seg values before any other pair.
		crowdControl = new CrowdControl(MyApp.getContext(), AppConfig.getIntProperty("LOTAME_ANDROID", 0));
		crowdControl.startSession();
		
		// get device info
        DeviceInfo info = DeviceInfoProvider.getDeviceInfo(MyApp.getContext());
        crowdControl.add("seg", appendValues("devbrand", info.manufacturer));
        crowdControl.add("seg", appendValues("devmodel", info.model));
        Log.d(TAG, "Sending pair {devbrand, " + info.manufacturer + "}");
        Log.d(TAG, "Sending pair {devmodel, " + info.model + "}");
        
        crowdControl.bcpAsync();
	}
	
	/**
	 * Adds pairs without flushing them. The caller sends them with bcpAsync. Premium users also
	 * send their session user as tpid.
	 */
	private void sendProfile() {
		if (AppConfig.isPremium(MyApp.getContext())) {
			crowdControl.add("seg", appendValues("profile", "premium"));
			crowdControl.add("tpid", AppPreferences.getSessionUser(MyApp.getContext()));
			Log.d(TAG, "Sending pair {profile, premium}");
			Log.d(TAG, "Sending pair {tpid, " + AppPreferences.getSessionUser(MyApp.getContext()) + "}");
		} else {
			crowdControl.add("seg", appendValues("profile", "freemium"));
			Log.d(TAG, "Sending pair {profile, freemium}");
		}
	}

	@Override
	public void openAction() {
		// nothing to do on open
	}

	@Override
	public void closeSessionAction() {
		// nothing to do on end session
	}

	@Override
	public void onResume() {
		// nothing to do
	}

	@Override
	public void onPause() {
		// nothing to do
	}

	@Override
	public void userLogin() {
		// nothing to do
	}

	@Override
	public void errorHandshakeAction(String codError, String desError) {
		// nothing to do
	}

	@Override
	public void okHandshakeActionConnection() {
		// nothing to do
	}

	@Override
	public void endSession() {
		// nothing to do
	}

	@Override
	public void startPlay(String uvi) {
		// Sent as "videoView:UVI_<uvi>".
		sendPair("int", appendValues("videoView", "UVI_" + uvi));
	}

	@Override
	public void loadScreen(String screen) {
		// SCHEDULE is reported by loadScreenSchedule instead. That check is case-sensitive, while
		// SEARCH matches in any case and is sent as "act" instead of "int".
		if (!screen.equals("SCHEDULE")) {
			String view = this.toCamelCase(screen) + "View";
			if (screen.toUpperCase().equals("SEARCH")) {
				sendPair("act", view);
			} else {
				sendPair("int", view);
			}
		}
	}

	@Override
	public void recommendUsed(String name) {
		// no operations in lotame
	}

	@Override
	public void updateUserInfo() {
		// Opens the session first if no pair has been sent yet.
		if (!started) {
			started = true;
			this.startSession();
		}
		this.sendProfile();
		crowdControl.bcpAsync();
	}

	@Override
	public void saveTimeLineAction() {
		// only implemented in comscore
	}

	@Override
	public void saveSeekAction() {
		// only implemented in comscore
	}

	@Override
	public void commentatorReady(int syncTime, long videoTime) {
		// only implemented in comscore
	}

	@Override
	public void activateTweetFeed(long videoTime) {
		sendPair("act", "twitter");
	}

	@Override
	public void statisticsViewed(String statType, long videoTime) {
		sendPair("int", appendValues("sportsStats", "UVI_" + statType));
	}

	@Override
	public void loadNew(String title) {
		// nothing to do
	}

	@Override
	public void shareUsed(String AssetTitle, String socialNetwork, long videoTime) {
		sendPair("act", appendValues("shared", "UVI_" + AssetTitle, socialNetwork));
	}
	
	@Override
	public void nocSelected(String noc) {
		sendPair("seg", appendValues("noc", noc));
	}

	@Override
	public void medalUsed(String medal, String athleteWiseId) {
		// nothing to do
	}

	@Override
	public void prepareMetrics(AthleteDetail athlete, ContentItem item, String screen, String value) {
		// nothing to do
	}

	@Override
	public void screenDateChanged(String startAssetWiseId, String newAssetWiseId, String newDate) {
		// nothing to do
	}

	@Override
	public void loadScreenSchedule(String screen, String date) {
		String view = this.toCamelCase(screen) + "View";
		// "SCHEDULE" sends "scheduleView" alone. Other screens append the date, as
		// "newsView:<date>".
		if (screen.equals("SCHEDULE")) {
			sendPair("int", view);
		} else {
			sendPair("int", appendValues(view, date));
		}
	}

	@Override
	public void startPlayScreen(String screen, String date, String uviOvp) {
		String usedKey = this.toCamelCase(screen) + "Used";
		// A blank uvi or "GL" sends the bare key. Otherwise the uvi is appended, so NEWS_FEED with
		// "123" gives "newsFeedUsed:123".
		if (AppUtils.isBlank(uviOvp) || uviOvp.equals("GL")) {
			if (screen.toUpperCase().equals("SEARCH")) {
				sendPair("act", usedKey);
			} else {
				sendPair("int", usedKey);
			}
		} else {
			sendPair("int", appendValues(usedKey, uviOvp));
		}
	}

	/*
	 * Función para el disparo del photoFullScreen
	 */
	@Override
	public void photoFullScreen(boolean enable) {
		sendPair("int", "photogalleryUsed");
	}

	@Override
	public void displayBanner(String entityType, String entityWiseId) {
		// nothing to do
	}
	
	@Override
	public void clickBanner(String entityType, String entityWiseId) {
		// nothing to do
	}

	@Override
	public void startAd(long videoTime) {
		// nothing to do
	}
	
	@Override
	public void sendEndAd() {
		// nothing to do
	}

	@Override
	public void sendBuffering(ContentItem item, long videoTime) {
		// nothing to do
	}

	@Override
	public void startSeek(long videoTime) {
		// nothing to do
	}
	
	@Override
	public void stopSeek(long videoTime) {
		// nothing to do
	}

	@Override
	public void updatePosition(long videoTime) {
		// nothing to do
	}

	@Override
	public void stopReproduce() {
		// nothing to do
	}

	public void userEnteredFreePlayer() {
		sendPair("tp", "SWMG");
	}

	@Override
	public void playerPrepare(String uvi, ContentItem item, String previousContentUvi, boolean pauseOnStart, k exoPlayerMetadata) {
		// only implemented in comscore
	}

	@Override
	public void playerPrepareAudio(String uvi, ContentItem item, String previousContentUvi, boolean pauseOnStart, k exoPlayerMetadata) {
		// nothing to do
	}

	@Override
	public void startClip(TrackInfo info, boolean isLive, String adType, long position) {
		// only implemented in comscore
	}
	
	@Override
	public void startPlayWithMetadata(k exoPlayerMetadata, Context applicationContext) {
		// nothing to do
	}

	@Override
	public void sendEnd(long videoTime, boolean pauseOnEnd, boolean isLive, boolean isAutoplay, boolean nextVideo) {
		// nothing to do
	}

	@Override
	public void sendPauseVideo(long videoTime) {
		// nothing to do
	}

	@Override
	public void sendPlayVideo(long videoTime) {
		// nothing to do
	}

	@Override
	public void sendErrorPlaying(String uvi, String message, boolean retry) {
		// nothing to do
	}

	@Override
	public void sendPlaySelection(String name, int rank, int results) {
		// nothing to do
	}
	
	@Override
	public void searchSelection(String name, int rank, int results) {
		sendPair("act", "searchView");
	}

	@Override
	public void errorHandshakeActionConnection(String name, String action, String value) {
		// nothing to do
	}

	@Override
	public void fullScreen(boolean inFullScreen) {
		// nothing to do
	}

	@Override
	public void setVolume(int percent) {
		// nothing to do
	}

	@Override
	public void comentatorSelection(String state, long position) {
		// nothing to do
	}

	@Override
	public void comentatorError(String type, long position) {
		// nothing to do
	}

}
