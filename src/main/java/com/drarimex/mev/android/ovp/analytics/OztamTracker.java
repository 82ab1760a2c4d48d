/*
 * Forwards the app's analytics callbacks to a single measurement tracker object held in `tracker`,
 * built and configured by prepareMetrics. prepareMetrics picks the publisher id and sets content
 * metadata, playerPrepare stores the content id, media item and duration, and
 * startPlayWithMetadata then sends a session with custom key/value data taken from those stored
 * fields. Play, pause, seek, ad, buffering-end and stop callbacks each map to one or two tracker
 * calls. The `started` flag is shared by startClip, startAd and sendEndAd so that the start and
 * end calls pair up. sendEnd, sendPauseVideo and stopReproduce use `tracker` without a null check,
 * so they rely on prepareMetrics having run first; startPlayWithMetadata relies on playerPrepare
 * having set `mediaItem`.
 */
package com.drarimex.mev.android.ovp.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.TrackInfo;
import com.drarimex.mev.android.ovp.hls.HlsPlayerBehaviour;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.google.android.exoplayer.k;

import java.util.Date;
import java.util.HashMap;

public class OztamTracker extends AnalyticsProvider {

    public static final String TAG = AnalyticsManager.class.getSimpleName();

    /**
     * Loaded in the constructor and loaded again on each prepareMetrics call, where a blank value
     * is replaced by a placeholder id.
     */
    private String livePublisherId;
    private String vodPublisherId;
    private String channelPublisherId;

    private String contentId;
    private TrackInfo programInfo;
    private HlsPlayerBehaviour hlsSource;
    private boolean isLive;
    private ContentItem mediaItem;
    private String streamLabel;

    private AthleteDetail channelInfo;
    /**
     * Set only when prepareMetrics gets a channel; startPlayWithMetadata sends it as the second
     * argument of the channel session.
     */
    String channelName = "";

    private long duration = 0;

    /**
     * Set by startClip or startAd and cleared by sendEndAd, so the tracker's f() and g() calls
     * alternate instead of repeating.
     */
    private boolean started = false;
    private boolean ready = false;
    private final String deviceId2;
    /**
     * Once sendEnd sets this, nothing else in this class clears it, so i() is called at most once
     * per tracker instance.
     */
    private boolean liveStarted = false;

    private b.a.a.a.a_2 tracker;


    public OztamTracker(String deviceId) {
        super(deviceId);
        liveStarted = false;
        deviceId2 = deviceId;
        livePublisherId = AppConfig.getPropertyOrDefault("OZTAM_LIVE_P", "");
        vodPublisherId = AppConfig.getPropertyOrDefault("OZTAM_VOD_P", "");
        channelPublisherId = AppConfig.getPropertyOrDefault("OZTAM_CH_P", "");
    }

