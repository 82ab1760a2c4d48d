/*
 * Serves as the common base for every analytics backend that AnalyticsManager fans events out to:
 * each manager method loops over the registered providers and calls the same-named method here, so
 * every abstract hook must be implemented by each tracker. The base class keeps the device id
 * handed in at construction and the audio track last chosen. A few concrete methods adapt the
 * manager's int overloads to the long versions and route ad-specific events to their plain
 * counterparts unless a subclass overrides them.
 */
package com.drarimex.mev.android.ovp.analytics;

import android.content.Context;

import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.google.android.exoplayer.k;

/**
 * Abstract class that all analytics providers should inherit
 * <p/>
 * The naming methods must match with the ones which AnalyticsManager use
 * to make the metric call a delegate behaviour.
 */
public abstract class AnalyticsProvider {
    /**
     * Set only in the constructor and exposed read-only through getDeviceId; AnalyticsManager
     * passes the persisted metrics UUID, or an empty string if reading or writing preferences
     * threw.
     */
    private String deviceId;
    /**
     * Protected so subclasses can attach the audio name to their events; setCurrentAudio keeps it
     * non-null.
     */
    protected String currentAudio = "";

    protected AnalyticsProvider(String deviceId) {
        this.deviceId = deviceId;
    }

    public abstract void startPlayScreen(String screenName, String pIndex, String pLogin);

    public abstract void loadNew(String screenName);

    public abstract void sendPauseVideo(long duration);

    public abstract void sendEnd(long duration, boolean isClip, boolean isVod, boolean isCadena100, boolean isLive);

    public abstract void commentatorReady(int medals, long duration);

    public abstract void startPlay(String videoName);

    public abstract void startClip(TrackInfo trackInfo, boolean isLive, String origen, long initialTime);

    public abstract void startAd(long duration);

    public abstract void sendErrorPlaying(String trackName, String message, boolean isLive);

    public abstract void stopReproduce();

    public abstract void comentatorError(String message, long duration);

    public abstract void fullScreen(boolean fullScreen);

    public abstract void startSeek(long time);

    public abstract void medalUsed(String medalId, String medalName);

    public abstract void onResume();

    public abstract void setVolume(int volumeLevel);

    public abstract void openAction();

    public abstract void errorHandshakeAction(String name, String message);

    public abstract void comentatorSelection(String message, long duration);

    public abstract void sendPlaySelection(String trackName, int selectionId, int timeInTheProgram);

    public abstract void sendPlayVideo(long duration);

    public abstract void onPause();

    public abstract void loadScreen(String screenName);

    public abstract void nocSelected(String letter);

    public abstract void photoFullScreen(boolean isInFullscreen);

    public abstract void searchSelection(String query, int type, int searchSelected);

    /**
     * Default does nothing, so providers that do not override it simply ignore the bitrate,
     * throughput and playing updates the manager broadcasts.
     */
    public void updateBitrate(long bitrate, long throughput, boolean isPlaying) {
    }

    public abstract void recommendUsed(String videoName);

    public abstract void prepareMetrics(AthleteDetail athleteDetail, ContentItem currentSelection, String origin, String title);

    public abstract void shareUsed(String provider, String type, long duration);

    public abstract void loadScreenSchedule(String screenName, String dateString);

    public abstract void userLogin();

    public abstract void stopSeek(long time);

    public abstract void screenDateChanged(String screenName, String pLogin, String value);

    public abstract void displayBanner(String url, String source);

    public abstract void clickBanner(String url, String param);

    public abstract void statisticsViewed(String code, long duration);

    /**
     * A null name is stored as an empty string, so subclasses can use currentAudio without null
     * checks.
     */
    public void setCurrentAudio(String audioName) {
        this.currentAudio = audioName;
        if (this.currentAudio == null) {
            this.currentAudio = "";
        }
    }

    public abstract void closeSessionAction();

    public abstract void saveSeekAction();

    public abstract void saveTimeLineAction();

    /**
     * AnalyticsManager.sendBufferingAd lands on this int overload while sendBuffering casts and
     * calls the long one, so ad and content buffering reach the same abstract method unless a
     * subclass overrides this one.
     */
    public void sendBuffering(ContentItem currentSelection, int bufferingTime) {
        sendBuffering(currentSelection, (long) bufferingTime);
    }

    /**
     * Same split as sendBuffering: AnalyticsManager.sendEndAd resolves to this int overload and
     * sendEnd to the long one.
     */
    public void sendEnd(int expectedTime, boolean isClip, boolean isVod, boolean isCadena100, boolean isLive) {
        sendEnd((long) expectedTime, isClip, isVod, isCadena100, isLive);
    }

    public abstract void activateTweetFeed(long tweetType);

    public abstract void playerPrepare(String link, ContentItem currentSelection, String origen, boolean currentIsLiveOrVS, k player);

    public abstract void sendBuffering(ContentItem currentSelection, long bufferingTime);

    /**
     * AnalyticsManager always passes an empty origin and false here, so by default an ad is
     * reported through playerPrepare as a non-live preparation with no origin.
     */
    public void playerPrepareAd(String link, ContentItem currentSelection, String origen, boolean currentIsLiveOrVS, k player) {
        playerPrepare(link, currentSelection, origen, currentIsLiveOrVS, player);
    }

    public abstract void startPlayWithMetadata(k player, Context context);

    public abstract void playerPrepareAudio(String link, ContentItem currentSelection, String origen, boolean currentIsLiveOrVS, k player);

    public String getDeviceId() {
        return deviceId;
    }

    public abstract void updatePosition(long position);

    public abstract void endSession();

    public abstract void updateUserInfo();

    /**
     * AnalyticsManager invokes this only on OztamTracker instances; other providers still need an
     * implementation, but the manager never calls it on them.
     */
    public abstract void sendEndAd();

    public abstract void okHandshakeActionConnection();

    /**
     * Unless overridden, the end of an ad session is reported exactly like the end of a normal
     * session.
     */
    public void endSessionAd() {
        endSession();
    }

    /**
     * Unless overridden, resuming after an ad is reported as an ordinary resume.
     */
    public void onResumeAd() {
        onResume();
    }

    public abstract void errorHandshakeActionConnection(String screenName, String url, String pLogin);

}
