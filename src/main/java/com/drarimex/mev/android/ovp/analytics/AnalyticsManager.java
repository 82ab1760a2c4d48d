package com.drarimex.mev.android.ovp.analytics;

import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.hls.HlsPlayerBehaviour;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.google.android.exoplayer.k;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Manager to make a metric call at the same time to the different analytic systems  and maintain the
 * action flow
 */
public class AnalyticsManager {

    /**
     * Keyed by fixed provider names, so registering the same provider twice replaces the earlier
     * tracker instead of adding a second one. HashMap iteration gives no fixed order in which
     * providers receive an event.
     */
    private static Map<String, AnalyticsProvider> providers;
    /**
     * While true, loadScreen and loadScreenSchedule send nothing. resetLock sets it back to false.
     */
    private static boolean blocked = false;
    /**
     * Counts comentatorError calls since the last startPlay or the last commentatorReady report.
     * Example: two errors, then commentatorReady(500), makes every provider get
     * commentatorReady(2, 500), and the count returns to 0.
     */
    private static int commentatorCount = 0;
    public static final String TAG = AnalyticsManager.class.getSimpleName();


    static {
        providers = new HashMap<>();
    }

    /**
     * Add webtrkek analytics provider to AnalyticsManager. Call this method for activate
     * webtrekk analytics
     */
    public static void registerWebtrekk() {
        // Every register method uses the same id from getOrCreateDeviceId, so all providers report
        // one device identity.
        String deviceId = getOrCreateDeviceId();

        WebtrekkTracker tracker = new WebtrekkTracker(deviceId);
        providers.put("webtrekk", tracker);
    }

    /**
     * Add comscore analytics provider to AnalyticsManager. Call this method for activate
     * comscore analytics
     */
    public static void registerComScore() {
        String deviceId = getOrCreateDeviceId();

        ComScoreAnalytics tracker = new ComScoreAnalytics(deviceId);
        providers.put("comScore", tracker);
    }

    /**
     * Add Youbora analytics provider to AnalyticsManager. Call this method for activate
     * Yobora analytics
     */
    public static void registerYoubora() {
        String deviceId = getOrCreateDeviceId();
        YouboraTracker tracker = new YouboraTracker(deviceId);
        providers.put("youbora", tracker);
    }

    public static void registerDmp() {
        String deviceId = getOrCreateDeviceId();
        LotameAnalytics tracker = new LotameAnalytics(deviceId);
        providers.put("dmp", tracker);
    }

    /**
     * Add Oztam analytics provider to AnalyticsManager. Call this method for activate
     * Oztam analytics
     */
    public static void registerOztam() {
        String deviceId = getOrCreateDeviceId();
        OztamTracker tracker = new OztamTracker(deviceId);
        providers.put("oztam", tracker);
    }