    /**
     * Calculates the duration in seconds of a live content from its start and end times.
     */
    private float calculateLiveTime(ContentItem mediaItem) {
        // The millisecond difference is a long divided by 1000 before it becomes a float, so
        // fractions are dropped: start 10:00:00.000 and end 11:30:00.500 differ by 5,400,500 ms
        // and give 5400. An end before the start gives a negative value.
        float diff = 0;
        try {
            String startString = mediaItem.getStartTime();
            String endString = mediaItem.getEndTime();

            // Blank times and the literal text "null" both give 0 without parsing. A parse failure
            // also gives 0, through the catch below or a null date.
            if(AppUtils.isBlank(mediaItem.getStartTime()) || AppUtils.isBlank(mediaItem.getEndTime()) || "null".equals(startString) || "null".equals(endString)){
                Log.i(TAG, "calculateLiveTime 0 because start "+ startString + " and end " + endString);
                return 0;
            }

            Date startDate = DateUtils.parseIsoDateTime(startString);
            Date endDate = DateUtils.parseIsoDateTime(endString);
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

    @Override
    public void errorHandshakeAction(String error, String stringPrice) {
    }

    @Override
    public void setVolume(int vol) {
    }

    @Override
    public void commentatorReady(int position, long playhead) {

    }

    @Override
    public void sendPlayVideo(long playhead) {
        // onResume makes the same call.
        if (tracker != null) {
            tracker.c();
        }
    }

    @Override
    public void sendEnd(long playhead, boolean isPlaying, boolean isBuffering, boolean isSeeking, boolean isAdPlaying) {
        // Nothing is sent unless the player reports buffering. During an ad that is not being
        // seeked, g() is sent; outside an ad, i() is sent once.
        if (isBuffering) {
            if (isAdPlaying) {
                if (!isSeeking) {
                    tracker.g();
                }
            } else {
                if (!liveStarted) {
                    tracker.i();
                    liveStarted = true;
                }
            }
        }
    }

    @Override
    public void shareUsed(String section, String subSection, long playhead) {
    }

    @Override
    public void screenDateChanged(String day, String month, String selectedDate) {
    }

    @Override
    public void sendErrorPlaying(String message, String error, boolean isLiveStreaming) {
    }

    @Override
    public void fullScreen(boolean fullScreen) {
    }

    @Override
    public void closeSessionAction() {
    }

    @Override
    public void prepareMetrics(AthleteDetail channel, ContentItem mediaItem, String key, String channelName) {

        this.channelInfo = channel;

        // The ids are read again on each call, so a config change is picked up by the next
        // prepared item. Each id gets its own placeholder when blank.
        livePublisherId = AppConfig.getPropertyOrDefault("OZTAM_LIVE_P", "");
        if (AppUtils.isBlank(livePublisherId)) {
            livePublisherId = "NO_PROPERTY_LIVE_publisherID";
        }

        vodPublisherId = AppConfig.getPropertyOrDefault("OZTAM_VOD_P", "");
        if (AppUtils.isBlank(vodPublisherId)) {
            vodPublisherId = "NO_PROPERTY_VOD_publisherID";
        }

        channelPublisherId = AppConfig.getPropertyOrDefault("OZTAM_CH_P", "");
        if (AppUtils.isBlank(channelPublisherId)) {
            channelPublisherId = "NO_PROPERTY_CHA_publisherID";
        }

        PackageManager manager = MyApp.getContext().getPackageManager();
        String ver = "";

        // If the package lookup fails, `ver` stays empty and the app label becomes
        // "GamesApp+Android+" with no version.
        try {
            PackageInfo info = manager.getPackageInfo(MyApp.getContext().getPackageName(), 0);
            ver = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "error on prepareOztam", e);
        }


        boolean prodEnv = AppConfig.isOztamProd();

        // Without a channel, the publisher id depends on the item code: the live id for live or
        // live-vs codes and the VOD id for all other codes. With a channel, the key selects which
        // channel field is used as the publisher id. Unknown keys fall back to the "##CH1##"
        // choice.
        if (channel == null) {
            if (AppConfig.isLiveOrLiveVs(mediaItem.getCode())) {
                tracker = new b.a.a.a.a_2(MyApp.getContext(), livePublisherId, "GamesApp+Android+" + ver, prodEnv, true);
            } else {
                tracker = new b.a.a.a.a_2(MyApp.getContext(), vodPublisherId, "GamesApp+Android+" + ver, prodEnv, true);
            }
        } else {
            switch (key) {
                case "##CH1##":
                    tracker = new b.a.a.a.a_2(MyApp.getContext(), channel.getBirthDate(), "GamesApp+Android+" + ver, prodEnv, true);
                    break;
                case "##CH2##":
                    tracker = new b.a.a.a.a_2(MyApp.getContext(), channel.getSex(), "GamesApp+Android+" + ver, prodEnv, true);
                    break;
                case "##CH3##":
                    tracker = new b.a.a.a.a_2(MyApp.getContext(), channel.getMedal(), "GamesApp+Android+" + ver, prodEnv, true);
                    break;
                default:
                    tracker = new b.a.a.a.a_2(MyApp.getContext(), channel.getBirthDate(), "GamesApp+Android+" + ver, prodEnv, true);
                    break;
            }
        }

        // `channelInfo` was set to `channel` above, so this branch matches the one above. For
        // items, the duration is the subtitle parsed as a float when one is present, and otherwise
        // the start/end difference from calculateLiveTime. Channel metadata always has duration 0
        // and type "live".
        if (channelInfo == null) {
            if (AppConfig.isLiveOrLiveVs(mediaItem.getCode())) {
                tracker.a(mediaItem.getCode(), key, AppUtils.isBlank(mediaItem.getSubtitle()) ? calculateLiveTime(mediaItem) : Float.parseFloat(mediaItem.getSubtitle()), "live");
            } else {
                tracker.a(mediaItem.getCode(), key, AppUtils.isBlank(mediaItem.getSubtitle()) ? calculateLiveTime(mediaItem) : Float.parseFloat(mediaItem.getSubtitle()), "vod");
            }
        } else {
            this.channelName = channelName;
            switch (key) {
                case "##CH1##":
                    tracker.a(channelInfo.getBirthPlace(), channelInfo.getFirstName(), 0f, "live");
                    break;
                case "##CH2##":
                    tracker.a(channelInfo.getSport(), channelInfo.getHeight(), 0f, "live");
                    break;
                case "##CH3##":
                    tracker.a(channelInfo.getImageUrl(), channelInfo.getDiscipline(), 0f, "live");
                    break;
                default:
                    tracker.a(channelInfo.getBirthPlace(), channelInfo.getFirstName(), 0f, "live");
                    break;
            }
        }
    }

    @Override
    public void startClip(TrackInfo trackInfoStart, boolean startLive, String contentIdSinc, long playhead) {

        // Only a non-blank sync id starts the clip. It also sets `started`, so a following startAd
        // does not call f() a second time.
        this.programInfo = trackInfoStart;


        if (!AppUtils.isBlank(contentIdSinc) && tracker != null) {
            tracker.f();
            started = true;
        }
    }

    @Override
    public void sendBuffering(ContentItem mediaItemNext, long playhead) {
    }

    @Override
    public void startPlayWithMetadata(k exoPlayer, Context context) {
        // Without a prepared tracker, nothing is sent and hlsSource is left unchanged.
        if (tracker == null) {
            return;
        }

        try {

            //First of all store a reference to the HLS player behaviour
            if (context instanceof ExoPlayerHLSActivity) {
                // For other contexts, hlsSource keeps its earlier value, which is null until an
                // ExoPlayerHLSActivity has been seen.
                hlsSource = ((ExoPlayerHLSActivity) context).playerBehavior;
            }

            HashMap<String, String> customValues = new HashMap<String, String>();

                   // The user name is added only when the user is logged in and Gigya is enabled.
                   if (AppConfig.isUserLoggedIn(context) && AppConfig.isGigyaEnabled()) {
                       customValues.put("demo1", AppConfig.getUserName(context));
                   }

            customValues.put("deviceId", deviceId2);
            customValues.put("connectionType", AppUtils.isWifiConnected(MyApp.getInstance()) ? "WIFI" : "DATA");
            // The context is cast to Activity here and on later lines. A different context type,
            // like a non-numeric subtitle in Float.parseFloat, throws; the catch at the end logs
            // it and the session is not sent.
            String pubId = ((Activity) context).getIntent().getStringExtra("PUBLISHERID");
            customValues.put("postCode", AppConfig.getZipcodeFromPrefs((Activity) context));
            customValues.put("programName", mediaItem.getTitleTranslation());
            customValues.put("episodeName", mediaItem.getTitleTranslation());
            customValues.put("altMediaId", mediaItem.getCode());

            // Live items send the same duration rule as prepareMetrics. VOD items send the
            // player's e() value divided by 1000. Channels use the publisher id from the intent's
            // "PUBLISHERID" extra, the channel name saved by prepareMetrics, an empty content id
            // and duration 0.
            if (channelInfo == null) {
                if (AppConfig.isLiveOrLiveVs(mediaItem.getCode())) {
                    tracker.a(livePublisherId, mediaItem.getCode(),
                            contentId, AppUtils.isBlank(mediaItem.getSubtitle()) ? calculateLiveTime(mediaItem) : Float.parseFloat(mediaItem.getSubtitle()),
                            hlsSource, customValues, "live");
                } else {
                    tracker.a(vodPublisherId, mediaItem.getCode(),
                            contentId, exoPlayer.e() / 1000,
                            hlsSource, customValues, "vod");
                }
            } else {
                customValues.put("dvbTriplet", ((Activity) context).getIntent().getStringExtra("TRIPLET"));
                // Latitude and longitude are added only when the app has a last known location.
                if (MyApp.getInstance().getLastLocation() != null) {
                    customValues.put("latitude", Double.toString(MyApp.getInstance().getLastLocation().getLatitude()));
                    customValues.put("longitude", Double.toString(MyApp.getInstance().getLastLocation().getLongitude()));
                }
                tracker.a(pubId, channelName, "", 0f,
                        hlsSource, customValues, "live");

            }

        } catch (Exception e) {
            Log.e(TAG, "error on Oztam startPlayWithMetadata", e);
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
        this.contentId = contentId;
        // Stored here for this class's own use, while startPlayWithMetadata reads exoPlayer.e()
        // again when it sends VOD items.
        this.duration = exoPlayer.e();
        this.mediaItem = mediaItem;
        this.streamLabel = streamLabel;
        this.isLive = isLiveStreaming;
    }

    @Override
    public void playerPrepareAudio(String contentId, ContentItem mediaItem, String streamLabel, boolean isLiveStreaming, k exoPlayer) {
    }

    @Override
    public void loadScreenSchedule(String screenName, String screenItem) {
    }

    @Override
    public void startPlayScreen(String metrics, String section, String item) {
    }

    @Override
    public void photoFullScreen(boolean activate) {
    }

    @Override
    public void sendPauseVideo(long playhead) {
        tracker.b();
    }

    @Override
    public void activateTweetFeed(long playhead) {
    }

    @Override
    public void loadScreen(String metrics) {
    }

    @Override
    public void statisticsViewed(String medal, long playhead) {
    }

    @Override
    public void displayBanner(String contentId, String section) {
    }

    @Override
    public void errorHandshakeActionConnection(String title, String stringPrice, String connType) {

    }

    @Override
    public void onResume() {
        if (tracker != null) {
            tracker.c();
        }
    }

    @Override
    public void onPause() {

    }


    @Override
    public void startAd(long playhead) {
        // startClip may already have made this call; `started` prevents a duplicate until
        // sendEndAd clears it.
        if (!started) {
            if (tracker != null) {
                tracker.f();
            }
            started = true;
        }
    }

    @Override
    public void nocSelected(String noc) {
    }

    @Override
    public void clickBanner(String contentId, String section) {
    }

    @Override
    public void startPlay(String contentId) {
    }

    @Override
    public void saveSeekAction() {
    }

    @Override
    public void startSeek(long seekPosition) {
        // Seeking makes two calls, d() and then b(), and stopSeek mirrors them with e() and then
        // c(). This keeps the seek start and end in matching pairs.
        if (tracker != null) {
            tracker.d();
            tracker.b();
        }
    }

    @Override
    public void loadNew(String contentId) {
    }

    @Override
    public void medalUsed(String origenMetric, String medalId) {
    }

    @Override
    public void saveTimeLineAction() {
    }

    @Override
    public void recommendUsed(String contentId) {
    }

    @Override
    public void stopSeek(long seekPoisition) {
        if (tracker != null) {
            tracker.e();
            tracker.c();
        }
    }

    @Override
    public void updatePosition(long playhead) {
    }

    @Override
    public void endSession() {
    }

    @Override
    public void stopReproduce() {
        tracker.h();
    }

    @Override
    public void updateUserInfo() {
    }


    @Override
    public void sendEndAd() {
        // g() is called only after a matching start, and clearing the flag lets the next startClip
        // or startAd call f() again.
        if (started) {
            started = false;
            if (tracker != null) {
                tracker.g();
            }
        }
    }

    @Override
    public void okHandshakeActionConnection() {
    }

    @Override
    public void userLogin() {
    }

}
