/*
 * Reports screen views and media playback events to an analytics library through static calls on
 * com.c.a.a.d_2, and configures the library lazily on the first send. Page events are built by
 * turning screen keys into a page path and an event name (with toCamelCase and toUpperKey) and
 * then calling sendPageEvent. Media events go through sendMedia with a fixed set of parameters.
 * The started, ended and paused flags make sure each playback change is reported only once, and
 * stopReproduce clears them for the next item. The media callbacks use `mediaItem`, so
 * prepareMetrics or playerPrepare must be called before them.
 */
package com.drarimex.mev.android.ovp.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.google.android.exoplayer.k;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebtrekkTracker extends AnalyticsProvider {

    public static final String TAG = WebtrekkTracker.class.getSimpleName();

    private ContentItem mediaItem;
    private String mediaKey;
    private String adPosition;
    private boolean isLive;
    /**
     * Set only by initWebtrekk, which both send helpers call first when this is still false.
     */
    private boolean initialized = false;
    private k playerInstance;

    /**
     * Set once by startPlayWithMetadata and cleared by stopReproduce. While false, play, pause and
     * seek events are not sent.
     */
    private boolean started = false;
    private boolean ended = false;
    private boolean paused = false;

    /**
     * These make the "break" event go out once per roll, while a "spot" event goes out for every
     * ad. stopReproduce resets them.
     */
    private boolean preRollStarted = false;
    private boolean seekStarted = false;
    private boolean postRollStarted = false;

    private long duration = 0;

    public WebtrekkTracker(String deviceOrigin) {
        super(deviceOrigin);
    }

    /**
     * Calculates the duration in seconds of a live content from its start and end times.
     */
    private float calculateLiveTime(ContentItem mediaItem) {
        float diff = 0;
        try {
            String startString = mediaItem.getStartTime();
            String endString = mediaItem.getEndTime();

            if(AppUtils.isBlank(mediaItem.getStartTime()) || AppUtils.isBlank(mediaItem.getEndTime()) || "null".equals(startString) || "null".equals(endString)){
                Log.i(TAG, "calculateLiveTime 0 because start "+ startString + " and end " + endString);
                return 0;
            }

            // Works like the Oztam version but uses the simple ISO parser: whole seconds, rounded
            // down by long division, and 0 for blank, "null" or unparseable times.
            Date startDate = DateUtils.parseIsoDateTimeSimple(startString);
            Date endDate = DateUtils.parseIsoDateTimeSimple(endString);
            if (startDate != null && endDate != null) {
                diff = (endDate.getTime() - startDate.getTime()) / 1000;
            }
        } catch (Exception e) {
            Log.e(TAG, "error getting live duration", e);
        }

        return diff;
    }


    @Override
    public void openAction() {

    }
    /**
     * mediaKey is the event name ("init", "play", "pause", "eof" and so on) and goes under "mk".
     * The id is prefixed with "APP". The third and fourth arguments become mt1 and mt2 as given:
     * most callers pass the playhead as the third and the stored duration as the fourth.
     */
    private void sendMedia(String mediaKey, String mediaId, String duration, String contentPosition, boolean isLiveStreaming, String logId2) {
        if (!initialized) {
            initWebtrekk();
        }

        //We send all the values to Webtrekk
        Map<String, String> sendParams = new HashMap<String, String>();
        sendParams.put("mi", "APP" + mediaId);
        sendParams.put("mt1", duration);
        sendParams.put("mt2", contentPosition);
        sendParams.put("mg1", "app");
        sendParams.put("mg2", "tvbrand");
        sendParams.put("mg3", "olimpiadi");
        sendParams.put("mg4", logId2);

        if (isLiveStreaming) {
            sendParams.put("mg5", "live");
        } else {
            sendParams.put("mg5", "vod");
        }
        sendParams.put("mk", mediaKey);


        // Builds a readable dump of the parameters for the debug log. The send below always uses
        // the page name "PLAYER".
        String viewData = "Sending info MEDIA:\n";
        viewData += "\t" + "{page, " + "PLAYER" + "}\n";
        for (Map.Entry<String, String> entry : sendParams.entrySet()) {
            viewData += "\t" + "{" + entry.getKey() + ", " + entry.getValue() + "}\n";
        }
        Log.d(TAG, viewData);
        com.c.a.a.d_2.a("PLAYER", sendParams);

    }

    private void sendPageEvent(String page, String uniqueName, String parameter1) {
        if (!initialized) {
            initWebtrekk();
        }
        // A null page is passed through unchanged. Otherwise the underscores in two screen keys
        // are removed, so ".../MY_COUNTRY/" becomes ".../MYCOUNTRY/".
        String modPage = page;
        if (page != null) {
            modPage = modPage.replace("MY_COUNTRY", "MYCOUNTRY").replace("MOST_WATCHED", "MOSTWATCHED");
        }
        Log.d(TAG, "Sending pair {"+modPage +", "+uniqueName +"}");

        Map<String, String> sendParams = new HashMap<String, String>();
        sendParams.put("cg8", "olimpiadi");
        sendParams.put("cg9", uniqueName);
        sendParams.put("cg11", "sport");
        // cg12 holds the caller's extra value, such as a filter key, list item or country code.
        // sendPage leaves it empty.
        sendParams.put("cg12", parameter1);
        sendParams.put("cp10", "app");
        sendParams.put("cp13", "tvbrand");

        String viewData = "Sending info:\n";
        viewData += "\t" + "{page, " + modPage + "}\n";
        for (Map.Entry<String, String> entry : sendParams.entrySet()) {
            viewData += "\t" + "{" + entry.getKey() + ", " + entry.getValue() + "}\n";
        }
        Log.d(TAG, viewData);
        com.c.a.a.d_2.a(modPage, sendParams);
    }


    private void sendPage(String url, String uniqueName){
        sendPageEvent(url, uniqueName, "");
    }

    private String toCamelCase(String key){
        StringBuffer result = new StringBuffer();

        // The key is lowercased and split on '_'. The first part is kept as is and the first
        // letter of each later part is uppercased: "MY_COUNTRY" gives "myCountry". Two underscores
        // in a row make an empty part, and word[0] then throws; trailing underscores are dropped
        // by split.
        String[] parts = key.toLowerCase().split("_");
        result.append(parts[0]);
        for(int n = 1; n < parts.length ; ++n){
            char[] word = parts[n].toCharArray();
            word[0] = Character.toUpperCase(word[0]);
            String tmp = new String(word);
            result.append(tmp);
        }
        return result.toString();
    }

    private String toUpperKey(String key){
        // Uppercasing the camel-case form removes the underscores: "MY_COUNTRY" gives "MYCOUNTRY".
        return toCamelCase(key).toUpperCase();
    }

    /**
     * Reads the WEBTREKK_* config properties and falls back to defaults when they are missing. The
     * timeout property is multiplied by 1000, so the default "10" gives 10000, and a non-numeric
     * value throws NumberFormatException. `initialized` is set before the current activity is
     * passed in.
     */
    private void initWebtrekk(){
        com.c.a.a.d_2.a(MyApp.getContext());
        com.c.a.a.d_2.b(AppConfig.getPropertyOrDefault("WEBTREKK_TRACKDOMAIN", "https://tracking.example"));
        com.c.a.a.d_2.c(AppConfig.getPropertyOrDefault("WEBTREKK_TRACKID", "YOUR_WEBTREKK_TRACK_ID"));
        com.c.a.a.d_2.a(true);
        com.c.a.a.d_2.a((Long.parseLong(AppConfig.getPropertyOrDefault("WEBTREKK_TIMEOUT", "10")))*1000);
        com.c.a.a.d_2.a(AppConfig.getPropertyOrDefault("WEBTREKK_APPVERSION", "cs2"));

        initialized = true;

        com.c.a.a.d_2.a((Activity)MyApp.getInstance().getCurrentActivity());
    }

    @Override
    public void errorHandshakeAction(String title, String stringPrice) {
        sendPage("Android.rio2016/HOME/ERROR/" + title, "hskerr");
    }

    @Override
    public void setVolume(int vol) {

    }

    @Override
    public void commentatorReady(int position, long playhead) {

    }

    @Override
    public void sendPlayVideo(long playhead) {
        // A play event is sent only when resuming from a pause reported by sendPauseVideo, within
        // a started and not yet ended session. The first play is sent by startPlayWithMetadata.
        if(paused && started && !ended) {
            paused = false;
            sendMedia("play", mediaItem.getCode(), ""+playhead, "" + duration, isLive, mediaItem.getMonth());
        }
    }

    @Override
    public void sendEnd(long playhead, boolean isPlaying, boolean isBuffering, boolean isSeeking, boolean isAdPlaying) {
        // The first non-ad buffering report marks the item as ended and sends "eof". Later ones
        // are ignored until stopReproduce.
        if(isBuffering && !isAdPlaying && !ended) {
            ended = true;
            sendMedia("eof", mediaItem.getCode(), "" + playhead, "" + duration, isLive, mediaItem.getMonth());
        }
    }

    @Override
    public void shareUsed(String contentId, String content, long playhead) {
        String key = "UVI_" + contentId;
    }

    @Override
    public void screenDateChanged(String screenName, String screenItem, String date) {
        // Only SCHEDULE screens with an item are reported. The base url already ends in '/', so
        // the path gets a double slash: ("SCHEDULE", "12") gives ".../SCHEDULE//12" with the name
        // "scheduleView".
        String name = toCamelCase(screenName) + "View";
        String url = "Android.rio2016/" + toUpperKey(screenName) + "/";

        if(screenName.equals("SCHEDULE") && !AppUtils.isBlank(screenItem)) {
            url += "/" + screenItem;
            sendPage(url, name);
        }

    }

    @Override
    public void sendErrorPlaying(String video, String message, boolean isLiveStreaming) {
    }

    @Override
    public void fullScreen(boolean fullScreen) {

    }

    @Override
    public void closeSessionAction() {

    }

    @Override
    public void prepareMetrics(AthleteDetail channelInfo, ContentItem mediaItem, String key, String channelName) {
        this.mediaItem = mediaItem;
        // The live flag comes from the item code, and the duration from the start/end times.
        // playerPrepare and startPlayWithMetadata later overwrite both with player values.
        this.isLive = AppConfig.isLiveOrLiveVs(mediaItem.getCode());
        duration = (long)calculateLiveTime(mediaItem);
    }

    @Override
    public void startClip(TrackInfo trackInfoStart, boolean startLive, String logId, long contentPosition) {
        // Holds the ad position ("pre", "post" or "mid"), which startAd switches on. startAd
        // therefore needs startClip to have run, because a switch on a null String throws.
        this.adPosition = logId;
    }

    @Override
    public void sendBuffering(ContentItem mediaItemNext, long playhead) {

    }

    @Override
    public void startPlayWithMetadata(k basePlayer, Context context) {
        // The opening sequence init, live or vod, mobile and play is sent once, all at position
        // "0". A second call does nothing until stopReproduce clears `started`.
        if(!started) {
            started = true;
            duration = basePlayer.e();
            sendMedia("init", mediaItem.getCode(), "0", "" + duration, isLive, mediaItem.getMonth());
            if (isLive) {
                sendMedia("live", mediaItem.getCode(), "0", "" + duration, isLive, mediaItem.getMonth());
            } else {
                sendMedia("vod", mediaItem.getCode(), "0", "" + duration, isLive, mediaItem.getMonth());
            }

            sendMedia("mobile", mediaItem.getCode(), "0", "" + duration, isLive, mediaItem.getMonth());
            sendMedia("play", mediaItem.getCode(), "0", "" + duration, isLive, mediaItem.getMonth());
        }
    }

    @Override
    public void searchSelection(String search, int rowPos, int colPos) {

    }

    @Override
    public void sendPlaySelection(String item, int rowPos, int colPos) {

    }

    @Override
    public void comentatorError(String errorMessage, long playhead) {

    }

    @Override
    public void comentatorSelection(String contentId, long playhead) {

    }

    @Override
    public void playerPrepare(String contentId, ContentItem mediaItem, String streamLabel, boolean isLiveStreaming, k exoPlayer) {
        this.mediaKey = contentId;
        // Kept so that startAd can read the player's current e() value for post-rolls.
        this.playerInstance = exoPlayer;
        this.duration = exoPlayer.e();
        this.mediaItem = mediaItem;
        this.isLive = isLiveStreaming;
    }

    @Override
    public void playerPrepareAudio(String contentId, ContentItem mediaItem, String streamLabel, boolean isLiveStreaming, k exoPlayer) {

    }

    @Override
    public void loadScreenSchedule(String screenName, String item) {
        String name = toCamelCase(screenName) + "View";
        String url = "Android.rio2016/" + toUpperKey(screenName) + "/";
        // The SCHEDULE screen is sent as a plain page. Other screens add "/item" to the path and
        // also send the item as cg12.
        if (screenName.equals("SCHEDULE")) {
            sendPage(url, name);
        } else {
            sendPageEvent(url + "/" + item, name, item);
        }
    }

    @Override
    public void startPlayScreen(String screenName, String screenItem, String screenKey) {

        String name = toCamelCase(screenName) + "Used";
        String url = "Android.rio2016/" + toUpperKey(screenName) + "/";

        //if we have filters
        if (!AppUtils.isBlank(screenKey) && !screenKey.equals("GL")) {
            sendPageEvent(url + screenKey.toUpperCase() + "/" + screenItem.toUpperCase(), name, screenKey);
        } else {
            sendPage(url + screenItem.toUpperCase(), name);
        }
    }

    @Override
    public void photoFullScreen(boolean activate) {
        sendPage("PHOTOGALLERY", "photogalleryUsed");
    }

    @Override
    public void sendPauseVideo(long playhead) {
        // The pause is reported only once per pause. Setting `paused` is what allows sendPlayVideo
        // and stopSeek to send "play" afterwards.
        if(!paused && started && !ended) {
            paused = true;
            sendMedia("pause", mediaItem.getCode(), "" + playhead, "" + duration, isLive, mediaItem.getMonth());
        }
    }

    @Override
    public void activateTweetFeed(long playhead) {

    }

    @Override
    public void loadScreen(String screenName) {
        // SCHEDULE is not reported here; screenDateChanged and loadScreenSchedule report it. Two
        // short keys are renamed first so that their page path and event name use the full word.
        if (!"SCHEDULE".equals(screenName)) {
            if ("PREF".equals(screenName)) {
                screenName = "PREFERENCES";
            } else if ("BIO.BIOGRAPHY".equals(screenName)) {
                screenName = "BIOGRAPHY";
            }

            String name = toCamelCase(screenName) + "View";
            String url = "Android.rio2016/" + toUpperKey(screenName) + "/";

            // MY_COUNTRY pages add the stored country as an extra path segment before sending.
            if ("MY_COUNTRY".equals(screenName)) {
                url += AppPreferences.getCountry(MyApp.getInstance()) + "/";
            }

            sendPage(url, name);
        }
    }

    @Override
    public void statisticsViewed(String sport, long playhead) {
        String key = "UVI_" + sport;
    }

    @Override
    public void displayBanner(String title, String zoneName) {

    }

    @Override
    public void errorHandshakeActionConnection(String title, String stringPrice, String connType) {
        sendPage("Android.rio2016/HOME/ERROR/" + title, "hskerr");
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    @Override
    public void startAd(long playhead) {

        // A pre-roll sends a "break" event once per item and a "spot" event for each ad, both at
        // position 0. A post-roll does the same at the player's e() value. Mid-rolls and any other
        // position send nothing.
        switch(adPosition){
            case "pre":
                if(!preRollStarted) {
                    preRollStarted = true;
                    sendMedia("break preroll", mediaItem.getCode(), "0", "0", isLive, "");
                }
                sendMedia("spot preroll", mediaItem.getCode(), "0", "0", isLive, "");
                break;
            case "post":
                if(!postRollStarted) {
                    postRollStarted = true;
                    sendMedia("break postroll", mediaItem.getCode(), "" + playerInstance.e(), "" + playerInstance.e(), isLive, "");
                }
                sendMedia("spot postroll", mediaItem.getCode(), "" + playerInstance.e(), "" + playerInstance.e(), isLive, "");
                break;
            case "mid":
            default:
                break;
        }

    }

    @Override
    public void nocSelected(String noc) {
        sendPageEvent("Android.rio2016/PREFERENCES", "noc", noc);
    }

    @Override
    public void clickBanner(String contentId, String section) {

    }

    @Override
    public void startPlay(String sport) {
        sendPage("Android.rio2016/VIDEO", "videoView");
    }

    @Override
    public void saveSeekAction() {

    }

    @Override
    public void startSeek(long playhead) {
        if(started) {
            sendMedia("seek", mediaItem.getCode(), "" + playhead, "" + duration, isLive, mediaItem.getMonth());
        }
    }

    @Override
    public void loadNew(String contentId) {
        String key = "NEWS/" + contentId;
        sendPage("Android.rio2016/" + key, "newsRead");
    }

    @Override
    public void medalUsed(String sport, String medal) {
        sendPage("Android.rio2016/MEDALS/" + medal + "/", "medalsUsed");

    }

    @Override
    public void saveTimeLineAction() {

    }

    @Override
    public void stopSeek(long playhead) {
        if(started) {
            // After a seek, the current state is sent again at the new playhead: "play" unless a
            // pause is in effect.
            if(!paused) {
                sendMedia("play", mediaItem.getCode(), "" + playhead, "" + duration, isLive, mediaItem.getMonth());
            } else {
                sendMedia("pause", mediaItem.getCode(), "" + playhead, "" + duration, isLive, mediaItem.getMonth());
            }
        }
    }

    @Override
    public void recommendUsed(String contentId) {
        sendPage("Android.rio2016/RECOMMENDATION/" + contentId, "recommendUsed");
    }

    @Override
    public void updatePosition(long playhead) {
        // Unlike the other media events, this is not gated by the started or ended flags.
        sendMedia("pos", mediaItem.getCode(), ""+playhead, "" + duration, isLive, mediaItem.getMonth());
    }

    @Override
    public void endSession() {

    }

    @Override
    public void stopReproduce() {

        // Clearing every flag lets the next item send its full opening sequence, its ad breaks and
        // its "eof" again.
        this.started = false;
        this.ended = false;
        this.paused = false;
        this.preRollStarted = false;
        this.seekStarted = false;
        this.postRollStarted = false;

    }

    @Override
    public void updateUserInfo() {

    }


    @Override
    public void sendEndAd() {

    }

    @Override
    public void okHandshakeActionConnection() {
    }

    @Override
    public void userLogin() {
    }

}
