/*
 * Reports app and playback events to the comScore library. Screen views, searches and app state go
 * through the static comScore calls, and playback goes through a StreamSense object that startPlay
 * replaces and resets for each new play. startClip builds one label map per track title and hands
 * it to StreamSense, which the later play, pause, buffer, end and custom notifications then refer
 * to. The seek flags and the commentary name are kept between calls: saveSeekAction and
 * saveTimeLineAction mark the next pause, and comentatorSelection followed by commentatorReady
 * bracket a commentary switch.
 */
package com.drarimex.mev.android.ovp.analytics;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.comscore.analytics.comScore;
import com.comscore.streaming.StreamSense;
import com.comscore.streaming.StreamSenseEventType;
import com.google.android.exoplayer.k;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComScoreAnalytics extends AnalyticsProvider {
	
	/**
	 * constante con el nombre del componente 
	 */
    public static final String TAG = AnalyticsManager.class.getSimpleName();

    /**
     * Created in the constructor and again on each startPlay, so labels set during one play do not
     * carry into the next.
     */
    private StreamSense streamSense;
	
	/**
	 * Keyed by track title, so a clip that starts again reuses its map and keeps its first
	 * ns_st_cn number.
	 */
	private Map<String, HashMap<String, String>> clipMaps = new HashMap<String, HashMap<String, String>>();
	private int clipCount = 0;
	/**
	 * Only cleared in this class; findSeekPosition returns 1 while it is empty.
	 */
	private List<Long> seekPositions = new ArrayList<Long>();
	
	/**
	 * Set by saveSeekAction and read and reset by the next sendPauseVideo, so only that pause is
	 * labelled as a seek.
	 */
	private boolean seeking = false;
	private boolean timelinePointSeek = false;
	
	private String syncIndex = "-1";
	/**
	 * Name of the active commentary, where blank means none is active; comentatorSelection sets it
	 * and commentatorReady reads it.
	 */
	private String commentary = "";
	private long commentaryStartTime = 0;
	
	/**
	 * Any exception during setup is logged and dropped, so the object is still built, and if the
	 * failure comes before initStreamSense, streamSense stays null.
	 */
	public ComScoreAnalytics(String deviceUDID) {
		super(deviceUDID);
        try {
            comScore.setAppContext(MyApp.getInstance().getApplicationContext());
            comScore.setPublisherSecret(AppConfig.getPropertyOrDefault("COMSCORE_PUBLISHER", "YOUR_COMSCORE_PUBLISHER_SECRET"));
            comScore.setCustomerC2(AppConfig.getPropertyOrDefault("COMSCORE_CUSTOMER", "YOUR_COMSCORE_CUSTOMER_ID"));
            comScore.setLabel("ns_site", "test");
            initStreamSense();
            setSpecificLabels();
            setAppLabels();
        } catch (Exception e) {
            Log.e(TAG, "error initalising Comscore", e);
        }
	}

	@Override
    public void onPause() {
        comScore.onExitForeground();
    }

    @Override
    public void onResume() {
        comScore.onEnterForeground();
    }

	@Override
	public void userLogin() {
	}

	@Override
	public void updateUserInfo() {
		// nothing to do here
	}
	
	/**
	 * Sends a comScore view whose name label is the screen.
	 */
	@Override
	public void loadScreen(String screen) {
		HashMap<String, String> labels = new HashMap<String, String>();
		labels.put("name", screen);
		comScore.view(labels);
	}

	/**
	 * Resets the clip state along with the StreamSense, so clip numbering starts again at 1 for
	 * each play.
	 */
	@Override
	public void startPlay(String uvi) {
		clipCount = 0;
        initStreamSense();
		syncIndex = "-1";
		commentary = "";
		seekPositions.clear();
		clipMaps.clear();


		streamSense.setLabel("obs_device_type", AppUtils.isTablet10(MyApp.getInstance()) ? "Tablet" : "Mobile");
		streamSense.setLabel("ns_st_mp", MyApp.getInstance().getString(OvpStringIds.player_core));
		streamSense.setLabel("ns_st_mv", MyApp.getInstance().getString(OvpStringIds.player_version));
		// "auth" when a logged-in user is found, otherwise "none".
		String loginState = (AppUtils.isBlank(AppConfig.getUserIfLoggedIn(MyApp.getInstance()))) ? "none" : "auth";
		streamSense.setLabel("obs_login", loginState);
		streamSense.setLabel("obs_rhb_profile", AppConfig.getUserGroup());
		sendPlaylistUvi(uvi);
	}

	private void sendPlaylistUvi(String uvi) {
		HashMap<String, String> metadata = new HashMap<String, String>();
		metadata.put("obs_pb_uvi", uvi);
		streamSense.setPlaylist(metadata);
	}

	@Override
	public void sendBuffering(ContentItem item, long position) {
		streamSense.notify(StreamSenseEventType.BUFFER, position);
		// At position 0, the buffer event is followed by a pause at the same position.
		if (position == 0) {
			streamSense.notify(StreamSenseEventType.PAUSE, position);
		}
	}
	
	@Override
	public void sendPlayVideo(long position) {
		streamSense.notify(StreamSenseEventType.PLAY, position);
	}

	/**
	 * With both flags set, the pause carries ns_st_ui=seek and obs_st_ui=tl_point. A timeline flag
	 * set without a seek stays set until a later seek pause consumes it.
	 */
	@Override
	public void sendPauseVideo(long position) {
		HashMap<String, String> labels = new HashMap<String, String>();
		if (seeking) {
			labels.put("ns_st_ui", "seek");
			
			if (timelinePointSeek) {
				labels.put("obs_st_ui", "tl_point");
				timelinePointSeek = false;
			}
			seeking = false;
		}
		
		streamSense.notify(StreamSenseEventType.PAUSE, labels, position);

	}
	
	/**
	 * Returns position when it is below any stored seek position, and 1 otherwise. For example,
	 * with [5000, 9000], position 3000 returns 3000, position 10000 returns 1, and an empty list
	 * always gives 1.
	 */
	private long findSeekPosition(long position) {
		long seek = 1;
		for (long seekPos : seekPositions) {
			if (position < seekPos) {
				seek = position;
				break;
			}
		}
		
		return seek;
	}
	
	/**
	 * The end event always goes out at position 0 with ns_st_li "1", whatever position or isLive
	 * say; the adskip label is added only when pauseOnEnd is true.
	 */
	@Override
	public void sendEnd(long position, boolean pauseOnEnd, boolean isLive, boolean isAutoplay, boolean nextVideo) {
		HashMap<String, String> labels = new HashMap<String, String>();
		if (pauseOnEnd) {
			labels.put("ns_st_ui", "adskip");
		}
		labels.put("ns_st_li", "1");
		streamSense.notify(StreamSenseEventType.END, labels, 0);
	}

	@Override
	public void sendEndAd() {
	}

	@Override
	public void sendErrorPlaying(String uvi, String message, boolean retry) {
	}

	/**
	 * obs_result receives the rank and obs_rank receives the results count.
	 */
	@Override
	public void sendPlaySelection(String name, int rank, int results) {
		HashMap<String, String> labels = new HashMap<String, String>();
		labels.put("name", name);
		labels.put("obs_result", Integer.toString(rank));
		labels.put("obs_rank", Integer.toString(results));
		comScore.view(labels);
	}

	@Override
	public void searchSelection(String name, int rank, int results) {
		HashMap<String, String> labels = new HashMap<String, String>();
		labels.put("name", "my.search.result");
		labels.put("ns_search_term", name);
		labels.put("ns_search_result", Integer.toString(rank));
		labels.put("obs_search_rank", Integer.toString(results));
		comScore.view(labels);
	}

	@Override
	public void startPlayWithMetadata(k exoPlayerMetadata, Context applicationContext) {
	}
	
	/**
	 * A custom event links this content to the previous one only when previousContentUvi is given.
	 */
	@Override
	public void playerPrepare(String uvi, ContentItem item, String previousContentUvi, boolean pauseOnStart, k exoPlayerMetadata) {
		if (previousContentUvi != null) {
			HashMap<String, String> labels = new HashMap<String, String>();
			labels.put("parent_uvi", previousContentUvi);
			streamSense.notify(StreamSenseEventType.CUSTOM, labels, 0);
		}
		
	}

	@Override
	public void playerPrepareAudio(String uvi, ContentItem item, String previousContentUvi, boolean pauseOnStart, k exoPlayerMetadata) {
	}

	@Override
	public void endSession() {
	}

	@Override
	public void openAction() {
		HashMap<String, String> labels = new HashMap<String, String>();
		this.addUserInfo(labels);
        comScore.hidden(labels);
	}
	
	/**
	 * Uses the label rhb_profile, while startPlay sets obs_rhb_profile on the stream.
	 */
	private void addUserInfo(HashMap<String, String> labels) {

		String user = AppConfig.getUserIfLoggedIn(MyApp.getContext());

		String loginState = (!AppUtils.isBlank(user)) ? "auth" : "none";
		labels.put("obs_login", loginState);
		labels.put("rhb_profile", AppConfig.getUserGroup());
		
	}
	
	@Override
	public void closeSessionAction() {
		// Sends a hidden event with no labels.
		HashMap<String, String> labels = new HashMap<String, String>();
        comScore.hidden(labels);
	}

	@Override
	public void errorHandshakeAction(String codError, String desError) {
		Log.e(TAG, "Error Handshake errorCode: " + codError + " errorText: " + desError);
		HashMap<String, String> labels = new HashMap<String, String>();
		labels.put("ns_st_er", codError);
		this.addUserInfo(labels);
        comScore.hidden(labels);
	}
	
	@Override
	public void saveTimeLineAction() {
		timelinePointSeek = true;
	}
	
	@Override
	public void saveSeekAction() {
		seeking = true;
	}

	/**
	 * Does nothing until comentatorSelection has stored a commentary name. Otherwise it sends a
	 * pause and then a play at videoTime with the same map, so the play also carries obs_sync and
	 * obs_sync_time. For example, a selection made 1500 ms earlier gives obs_sync_time "1500". The
	 * clip is tagged with the commentary just before the play.
	 */
	@Override
	public void commentatorReady(int syncTime, long videoTime) {
		if (!AppUtils.isBlank(commentary)) {
			HashMap<String, String> labels = new HashMap<String, String>();
			labels.put("obs_st_ui", "commentary");
			streamSense.notify(StreamSenseEventType.PAUSE, labels, videoTime);

			labels.put("obs_sync", Integer.toString(syncTime));
			long diff = new Date().getTime() - commentaryStartTime;
			labels.put("obs_sync_time", Long.toString(diff));

			streamSense.getClip().setLabel("obs_commentary", commentary);
			streamSense.notify(StreamSenseEventType.PLAY, labels, videoTime);
		}
	}
	
	/**
	 * Multiplies position by 1000, so 12 is sent as 12000. Only when a commentary was already
	 * active is the switch-off sent as a pause and play with the clip's obs_commentary set to
	 * "NONE". The new name is stored last, so that check sees the previous commentary.
	 */
	@Override
	public void comentatorSelection(String name, long position) {
		long timeToSend = position * 1000;
		commentaryStartTime = new Date().getTime();
		if (!AppUtils.isBlank(commentary)) {
            HashMap<String, String> labels = new HashMap<String, String>();
			labels.put("obs_st_ui", "commentary");
			streamSense.notify(StreamSenseEventType.PAUSE, labels, timeToSend);
			streamSense.getClip().setLabel("obs_commentary", "NONE");
			streamSense.notify(StreamSenseEventType.PLAY, labels, timeToSend);
		}
		commentary = name;
	}
	
	/**
	 * The null check covers a StreamSense that was never created because the constructor failed.
	 */
	@Override
	public void activateTweetFeed(long videoTime) {
		if (streamSense != null) {
			HashMap<String, String> metadata = new HashMap<String, String>();
			metadata.put("twitter", "1");
			streamSense.notify(StreamSenseEventType.CUSTOM, metadata, videoTime * 1000);
		}
	}

	@Override
	public void statisticsViewed(String statType, long videoTime) {
		if (streamSense != null) {
			HashMap<String, String> metadata = new HashMap<String, String>();
			metadata.put("sportsStats", "1");
			streamSense.notify(StreamSenseEventType.CUSTOM, metadata, videoTime * 1000);
		}
	}
	
	@Override
	public void recommendUsed(String recommendType) {
	}

	/**
	 * The second put on "shared" replaces "1", so the event carries the social network name under
	 * that key.
	 */
	@Override
	public void shareUsed(String AssetTitle, String socialNetwork, long videoTime) {
		if (streamSense != null) {
			HashMap<String, String> metadata = new HashMap<String, String>();
			metadata.put("shared", "1");
			metadata.put("UVI", AssetTitle);
			metadata.put("shared", socialNetwork);
			streamSense.notify(StreamSenseEventType.CUSTOM, metadata, videoTime * 1000);
		}
	}

	@Override
	public void screenDateChanged(String startAssetWiseId, String newAssetWiseId, String newDate) {
	}

	@Override
	public void stopReproduce() {
	}

	public void userEnteredFreePlayer() {
	}

	@Override
	public void nocSelected(String noc) {
	}

	@Override
	public void fullScreen(boolean inFullScreen) {
		streamSense.setLabel("ns_st_ws", inFullScreen ? "full" : "norm");
	}

	/**
	 * An ad clip is one whose adType is pre-roll, mid-roll or post-roll; any other value,
	 * including null, is treated as content.
	 */
	@Override
	public void startClip(TrackInfo info, boolean isLive, String adType, long position) {
		String uvi = info.getTitle();
		boolean clipAd = (adType != null) && ("pre-roll".equals(adType) || "mid-roll".equals(adType) || "post-roll".equals(adType));
		
		HashMap<String, String> metadata = clipMaps.get(uvi);
		// Builds the fixed labels only the first time a title is seen, and clipCount rises once
		// per distinct title.
		if (metadata == null) {
			clipCount++;
			metadata = new HashMap<String, String>();
			clipMaps.put(uvi, metadata);
			metadata.put("ns_st_ci", uvi);
			metadata.put("ns_st_ty", AppConfig.isLiveOrLiveVs(info.getTitle()) ? "LIVE" : "VoD");
			metadata.put("ns_st_cn", Integer.toString(clipCount));
			metadata.put("ns_st_li", isLive ? "1" : "0");
			if (clipAd) {
				metadata.put("ns_st_ad", adType);
				metadata.put("ns_st_tp", "1");
				metadata.put("ns_st_pn", Integer.toString(1));
			} else {
				metadata.put("ns_st_tp", "0");
				metadata.put("obs_commentary", "none");
			}
		}

		// The length is the genre timestamp minus the image URL timestamp, both parsed as ISO
		// date-times. For example, 10:00:00 and 10:30:00 give 1800000 ms. If either value is blank
		// or fails to parse, the length stays 0.
		long length = 0;
		if (!AppUtils.isBlank(info.getImageUrl())
		        && !AppUtils.isBlank(info.getGenre())) {
			try {
				length = DateUtils.parseIsoDateTime(info.getGenre()).getTime() - DateUtils.parseIsoDateTime(info.getImageUrl()).getTime();
			} catch (Exception e) {
				Log.d(TAG, "no length for video " + info.getTitle(), e);
			}
		}
		metadata.put("ns_st_cl", Long.toString(length));
		
		// Content clips get ns_st_pn recalculated on every call, while ad clips keep the "1" set
		// when their map was built.
		if (!clipAd) {
			metadata.put("ns_st_pn", Long.toString(findSeekPosition(position)));
		}
		
		streamSense.setClip(metadata);
	}

	@Override
	public void loadScreenSchedule(String startAssetWiseId, String newAssetWiseId) {
	}

	@Override
	public void startSeek(long position) {
	}

	@Override
	public void stopSeek(long position) {
	}

	@Override
	public void setVolume(int percent) {
        // The percent is multiplied by 100 before sending, so 5 becomes "500".
        streamSense.setLabel("ns_st_vo", Integer.toString(percent * 100));
	}

	/**
	 * Reports the error as a custom event that carries the error type.
	 */
	@Override
	public void comentatorError(String type, long position) {
		HashMap<String, String> labels = new HashMap<String, String>();
		labels.put("ns_st_ev", "error");
		labels.put("ns_st_er", type);
		streamSense.notify(StreamSenseEventType.CUSTOM, labels, position);
	}

	@Override
	public void prepareMetrics(AthleteDetail athlete, ContentItem item, String screen, String value) {
	}

	@Override
	public void startPlayScreen(String screen, String date, String uviOvp) {
	}

	@Override
	public void photoFullScreen(boolean enable) {
	}

	@Override
	public void medalUsed(String medal, String athleteWiseId) {
	}

	@Override
	public void errorHandshakeActionConnection(String name, String action, String value) {
	}

	@Override
	public void startAd(long videoTime) {
	}

	@Override
	public void displayBanner(String entityType, String entityWiseId) {
	}

	@Override
	public void clickBanner(String entityType, String entityWiseId) {
	}

	@Override
	public void loadNew(String title) {
	}

	@Override
	public void updatePosition(long videoTime) {
	}

	@Override
	public void okHandshakeActionConnection() {
	}

    /**
     * c12 carries the device id that was passed to the superclass.
     */
    private void setAppLabels() {
        comScore.setAppName(AppConfig.getPlayerId());
        comScore.setLabel("ns_st_mp", MyApp.getInstance().getString(OvpStringIds.player_core));
        comScore.setLabel("ns_st_mv", MyApp.getInstance().getString(OvpStringIds.player_version));
        comScore.setLabel("c12", getDeviceId());
    }

    /**
     * Each configured label name gets its configured value, and a pair is skipped only when its
     * label name is blank; the value may be empty.
     */
    private void initStreamSense() {
        streamSense = new StreamSense();

        String c2 = AppConfig.getPropertyOrDefault("COMSCORE_C2", "");
        String c2_label = AppConfig.getPropertyOrDefault("COMSCORE_C2_L", "");
        String siteApp = AppConfig.getPropertyOrDefault("COMSCORE_SITE_APP", "");
        String siteLabel = AppConfig.getPropertyOrDefault("COMSCORE_SITE_L", "");
        String vsite = AppConfig.getPropertyOrDefault("COMSCORE_VSITE", "");
        String vsiteApp = AppConfig.getPropertyOrDefault("COMSCORE_VSITE_L", "");
        if (!AppUtils.isBlank(c2_label)) {
            streamSense.setLabel(c2_label, c2);
        }

        if (!AppUtils.isBlank(siteLabel)) {
            streamSense.setLabel(siteLabel, siteApp);
        }

        if (!AppUtils.isBlank(vsiteApp)) {
            streamSense.setLabel(vsiteApp, vsite);
        }
    }

    /**
     * Applies the same configured pairs as initStreamSense, but globally on comScore, inside its
     * own try so a failure is logged without stopping setAppLabels.
     */
    private void setSpecificLabels() {
        try {
            String c2 = AppConfig.getPropertyOrDefault("COMSCORE_C2", "");
            String c2_label = AppConfig.getPropertyOrDefault("COMSCORE_C2_L", "");
            String siteApp = AppConfig.getPropertyOrDefault("COMSCORE_SITE_APP", "");
            String siteLabel = AppConfig.getPropertyOrDefault("COMSCORE_SITE_L", "");
            String vsite = AppConfig.getPropertyOrDefault("COMSCORE_VSITE", "");
            String vsiteApp = AppConfig.getPropertyOrDefault("COMSCORE_VSITE_L", "");
            if (!AppUtils.isBlank(c2_label)) {
                comScore.setLabel(c2_label, c2);
            }

            if (!AppUtils.isBlank(siteLabel)) {
                comScore.setLabel(siteLabel, siteApp);
            }

            if (!AppUtils.isBlank(vsiteApp)) {
                comScore.setLabel(vsiteApp, vsite);
            }
        } catch (Exception e) {
            Log.e(TAG, "errro comscorespecific base", e);
        }
    }
}