    /**
     * Call when the play video metrics is specified. It's triggered when start reproducing a new
     * program
     *
     * @param expectedTime time spent from prepare metrics until the event is called
     */
    public static void sendPlayVideo(int expectedTime) {
        // Each provider is called inside its own try. A provider that throws is only logged, and
        // the remaining providers still receive the event. Most dispatchers below follow this
        // pattern.
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.sendPlayVideo((long) expectedTime);
            } catch (Exception e) {
                Log.e(TAG, "error on sendPlayVideo " + expectedTime, e);
            }
        }
    }

    public static void sendPauseVideo(int expectedTime) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.sendPauseVideo((long) expectedTime);
            } catch (Exception e) {
                Log.e(TAG, "error on sendPauseVideo " + expectedTime, e);
            }
        }
    }

    /**
     * Call when the commentator ready metrics is specified
     *
     * @param expectedTime time spent from prepare metrics until the event is called
     */
    public static void commentatorReady(long expectedTime) {
        // Nothing is sent unless at least one comentatorError happened since the last reset. The
        // error count is passed as the medals argument.
        if (commentatorCount > 0) {
            for (AnalyticsProvider provider : providers.values()) {
                try {
                    provider.commentatorReady(commentatorCount, expectedTime);
                } catch (Exception e) {
                    Log.e(TAG, "error on comentatorReady " + expectedTime, e);
                }
            }
            // Cleared after reporting so the next commentatorReady counts only errors that happen
            // from here on.
            commentatorCount = 0;
        }
    }

    /**
     * Call if we want to update the metrics bitrate and throughput and for Oztam metrics set if is playing
     *
     * @param bitrate    bitrate
     * @param throughput throughput
     * @param isPlaying  for oztam. set if video is playing
     */

    public static void updateBitrate(long bitrate, long throughput, boolean isPlaying) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.updateBitrate(bitrate, throughput, isPlaying);
            } catch (Exception e) {
                Log.e(TAG, "error on updateBitrate ", e);
            }
        }
    }

    /**
     * call for initialize the metrics that are needed to send them together on startClip method
     *
     * @param athleteDetail     the athlete relative to a program
     * @param currentSelection  the selection program to reproduce
     * @param programName       the name of the selection program program
     * @param animationImageUrl animation image url
     */
    public static void prepareMetrics(AthleteDetail athleteDetail, ContentItem currentSelection, String programName,
                                      String animationImageUrl) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.prepareMetrics(athleteDetail, currentSelection, programName, animationImageUrl);
            } catch (Exception e) {
                Log.e(TAG, "error on prepareMetrics ", e);
            }
        }
    }

    /**
     * Call when the start clip metrics is specified. It's triggered when start playing a chunk of the manifest file, to be played in the HLS player
     *
     * @param trackInfo the track info of the track to play. Can be null (it's possible for cadena100 stream).
     * @param isLive    if the current is live
     * @param origin    the name of the view that is generating the video
     * @param credits   the credits lasted
     */
    public static void startClip(TrackInfo trackInfo, boolean isLive, String origin, int credits, HlsPlayerBehaviour mediaPlayer) {
        // Here one try wraps the whole loop, so an exception from one provider skips every
        // provider after it in iteration order.
        try {
            // The title can only raise isLive to true. A true passed by the caller is kept, and a
            // null trackInfo or blank title leaves the flag as given.
            if (!isLive && trackInfo != null && !AppUtils.isBlank(trackInfo.getTitle())) {
                isLive = AppConfig.isLiveOrLiveVs(trackInfo.getTitle());
            }
            for (AnalyticsProvider provider : providers.values()) {
                // The int credits value is widened to the long initialTime parameter of the
                // provider method.
                provider.startClip(trackInfo, isLive, origin, credits);
            }
        } catch (Exception e) {
            Log.e(TAG, "error on startClip ", e);
        }
    }

    /**
     * Call when the send buffering metrics is specified. It's triggered when the buffering is reproducing a new
     * program or ad
     *
     * @param bufferingTime    time lasted to buffering play
     */
    public static void sendBuffering(ContentItem currentSelection, int bufferingTime) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                // The explicit cast picks the abstract long overload directly.
                provider.sendBuffering(currentSelection, (long) bufferingTime);
            } catch (Exception e) {
                Log.e(TAG, "error on sendBuffering ", e);
            }
        }
    }

    public static void sendBufferingAd(ContentItem currentSelection, int bufferingTime) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                // bufferingTime stays int here, so this resolves to the provider's int overload.
                // That overload widens the value and reaches the same long method that
                // sendBuffering calls.
                provider.sendBuffering(currentSelection, bufferingTime);
            } catch (Exception e) {
                Log.e(TAG, "error on sendBufferingAd ", e);
            }
        }
    }

    /**
     * Call when the send end metrics is specified. It's triggered when the reproduce of a new program
     * finish
     *
     * @param expectedTime time spent from prepare metrics until the event is called
     * @param isClip       if the program is clip
     * @param isVod        if the program is vod
     * @param isCadena100  if the program is cadena100 or derivates
     * @param isLive       if the current is live
     */
    public static void sendEnd(ContentItem currentSelection, int expectedTime, boolean isClip, boolean isVod, boolean isCadena100, boolean isLive) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                // The cast picks the long overload directly.
                provider.sendEnd((long) expectedTime, isClip, isVod, isCadena100, isLive);
            } catch (Exception e) {
                Log.e(TAG, "error on sendEnd ", e);
            }
        }
    }

    public static void sendEndAd(ContentItem currentSelection, int expectedTime, boolean isClip, boolean isVod, boolean isCadena100, boolean isLive) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                // expectedTime stays int here, so this resolves to the provider's int overload of
                // sendEnd, which subclasses may override separately for ads.
                provider.sendEnd(expectedTime, isClip, isVod, isCadena100, isLive);
            } catch (Exception e) {
                Log.e(TAG, "error on sendEndAd ", e);
            }
        }
    }

    public static void startPlayWithMetadata(k player, Context activity) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.startPlayWithMetadata(player, activity);
            } catch (Exception e) {
                Log.e(TAG, "error on startPlayWithMetadata ", e);
            }
        }
    }

    public static void setCurrentAudio(String selectedAudio) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.setCurrentAudio(selectedAudio);
            } catch (Exception e) {
                Log.e(TAG, "error on setCurrentAudio " + selectedAudio, e);
            }
        }
    }

    /**
     * Call when the send selection metrics is specified. It's triggered at the selection of an action to reproduce something
     *
     * @param trackName      the track name
     */
    public static void sendPlaySelection(String trackName, int selectionId, int timeInProgram) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.sendPlaySelection(trackName, selectionId, timeInProgram);
            } catch (Exception e) {
                Log.e(TAG, "error on sendPlaySelection " + trackName, e);
            }
        }
    }

    public static void comentatorSelection(String comentator, long selectedComentator) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                provider.comentatorSelection(comentator, selectedComentator);
            } catch (Exception e) {
                Log.e(TAG, "error on comentatorSelection " + comentator, e);
            }
        }
    }

    /**
     * Call when an ad player is prepared.
     *
     * @param link              {@link String} link to the source.
     * @param currentSelection  {@link ContentItem} current selected video
     */
    public static void playerPrepareAd(String link, ContentItem currentSelection, k player) {
        for (AnalyticsProvider provider : providers.values()) {
            try {
                // Ads are reported with an empty origin and a false live flag, and they skip the
                // code-based live check that playerPrepare applies.
                provider.playerPrepareAd(link, currentSelection, "", false, player);
            } catch (Exception e) {
                Log.e(TAG, "error on playerPrepareAd ", e);
            }
        }
    }

    /**
     * Call when the player initialization metrics is specified. It's triggered at the selection of an action to reproduce something
     *
     * @param link              {@link String} link to the source.
     * @param currentSelection  {@link ContentItem} current selected video
     * @param origin            {@link String} the view which asks for reproduce
     * @param currentIsLiveOrVS {@link boolean} the current video is live
     */
    public static void playerPrepare(String link, ContentItem currentSelection, String origin, boolean currentIsLiveOrVS, k player) {
        // One try wraps the whole loop, so a provider that throws stops dispatch to the providers
        // after it.
        try {
            // The selection code can only raise the live flag to true. A null selection or blank
            // code keeps the caller's value.
            if (!currentIsLiveOrVS && currentSelection != null && !AppUtils.isBlank(currentSelection.getCode())) {
                currentIsLiveOrVS = AppConfig.isLiveOrLiveVs(currentSelection.getCode());
            }
            for (AnalyticsProvider provider : providers.values()) {
                provider.playerPrepare(link, currentSelection, origin, currentIsLiveOrVS, player);
            }
        } catch (Exception e) {
            Log.e(TAG, "error on playerPrepare ", e);
        }
    }

    /**
     * Call when the audio selection metrics is specified. It's triggered at the selection of an action to reproduce something
     *
     * @param link              {@link String} link to the source.
     * @param currentSelection  {@link ContentItem} current selected video
     * @param currentIsLiveOrVS {@link boolean} the current video is live
     */
    public static void playerPrepareAudio(String link, ContentItem currentSelection, String provider, boolean currentIsLiveOrVS, k player) {
        // One try wraps the whole loop, so a provider that throws stops dispatch to the providers
        // after it.
        try {
            // Uses the same rule as playerPrepare: a non-blank code may only turn the flag on.
            if (!currentIsLiveOrVS && currentSelection != null && !AppUtils.isBlank(currentSelection.getCode())) {
                currentIsLiveOrVS = AppConfig.isLiveOrLiveVs(currentSelection.getCode());
            }
            for (AnalyticsProvider analyticsProvider : providers.values()) {
                analyticsProvider.playerPrepareAudio(link, currentSelection, provider, currentIsLiveOrVS, player);
            }
        } catch (Exception e) {
            Log.e(TAG, "error on playerPrepareAudio", e);
        }
    }

    /**
     * Information for shareUsed metrics
     *
     * @param code     {@link String} current selection code
     * @param provider {@link String} the provider selected
     * @param duration {@link int} the time lasted on video
     */
    public static void shareUsed(String code, String provider, long duration) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.shareUsed(code, provider, duration);
            } catch (Exception e) {
                Log.e(TAG, "error on shareUsed " + code + " " + provider, e);
            }
        }
    }

    /**
     * Information for screenDateChanged metrics
     *
     * @param screenName {@link String} the screen name where has been changed the date;
     * @param location   {@link String} the location
     * @param message    {@link String} the value
     */
    public static void screenDateChanged(String screenName, String location, String message) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.screenDateChanged(screenName, location, message);
            } catch (Exception e) {
                Log.e(TAG, "error on screenDateChanged " + screenName + " " + location, e);
            }
        }
    }

    /**
     * Information for ErrorPlaying metrics
     *
     * @param trackName   {@link String} code of the video
     * @param id          {@link String} the nameId
     * @param currentSelection {@link boolean} define if is live or not
     */
    public static void sendErrorPlaying(String trackName, String id, boolean currentSelection) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.sendErrorPlaying(trackName, id, currentSelection);
            } catch (Exception e) {
                Log.e(TAG, "error on sendErrorPlaying " + trackName + " " + id, e);
            }
        }
    }

    /**
     * Information for fullScreenMetrics
     *
     * @param isInFullscreen {@link boolean} the current video is in fullscreen, add new action
     */
    public static void fullScreen(boolean isInFullscreen) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.fullScreen(isInFullscreen);
            } catch (Exception e) {
                Log.e(TAG, "error on fullScreen " + isInFullscreen, e);
            }
        }
    }

    /**
     * Call when the start play metrics is specified. It's triggered when start reproducing a new
     * program
     *
     * @param location video name
     */
    public static void startPlay(String location) {
        // A new program clears the commentator error count so errors from the previous program are
        // not reported with it.
        commentatorCount = 0;

        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.startPlay(location);
            } catch (Exception e) {
                Log.e(TAG, "error on startPlay " + location, e);
            }
        }
    }

    /**
     * Call when the stop reproduce metrics is specified. It's triggered when the reproduce of a new program
     * is stopped
     */
    public static void stopReproduce() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.stopReproduce();
            } catch (Exception e) {
                Log.e(TAG, "error on stopReproduce ", e);
            }
        }
    }

    /**
     * Call when the search selection metrics is specified. It's triggered when accept a search
     * and launch the list view
     *
     * @param description {@link String} search description string or similarity value
     * @param type        {@link int} search type used to launch the metrics
     * @param typed       {@link int} number of letter typed
     */
    public static void searchSelection(String description, int type, int typed) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.searchSelection(description, type, typed);
            } catch (Exception e) {
                Log.e(TAG, "error on searchSelection " + description, e);
            }
        }
    }

    public static void comentatorError(String message, long duration) {
        // Counted before dispatch, so the error still counts toward the next commentatorReady even
        // if every provider throws.
        commentatorCount++;

        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.comentatorError(message, duration);
            } catch (Exception e) {
                Log.e(TAG, "error on comentatorError " + message, e);
            }
        }
    }

    /**
     * Information for loadScreen metrics. The metric is activated only when is not in blocked state.
     *
     * @param screenName {@link String} the screen name to load
     */
    public static void loadScreenSchedule(String screenName, String message) {
        // Dispatch happens only while not blocked. Call resetLock to re-enable screen metrics.
        if (!blocked) {
            for (AnalyticsProvider analyticsProvider : providers.values()) {
                try {
                    analyticsProvider.loadScreenSchedule(screenName, message);
                } catch (Exception e) {
                    Log.e(TAG, "error on loadScreenSchedule " + screenName + " " + message, e);
                }
            }
        } else {
            blocked = true;
        }
    }

    public static void startPlayScreen(String origen, String pIndex, String pLogin) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.startPlayScreen(origen, pIndex, pLogin);
            } catch (Exception e) {
                Log.e(TAG, "error on startPlayScreen " + origen, e);
            }
        }
    }

    public static void photoFullScreen(boolean isInFullscreen) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.photoFullScreen(isInFullscreen);
            } catch (Exception e) {
                Log.e(TAG, "error on photoFullScreen " + isInFullscreen, e);
            }
        }
    }

    public static void activateTweetFeed(long tweetType) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.activateTweetFeed(tweetType);
            } catch (Exception e) {
                Log.e(TAG, "error on tweeteFeddActivated " + tweetType, e);
            }
        }
    }

    public static void setVolume(int myVol) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.setVolume(myVol);
            } catch (Exception e) {
                Log.e(TAG, "error on volume " + myVol, e);
            }
        }

    }

    /**
     * Call when the start eva ad metrics is specified. It's triggered when start reproducing an ad
     * (pre, mid, post, ...).
     *
     * @param expectedTime the ad position (expressed in seconds)
     */
    public static void startAd(long expectedTime) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.startAd(expectedTime);
            } catch (Exception e) {
                Log.e(TAG, "error on startAd " + expectedTime, e);
            }
        }
    }

    /**
     * Information for loadScreen metrics. The metric is activated only when is not in blocked state.
     *
     * @param screenName {@link String} the screen name to load
     */
    public static void loadScreen(String screenName) {
        // Dispatch happens only while not blocked. Call resetLock to re-enable screen metrics.
        if (!blocked) {
            for (AnalyticsProvider analyticsProvider : providers.values()) {
                try {
                    analyticsProvider.loadScreen(screenName);
                } catch (Exception e) {
                    Log.e(TAG, "error on loadScreen " + screenName, e);
                }
            }
        } else {
            blocked = true;
        }
    }


    /**
     * Information for statisticsViewed metrics
     *
     * @param reqName {@link String} the statistics notice request number,
     * @param time    {@link int} the time lasted on video
     */
    public static void statisticsViewed(String reqName, long time) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.statisticsViewed(reqName, time);
            } catch (Exception e) {
                Log.e(TAG, "error on statisticsViewed " + reqName, e);
            }
        }
    }

    /**
     * Info for displayed banner metrics
     *
     * @param provider {@link String} the provider
     */
    public static void displayBanner(String provider, String url) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.displayBanner(provider, url);
            } catch (Exception e) {
                Log.e(TAG, "error on displayBanner ", e);
            }
        }
    }

    public static void errorHandshakeAction(String name, String message) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.errorHandshakeAction(name, message);
            } catch (Exception e) {
                Log.e(TAG, "error on errorHandshakeAction " + name, e);
            }
        }
    }

    /**
     * Info for connection handshake error metrics
     */
    public static void errorHandshakeActionConnection(String screenName, String url, String pLogin) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.errorHandshakeActionConnection(screenName, url, pLogin);
            } catch (Exception e) {
                Log.e(TAG, "error on errorHandshakeActionConnection " + screenName + " " + url, e);
            }
        }
    }

    /**
     * Info for start seek action metrics
     *
     * @param time {@link int} time used to get actual position from current reproduction
     */
    public static void startSeek(long time) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.startSeek(time);
            } catch (Exception e) {
                Log.e(TAG, "error on startSeek " + time, e);
            }
        }

    }

    /**
     * Info for nocSelected metrics, when select a chanel arrow
     *
     * @param letter {@link String} code of the certain chanel
     */
    public static void nocSelected(String letter) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.nocSelected(letter);
            } catch (Exception e) {
                Log.e(TAG, "error on nocSelected " + letter, e);
            }
        }

    }

    /**
     * Info for Banner Click metrics
     *
     * @param provider {@link String} the provider
     */
    public static void clickBanner(String provider, String url) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.clickBanner(provider, url);
            } catch (Exception e) {
                Log.e(TAG, "error on clickBanner " + provider + " " + url, e);
            }
        }

    }

    /**
     * Info for stop seek action metrics
     *
     * @param time {@link int} time used to get actual position from current reproduction
     */
    public static void stopSeek(long time) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.stopSeek(time);
            } catch (Exception e) {
                Log.e(TAG, "error on stopSeek " + time, e);
            }
        }

    }

    public static void updatePosition(int position) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                // The int position is widened to long for the providers.
                analyticsProvider.updatePosition((long) position);
            } catch (Exception e) {
                Log.e(TAG, "error on updatePosition " + position, e);
            }
        }
    }

    /**
     * Info for loadNew metrics, when select a virtual doom
     *
     * @param button {@link String} the virtualdom button
     */
    public static void loadNew(String button) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.loadNew(button);
            } catch (Exception e) {
                Log.e(TAG, "error on loadNew " + button, e);
            }
        }

    }

    /**
     * Info for medalUsed metrics
     *
     * @param provider {@link String} session id to store, the provider
     * @param isRead{@link String} the boolean information of read, like true or false
     */
    public static void medalUsed(String provider, String isRead) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.medalUsed(provider, isRead);
            } catch (Exception e) {
                Log.e(TAG, "error on medalUsed " + provider + " " + isRead, e);
            }
        }

    }

    /**
     * Info for Pause metrics, when video reproduction is paused
     */
    public static void onPause() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.onPause();
            } catch (Exception e) {
                Log.e(TAG, "error on onPause", e);
            }
        }

    }

    /**
     * Info for recommendUsed metrics
     *
     * @param videoName {@link String} title of the video
     */
    public static void recommendUsed(String videoName) {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.recommendUsed(videoName);
            } catch (Exception e) {
                Log.e(TAG, "error on recommendUsed " + videoName, e);
            }
        }

    }

    /**
     * Info for Resume metrics, when video reproduction is restarted
     */
    public static void onResume() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.onResume();
            } catch (Exception e) {
                Log.e(TAG, "error on onResume", e);
            }
        }

    }

    /**
     * Info for openAction metrics, when the application is opened
     */
    public static void openAction() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.openAction();
            } catch (Exception e) {
                Log.e(TAG, "error on openAction", e);
            }
        }

    }

    /**
     * Info for closeSessionAction metrics, when the application is closed
     */
    public static void closeSessionAction() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.closeSessionAction();
            } catch (Exception e) {
                Log.e(TAG, "error on closeSessionAction", e);
            }
        }

    }

    public static void saveSeekAction() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.saveSeekAction();
            } catch (Exception e) {
                Log.e(TAG, "error on saveSeekAction ", e);
            }
        }

    }

    public static void saveTimeLineAction() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.saveTimeLineAction();
            } catch (Exception e) {
                Log.e(TAG, "error on saveTimeLineAction", e);
            }
        }

    }

    /**
     * The only place in this class that sets blocked to false, re-enabling loadScreen and
     * loadScreenSchedule.
     */
    public static void resetLock() {
        blocked = false;
    }

    public static void endSession() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.endSession();
            } catch (Exception e) {
                Log.e(TAG, "error on endSession ", e);
            }
        }
    }

    public static void endSessionAd() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.endSessionAd();
            } catch (Exception e) {
                Log.e(TAG, "error on endSessionAd", e);
            }
        }
    }

    public static void updateUserInfo() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.updateUserInfo();
            } catch (Exception e) {
                Log.e(TAG, "error on updateUserInfo ", e);
            }
        }
    }

    public static void sendOztamEndAd() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                // Only OztamTracker instances receive sendEndAd from this call. Other registered
                // providers are skipped.
                if (analyticsProvider instanceof OztamTracker)
                    analyticsProvider.sendEndAd();
            } catch (Exception e) {
                Log.e(TAG, "error on sendEndAd ", e);
            }
        }
    }

    public static void okHandshakeActionConnection() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.okHandshakeActionConnection();
            } catch (Exception e) {
                Log.e(TAG, "error on okHandshakeActionConnection ", e);
            }
        }
    }

    public static void userLogin() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.userLogin();
            } catch (Exception e) {
                Log.e(TAG, "error on userLogin ", e);
            }
        }
    }

    public static void onResumeAd() {
        for (AnalyticsProvider analyticsProvider : providers.values()) {
            try {
                analyticsProvider.onResumeAd();
            } catch (Exception e) {
                Log.e(TAG, "error on onResumeAd ", e);
            }
        }
    }

    /**
     * Reads the id stored under OVP_METRICS_UUID, so the same value survives restarts and is
     * shared by every provider registered in this process. A blank stored value is replaced by a
     * new random UUID, which is saved before it is returned.
     */
    private static String getOrCreateDeviceId() {
        String deviceId = "";
        try {
            deviceId = AppConfig.getPrefString(MyApp.getInstance(), "OVP_METRICS_UUID", "");
            if (AppUtils.isBlank(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                // Saved right away so a later register call in the same run reads this id back
                // instead of creating a different one.
                AppConfig.setPrefString(MyApp.getInstance(), "OVP_METRICS_UUID", deviceId);
            }
        } catch (Exception e) {
            Log.e(TAG, "error on calculateDeviceId", e);
            // On any exception the registration still goes ahead with an empty id rather than
            // propagating the failure to the caller.
            deviceId = "";
        }
        return deviceId;
    }


}
