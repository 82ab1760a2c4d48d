/*
 * Analytics provider that reports playback through three tracker objects (video, audio and ad) and
 * sends app events as HTTP GET requests. The constructor builds one options map from configuration
 * and creates every tracker from it. The playerPrepare methods hand a tracker the player and a
 * per-content options map through startPlaybackReport, and the lifecycle and end calls forward to
 * the matching trackers. Event methods build a query URL with buildEventUrl and pass it to
 * sendEvent, which requests it on a background AsyncTask. Many callbacks are empty and report
 * nothing.
 */
package com.drarimex.mev.android.ovp.analytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.media.analytics.plugin.a_2;
import com.a.a.c.e.d_2;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSAdActivity;
import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.google.android.exoplayer.k;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class YouboraTracker extends AnalyticsProvider {

    public static final String TAG = YouboraTracker.class.getSimpleName();
    /**
     * videoTracker and audioTracker get the prepare, error, bitrate, end-session, resume and pause
     * calls for their media; adTracker gets only the ad prepare, ad resume and end calls.
     */
    private a_2 videoTracker;
    private a_2 audioTracker;
    private a_2 adTracker;

    public YouboraTracker(String youboraLog) {
        super(youboraLog);
        d_2.a(5);

        Map<String, Object> pluginData = new HashMap<String, Object>();
        pluginData.put("accountCode", AppConfig.getPropertyOrDefault("YOUBORA_ACCOUNT", "your-account-code"));
        // A logged-in user is reported as "0" and a user who is not logged in as "1".
        String youboraNPW = AppUtils.isBlank(AppConfig.getUserIfLoggedIn(MyApp.getInstance())) ? "1": "0";
        pluginData.put("username", youboraNPW);
        // The session data go to the collector that the settings name, over HTTPS unless its
        // address is a plain http one.
        String service = AppConfig.getPropertyOrDefault("YOUBORA_SERVICE", "service.example");
        pluginData.put("service", service);
        pluginData.put("httpSecure", !service.startsWith("http:"));
        pluginData.put("parseHLS", true);
        // All three trackers are built from the same map, so they share the account, user flag and
        // service settings.
        videoTracker = new a_2(pluginData);
        audioTracker = new a_2(pluginData);
        adTracker = new a_2(pluginData);
    }

    @Override
    public void comentatorSelection(String comentarist, long time) {
    }

    @Override
    public void commentatorReady(int indexSelected, long diff) {
    }

    @Override
    public void comentatorError(String user, long timeCome) {
    }

    @Override
    public void startClip(TrackInfo lstAthletes, boolean isSliceWatching,
                          String clip_id, long init) {
    }

    @Override
    public void prepareMetrics(AthleteDetail athlete, ContentItem contentItem,
                                String code, String section) {
    }

    @Override
    public void searchSelection(String queryString, int resultSearch,
                                int positionSelected) {
    }

    @Override
    public void screenDateChanged(String day, String month, String year) {
    }

    @Override
    public void openAction() {
    }

    @Override
    public void okHandshakeActionConnection() {
        // The "200" fills the errorCode slot, so it is sent as eventParam12.
        sendEvent(buildEventUrl("hsk", null, null, null, null, null, null,
                null, "200", null, null));
    }

    @Override
    public void nocSelected(String NOC) {
        sendEvent(buildEventUrl("noc", null, null, NOC, null, null, null, null,
                null, null, null));
    }

    @Override
    public void medalUsed(String medal, String noc) {
        // Only the medal is sent, inside the event name; for example "GOLD" becomes "goldUsed".
        sendEvent(buildEventUrl(toCamelCase(medal) + "Used", null, null, null,
                null, null, null, null, null, null, null));
    }

    @Override
    public void loadScreenSchedule(String asset_id, String section) {
        // asset_id travels in the date slot (eventParam8) and section in the sport slot
        // (eventParam9).
        sendEvent(buildEventUrl("sportView", null, null, null, asset_id,
                section, null, null, null, null, null));
    }

    @Override
    public void loadScreen(String screen) {
        // For example "SCHEDULE_LIST" gives "scheduleListView" and "PREF" gives "preferencesView".
        sendEvent(buildEventUrl(toCamelCase(screen) + "View", null, null, null, null,
                null, null, null, null, null, null));
    }

    @Override
    public void updateUserInfo() {
    }

    @Override
    public void userLogin() {
        // NA
    }

    @Override
    public void sendPlayVideo(long time) {
        // NA
    }

    @Override
    public void updatePosition(long position) {
        // NA
    }

    @Override
    public void loadNew(String id) {
        // toCamelCase("NEWS") is "news", so the event name is "newsUsed".
        sendEvent(buildEventUrl(toCamelCase("NEWS") + "Used", null, null, null,
                null, null, null, null, null, null, null));
    }

    @Override
    public void shareUsed(String social_network, String id, long timeShare) {
        // The network is sent as eventParam10 and the id as eventParam11.
        sendEvent(buildEventUrl("shared", null, null, null, null, null, social_network, id, null,
                null, null));
    }

    @Override
    public void statisticsViewed(String title, long idStatitics) {
        // The title rides in the sharedNetwork slot, so it is sent as eventParam10.
        sendEvent(buildEventUrl("sportsStats", null, null, null, null, null,
                title, null, null, null, null));
    }

    @Override
    public void recommendUsed(String id) {
        sendEvent(buildEventUrl("recommendUsed", null, null, null, null, null,
                null, null, null, null, null));
    }

    @Override
    public void startPlayWithMetadata(k exoPlayer, Context activity) {
        // NA
    }

    @Override
    public void sendPlaySelection(String id, int type, int position) {
        // NA
    }

    @Override
    public void startPlayScreen(String id_asset, String section, String channel) {
        sendEvent(buildEventUrl(toCamelCase(id_asset) + "Used", null, null, null,
                null, null, null, null, null, null, null));
    }

    @Override
    public void sendErrorPlaying(String error, String errorDetail, boolean isVideo) {
        try {
            if (isVideo) {
                // The error string is passed twice, followed by its detail; any exception from the
                // tracker is logged and swallowed.
                videoTracker.a(error, error, errorDetail);
            } else {
                audioTracker.a(error, error, errorDetail);
            }
        } catch (Exception e) {
            Log.e(TAG, "error sending error play for youbora", e);
        }
    }

    @Override
    public void setVolume(int volume) {
        // NA
    }

    @Override
    public void activateTweetFeed(long timeMs) {
        sendEvent(buildEventUrl("twitter", null, null, null, null, null, null,
                null, null, null, null));
    }

    @Override
    public void saveSeekAction() {
        // NA
    }

    @Override
    public void sendPauseVideo(long time) {
        // NA
    }

    @Override
    public void clickBanner(String banId, String keyBanner) {
        // Only keyBanner is sent, as eventParam6.
        sendEvent(buildEventUrl("banclic", null, keyBanner, null, null, null,
                null, null, null, null, null));
    }

    @Override
    public void startPlay(String id) {
        // NA
    }

    @Override
    public void startSeek(long positionSeek) {
        // NA
    }

    @Override
    public void sendBuffering(ContentItem contentItem, long bufferSize) {
    }

    @Override
    public void sendEnd(long time, boolean isAudio, boolean isDownloaded, boolean withMultiangle, boolean isLive) {
    }

    @Override
    public void sendEnd(int indexPlayListSelected, boolean withDashBoard, boolean isAudio, boolean isDownloaded, boolean withMultiangle) {
        // This overload calls adTracker rather than the video or audio trackers, making the same
        // call as endSessionAd.
        if (adTracker != null)
            adTracker.b();
    }

    @Override
    public void stopSeek(long position) {
        // NA
    }

    @Override
    public void stopReproduce() {
        // NA
    }

    @Override
    public void endSession() {
        if(audioTracker != null)
            audioTracker.b();
        if (videoTracker != null)
            videoTracker.b();
    }

    @Override
    public void updateBitrate(long timeFromStart, long currentDuration, boolean isAudio) {
        // isAudio picks which tracker gets the call, and timeFromStart is widened to double for
        // it.
        if (isAudio)
            audioTracker.a((double) timeFromStart);
        else
            videoTracker.a((double) timeFromStart);
    }

    @Override
    public void startAd(long timeFromStart) {
        // NA
    }

    @Override
    public void sendEndAd() {
    }

    @Override
    public void endSessionAd() {
        if (adTracker != null)
            adTracker.b();
    }

    /**
     * Lower-cases the input and joins its underscore-separated words, capitalising each word after
     * the first. For example "PHOTO_GALLERY" gives "photoGallery" and "PHOTOGALLERY" gives
     * "photogallery". A null input yields "", and PREF and bio.biography are mapped by hand.
     */
    private String toCamelCase(String init) {
        if (init == null)
            return "";
        if ("PREF".equalsIgnoreCase(init))
            return "preferences";
        if ("bio.biography".equalsIgnoreCase(init))
            return "biography";
        final StringBuffer ret = new StringBuffer();
        final String[] word = init.toLowerCase().split("_");
        ret.append(word[0]);
        for (int i = 1; i < word.length; i++) {
            final char[] aux = word[i].toCharArray();
            aux[0] = Character.toUpperCase(aux[0]);
            ret.append(new String(aux));
        }
        return ret.toString();
    }

    @Override
    public void photoFullScreen(boolean full) {
        // "PHOTOGALLERY" has no underscore, so the event name is "photogalleryUsed".
        sendEvent(buildEventUrl(
                toCamelCase("PHOTOGALLERY") + "Used",
                null, null, null, null, null, null, null, null,
                null, null));
    }

    @Override
    public void errorHandshakeAction(String errorCode, String error) {
        // The fixed "200" fills the errorCode slot, so the caller's errorCode goes out as
        // eventParam13 and the error text as eventParam14.
        sendEvent(buildEventUrl("hskerr", null, null, null, null, null, null,
                null, "200", errorCode, error));
    }

    @Override
    public void errorHandshakeActionConnection(String errorCode, String errorString,
                                               String typeConnection) {

        // Unlike errorHandshakeAction, here the arguments keep their own slots: eventParam12,
        // eventParam13 and eventParam14.
        sendEvent(buildEventUrl("hskerr", null, null, null, null, null, null,
                null, errorCode, errorString, typeConnection));

    }

    @Override
    public void fullScreen(boolean full) {
    }

    @Override
    public void displayBanner(String banId, String keyBanner) {
        sendEvent(buildEventUrl("bandis", null, keyBanner, null, null, null,
                null, null, null, null, null));
    }

    @Override
    public void closeSessionAction() {
        // NA
    }

    @Override
    public void saveTimeLineAction() {
        // NA
    }

    @Override
    public void onResume() {
        // Resume reaches only the video and audio trackers; the ad tracker has its own onResumeAd.
        if(videoTracker != null)
            videoTracker.p();
        if(audioTracker != null)
            audioTracker.p();
    }

    @Override
    public void onPause() {
        // Pause reaches only the video and audio trackers; nothing here pauses adTracker.
        if(videoTracker != null)
            videoTracker.o();
        if(audioTracker != null)
            audioTracker.o();
    }

    @Override
    public void onResumeAd() {
        if(adTracker != null)
            adTracker.p();
    }

    /**
     * Cuts orig at the first occurrence of mark; for example "a?b=1&token=x" with "&token" gives
     * "a?b=1". A null input, or a mark that is absent or at index 0, returns orig unchanged.
     */
    private String trimAfter(String orig, String mark) {
        String res = orig;
        if (orig != null && mark != null && orig.indexOf(mark)>0) {
            res = orig.substring(0, orig.indexOf(mark));
        }
        return res;
    }

    /**
     * Classifies by code. When uviParent equals the item code, a "VS00P" prefix means videosession
     * and anything else means playlist. Otherwise an "MA" prefix gives multiangle, "MC" gives
     * miniclip and the rest single_play. Any exception, such as one from a null code, is logged
     * and "" is returned.
     */
    private String getContentType(ContentItem ci, String uviParent) {
        String res = "";
        try {
            if (uviParent != null && uviParent.equals(ci.getCode())) {
                if (uviParent.indexOf("VS00P") == 0)
                    res = "videosession";
                else
                    res = "playlist";
            } else {
                if (ci.getCode().indexOf("MA") == 0)
                    res = "multiangle";
                else if (ci.getCode().indexOf("MC") == 0)
                    res = "miniclip";
                else
                    res = "single_play";
            }
        } catch (Exception e) {
            Log.e(TAG, "error calculata extraParam3 Youbora", e);
        }
        return res;
    }

    @Override
    public void playerPrepare(String contentSrc, ContentItem ci, String uviParent, boolean isLive, k exoPlayer) {
        startPlaybackReport(contentSrc, ci, uviParent, isLive, exoPlayer, videoTracker, true);
    }

    @Override
    public void playerPrepareAd(String contentSrc, ContentItem ci, String uviParent, boolean isLive, k exoPlayer) {
        // Ads are reported with isVideo true, but param1 still becomes "ads" when the current
        // activity is ExoPlayerHLSAdActivity.
        startPlaybackReport(contentSrc, ci, uviParent, isLive, exoPlayer, adTracker, true);
    }

    @Override
    public void playerPrepareAudio(String contentSrc, ContentItem ci, String uviParent, boolean isLive, k exoPlayer) {
        startPlaybackReport(contentSrc, ci, uviParent, isLive, exoPlayer, audioTracker, false);
    }

    private void startPlaybackReport(String src, ContentItem ci, String uviParent, boolean isLive,
                                     k exoPlayer, a_2 metrics, boolean isVideo) {
        Map<String, Object> adapterData = new HashMap<String, Object>();

        try {
            // The trimmed, encoded address is only logged; the media map below gets the untrimmed
            // src.
            String theUrl = trimAfter(src, "&token");
            theUrl = URLEncoder.encode(theUrl, "UTF-8");
            Log.i(TAG, "youbora url " + theUrl);
        } catch (Exception e) {
            Log.e(TAG, "problem parsing "+src, e);
        }

        // The player is attached to the tracker before the options map is passed in at the end.
        metrics.a(exoPlayer);

        Map<String, Object> metricsMedia = new HashMap<>();
        metricsMedia.put("isLive", isLive);
        metricsMedia.put("title", ci.getCode());
        metricsMedia.put("resource", src);
        // Duration is sent only for non-live content, as the string form of exoPlayer.e().
        if (!isLive)
            metricsMedia.put("duration", String.valueOf(exoPlayer.e()));
        adapterData.put("media", metricsMedia);

        Map<String, Object> properties = new HashMap<>();
        // content_id and uvi_parent are added only when there is a parent id; otherwise the
        // properties map is sent empty.
        if (!AppUtils.isBlank(uviParent)) {
            properties.put("content_id", ci.getCode());
            properties.put("uvi_parent", uviParent);
        }
        adapterData.put("properties", properties);

        Map<String, Object> customParam = new HashMap<>();
        // Competition is the title key prefix, or the month when that is blank.
        String competition = ci.getTitleKeyPrefix();
        if (AppUtils.isBlank(competition))
            competition = ci.getMonth();
        String param1 = "video";
        if (!isVideo)
            param1 = "audio";
        // Being on ExoPlayerHLSAdActivity replaces both param1 and competition with "ads",
        // whichever tracker is used.
        if (MyApp.getInstance().getCurrentActivity() != null
                && MyApp.getInstance().getCurrentActivity() instanceof ExoPlayerHLSAdActivity) {
            param1 = "ads";
            competition = "ads";
        }

        customParam.put("param1", param1);

        customParam.put("param2", AppUtils.isTablet10(MyApp.getInstance()) ? "tablet" : "mobile");
        customParam.put("param3", getContentType(ci, uviParent));

        //competition
        customParam.put("param4", competition);
        customParam.put("param5", AppConfig.getUserGroup());
        customParam.put("param6", AppConfig.getPlayerId());
        adapterData.put("extraParams", customParam);

        metrics.a(adapterData);
    }

    private String encodeParam(String value) {
        try {
            // Falls back to the raw value if UTF-8 is reported as unsupported.
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return value;
        }
    }

    private String buildEventUrl(String eventName, String episodeId, String banId, String noc,
                                 String date, String sport, String sharedNetwork, String articleId,
                                 String errorCode, String errorTypeDetail, String typeConnection) {
        String url = AppConfig.getPropertyOrDefault("URL_BASE_EVENTS_NPW",
                "http://events.youbora.com/customEvent?categ=Triggers");

        String result = null;
        // A blank configured base makes this return null, which sendEvent ignores.
        if (AppUtils.isBlank(url)) {
            return result;
        }
        // Prepares the base so a parameter can follow. Nothing is added after a trailing "?", "&"
        // is added when a query already exists, and "?" otherwise. For example, a base
        // "host/custom" becomes "host/custom?categ=Triggers&system=...", while the default base,
        // which already holds categ=Triggers, gains only "&" before system=.
        if (url.endsWith("?")) {
            //do nothing
        } else if (url.contains("?")) {
            url = url +"&";
        } else {
            url = url + "?";
        }

        if (!url.contains("categ=Triggers")) {
            url = url + "categ=Triggers&"; //add category
        }
        url = url + "system="+AppConfig.getPropertyOrDefault("YOUBORA_ACCOUNT",
                "your-account-code");
        url = url + "&eventName="+eventName;

        // These fixed values are appended without URL encoding.
        url = url + "&eventParam1="+Build.MANUFACTURER;
        url = url + "&eventParam2=Android";
        url = url + "&eventParam3="+Build.MODEL; //Device MODEL
        url = url + "&eventParam4="+AppConfig.getUserGroup();
        url = url + "&eventParam5="+AppConfig.getPlayerId();

        // episodeId is not sent
        if (!AppUtils.isBlank(banId)) {
            url = url + "&eventParam6="+encodeParam(banId);
        }
        if (!AppUtils.isBlank(noc)) {
            url = url + "&eventParam7="+encodeParam(noc);
        }
        if (!AppUtils.isBlank(date)) {
            url = url + "&eventParam8="+encodeParam(date);
        }
        if (!AppUtils.isBlank(sport)) {
            url = url + "&eventParam9="+encodeParam(sport);
        }
        if (!AppUtils.isBlank(sharedNetwork)) {
            url = url + "&eventParam10="+encodeParam(sharedNetwork);
        }
        if (!AppUtils.isBlank(articleId)) {
            url = url + "&eventParam11="+encodeParam(articleId);
        }
        if (!AppUtils.isBlank(errorCode)) {
            url = url + "&eventParam12="+encodeParam(errorCode);
        }
        if (!AppUtils.isBlank(errorTypeDetail)) {
            url = url + "&eventParam13="+encodeParam(errorTypeDetail);
        }

        if (!AppUtils.isBlank(typeConnection)) {
            url = url + "&eventParam14="+encodeParam(typeConnection);
        }
        result = url;
        return result;
    }

    private void sendEvent(String url) {
        if (url != null) {
            // Only the request runs in the background, so sendEvent returns at once; success,
            // meaning a non-blank body, is worked out inside the task.
            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(String... params) {
                    boolean result = false;
                    if (AppConfig.isVerbose()) {
                        Log.v(TAG, "Sending event " + params[0]);
                    }
                    try {
                        String urlConnect = params[0];
                        // All spaces are removed from the URL before it is opened.
                        urlConnect = urlConnect.replace(" ", "");
                        java.net.URL url = null;
                        url = new java.net.URL(urlConnect.replace(" ", "%20"));

                        // Any failure, including an HTTP error status, is caught below and only
                        // logged.
                        String cc = requestToString(url);
                        if (!AppUtils.isBlank(cc)) {
                            result = true;
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "error sending event", e);
                    }
                    return result;
                }

            }.execute(new String[]{url});
        }
    }

    /**
     * Sends a GET to the URL and returns the response body, lines joined without their line
     * breaks. A status of 400 or more throws.
     */
    private String requestToString(java.net.URL url) throws java.io.IOException {
        // Disconnecting in finally releases the connection even when reading throws.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) url.openConnection();
        try {
            java.io.BufferedReader reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
