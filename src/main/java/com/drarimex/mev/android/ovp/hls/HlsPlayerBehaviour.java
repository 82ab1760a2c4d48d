/*
 * Runs the playback logic of the HLS player screen. It decides whether to play a program directly,
 * as a list of live units or as a list of VOD units, builds stream URLs signed with a SHA-1 token,
 * and plays each stream as a video player plus a separate commentary audio player that share one
 * PlaybackClock. init calls choosePlayer, which either opens a preroll or starts an XML load; the
 * reply comes back in onResult, which picks a unit and calls playUnit, and playUnit builds either
 * the LiveRendererBuilder pair through playVideo or the HlsMediaSource pair through playHostVideo.
 * Player callbacks in onStateChanged drive the loading UI, error timers, analytics and the move to
 * the next unit, and monitorPlayback maps the playback time to units and to midroll ad slots.
 * Errors lead to retries, and a login handshake restarts playback once new credentials are saved.
 */
package com.drarimex.mev.android.ovp.hls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.percent.PercentRelativeLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.database.AdsDao;
import com.drarimex.mev.android.ovp.database.RegionalChannelsDao;
import com.drarimex.mev.android.ovp.database.data.AdData;
import com.drarimex.mev.android.ovp.database.data.AthleteDetail;
import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.database.data.SettingsItem;
import com.drarimex.mev.android.ovp.database.data.VenueLocation;
import com.drarimex.mev.android.ovp.hls.controls.HlsTrackingPlayer;
import com.drarimex.mev.android.ovp.hls.controls.MediaControllerListener;
import com.drarimex.mev.android.ovp.hls.controls.MediaControllerView;
import com.drarimex.mev.android.ovp.hls.player_ads.VastAdController;
import com.drarimex.mev.android.ovp.hls.player_ads.VideoPlayer;
import com.drarimex.mev.android.ovp.hls.source.AuxiliaryEventListener;
import com.drarimex.mev.android.ovp.hls.source.HlsMediaSource;
import com.drarimex.mev.android.ovp.hls.source.HlsPlayer;
import com.drarimex.mev.android.ovp.hls.source.LiveRendererBuilder;
import com.drarimex.mev.android.ovp.hls.source.MediaSource;
import com.drarimex.mev.android.ovp.hls.source.MediaSourceBase;
import com.drarimex.mev.android.ovp.hls.source.PlayerStateListener;
import com.drarimex.mev.android.ovp.hls.source.StreamStateListener;
import com.drarimex.mev.android.ovp.hls.source.StreamUrls;
import com.drarimex.mev.android.ovp.hls.video.HlsVideoController;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.Program;
import com.drarimex.mev.android.ovp.model.Restriction;
import com.drarimex.mev.android.ovp.seekbar.MultiangleLayout;
import com.drarimex.mev.android.ovp.tasks.ItemCallback;
import com.drarimex.mev.android.ovp.tasks.ItemListener;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.tasks.MidrollUviDataTask;
import com.drarimex.mev.android.ovp.tasks.ParamUrlTask;
import com.drarimex.mev.android.ovp.tasks.PropertiesCallback;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.tasks.UviDataTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DateUtils;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.HttpRequester;
import com.drarimex.mev.android.ovp.utils.LayoutUtils;
import com.drarimex.mev.android.ovp.utils.ResultListener;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.utils.xml.views.PrintableRowDataView;
import com.drarimex.mev.android.ovp.views.GolfRightView;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.gigya.socialize.android.GSAPI;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.s;

import oztam.sdk.player.api.MediaPositionProvider;

import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Drives HLS playback for the player screen. It owns the video and audio players (HlsPlayer, as
 * players or tracks), unit lists, ads, audio sync and layout.
 */
public class HlsPlayerBehaviour implements SurfaceHolder.Callback, MediaPositionProvider, TextCallback,
        MediaControllerListener, AuxiliaryEventListener, PlayerStateListener, StreamStateListener, PropertiesCallback,
        ItemCallback, ItemListener, ResultCallback<PrintableElement>, ResultListener {

    static final String TAG = HlsPlayerBehaviour.class.getSimpleName();
    /**
     * Unit chosen for playback by onResult, playByStatus or playNextUnit. Its code is signed into
     * VOD tokens in getUrl and names the unit XML that playByStatus loads.
     */
    protected UnitBean currentUnit;
    /**
     * Looping clip shown under the coming-up countdown; startFromComingUp stops and hides it when
     * playback begins.
     */
    VideoView loopVideoView;
    /**
     * Started in onStateChanged on the first READY state when audioMuted and showCountdown are
     * both set, so it must be assigned before playback reaches that state.
     */
    CountDownTimer countdownTimer;
    /**
     * Event loggers for the video and audio players of the pair built last; releasePlayers ends
     * each one together with its player.
     */
    private PlayerEventLogger videoListener;
    private PlayerEventLogger audioListener;
    /**
     * Coming-up countdown; cancelComingUpTimer stops it before a new countdown starts and when
     * playback begins.
     */
    private CountDownTimer comingUpTimer;
    /**
     * Main-thread handler that setupLayout creates once, while a preroll is pending, to post
     * ToggleControlsRunnable after 5 s. The ad READY state and destroyListeners remove that
     * pending post.
     */
    private Handler startupHandler;
    /**
     * Controller bound to the active player. It must be set before init, because choosePlayer,
     * playVideo, playHostVideo and showComingUp use it without a null check.
     */
    public MediaControllerView mediaControl;
    /**
     * Program of the current non-IMA midroll, made from the ad's program id. Its code names the ad
     * XML in loadMidrollData and is signed into the token in getMidrollUrl.
     */
    private Program midrollProgram;
    /**
     * Player for a non-IMA ad stream on the midroll surface; hideMidroll releases it.
     */
    private HlsPlayer midrollPlayer;
    /**
     * Start and end of each unit in seconds, with the unit code stored as the URL. onResult builds
     * it for lists of more than one unit; monitorPlayback, getPreviousUnitEnd and getNextUnitStart
     * read it, and it stays null until then.
     */
    private List<TimedUrl> unitRanges;
    private AlertDialog errorDialog;
    /**
     * Holds the pending 25 s not-found timeout; dismissErrorTimer removes it as soon as a player
     * buffers, becomes ready or ends.
     */
    private Handler timeoutHandler;
    /**
     * Loading panel looked up in choosePlayer and startAwaitedPlayback. It may still be null
     * before either runs, so the other methods check it before use.
     */
    private RelativeLayout loadingLayout;
    /**
     * Unit whose timeline and program details are on screen. In live mode monitorPlayback moves it
     * to the unit that holds the playback time; loadTimeline needs it set.
     */
    private UnitBean selectedUnit;
    /**
     * Ad slots taken from the restrictions of every loaded unit, or of the selected unit when no
     * list exists. monitorPlayback treats getExpiresAt as the slot start and getPriority as the
     * window length, both in seconds of playback time.
     */
    private List<Restriction> midrollSlots;
    /**
     * Slot whose window started the current midroll; hideMidroll and choosePlayer read its window
     * to decide whether to tear down and where to resume.
     */
    private Restriction activeMidroll;
    /**
     * Main player position in milliseconds when the midroll began; choosePlayer resumes from it,
     * past the ad window.
     */
    private long midrollResumePosition;
    /**
     * Current step of the login handshake; onText uses it.
     */
    int handshakeStep;
    /**
     * Ad view looked up in prepareMidroll; hideMidroll stops it, clears its listener and drops the
     * reference.
     */
    VideoPlayer adVideoPlayer;
    private FrameLayout adContainer;
    /**
     * Skip button looked up in startMidroll; onAdStateChanged, monitorPlayback and hideMidroll
     * change its visibility.
     */
    Button skipAdButton;
    private SurfaceView midrollSurface;
    /**
     * Current video item handed to the VAST controller; prepareMidroll sets its program id to vod
     * or live before the ad starts.
     */
    private ContentItem adContent;
    /**
     * Roll type passed to the VAST controller; prepareMidroll sets it to mid, and a blank value
     * falls back to pre in startVastAd.
     */
    private String midrollType;
    /**
     * Seconds before the ad may be skipped, taken from the ad data. On ad READY a value of 0 or
     * more starts the skip countdown and a negative value hides the button.
     */
    private int midrollCountdownSec;
    /**
     * VAST controller created for each IMA midroll by startVastAd.
     */
    private VastAdController adPlayer;
    /**
     * Set whenever players are created or re-seeked, so that playVideo and playHostVideo call
     * prepare exactly once for them; cleared right after the prepare calls.
     */
    public boolean needsPrepare;
    /**
     * True when the screen shows its panels beside the video rather than in place of the controls.
     */
    public boolean fullAccess = false;
    /**
     * The LiveRendererBuilder pair, built by playVideo. Most methods check this pair first and
     * fall back to the track pair when videoPlayer is null.
     */
    public HlsPlayer videoPlayer;
    public HlsPlayer audioPlayer;
    /**
     * The HlsMediaSource pair, built by playHostVideo for live-content units that are not
     * channels.
     */
    public HlsPlayer videoTrack;
    public HlsPlayer audioTrack;
    /**
     * Unit list from the last XML reply. Index 0 is the first unit, whose start time anchors live
     * positions; the unit menu maps its position p to index p + 1.
     */
    public List<PrintableElement> units;
    /**
     * Unit whose start time, in seconds, plus the player position gives the live playback time
     * used by monitorPlayback and getMediaPosition.
     */
    public UnitBean firstUnit;
    /**
     * Live playback time in seconds, the first unit's start plus whole player seconds; compared
     * with ad slot windows and unit ranges.
     */
    public long playbackPosition;
    protected ContentItem program;
    protected AudioPlaylist uviData;
    /**
     * Index of the commentary track in the sorted track list; getAudioUrl reads it, and the source
     * builders and changeAudioTrack store it.
     */
    public int channelIndex = 0;
    /**
     * Set by choosePlayer for programs with live units; it turns on unit tracking in
     * monitorPlayback, the coming-up check in playUnit and the first-unit token in getUrl.
     */
    public boolean isLive = false;
    /**
     * Set by choosePlayer for VOD ids; unit selection then loads each unit's own playlist and the
     * VOD token is signed with the unit code.
     */
    public boolean isVod = false;
    /**
     * Whether the program code counts as live content; recomputed in init and startAwaitedPlayback
     * and passed to the tracking player and analytics.
     */
    public boolean liveProgram = false;
    /**
     * Index into units of the unit playing; -1 until set, in which case playByStatus starts the
     * VOD list at index 1.
     */
    public int unitIndex = -1;
    /**
     * When set, the first READY hides the controller and may start the countdown, and
     * surfaceCreated does not attach the surface.
     */
    public boolean audioMuted = false;
    /**
     * Cleared by showPostroll, so the postroll is offered at most once.
     */
    public boolean postrollPending = true;
    /**
     * True while the coming-up countdown is showing; the not-found dialog is not shown meanwhile.
     */
    public boolean comingUp = false;
    /**
     * Set when a unit is chosen before its stream data exists; startAwaitedPlayback only starts
     * playback while it is set, then clears it.
     */
    public boolean awaitingData = false;
    protected boolean startPending = true;
    /**
     * Set by onSeek until the video player is ready again; while set, audio state changes do not
     * update the micro sync indicator.
     */
    protected boolean seekPending = false;
    /**
     * True while audio is being realigned; idle, preparing and buffering audio states then report
     * that sync is lost.
     */
    protected boolean audioSyncing = false;
    protected boolean playerIdle = true;
    /**
     * When set, an ended program that is neither live nor VOD does not offer a postroll.
     */
    protected boolean postrollBlocked = false;
    protected ExoPlayerHLSActivity activity = null;
    /**
     * Last position computed for an override URL; getMediaPosition overwrites it on each such
     * call.
     */
    long mediaPosition = 0L;
    boolean autoPlay = true;
    /**
     * True from playUnit until a player buffers or becomes ready; onError uses it to choose the
     * delayed retry path.
     */
    boolean loadingUnit = false;
    /**
     * Both runnables hold this object; pauseAudio posts the audio one to resume audio after the
     * pause, and changeAudioTrack removes it before swapping tracks.
     */
    private Runnable startRunnable = new StartVideoRunnable(this);
    private Runnable delayedResumeRunnable = new StartAudioRunnable(this);
    /**
     * Start offsets in milliseconds that new and reused players seek to before prepare.
     */
    private long videoStartOffset = 0L;
    private long audioStartOffset = 0L;
    /**
     * Created on the thread that builds this object; it runs the delayed audio resume.
     */
    private Handler timerHandler = new Handler();
    /**
     * True until a preroll is shown, or from the start for MC and MA programs. An ended plain
     * program offers a postroll only once it is false.
     */
    private boolean prerollPending = true;
    private boolean pendingAudioSwitch = false;
    /**
     * Lets the first READY state start countdownTimer when audioMuted is set.
     */
    private boolean showCountdown = true;
    /**
     * Status saved by startPlayback from getUnitsStatus; selectUnit refuses a live selection when
     * it is NONE.
     */
    private String vodStatus = "";
    /**
     * True while a live program has no LIVE unit; playUnit then plays a fixed placeholder stream
     * instead of the program stream.
     */
    private boolean waitingForLive = false;
    /**
     * When not blank, this URL is played instead of a signed one, no commentary track is built and
     * getMediaPosition counts from the clock reference.
     */
    private String overrideUrl = "";
    /**
     * Makes the metadata analytics start only once per unit; selectUnit clears it for VOD units.
     */
    private boolean audioWarningShown = false;
    private boolean pendingPlay = true;
    /**
     * Set by playUnit and onSeek. The one-time work of the READY state runs only while it is set,
     * and the video player's READY clears it.
     */
    private boolean firstReady = true;
    /**
     * Set when a delayed retry is queued, so onError queues at most one.
     */
    boolean retryScheduled = false;
    /**
     * Set while an ad plays, so monitorPlayback starts no second ad; choosePlayer takes the resume
     * path while it is set.
     */
    private boolean midrollPlaying = false;
    /**
     * Set by every unit list reply, so that the next monitorPlayback rebuilds midrollSlots instead
     * of checking them.
     */
    private boolean unitsUpdated = false;
    /**
     * Set through setNoAudioAvailable; the first READY with controls shown then shows a no-audio
     * toast.
     */
    private boolean noAudioAvailable = false;
    /**
     * Number of midrolls started; startMidroll appends it to the ad title.
     */
    private int midrollCount = 0;
    /**
     * Playlist of the current ad stream, filled by onNewUviDataMidroll; the main program keeps its
     * own in uviData.
     */
    private AudioPlaylist mainUviData = new AudioPlaylist();
    /**
     * Player entry of the ad playlist, reused for every ad and refilled by onNewUviDataMidroll.
     */
    private SettingsItem midrollUviMeta = new SettingsItem();
    /**
     * Clock shared by the video and audio player of a pair; reset on seek, pause and resync.
     */
    PlaybackClock playbackClock;
    private SurfaceView surfaceView;
    /**
     * Aspect ratio frame around the surface; onVideoSizeChanged sets its ratio and setupLayout
     * sizes its parent.
     */
    private AspectRatioFrameLayout videoFrame;

    /**
     * Keeps the activity and surface, attaches the shared clock and looks up the video frame; init
     * must follow before any playback.
     */
    public HlsPlayerBehaviour(ExoPlayerHLSActivity activity, SurfaceView view) {
        this.activity = activity;
        playbackClock = new PlaybackClock().attach(this);
        surfaceView = view;
        videoFrame = (AspectRatioFrameLayout) this.activity.findViewById(OvpViewIds.video_frame);
        // Registering here lets surfaceCreated attach the player once the surface exists, and
        // surfaceDestroyed detach it.
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Shows a blocking error dialog unless one is already open or the countdown is showing; its OK
     * button goes through BackDialogClickListener, and the loading panel is hidden first.
     */
    final void showVideoNotFoundDialog() {
        if ((errorDialog == null || !errorDialog.isShowing()) && !comingUp) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            String message = DatabaseCache.translate("MESSAGE.VIDEO_NOT_FOUND", OvpStringIds.error, activity);
            String title = "";
            // The localized text may carry "title|message"
            if (message.contains("|")) {
                // Only the first two parts are used: a translation of the form Oops|Not found
                // gives title Oops and message Not found.
                String[] parts = message.split("\\|");
                title = parts[0];
                message = parts[1];
            }
            errorDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new BackDialogClickListener(this)).show();
        }
    }

    /**
     * Restarts the 25 s timeout that shows the not-found dialog. Any older pending timeout is
     * removed first, so only one can fire.
     */
    private void startErrorTimer() {
        if (timeoutHandler != null) {
            dismissErrorTimer();
        }
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new VideoNotFoundRunnable(this), 25000L);
    }

    /**
     * Reloads the timeline stats of selectedUnit, which must be set. Icon points are reset and,
     * for units whose code lacks VS, the path comes from the title key: GO12 gives
     * common/screens/GO/GO12/TIMELINE.xml. Live programs do neither.
     */
    private void loadTimeline() {
        if (activity != null && activity.getStatsView() != null && activity.getStatsView().hasIconPoints() && !liveProgram) {
            activity.getStatsView().getmIconsBar().reset();
        }
        if (!selectedUnit.getBaseItem().getCode().contains("VS") && !liveProgram) {
            activity.getStatsView().setIsReviewOverlapPoints(false);
            String path = "common/screens/" + AppUtils.firstTwoChars(selectedUnit.getBaseItem().getTitleKey()) + "/"
                    + selectedUnit.getBaseItem().getTitleKey() + "/TIMELINE.xml";
            activity.getStatsManager().loadPlayerData(path);
        }
    }

    /**
     * The commentary track chosen after new stream data is always index 0.
     */
    private int getDefaultChannel() {
        return 0;
    }

    /**
     * Runs after new properties or a successful login: the app is told the handshake was reloaded,
     * then the players are rebuilt through retryVideo.
     */
    private void continueRetrying() {
        Log.i(TAG, "continueRetrying after uvi resolver error");
        MyApp.getInstance().onHandshakeReloaded();
        retryVideo();
    }

    /**
     * Starts the midroll UI. The count is appended to the ad playlist's current title after an
     * underscore, so the second midroll adds _2. The skip button is set up here, then IMA ads go
     * to the VAST controller and other ads load their own stream data.
     */
    private void startMidroll() {
        midrollCount++;
        mainUviData.getCurrent().setTitle(mainUviData.getCurrent().getTitle() + "_" + midrollCount);
        skipAdButton = (Button) activity.findViewById(OvpViewIds.skipadbutton);
        skipAdButton.setText(DatabaseCache.translate("VIDEO_SKIP", OvpStringIds.skip, MyApp.getInstance()));
        midrollSurface = (SurfaceView) activity.findViewById(OvpViewIds.surface_view_midroll);
        skipAdButton.setOnClickListener(new SkipAdClickListener(this));
        skipAdButton.setClickable(true);
        skipAdButton.setVisibility(View.VISIBLE);
        if (AppConfig.useImaAds()) {
            startVastAd();
        } else {
            // The midroll surface must be visible before playMidrollVideo attaches the ad player
            // to it.
            midrollSurface.setVisibility(View.VISIBLE);
            loadMidrollData();
        }
    }

    /**
     * Builds the VAST controller from adContent: roll type from midrollType, stream type from the
     * lower-cased program id, the title key as unit code and its description. Without adContent it
     * uses pre, live, an empty code and desc. The skip button is hidden on this path.
     */
    private void startVastAd() {
        skipAdButton.setClickable(true);
        skipAdButton.setVisibility(View.GONE);
        String rollType = "pre";
        String streamType = "live";
        String unitCode = "";
        String description = "desc";
        if (adContent != null) {
            String type = this.midrollType;
            rollType = AppUtils.isBlank(type) ? "pre" : type;
            String status = adContent.getProgramId();
            // A null program id stays null instead of throwing.
            streamType = status != null ? status.toLowerCase() : status;
            String code = adContent.getTitleKey();
            unitCode = code == null ? "" : code;
            description = adContent.getDescription();
        }
        adPlayer = new VastAdController(activity, adVideoPlayer, adContainer, rollType, streamType, unitCode, description);
        adPlayer.startAds();
    }

    /**
     * Plays a non-IMA ad stream: a hidden player entry gives its URL as is, otherwise the URL is
     * signed by getMidrollUrl. The player is prepared before its surface is set.
     */
    private void playMidrollVideo() {
        String url;
        if (mainUviData.getPlayer().isHidden()) {
            url = mainUviData.getPlayer().getValue();
        } else {
            url = getMidrollUrl();
        }
        midrollPlayer = new HlsPlayer(new LiveRendererBuilder(activity, Uri.parse(url).toString(), "video"), "video_ad");
        midrollPlayer.addListener(this);
        midrollPlayer.seekTo(0L);
        midrollPlayer.prepare();
        midrollPlayer.setSurface(midrollSurface.getHolder().getSurface());
        // With IMA ads the player is prepared but not started, and no ad analytics is sent.
        if (!AppConfig.useImaAds()) {
            midrollPlayer.setPlayWhenReady(true);
            AnalyticsManager.playerPrepareAd(url, program, midrollPlayer.getExoPlayer());
        }
    }

    /**
     * Signs the ad stream URL the same way getUrl signs content, but the token source uses the
     * normalized midroll program code. Any failure, such as a missing preference, an n parameter
     * of 0 or no ad playlist, is caught and yields an empty URL.
     */
    private String getMidrollUrl() {
        String url = "";
        try {
            String accessKey = AppConfig.getPreference(activity, "server_access_key", "false");
            long dispTimestamp = Long.valueOf(AppConfig.getPreference(activity, "disp_timestamp", "0"));
            long elapsed = System.currentTimeMillis() / 1000L - dispTimestamp / 1000L;
            long serverTimestamp = Long.valueOf(AppConfig.getPreference(activity, "server_timestamp", "0"));
            long realTimestamp = elapsed + serverTimestamp;
            String nParam = AppConfig.getPreference(activity, "server_nparam", "0");
            long timeSlot = realTimestamp / Integer.parseInt(nParam);
            String debugInfo = "Video params debug:\n";
            debugInfo = debugInfo + "\tSERVER_N_PARAM   : " + nParam + "\n";
            debugInfo = debugInfo + "\tDISP_TIMESTAMP   : " + dispTimestamp + "\n";
            debugInfo = debugInfo + "\tSERVER_TIMESTAMP : " + serverTimestamp + "\n";
            debugInfo = debugInfo + "\tREAL_TIMESTAMP : " + realTimestamp + "\n";
            Log.e(TAG, debugInfo);
            String programToken = "OVP," + program.getCode() + "," + accessKey + "," + timeSlot;
            // The token is the SHA-1 of the ad program id, the access key and the server time slot
            String tokenSource = "OVP," + AppConfig.normalizeId(midrollProgram.getCode()) + "," + accessKey + "," + timeSlot;
            String token = sha1(tokenSource);
            String player = AppConfig.getPlayerName();
            String group = AppConfig.getGroup();
            String baseUrl = mainUviData.getPlayer().getValue();
            // Adds ? or & depending on whether the base URL already has a query.
            url = baseUrl + getQuerySeparator(baseUrl);
            url = url + "group=" + group + "&player=" + player + "&token=" + token;
            String debugUrl = url + "&debug";
            Log.d(TAG, "DEBUGURL+++ " + debugUrl);
        } catch (Exception e) {
            Log.e(TAG, "error on getURL for ad", e);
        }
        return url;
    }

    /**
     * Stores the channel index and wraps the URL in an HlsMediaSource for the track pair; a null
     * URL becomes an empty string before Uri.parse.
     */
    private MediaSourceBase createAudioHostSource(String url, int channelIndex) {
        this.channelIndex = channelIndex;
        String source = url == null ? "" : url;
        return new HlsMediaSource(activity, "audio", Uri.parse(source).toString());
    }

    /**
     * Finds the commentary URL for channelIndex and signs it. The track's phone field is the key
     * looked up with getTrackById and that track's address is the URL. It returns null when there
     * is no track, no keyed track or a blank address, and then callers build no audio player.
     */
    private String getAudioUrl(Context context) {
        long fallbackPosition = 0L;
        String url = null;
        // Sorting first makes channelIndex point at the same track on every call.
        uviData.sortTracks();
        VenueLocation track = uviData.getTrack(channelIndex);
        String trackKey = "";
        String trackUrl;
        if (track != null) {
            trackKey = track.getPhone();
            VenueLocation keyedTrack = uviData.getTrackById(trackKey);
            if (keyedTrack != null) {
                trackUrl = keyedTrack.getAddress();
            } else {
                trackUrl = null;
            }
        } else {
            trackUrl = null;
        }
        // The current audio key is reported even when no URL is found, so analytics sees an empty
        // selection.
        AnalyticsManager.setCurrentAudio(trackKey);
        if (!AppUtils.isBlank(trackUrl)) {
            // Commentator selection is reported with the position of whichever video player
            // exists, or 0.
            AnalyticsManager.comentatorSelection(trackKey, videoPlayer != null
                    ? videoPlayer != null ? videoPlayer.getCurrentPosition() : 0L
                    : videoTrack != null ? videoTrack.getCurrentPosition() : fallbackPosition);
            url = getUrl(context, trackUrl);
        }
        return url;
    }

    /**
     * Builds a signed stream URL. The token is the SHA-1 of OVP, a code, the access key and a
     * server time slot; the result is the base URL plus group, player and token parameters. On any
     * exception it logs and returns an empty string.
     */
    private String getUrl(Context context, String url) {
        String result = "";
        try {
            String accessKey = AppConfig.getPreference(context, "server_access_key", "false");
            long dispTimestamp = Long.valueOf(AppConfig.getPreference(context, "disp_timestamp", "0"));
            // Server time is the saved server timestamp plus the device seconds since it was
            // saved. With a saved device time of 1,000,000 ms, now 1,060,000 ms, server time 5,000
            // s and n 60, real time is 5,060 and the slot is 84, so the token stays the same for
            // the whole slot.
            long elapsed = System.currentTimeMillis() / 1000L - dispTimestamp / 1000L;
            long serverTimestamp = Long.valueOf(AppConfig.getPreference(context, "server_timestamp", "0"));
            long realTimestamp = elapsed + serverTimestamp;
            String nParam = AppConfig.getPreference(context, "server_nparam", "0");
            long timeSlot = realTimestamp / Integer.parseInt(nParam);
            String debugInfo = "Video params debug:\n";
            debugInfo = debugInfo + "\tSERVER_N_PARAM   : " + nParam + "\n";
            debugInfo = debugInfo + "\tDISP_TIMESTAMP   : " + dispTimestamp + "\n";
            debugInfo = debugInfo + "\tSERVER_TIMESTAMP : " + serverTimestamp + "\n";
            debugInfo = debugInfo + "\tREAL_TIMESTAMP : " + realTimestamp + "\n";
            Log.i(TAG, debugInfo);
            String programToken = "OVP," + program.getCode() + "," + accessKey + "," + timeSlot;
            String tokenSource;
            // The signed code depends on the mode: VOD signs the normalized current unit code,
            // live signs the first unit's raw code, and anything else signs the normalized program
            // code.
            if (isVod) {
                tokenSource = "OVP," + AppConfig.normalizeId(getCurrentUnit().getCode()) + "," + accessKey + "," + timeSlot;
            } else if (isLive) {
                tokenSource = "OVP," + firstUnit.getBaseItem().getCode() + "," + accessKey + "," + timeSlot;
            } else {
                tokenSource = "OVP," + AppConfig.normalizeId(program.getCode()) + "," + accessKey + "," + timeSlot;
            }
            String token = sha1(tokenSource);
            String player = AppConfig.getPlayerName();
            String group = AppConfig.getGroup();
            String baseUrl;
            // A null URL means the main video: the playlist's player value is the base.
            if (url == null) {
                baseUrl = uviData.getPlayer().getValue();
            } else {
                baseUrl = url;
            }
            result = baseUrl + getQuerySeparator(baseUrl);
            result = result + "group=" + group + "&player=" + player + "&token=" + token;
            String debugUrl = result + "&debug";
            Log.i(TAG, "DEBUGURL+++ " + debugUrl);
        } catch (Exception e) {
            Log.e(TAG, "error on getURL for " + url, e);
        }
        return result;
    }

    /**
     * Landscape variant of setupLayout. Stats go below the fixed stats button and are centred; MA
     * programs also centre the right panel and stretch the multi camera layout; the rowing tracker
     * panel goes below the stats container. The fixed stats button is placed below the media
     * controller, and controllerParams is left unchanged.
     */
    private void applyLandscapeLayout(PercentRelativeLayout.LayoutParams rightParams,
            PercentRelativeLayout.LayoutParams statsParams, PercentRelativeLayout.LayoutParams controllerParams,
            String panel) {
        statsParams.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
        statsParams.addRule(RelativeLayout.CENTER_VERTICAL);
        statsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (program != null && "MA".equals(AppUtils.firstTwoChars(program.getCode()))) {
            rightParams.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
            rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rightParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            activity.findViewById(OvpViewIds.multi_camera_layout).setLayoutParams(params);
            activity.findViewById(OvpViewIds.multi_camera_layout).invalidate();
            activity.findViewById(OvpViewIds.multi_camera_layout).requestLayout();
        }
        FrameLayout layout = (FrameLayout) activity.findViewById(OvpViewIds.layout_right);
        if (!AppUtils.isBlank(panel) && panel.equals("rowing_tracker")) {
            rightParams.addRule(RelativeLayout.BELOW, OvpViewIds.stats_container_container);
            layout.setLayoutParams(rightParams);
            LayoutUtils.measureAndLayout((FrameLayout) activity.findViewById(OvpViewIds.layout_right));
            LayoutUtils.measureAndLayout((LinearLayout) activity.findViewById(OvpViewIds.stats_container_container));
        }
        ((PercentRelativeLayout.LayoutParams) activity.buttonStatsBarFixed.getLayoutParams()).addRule(RelativeLayout.BELOW, OvpViewIds.mediacontroller);
    }

    private void prepareProgram(ContentItem item) {}

    /**
     * Starts one unit. A null unit shows the not-found dialog. Otherwise the first unit's start
     * time decides between the coming-up screen and playback, and playback rebuilds the players
     * from scratch and, when casting, restarts the cast session.
     */
    private void playUnit(UnitBean unit, boolean updateProgram) {
        if (unit == null) {
            showVideoNotFoundDialog();
        } else {
            if (updateProgram) {
                updateProgram(unit.getBaseItem());
            }
            loadingUnit = true;
            // -1 marks a missing or unparsable start time; any exception below leaves it.
            long startTime = -1L;
            try {
                UnitBean first;
                if (units != null && !units.isEmpty()) {
                    first = (UnitBean) units.get(0);
                } else {
                    first = null;
                }
                // A live program with no unit list falls back to the current unit for the start
                // time.
                if (first == null && isLive) {
                    first = currentUnit;
                }
                startTime = Long.parseLong(first.getBaseItem().getStartTime());
                // Start times in seconds are converted to milliseconds
                if (first.getBaseItem().getStartTime().length() == 10) {
                    startTime *= 1000L;
                }
            } catch (Exception e) {
                Log.i(TAG, "no start air time for uvi " + unit, e);
            }
            // A live unit whose start is still in the future, or unknown, shows the countdown
            // instead. For example a start of 1,700,000,000 s becomes 1,700,000,000,000 ms and is
            // compared with the current time in milliseconds.
            if (isLive && (startTime > Calendar.getInstance().getTimeInMillis() || startTime == -1L)) {
                showComingUp(unit);
            } else {
                // The start goes back to seconds; -1 becomes 0 through integer division.
                startFromComingUp(startTime / 1000L);
                if (activity.getCurrentVideo() != null) {
                    activity.mediaController.setChannel(activity.getCurrentVideo().isChannelType());
                } else {
                    activity.mediaController.setChannel(unit.isChannel());
                }
                firstReady = true;
                // With no LIVE unit a fixed placeholder stream plays and no players are released
                // first.
                if (waitingForLive) {
                    playVideo(StreamUrls.getUrl("http://live.media.example/i/20140223S0_1@146207/master.m3u8?start=1393156833&end=1393165605&custom-mdt=on"));
                } else {
                    releasePlayers();
                    // Live-content units that are not channels use the track pair; everything else
                    // uses the LiveRendererBuilder pair.
                    if (AppConfig.isLiveContent(unit.getCode()) && (unit == null || !unit.isChannel())) {
                        playHostVideo(StreamUrls.getUrl(activity.url));
                    } else {
                        playVideo(StreamUrls.getUrl(activity.url));
                    }
                    // A cast receiver loads the new stream once the new players exist.
                    if (activity.castSession != null) {
                        activity.startCastSession();
                    }
                }
            }
        }
    }

    /**
     * Stores the channel index and wraps the URL in a LiveRendererBuilder for the direct pair; a
     * null URL becomes an empty string.
     */
    private MediaSource createAudioSource(String url, int channelIndex) {
        this.channelIndex = channelIndex;
        String source = url == null ? "" : url;
        return new LiveRendererBuilder(activity, Uri.parse(source).toString(), "audio");
    }

    /**
     * A null URL makes getUrl sign the playlist's own player URL.
     */
    private String getVideoUrl(Context context) {
        return getUrl(context, (String) null);
    }

    /** Hex encoded SHA-1 digest of the given text. */
    static String sha1(String text) throws NoSuchAlgorithmException {
        // getBytes uses the platform default charset.
        byte[] digest = MessageDigest.getInstance("SHA1").digest(text.getBytes());
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Adding 256 and dropping the first character keeps a leading zero: byte 0x0a gives 10
            // + 256 = 266, hex 10a, then 0a. Each byte gives two characters, so the digest is 40
            // characters.
            buffer.append(Integer.toString((digest[i] & 0xff) + 256, 16).substring(1));
        }
        return buffer.toString();
    }

    /**
     * The activity shows the given item as the current video.
     */
    private void updateProgram(ContentItem item) {
        activity.refreshVideo(item);
    }

    /**
     * Leaves the coming-up state: stores the start time on the first unit, stops the countdown,
     * enables controls for non-channel programs and stops the loop clip. Any exception is logged
     * and the rest of the steps are skipped.
     */
    private void startFromComingUp(long startSeconds) {
        try {
            // The start is written only when the first unit has none, so a known start is not
            // overwritten.
            if (firstUnit != null && firstUnit.getBaseItem() != null && firstUnit.getBaseItem().getStartTime() == null) {
                firstUnit.getBaseItem().setStartTime(Long.toString(startSeconds));
            }
            cancelComingUpTimer();
            if (program != null && !program.isChannelType()) {
                mediaControl.setEnabled(true);
                activity.mediaController.setChannel(false);
                // The sport image is shown only on phones and only for videos with sport info.
                if (activity.getCurrentVideo() != null
                        && AppConfig.getSportInfo(activity.getCurrentVideo().getTitleKey()) != null
                        && !AppUtils.isTablet(activity)) {
                    activity.findViewById(OvpViewIds.sport_image).setVisibility(View.VISIBLE);
                }
            }
            comingUp = false;
            activity.mediaController.setControlsVisible(true);
            activity.findViewById(OvpViewIds.countdown_Layout).setVisibility(View.GONE);
            if (loopVideoView != null) {
                loopVideoView.stopPlayback();
                loopVideoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "error on coming up", e);
        }
    }

    /**
     * A URL without ? gets ?, and one that already has a query gets &; a blank URL also gets ?.
     */
    private String getQuerySeparator(String url) {
        return !AppUtils.isBlank(url) && url.contains("?") ? "&" : "?";
    }

    /**
     * Direct pair video source; unlike the audio builders, the URL must not be null.
     */
    private MediaSource createVideoSource(String url) {
        return new LiveRendererBuilder(activity, Uri.parse(url).toString(), "video");
    }

    /**
     * Track pair video source; the URL must not be null.
     */
    private MediaSourceBase createVideoHostSource(String url) {
        return new HlsMediaSource(activity, "video", Uri.parse(url).toString());
    }

    /**
     * Starts the direct pair; videoPlayer must exist. Audio starts with it when there is a
     * commentary player.
     */
    private void enableVideoPlayers() {
        videoPlayer.setPlayWhenReady(true);
        if (audioPlayer != null) {
            audioPlayer.setPlayWhenReady(true);
        }
        mediaControl.setEnabled(true);
    }

    /**
     * Starts the track pair; videoTrack must exist.
     */
    private void enableVideoTracks() {
        videoTrack.setPlayWhenReady(true);
        if (audioTrack != null) {
            audioTrack.setPlayWhenReady(true);
        }
        mediaControl.setEnabled(true);
    }

    /**
     * Rebuilds whichever pair exists, unless the error dialog is showing. needsPrepare is set so
     * the new players are prepared; with no player at all it does nothing.
     */
    final void retryVideo() {
        if (errorDialog == null || !errorDialog.isShowing()) {
            try {
                needsPrepare = true;
                if (videoPlayer != null) {
                    releasePlayers();
                    // The retry mode makes playVideo and playHostVideo build new players instead
                    // of reusing them.
                    playVideo("retry");
                } else if (this.videoTrack != null) {
                    releasePlayers();
                    playHostVideo("retry");
                }
            } catch (Exception e) {
                Log.e(TAG, "error on retryVideo", e);
            }
        }
    }

    /**
     * Removes the not-found timeout and also closes an open error dialog, so a player that
     * recovers hides the message. Each step catches its own exceptions so the second still runs.
     */
    private void dismissErrorTimer() {
        try {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "error on dismissTimerTaskError timerError", e);
        }
        try {
            if (errorDialog != null && errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(TAG, "error on dismissTimerTaskError alertD", e);
        }
    }

    /** Media position in seconds reported to the audience measurement. */
    @Override
    public double getMediaPosition() {
        // Returns the position in seconds for the measurement SDK. Without players it is 0.
        // Without an override URL, non-live programs report whole player seconds, such as 83,450
        // ms giving 83.0, and live ones the first unit start plus player seconds.
        double position;
        if (videoPlayer == null && videoTrack == null) {
            position = 0.0;
        } else if (AppUtils.isBlank(overrideUrl)) {
            if (program != null && !AppConfig.isLiveContent(program.getCode())) {
                DecimalFormat format = new DecimalFormat("######.#");
                format.setRoundingMode(RoundingMode.DOWN);
                String seconds = "";
                if (videoPlayer != null) {
                    seconds = format.format(videoPlayer.getCurrentPosition() / 1000L);
                } else if (videoTrack != null) {
                    seconds = format.format(videoTrack.getCurrentPosition() / 1000L);
                }
                position = Double.parseDouble(seconds);
            } else {
                // With a first unit start of 1,700,000,000 and the player at 42,900 ms this gives
                // 1,700,000,042. With no start, the clock's reference timestamp in milliseconds is
                // turned into seconds.
                position = firstUnit != null && !AppUtils.isBlank(firstUnit.getBaseItem().getStartTime())
                        ? Long.parseLong(firstUnit.getBaseItem().getStartTime()) + getExoPlayer().getCurrentPosition() / 1000L
                        : Double.parseDouble(playbackClock.referenceTimestamp) / 1000.0;
            }
        } else if (playbackClock.referencePosition != 0L) {
            // For an override URL the position runs on from the clock reference: 120,000 ms plus
            // 5,500 ms elapsed gives 125,500 ms, then 125 s.
            mediaPosition = playbackClock.referencePosition + (System.currentTimeMillis() - playbackClock.referenceTime);
            Log.d(TAG, "OZTAM getMediaPostition : " + mediaPosition);
            mediaPosition /= 1000L;
            position = mediaPosition;
        } else if (program.isChannelType()) {
            position = System.currentTimeMillis() / 1000L;
        } else {
            DecimalFormat format = new DecimalFormat("######.#");
            format.setRoundingMode(RoundingMode.DOWN);
            String seconds = "";
            if (videoPlayer != null) {
                seconds = format.format(videoPlayer.getCurrentPosition() / 1000L);
            } else if (videoTrack != null) {
                seconds = format.format(videoTrack.getCurrentPosition() / 1000L);
            }
            position = Double.parseDouble(seconds);
        }
        return position;
    }

    /**
     * Sets the volume on the direct pair, or on the commentary track alone when only the track
     * pair exists. Analytics gets the value cut to an int, so 0.75 is reported as 0.
     */
    public void setVolume(float volume) {
        if (videoPlayer != null) {
            if (audioPlayer != null) {
                audioPlayer.setVolume(volume);
            }
            videoPlayer.setVolume(volume);
            AnalyticsManager.setVolume((int) volume);
        } else {
            this.audioTrack.setVolume(volume);
            AnalyticsManager.setVolume((int) volume);
        }
    }

    @Override
    public void onSeek(int position) {
        activity.getStatsManager().clearLoadedStats();
        seekPending = true;
        audioSyncing = true;
        firstReady = true;
        playbackClock.reset();
        if (audioPlayer != null) {
            audioPlayer.getPlayerControl().seekTo(position);
        }
        if (audioTrack != null) {
            audioTrack.getPlayerControl().seekTo(position);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
        // A zero height gives ratio 1. For 1920 by 1080 with square pixels the ratio is 1920 /
        // 1080 = 1.78.
        videoFrame.setAspectRatio(height == 0 ? 1.0F : width * pixelWidthHeightRatio / height);
    }

    /**
     * Holds commentary audio back by the given delay in milliseconds, then StartAudioRunnable
     * resumes it on timerHandler.
     */
    protected void pauseAudio(long delay) {
        audioSyncing = true;
        String message = "///Pause audio " + delay;
        Log.d(TAG, message);
        if (this.audioPlayer != null) {
            this.audioPlayer.getPlayerControl().pause();
        }
        if (audioTrack != null) {
            audioTrack.getPlayerControl().pause();
        }
        timerHandler.postDelayed(delayedResumeRunnable, delay);
    }

    /** Re-aligns the audio player with the video when they drift apart by more than 300 ms. */
    protected void maybeFixSeek(long videoTime, long videoClock, long audioTime, long audioClock) {
        // Subtracting the clock difference leaves the drift between the streams. For video 10,000
        // and audio 8,800 with clocks 5,000 and 5,000, the drift is 1,200.
        long clockDiff = videoClock - audioClock;
        long timeDiff = videoTime - audioTime;
        long realDiff = timeDiff - clockDiff;
        String info = videoPlayer != null
                ? "+ realDiff " + realDiff + ", clockDiff " + clockDiff + ", timeDiff " + timeDiff + " PlayerVideo: "
                + Long.toString(videoPlayer.getCurrentPosition()) + " PlayerAudio: "
                + Long.toString(this.audioPlayer.getCurrentPosition())
                : "+ realDiff " + realDiff + ", clockDiff " + clockDiff + ", timeDiff " + timeDiff + " PlayerVideo: "
                + Long.toString(videoTrack.getCurrentPosition()) + " PlayerAudio: "
                + Long.toString(audioTrack.getCurrentPosition());
        Log.i(TAG, "++++ maybeFixSeek " + info);
        // Drift up to 300 ms in either direction is left alone.
        if (Math.abs(realDiff) > 300L) {
            playbackClock.reset();
            playbackClock.resume();
            if (videoPlayer != null) {
                AnalyticsManager.comentatorError("SYNC_AUDIO", videoPlayer != null ? videoPlayer.getCurrentPosition() : 0L);
            } else {
                AnalyticsManager.comentatorError("SYNC_AUDIO", videoTrack != null ? videoTrack.getCurrentPosition() : 0L);
            }
            // A drift between 0 and 5,000 ms is closed by pausing audio for the drift minus 500,
            // so 1,200 pauses for 700 ms. Any other drift seeks audio to its position plus drift
            // plus 500, so -800 at 10,000 seeks to 9,700.
            if (realDiff > 0L && realDiff < 5000L) {
                pauseAudio(realDiff - 500L);
            } else {
                audioSyncing = true;
                if (this.audioPlayer != null) {
                    long position = this.audioPlayer.getCurrentPosition();
                    this.audioPlayer.seekTo(position + realDiff + 500L);
                    this.audioPlayer.getCurrentPosition();
                }
                if (audioTrack != null) {
                    long position = audioTrack.getCurrentPosition();
                    audioTrack.seekTo(position + realDiff + 500L);
                    audioTrack.getCurrentPosition();
                }
                String message = "++++++++++ fixSeek with delay " + realDiff;
                Log.d(TAG, message);
            }
        }
    }

    /**
     * A missing roll type defaults to pre; a null ad is passed on with roll type pre.
     */
    protected void showPreroll(AdData ad) {
        if (ad != null && AppUtils.isBlank(ad.getRollType())) {
            ad.setRollType("pre");
        }
        activity.openAd(ad, ad == null ? "pre" : ad.getRollType());
    }

    /**
     * New stream data for the current unit. URLs get their loaded domain and, with HTTPS_ONLY,
     * https (ContentUtils.getDisplayUrl) and are copied into the existing playlist.
     */
    @Override
    public void onItemLoaded(AudioPlaylist data) {
        // The activity is refreshed with the current unit first, so currentUnit must be set.
        updateProgram(currentUnit.getBaseItem());
        try {
            SettingsItem videoInfo = new SettingsItem();
            String primaryUrl;
            String secondaryUrl;
            if (data != null) {
                primaryUrl = data.getPlayer().getLabel();
                secondaryUrl = data.getPlayer().getValue();
            } else {
                primaryUrl = "";
                secondaryUrl = "";
            }
            String currentUrl;
            if (uviData != null && uviData.getPlayer() != null) {
                currentUrl = uviData.getPlayer().getValue();
            } else {
                currentUrl = "";
            }
            // No new data, no known URL and not VOD means nothing to play yet, so the countdown is
            // shown.
            if (data == null && AppUtils.isBlank(currentUrl) && !isVod) {
                showComingUp((UnitBean) null);
                return;
            }
            videoInfo.setLabel(ContentUtils.getDisplayUrl(primaryUrl));
            videoInfo.setValue(ContentUtils.getDisplayUrl(secondaryUrl));
            HashMap<String, VenueLocation> tracks = data.getAudioMap();
            // Each track's name and address go through the same URL change as the player entry,
            // and the changed map is then stored in uviData.
            for (String key : tracks.keySet()) {
                VenueLocation track = tracks.get(key);
                String altUrl = ContentUtils.getDisplayUrl(track.getName());
                tracks.get(key).setName(altUrl);
                String trackUrl = ContentUtils.getDisplayUrl(track.getAddress());
                tracks.get(key).setAddress(trackUrl);
            }
            videoInfo.setStartTime(data.getPlayer().getStartTime());
            videoInfo.setHidden(data.getPlayer().isHidden());
            uviData.setAudioMap(tracks);
            uviData.setPlayer(videoInfo);
            uviData.setCurrent(data.getCurrent());
            channelIndex = getDefaultChannel();
            // When no URL was known before, playback waits for startAwaitedPlayback, which only
            // starts if a unit was marked as awaiting data; otherwise the players are rebuilt with
            // the new data.
            if (AppUtils.isBlank(currentUrl)) {
                startAwaitedPlayback(program, data);
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error on newUVIData: ", e);
        }
        releasePlayers();
        playVideo("");
    }

    /**
     * The playlist of a VOD unit (UviDataTask) is new stream data, as in onItemLoaded.
     */
    @Override
    public void onItemReady(AudioPlaylist item) {
        onItemLoaded(item);
    }

    /**
     * Pauses (true) or resumes (false) the active video on behalf of the screen, for example
     * while an ad plays over it.
     */
    public void setPaused(boolean paused) {
        if (videoPlayer != null) {
            videoPlayer.getControl().setPaused(paused);
        } else if (videoTrack != null) {
            videoTrack.getControl().setPaused(paused);
        }
    }

    /**
     * Entry point: stores the program and its playlist, works out whether the program is live
     * content, then choosePlayer decides between preroll and content. mediaControl must already be
     * set.
     */
    public void init(ContentItem program, AudioPlaylist uviData) {
        this.program = program;
        this.uviData = uviData;
        liveProgram = isLiveProgram();
        choosePlayer();
    }

    /**
     * Reloads the unit list of the program; the reply arrives in onResult through ParamUrlTask.
     */
    public void refreshUnits(UpdateInfo info) {
        MyApp.runTask(new ParamUrlTask(activity, this, false, "", true, info), AppConfig.getUnitsUrl(program.getCode()));
    }

    /**
     * Shows the coming-up state: hides the loading panel and controller, marks comingUp and starts
     * the countdown. The remaining time is the first unit's start minus now in milliseconds; if it
     * cannot be parsed it stays 0.
     */
    public void showComingUp(UnitBean unit) {
        long remaining = 0L;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        try {
            remaining = Long.parseLong(firstUnit.getBaseItem().getStartTime()) - Calendar.getInstance().getTimeInMillis();
        } catch (Exception e) {
            Log.w(TAG, "Unable parse date");
        }
        mediaControl.hide();
        comingUp = true;
        activity.mediaController.setChannel(true);
        // getCurrentVideo must not be null here.
        if (AppConfig.getSportInfo(activity.getCurrentVideo().getTitleKey()) != null && !AppUtils.isTablet(activity)) {
            activity.findViewById(OvpViewIds.sport_image).setVisibility(View.INVISIBLE);
        }
        activity.mediaController.setControlsVisible(true);
        startComingUpCountdown(remaining);
    }

    @Override
    public void onError(Exception e) {
        // An error after content has a duration only closes an open error dialog; the player keeps
        // its state.
        if (videoPlayer != null && videoPlayer.getPlayerControl() != null
                && videoPlayer.getPlayerControl().getDuration() > 0) {
            if (errorDialog != null && errorDialog.isShowing()) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                errorDialog.dismiss();
            }
        } else if (this.videoTrack != null && this.videoTrack.getPlayerControl() != null
                && this.videoTrack.getPlayerControl().getDuration() > 0) {
            if (errorDialog != null && errorDialog.isShowing()) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                errorDialog.dismiss();
            }
        } else {
            // Before the content has a duration, the error text decides what happens next.
            Log.w(TAG, "onError loading " + loadingUnit + " createHandler " + retryScheduled + " error " + e.toString());
            String message;
            if (e != null) {
                message = e.toString();
            } else {
                message = "";
            }
            // While a unit is loading, HTTP 404, 400, 403 or a timeout queue one retry after 2 s;
            // later errors of that kind are dropped until the flag is cleared.
            if (loadingUnit) {
                if (!retryScheduled && (message.contains("404") || message.contains("400") || message.contains("403")
                        || message.contains("timeout"))) {
                    retryScheduled = true;
                    new Handler().postDelayed(new ErrorRetryRunnable(this, e), 2000L);
                }
            } else if (message.contains("BehindLiveWindowException") || message.contains("timeout")) {
                try {
                    retryVideo();
                } catch (Exception retryError) {
                    Log.e(TAG, "error retry Behind", retryError);
                }
            }
        }
    }

    @Override
    public void onResult(Object source, List<PrintableElement> elements) {}

    @Override
    public void onResult(List<PrintableElement> elements) {
        unitsUpdated = true;
        if (elements.size() == 1) {
            // Same code as the selected unit: only a live program stores the refreshed list;
            // nothing restarts.
            if (selectedUnit != null && ((UnitBean) elements.get(0)).getCode().equals(selectedUnit.getCode())) {
                UnitBean unit = (UnitBean) elements.get(0);
                if (isLive && unit != null) {
                    this.units = elements;
                    selectedUnit = unit;
                }
                Log.d(TAG, "UPDATED XML RES 1");
            } else {
                UnitBean unit = (UnitBean) elements.get(0);
                unitIndex = 0;
                activity.setRadioListEnabled(false);
                // A null unit means no live unit yet: the placeholder state starts once, guarded
                // by waitingForLive.
                if (unit == null) {
                    if (!waitingForLive) {
                        currentUnit = null;
                        activity.resetStats();
                        activity.setRadioListEnabled(false);
                        waitingForLive = true;
                        hideMediaControllerButtons();
                        playUnit((UnitBean) elements.get(0), false);
                    }
                } else {
                    if (isLive && unit != null) {
                        this.units = elements;
                    }
                    currentUnit = unit;
                    firstUnit = currentUnit;
                    activity.resetStats();
                    waitingForLive = false;
                    // With no player URL yet, the unit's stream data is requested first and
                    // startAwaitedPlayback plays it when it arrives.
                    if (uviData.getPlayer().getValue() == null && currentUnit != null) {
                        awaitingData = true;
                        activity.loadUrl(currentUnit.getCode());
                    } else {
                        playUnit(unit, true);
                    }
                }
            }
        } else {
            this.units = elements;
            String status;
            if (isVod) {
                status = "VOD";
            } else {
                // getUnitsStatus never returns null, so the ranges are always built for lists that
                // are not VOD.
                status = getUnitsStatus();
            }
            if (status != null) {
                // Time range of every unit, in seconds
                unitRanges = new ArrayList<>();
                for (PrintableElement element : this.units) {
                    UnitBean unit = (UnitBean) element;
                    TimedUrl range = new TimedUrl();
                    if (!AppUtils.isBlank(unit.getBaseItem().getStartTime())) {
                        String startTime = unit.getBaseItem().getStartTime();
                        long start = Long.parseLong(unit.getBaseItem().getStartTime());
                        // A start of 13 or more digits is in milliseconds: 1,700,000,000,000
                        // becomes 1,700,000,000 s.
                        if (startTime.length() >= 13) {
                            start /= 1000L;
                        }
                        range.setStart(start);
                    } else if (!AppUtils.isBlank(unit.getBaseItem().getAirStartTime())) {
                        // An air start of 0 stays 0, which monitorPlayback treats as a range with
                        // no start.
                        if (unit.getBaseItem().getAirStartTime().equals("0")) {
                            range.setStart(0L);
                        } else {
                            range.setStart(DateUtils.parseIsoDateTime(unit.getBaseItem().getAirStartTime()).getTime() / 1000L);
                        }
                    }
                    if (!AppUtils.isBlank(unit.getBaseItem().getEndTime())) {
                        String startTime = unit.getBaseItem().getStartTime();
                        long end = Long.parseLong(unit.getBaseItem().getEndTime());
                        // The end's unit is chosen from the start time's length, so both must be
                        // given in the same unit.
                        if (startTime.length() >= 13) {
                            end /= 1000L;
                        }
                        range.setEnd(end);
                    } else if (!AppUtils.isBlank(unit.getBaseItem().getAirEndTime())) {
                        if ("0".equals(unit.getBaseItem().getAirEndTime())) {
                            range.setEnd(0L);
                        } else {
                            try {
                                range.setEnd(DateUtils.parseIsoDateTime(unit.getBaseItem().getAirEndTime()).getTime() / 1000L);
                            } catch (Exception e) {
                                Log.e(TAG, "error on setEndUnitTima", e);
                                range.setEnd(0L);
                            }
                        }
                    }
                    range.setUrl(unit.getBaseItem().getCode());
                    unitRanges.add(range);
                }
                switch (status) {
                    // Not started: the first unit becomes firstUnit when none is set, and the
                    // countdown starts.
                    case "NOT_STARTED":
                        if (firstUnit == null) {
                            firstUnit = (UnitBean) elements.get(0);
                        }
                        showComingUp(firstUnit);
                        break;
                    case "VOD":
                        activity.findViewById(OvpViewIds.time).setVisibility(View.VISIBLE);
                        // The first VOD list picks index 1 when it exists, since index 0 is the
                        // first unit; a one-element list keeps index 0.
                        if (firstUnit == null) {
                            firstUnit = (UnitBean) elements.get(0);
                            currentUnit = firstUnit;
                            try {
                                currentUnit = (UnitBean) elements.get(1);
                            } catch (Exception e) {
                                Log.e(TAG, "Error geting unit", e);
                            }
                            if (isVod) {
                                playByStatus("VOD");
                                break;
                            }
                            playUnit(firstUnit, true);
                            break;
                        }
                        playUnit(currentUnit, true);
                        break;
                    case "LIVE":
                        {
                            if (firstUnit == null) {
                                firstUnit = (UnitBean) elements.get(0);
                            }
                            UnitBean unit;
                            // VOD lists take index 1; other lists look for the unit marked LIVE.
                            if (isVod) {
                                unitIndex = 1;
                                unit = (UnitBean) elements.get(unitIndex);
                            } else {
                                unit = findLiveUnit();
                            }
                            if (unit == null) {
                                if (!waitingForLive) {
                                    currentUnit = null;
                                    activity.resetStats();
                                    waitingForLive = true;
                                    hideMediaControllerButtons();
                                    playUnit((UnitBean) elements.get(0), false);
                                }
                                break;
                            }
                            // The same live unit as before: nothing restarts.
                            if (currentUnit != null && currentUnit.getBaseItem().getCode().equals(unit.getBaseItem().getCode())) {
                                break;
                            }
                            currentUnit = unit;
                            activity.resetStats();
                            waitingForLive = false;
                            activity.findViewById(OvpViewIds.time).setVisibility(View.GONE);
                            // Live playback always starts from firstUnit, since position is
                            // measured from its start.
                            playUnit(firstUnit, true);
                            break;
                        }
                    default:
                        // NO_STATUS and any other status play firstUnit; a null firstUnit shows
                        // the not-found dialog.
                        playUnit(firstUnit, true);
                        break;
                }
            }
        }
    }

    @Override
    public void onPropertiesLoaded(Properties properties) {
        Log.i(TAG, "onPropertiesLoaded after reset uvi resolver handshake");
        if (properties != null && !properties.isEmpty()) {
            AppConfig.setProperties(properties);
            Log.i(TAG, "reload handshake loaded " + properties.keySet());
            if (AppConfig.isGigyaEnabled()) {
                GSAPI.getInstance().initialize(activity, activity.getString(OvpStringIds.gigya_api_key_c7_test_enviroment),
                        "au1.gigya.com");
            }
            continueRetrying();
        } else {
            Log.e(TAG, "error on reload handshake");
        }
    }

    /**
     * Polled during playback. It starts midrolls when the live playback time enters a slot window,
     * shows the skip button after a live window ends, and in live mode moves selectedUnit to the
     * unit containing the playback time. With skipUnitCheck set the unit check is skipped.
     */
    public void monitorPlayback(boolean skipUnitCheck) {
        int index = 0;
        // Slots are checked only when they exist and no new unit list has arrived; otherwise they
        // are rebuilt below.
        if (midrollSlots != null && !unitsUpdated) {
            if (!midrollSlots.isEmpty()) {
                for (Restriction slot : midrollSlots) {
                    // A slot with start 1,700,000,090 and length 30 triggers while the playback
                    // time is from 1,700,000,090 to 1,700,000,120 and no ad plays.
                    if (playbackPosition >= slot.getExpiresAt() && playbackPosition <= slot.getExpiresAt() + slot.getPriority()
                            && !midrollPlaying) {
                        activeMidroll = slot;
                        if (program.getTitleKey() != null) {
                            String status = program.getProgramId();
                            if (isLive) {
                                status = getUnitsStatus();
                            }
                            AdData ad = new AdsDao().getAd(program.getTitleKey(), "MIDROLL", status);
                            // The slot must be allowed, and there must be an ad or IMA ads must be
                            // in use.
                            if (activeMidroll.isAllowed() && (ad != null || AppConfig.useImaAds())) {
                                midrollPlaying = true;
                                if (ad != null) {
                                    ad.setRollType("mid");
                                    if (isLiveProgram()) {
                                        ad.setDuration(activeMidroll.getPriority());
                                    }
                                    ad.setDuration(-1);
                                }
                                Log.d(TAG, "before prepareMidRoll");
                                // The main position is saved so choosePlayer can resume after the
                                // ad.
                                midrollResumePosition = getExoPlayer().getCurrentPosition();
                                prepareMidroll(ad);
                            }
                        }
                    }
                }
                // For live content, once the playback time passes the end of the ad window the
                // skip button is forced into view.
                if (activeMidroll != null && midrollPlaying && program != null && AppConfig.isLiveContent(program.getCode())
                        && skipAdButton != null && !skipAdButton.isShown()
                        && playbackPosition > activeMidroll.getExpiresAt() + activeMidroll.getPriority()) {
                    skipAdButton.setVisibility(View.VISIBLE);
                    skipAdButton.bringToFront();
                    skipAdButton.setClickable(true);
                    skipAdButton.invalidate();
                    skipAdButton.requestLayout();
                }
            }
        } else if (this.selectedUnit != null && !this.selectedUnit.getBaseItem().hasNoRestrictions()) {
            midrollSlots = new ArrayList<>();
            if (units != null) {
                Iterator<PrintableElement> iterator = units.iterator();
                while (iterator.hasNext()) {
                    for (Restriction slot : ((UnitBean) iterator.next()).getBaseItem().getRestrictions()) {
                        midrollSlots.add(slot);
                    }
                }
            } else {
                midrollSlots = this.selectedUnit.getBaseItem().getRestrictions();
            }
            unitsUpdated = false;
        }
        // The picture-in-picture layout is raised over the player on every call.
        try {
            activity.findViewById(OvpViewIds.pip_relative).bringToFront();
            activity.findViewById(OvpViewIds.pip_relative).invalidate();
            activity.findViewById(OvpViewIds.pip_relative).requestLayout();
        } catch (Exception e) {
            Log.e(TAG, "error refreshing views on player behaviour", e);
        }
        if (isLive) {
            // The first call in live mode with a current unit selects it and loads its timeline.
            if (this.selectedUnit == null && currentUnit != null) {
                setSelectedUnit(currentUnit);
                loadTimeline();
                updateProgram(this.selectedUnit.getBaseItem());
            }
            if (!skipUnitCheck) {
                long position = videoPlayer != null ? videoPlayer.getCurrentPosition()
                        : this.videoTrack != null ? this.videoTrack.getCurrentPosition() : 0L;
                try {
                    long start = Long.parseLong(firstUnit.getBaseItem().getStartTime());
                    // With the first unit starting at 1,700,000,000 and the player at 95,500 ms,
                    // the playback time is 1,700,000,095.
                    playbackPosition = position / 1000L + start;
                    UnitBean unit = this.selectedUnit;
                    if (unitRanges != null) {
                        // The last range that holds the playback time and has a non-zero start
                        // wins; if none does, the selected unit stays. The index relies on
                        // unitRanges being built in the same order as units.
                        for (TimedUrl range : unitRanges) {
                            unit = playbackPosition >= range.getStart() && playbackPosition <= range.getEnd()
                                    && range.getStart() != 0L ? (UnitBean) units.get(index) : unit;
                            index++;
                        }
                    }
                    if (!unit.getCode().equals(getSelectedUnit().getCode())) {
                        setSelectedUnit(unit);
                        loadTimeline();
                        updateProgram(this.selectedUnit.getBaseItem());
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error on getting end time unit monitorize", e);
                }
            }
        }
    }

    @Override
    public void onAdStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                AnalyticsManager.sendBuffering(program, 0);
                break;
            case ExoPlayer.STATE_READY:
                if (startupHandler != null) {
                    startupHandler.removeCallbacksAndMessages(null);
                }
                if (midrollCountdownSec >= 0) {
                    // For 5 skip seconds the countdown runs 5,000 ms with 1 s ticks.
                    new SkipAdCountDownTimer(this, midrollCountdownSec * 1000, 1000L).start();
                    break;
                }
                skipAdButton.setVisibility(View.GONE);
                break;
            case ExoPlayer.STATE_ENDED:
                hideMidroll(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState, String playerId) {
        try {
            int position = 0;
            String stateText = "ID: " + playerId + " playWhenReady=" + playWhenReady + ", playbackState=";
            if (mediaControl.getmPlayer() != null) {
                position = mediaControl.getmPlayer().getCurrentPosition();
            }
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    // Audio that is not ready while syncing, outside a seek, reports lost sync.
                    if ("audio".equals(playerId) && !seekPending && audioSyncing) {
                        activity.updateMicroSync(false);
                    }
                    stateText = stateText + "idle";
                    break;
                case ExoPlayer.STATE_PREPARING:
                    if ("audio".equals(playerId) && !seekPending && audioSyncing) {
                        activity.updateMicroSync(false);
                    }
                    stateText = stateText + "preparing";
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    loadingUnit = false;
                    dismissErrorTimer();
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                    AnalyticsManager.sendBuffering(activity.getCurrentVideo(), position);
                    if ("audio".equals(playerId) && !seekPending && audioSyncing) {
                        activity.updateMicroSync(false);
                    }
                    stateText = stateText + "buffering";
                    break;
                case ExoPlayer.STATE_READY:
                    // Audio READY outside a seek reports sync restored.
                    if ("audio".equals(playerId) && !seekPending) {
                        activity.updateMicroSync(true);
                    }
                    dismissErrorTimer();
                    loadingUnit = false;
                    if (firstReady) {
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        if (audioMuted) {
                            activity.mediaControllerLayout.setVisibility(View.GONE);
                            if (showCountdown) {
                                countdownTimer.start();
                            }
                        } else {
                            activity.mediaControllerLayout.setVisibility(View.VISIBLE);
                            mediaControl.showIndefinitely();
                            if (noAudioAvailable) {
                                String message = DatabaseCache.translate("VIDEO.NO_AUDIO", OvpStringIds.no_audio_available,
                                        activity);
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            }
                            // Metadata analytics starts once per unit, for programs that are not
                            // live content and have no override URL.
                            if (AppUtils.isBlank(overrideUrl) && program != null
                                    && !AppConfig.isLiveContent(program.getCode()) && !audioWarningShown) {
                                if (videoPlayer != null) {
                                    AnalyticsManager.startPlayWithMetadata(videoPlayer.getExoPlayer(), activity);
                                }
                                if (this.videoTrack != null) {
                                    AnalyticsManager.startPlayWithMetadata(this.videoTrack.getExoPlayer(), activity);
                                }
                                audioWarningShown = true;
                            }
                            try {
                                // The video's first READY loads the timeline when no icon points
                                // exist, no activity URL is set and the code does not start with
                                // VS.
                                if ("video".equals(playerId) && !activity.getStatsView().hasIconPoints()
                                        && AppUtils.isBlank(activity.url) && !program.getCode().startsWith("VS")) {
                                    String path = "common/screens/"
                                            + AppUtils.firstTwoChars(activity.getCurrentVideo().getTitleKey()) + "/"
                                            + activity.getCurrentVideo().getTitleKey() + "/TIMELINE.xml";
                                    activity.getStatsManager().loadPlayerData(path);
                                }
                                // Tablets showing GO programs also load course info, with a shared
                                // fallback path built from the code prefix and 000.
                                if (program != null && program.getTitleKey() != null
                                        && program.getTitleKey().startsWith("GO") && AppUtils.isTablet(activity)) {
                                    String path = "common/screens/"
                                            + AppUtils.firstTwoChars(activity.getCurrentVideo().getTitleKey()) + "/"
                                            + program.getTitleKey() + "/COURSE_INFO.xml";
                                    String fallbackPath = AppConfig.getBaseUrl() + "common/screens/"
                                            + AppUtils.firstTwoChars(activity.getCurrentVideo().getTitleKey()) + "/"
                                            + AppUtils.getCodePrefix(program.getTitleKey()) + "000/COURSE_INFO.xml";
                                    activity.getStatsManager().loadStatisticWithTitle(path, fallbackPath);
                                    activity.getStatsManager().loadTimelineData("http://stats.example/rio/android/WEATHER.xml");
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "ERROR LOADING INITIALS STATISTICS");
                            }
                            if ("audio".equals(playerId)) {
                                if (videoPlayer != null) {
                                    AnalyticsManager.commentatorReady(videoPlayer != null ? videoPlayer.getCurrentPosition() : 0L);
                                } else {
                                    AnalyticsManager.commentatorReady(
                                            this.videoTrack != null ? this.videoTrack.getCurrentPosition() : 0L);
                                }
                            }
                            activity.buttonStatsBarFixed.setVisibility(View.VISIBLE);
                        }
                        if ("audio".equals(playerId)) {}
                        stateText = stateText + "ready";
                        // Only the video's READY clears firstReady; audio becoming ready first
                        // clears audioSyncing while the one-time work stays pending for the video.
                        if ("video".equals(playerId)) {
                            seekPending = false;
                            firstReady = false;
                            break;
                        }
                        if ("audio".equals(playerId)) {
                            audioSyncing = false;
                        }
                    }
                    break;
                case ExoPlayer.STATE_ENDED:
                    if ("audio".equals(playerId) && !seekPending) {
                        activity.updateMicroSync(true);
                    }
                    dismissErrorTimer();
                    AnalyticsManager.sendEnd(activity.getCurrentVideo(), position, false, true, false, false);
                    stateText = stateText + "ended";
                    // Programs that are neither live nor VOD end here; unit lists move to the next
                    // unit.
                    if (!isLive && !isVod) {
                        if ("MA".equals(AppUtils.firstTwoChars(program.getCode()))) {
                            // Multi-angle programs: selection state 99 loops the same angle from
                            // the start. Otherwise, past the last marker, the camera index goes to
                            // -1 and state to 0; before it, play all is pressed to go on to the
                            // next angle.
                            if (MultiangleLayout.selectionState == 99) {
                                mediaControl.getmPlayer().seekTo(0);
                                mediaControl.getmPlayer().start();
                                break;
                            }
                            if (MultiangleLayout.selectionState != 99) {
                                MultiangleLayout.selectionState = 3;
                                if (MultiangleLayout.selectionState == 3) {
                                    MultiangleLayout.selectionState = 2;
                                    if (MultiangleLayout.selectedCameraIndex + 1 >= MultiangleLayout.eventData.getMarkers().size()) {
                                        MultiangleLayout.selectedCameraIndex = -1;
                                        MultiangleLayout.selectionState = 0;
                                        break;
                                    }
                                    activity.getSeekBar().getBtnPlayAll().callOnClick();
                                }
                            }
                            break;
                        }
                        activity.ensureRadioSelection();
                        // The postroll follows only when no preroll is pending and postrolls are
                        // not blocked.
                        if (!prerollPending && !postrollBlocked) {
                            showPostroll();
                        }
                        break;
                    }
                    playNextUnit();
                    break;
                default:
                    stateText = stateText + "unknown";
                    break;
            }
            if (videoPlayer != null) {
                String detail = stateText + " PlayerVideo State: " + videoPlayer.getPlaybackState() + " % "
                        + videoPlayer.getBufferedPercentage();
            }
        } catch (Exception e) {
            Log.e(TAG, "error HLSPlayerBehaviour.onStateChanged", e);
        }
    }

    @Override
    public void onResult(boolean success, LoginResult result) {
        Log.i(TAG, "onResult " + success + " after reset uvi resolver handshake");
        if (success && result != null) {
            AppConfig.saveLogin(activity, result);
            continueRetrying();
        } else {
            MyApp.getInstance().clearLogin();
            if (MyApp.getInstance().canResetResolver()) {
                Log.i(TAG, "reseting uvi resolver");
                if (AppConfig.isGigyaEnabled()) {
                    // With the social login enabled, the step is taken from the config so onText
                    // continues the handshake from it.
                    handshakeStep = AppConfig.getHandshakeStep();
                }
                AppConfig.resetHandshake(activity, this, this, this);
            }
        }
    }

    @Override
    public void onStart() {
        if (audioPlayer != null) {
            audioPlayer.getPlayerControl().start();
        }
        if (audioTrack != null) {
            audioTrack.getPlayerControl().start();
        }
    }

    /**
     * Sets the audio level on the commentary player only; the direct video player is left as is.
     * Analytics gets the level cut to an int.
     */
    public void setAudioLevel(float level) {
        if (videoPlayer != null) {
            if (audioPlayer != null) {
                audioPlayer.setAudioLevel(level);
            }
            AnalyticsManager.setVolume((int) level);
        } else {
            this.audioTrack.setAudioLevel(level);
            AnalyticsManager.setVolume((int) level);
        }
    }

    /**
     * Switches commentary to track index: the old audio player of each pair is released and a new
     * one is built, clocked, seeked, prepared and started. A pending delayed resume is removed
     * first so it cannot resume the new player early.
     */
    public void changeAudioTrack(int index) {
        try {
            boolean noAudio = true;
            if (audioPlayer != null) {
                this.channelIndex = index;
                timerHandler.removeCallbacks(delayedResumeRunnable);
                audioSyncing = true;
                String url = getAudioUrl(activity);
                audioPlayer.release();
                audioPlayer = new HlsPlayer(createAudioSource(ContentUtils.getDisplayUrl(url), index), "audio");
                // A null URL reports lost sync for the missing commentary.
                activity.updateMicroSync(url == null);
                audioPlayer.addListener(this);
                audioPlayer.setClock(playbackClock);
                audioPlayer.seekTo(videoStartOffset);
                audioPlayer.prepare();
                audioPlayer.setPlayWhenReady(true);
            }
            if (audioTrack != null) {
                this.channelIndex = index;
                timerHandler.removeCallbacks(delayedResumeRunnable);
                audioSyncing = true;
                String url = getAudioUrl(activity);
                audioTrack.release();
                audioTrack = new HlsPlayer(createAudioHostSource(ContentUtils.getDisplayUrl(url), index), "audio");
                activity.updateMicroSync(url != null ? false : noAudio);
                audioTrack.addListener(this);
                audioTrack.setClock(playbackClock);
                audioTrack.seekTo(videoStartOffset);
                audioTrack.prepare();
                audioTrack.setPlayWhenReady(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "error on changeAudioTrack", e);
        }
    }

    /**
     * Shows the countdown screen with the looping coming-up clip. The timer runs 100,000,000 ms,
     * about 27.8 hours, with 1 s ticks.
     */
    public void startComingUpCountdown(long remaining) {
        activity.findViewById(OvpViewIds.countdown_Layout).setVisibility(View.VISIBLE);
        loopVideoView = (VideoView) activity.findViewById(OvpViewIds.loop_video);
        loopVideoView.setVisibility(View.VISIBLE);
        Uri uri = Uri.parse("android.resource://" + activity.getApplicationContext().getPackageName() + "/raw/comming_up");
        loopVideoView.setVideoURI(uri);
        loopVideoView.start();
        loopVideoView.requestFocus();
        // LoopingPreparedListener is set after start, once the URI is set.
        loopVideoView.setOnPreparedListener(new LoopingPreparedListener(this));
        cancelComingUpTimer();
        comingUpTimer = new ComingUpCountDownTimer(this, 100000000L, 1000L).start();
    }

    /**
     * Prepares a midroll: mutes the main video, shows the midroll frame, moves the main surface
     * off screen, stores ad details for the chosen ad path and then starts the ad.
     */
    public void prepareMidroll(AdData ad) {
        setVideoMuted(true);
        activity.findViewById(OvpViewIds.video_frame_midroll).setVisibility(View.VISIBLE);
        // The main surface is moved off screen while the ad plays
        ((FrameLayout.LayoutParams) surfaceView.getLayoutParams()).setMargins(8000, 0, 0, 0);
        surfaceView.invalidate();
        surfaceView.requestLayout();
        if (ad != null && AppUtils.isBlank(ad.getRollType())) {
            ad.setRollType("pre");
        }
        if (mediaControl.getmPlayer() != null) {
            mediaControl.getmPlayer().getCurrentPosition();
        }
        // Non-IMA ads supply the skip seconds and ad program; IMA ads mark the current video as
        // vod or live.
        if (ad != null && !AppConfig.useImaAds()) {
            midrollCountdownSec = ad.getSkipSeconds();
            midrollProgram = new Program(ad.getProgramId());
        } else if (AppConfig.useImaAds()) {
            adContent = activity.getCurrentVideo();
            adContent.setProgramId(!AppConfig.isLiveContent(program.getCode()) && AppUtils.isBlank(activity.url) ? "vod" : "live");
        }
        midrollType = "mid";
        adVideoPlayer = (VideoPlayer) activity.findViewById(OvpViewIds.videoPlayer);
        adContainer = (FrameLayout) activity.findViewById(OvpViewIds.adUiContainer);
        adVideoPlayer.prepare();
        adVideoPlayer.setOnPreparedListener(new AdPreparedListener(this));
        startMidroll();
    }

    /**
     * Plays a second stream on the auxiliary surface with its own controller, which becomes the
     * activity's video controller; the main surface is hidden. Both close listeners get the
     * controller and close icon.
     */
    public void playAuxiliaryVideo(AudioPlaylist data) {
        SurfaceView auxiliaryView = (SurfaceView) activity.findViewById(OvpViewIds.auxiliary_surface_view);
        ImageView closeView = (ImageView) activity.findViewById(OvpViewIds.close_videosurface_view);
        String url = data.getPlayer().getValue();
        HlsVideoController auxiliaryPlayer = new HlsVideoController(activity, auxiliaryView);
        HlsPlayer player = new HlsPlayer(createVideoSource(ContentUtils.getDisplayUrl(url)), "video");
        player.addListener(auxiliaryPlayer);
        auxiliaryPlayer.setUviData(data);
        player.getExoPlayer().setPlayWhenReady(true);
        if (player != null) {
            auxiliaryView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new CloseAuxiliaryClickListener(this, auxiliaryPlayer, closeView));
            auxiliaryView.setOnClickListener(new CloseAuxiliaryImageClickListener(this, auxiliaryPlayer, closeView));
            activity.findViewById(OvpViewIds.auxiliary_surface_view).bringToFront();
            player.setSurface(auxiliaryView.getHolder().getSurface());
            new StartPlayerRunnable(this, player).run();
            // The player is started before the seek to the start offset.
            player.seekTo(videoStartOffset);
            activity.setVideoController(auxiliaryPlayer);
            activity.findViewById(OvpViewIds.surface_view).setVisibility(View.GONE);
        }
    }

    public void onRefreshCancelled(UpdateInfo info) {}

    public void setSelectedUnit(UnitBean selectedUnit) {
        this.selectedUnit = selectedUnit;
    }

    /**
     * Ends the midroll UI, unless the playback time is still inside the ad window and force is not
     * set, in which case only midrollPlaying is cleared. Tearing down releases the ad players,
     * unmutes the main video, hides the skip button and midroll frame and restores the surface
     * margin.
     */
    public void hideMidroll(boolean force) {
        try {
            if (playbackPosition >= activeMidroll.getExpiresAt()
                    && playbackPosition <= activeMidroll.getExpiresAt() + activeMidroll.getPriority() && !force) {
                midrollPlaying = false;
            } else {
                if (midrollPlayer != null) {
                    midrollSurface = null;
                    midrollPlayer.release();
                    AnalyticsManager.endSessionAd();
                }
                if (adVideoPlayer != null) {
                    adVideoPlayer.stopPlayback();
                    adVideoPlayer.setOnPreparedListener(null);
                    adVideoPlayer = null;
                }
                setVideoMuted(false);
                if (skipAdButton != null) {
                    skipAdButton.setVisibility(View.GONE);
                }
                activity.findViewById(OvpViewIds.video_frame_midroll).setVisibility(View.GONE);
                ((FrameLayout.LayoutParams) surfaceView.getLayoutParams()).setMargins(0, 0, 0, 0);
                surfaceView.invalidate();
                surfaceView.requestLayout();
                midrollPlaying = false;
            }
        } catch (Exception e) {
            Log.e(TAG, "error on hideMidroll", e);
        }
    }

    /**
     * Starts playback that was waiting for stream data, only when awaitingData is set. It stores
     * the new program data, shows the loading panel, starts the not-found timeout, disables
     * controls and plays firstUnit. Returns whether it started.
     */
    public boolean startAwaitedPlayback(ContentItem program, AudioPlaylist uviData) {
        boolean started;
        if (awaitingData) {
            awaitingData = false;
            this.program = program;
            this.uviData = uviData;
            liveProgram = isLiveProgram();
            loadingLayout = (RelativeLayout) activity.findViewById(OvpViewIds.loadingPanel);
            loadingLayout.setVisibility(View.VISIBLE);
            startErrorTimer();
            mediaControl.setEnabled(false);
            playUnit(firstUnit, true);
            started = true;
        } else {
            started = false;
        }
        return started;
    }

    /** Latest unit end before the given time, or 0. */
    public long getPreviousUnitEnd(long time) {
        long previousEnd;
        try {
            List<Long> ends = new ArrayList<>();
            for (TimedUrl range : unitRanges) {
                if (range.getEnd() < time) {
                    ends.add(Long.valueOf(range.getEnd()));
                }
            }
            // For ends 100, 200 and 300 and time 250 the result is 200; with no earlier end it is
            // 0. A null unitRanges is caught and gives 0.
            if (!ends.isEmpty()) {
                previousEnd = ends.get(ends.indexOf(Collections.max(ends)));
            } else {
                previousEnd = 0L;
            }
            if (previousEnd > time) {
                previousEnd = 0L;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error on huecoStartTime", e);
            previousEnd = 0L;
        }
        return previousEnd;
    }

    @Override
    public void onPause() {
        playbackClock.reset();
        if (audioPlayer != null) {
            audioPlayer.getPlayerControl().pause();
        }
        if (audioTrack != null) {
            audioTrack.getPlayerControl().pause();
        }
    }

    /**
     * Handles a pick from the unit menu, whose position p maps to units index p + 1. VOD units
     * load their own playlist unless marked NONE; live units seek within the stream. Phones then
     * close the menu.
     */
    public void selectUnit(int position) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (isVod) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            activity.getStatsView().getmIconsBar().reset();
            AnalyticsManager.endSession();
            audioWarningShown = false;
            // The unit's program id is its status; NONE means not yet available.
            String status = ((UnitBean) units.get(position + 1)).getBaseItem().getProgramId();
            if ("NONE".equals(status)) {
                Toast.makeText(activity, "Video not available yet", Toast.LENGTH_LONG).show();
            } else {
                unitIndex = position + 1;
                activity.findViewById(OvpViewIds.countdown_Layout).setVisibility(View.GONE);
                activity.findViewById(OvpViewIds.loop_video).setVisibility(View.GONE);
                surfaceView.setVisibility(View.GONE);
                cancelComingUpTimer();
                releasePlayers();
                playByStatus(status);
            }
        }
        if (isLive) {
            if ("NONE".equals(vodStatus)) {
                Toast.makeText(activity, "Video not available yet", Toast.LENGTH_LONG).show();
            } else {
                int nextIndex = position + 1;
                try {
                    unitIndex = nextIndex;
                    // The offset from the first unit in seconds becomes milliseconds:
                    // 1,700,003,600 minus 1,700,000,000 gives 3,600 s and a seek to 3,600,000 ms.
                    long offset = Long.parseLong(((UnitBean) units.get(unitIndex)).getBaseItem().getStartTime())
                            - Long.parseLong(((UnitBean) units.get(0)).getBaseItem().getStartTime());
                    if (videoPlayer != null) {
                        videoPlayer.seekTo(offset * 1000L);
                    }
                    if (this.videoTrack != null) {
                        this.videoTrack.seekTo(offset * 1000L);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Error on playing selected unit", e);
                }
            }
        }
        if (!AppUtils.isTablet(activity)) {
            activity.backButton(null);
        }
    }

    /**
     * Takes the ad playlist URLs through ContentUtils.getDisplayUrl as onItemLoaded does, stores
     * them as the midroll playlist and starts the ad.
     */
    @Override
    public void onNewUviDataMidroll(AudioPlaylist data) {
        if (data != null) {
            try {
                midrollUviMeta.setLabel(ContentUtils.getDisplayUrl(data.getPlayer().getLabel()));
                midrollUviMeta.setValue(ContentUtils.getDisplayUrl(data.getPlayer().getValue()));
                HashMap<String, VenueLocation> tracks = data.getAudioMap();
                for (String key : tracks.keySet()) {
                    VenueLocation track = tracks.get(key);
                    String altUrl = ContentUtils.getDisplayUrl(track.getName());
                    tracks.get(key).setName(altUrl);
                    String trackUrl = ContentUtils.getDisplayUrl(track.getAddress());
                    tracks.get(key).setAddress(trackUrl);
                }
                midrollUviMeta.setStartTime(data.getPlayer().getStartTime());
                midrollUviMeta.setHidden(data.getPlayer().isHidden());
                mainUviData.setAudioMap(tracks);
                mainUviData.setPlayer(midrollUviMeta);
                mainUviData.setCurrent(data.getCurrent());
                playMidrollVideo();
            } catch (Exception e) {
                Log.e(TAG, "error on newUviDataMidRoll", e);
            }
        }
    }

    /** Handles the answers of the login handshake, step by step. */
    @Override
    public void onText(String response) {
        try {
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // Steps 1 and 6 send the user id and the response as token to the login URL and move
            // on to steps 2 and 5. Steps 2 and 5 parse the full or basic login result, save it and
            // retry playback. Other steps are ignored.
            switch (handshakeStep) {
                case 1:
                    {
                        handshakeStep = 2;
                        keys.add("gigyaUID");
                        keys.add("gigyaToken");
                        values.add(AppPreferences.getSessionUser(activity));
                        values.add(response);
                        HttpRequester.post(activity, AppConfig.getLoginUrl(), keys, values, this);
                        break;
                    }
                case 2:
                    {
                        LoginResult result = new XmlParser(response).parseFullResult();
                        AppConfig.saveLogin(activity, result);
                        retryVideo();
                        break;
                    }
                case 5:
                    {
                        LoginResult result = new XmlParser(response).parseBasicResult();
                        Log.e(TAG, "new acces key received");
                        AppConfig.saveLogin(activity, result);
                        retryVideo();
                        break;
                    }
                case 6:
                    {
                        handshakeStep = 5;
                        keys.add("gigyaUID");
                        keys.add("gigyaToken");
                        values.add(AppPreferences.getSessionUser(activity));
                        values.add(response);
                        HttpRequester.post(activity, AppConfig.getLoginUrl(), keys, values, this);
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            Log.i(TAG, "ERROR Handshake " + e.getStackTrace());
        }
    }

    public void setNoAudioAvailable(boolean noAudioAvailable) {
        this.noAudioAvailable = noAudioAvailable;
    }

    /** Earliest unit start after the given time, ignoring "VS" units. */
    public long getNextUnitStart(long time) {
        long nextStart;
        try {
            List<Long> starts = new ArrayList<>();
            for (TimedUrl range : unitRanges) {
                if (!range.getUrl().startsWith("VS") && range.getStart() > time) {
                    starts.add(Long.valueOf(range.getStart()));
                }
            }
            int index;
            long earliest;
            if (!starts.isEmpty()) {
                index = starts.indexOf(Collections.min(starts));
                earliest = starts.get(index);
            } else {
                index = 0;
                earliest = 0L;
            }
            // For starts 100, 200 and 300 and time 150 the result is 200. With no later start the
            // selected unit's start is used; a null unitRanges or unparsable start gives 0.
            nextStart = earliest < time ? Long.parseLong(getSelectedUnit().getBaseItem().getStartTime())
                    : starts.get(index).longValue();
        } catch (Exception e) {
            Log.e(TAG, "Error on huecoStartTime", e);
            nextStart = 0L;
        }
        return nextStart;
    }

    /**
     * Opens the postroll at most once. The ad lookup uses the list status for live or VOD programs
     * and the program id otherwise; with no ad and no IMA ads nothing opens, but the chance is
     * still used up.
     */
    protected void showPostroll() {
        if (postrollPending) {
            postrollPending = false;
            AdData ad = null;
            if (program.getTitleKey() != null) {
                String status = program.getProgramId();
                String adStatus = isLive || isVod ? getUnitsStatus() : status;
                ad = new AdsDao().getAd(program.getTitleKey(), "POSTROLL", adStatus);
            }
            if (ad != null || AppConfig.useImaAds()) {
                activity.openAd(ad, "post");
            }
        }
    }

    /**
     * Plays the direct pair. The URLs come from the override, the raw hidden player URL or a
     * signed URL, and commentary from getAudioUrl. Existing players are reused unless mode is
     * retry; new ones get the shared clock, listeners, loggers and analytics. Both are prepared
     * once, the surface is attached and playback starts.
     */
    public void playVideo(String mode) {
        surfaceView.setVisibility(View.VISIBLE);
        String videoUrl;
        String audioUrl;
        if (!AppUtils.isBlank(overrideUrl)) {
            videoUrl = overrideUrl;
            audioUrl = null;
        } else if (uviData.getPlayer().isHidden()) {
            videoUrl = uviData.getPlayer().getValue();
            audioUrl = getAudioUrl(activity);
        } else {
            videoUrl = getVideoUrl(activity);
            audioUrl = getAudioUrl(activity);
        }
        Log.i(TAG, "---- videoURL +" + videoUrl);
        Log.i(TAG, "---- audioURL +" + audioUrl);
        if (audioUrl == null) {
            audioUrl = "";
        }
        // Reused players are only re-listened, re-clocked and re-seeked; needsPrepare makes them
        // prepare again.
        if (videoPlayer != null && !"retry".equals(mode)) {
            videoPlayer.addListener(this);
            videoPlayer.setClock(playbackClock);
            videoPlayer.seekTo(videoStartOffset);
            needsPrepare = true;
            if (audioPlayer != null) {
                audioPlayer.addListener(this);
                audioPlayer.setClock(playbackClock);
                audioPlayer.seekTo(audioStartOffset);
            }
            seekPending = false;
            audioSyncing = false;
        } else {
            playerIdle = false;
            videoPlayer = new HlsPlayer(createVideoSource(ContentUtils.getDisplayUrl(videoUrl)), "video");
            videoPlayer.addListener(this);
            videoPlayer.setClock(playbackClock);
            videoPlayer.seekTo(videoStartOffset);
            needsPrepare = true;
            HlsTrackingPlayer trackingPlayer = videoPlayer.getPlayerControl();
            trackingPlayer.setListener(this);
            trackingPlayer.setLive(liveProgram);
            mediaControl.setMediaPlayer(trackingPlayer);
            mediaControl.setEnabled(true);
            // No commentary player is built when the audio URL is blank.
            if (!AppUtils.isBlank(audioUrl)) {
                audioPlayer = new HlsPlayer(createAudioSource(ContentUtils.getDisplayUrl(audioUrl), 0), "audio");
                activity.updateMicroSync(audioUrl == null);
                audioPlayer.addListener(this);
                audioPlayer.setClock(playbackClock);
                audioPlayer.seekTo(audioStartOffset);
            }
            seekPending = false;
            audioSyncing = false;
            videoListener = new PlayerEventLogger(true);
            videoListener.start();
            audioListener = new PlayerEventLogger(false);
            audioListener.start();
            videoPlayer.addListener(videoListener);
            videoPlayer.setMetadataListener(videoListener);
            videoPlayer.setCryptoListener(videoListener);
            String firstUnitId = "";
            if (units != null && !units.isEmpty()) {
                firstUnitId = ((UnitBean) units.get(0)).getCode();
            }
            prepareMetrics();
            if (!AppUtils.isBlank(audioUrl)) {
                audioPlayer.addListener(audioListener);
                audioPlayer.setMetadataListener(audioListener);
                audioPlayer.setCryptoListener(audioListener);
                AnalyticsManager.playerPrepareAudio(audioUrl, activity.getCurrentVideo(), firstUnitId, liveProgram,
                        audioPlayer.getExoPlayer());
            }
            AnalyticsManager.playerPrepare(videoUrl, activity.getCurrentVideo(), firstUnitId, liveProgram,
                    videoPlayer.getExoPlayer());
        }
        if (needsPrepare) {
            videoPlayer.prepare();
            if (audioPlayer != null) {
                audioPlayer.prepare();
            }
            needsPrepare = false;
        }
        if (videoPlayer != null) {
            videoPlayer.setSurface(surfaceView.getHolder().getSurface());
            enableVideoPlayers();
        }
    }

    /**
     * Sets the main video's own audio renderer to 0 or 1 through the current ExoPlayer; the
     * commentary player is left as is.
     */
    public void setVideoMuted(boolean muted) {
        if (muted) {
            if (videoPlayer != null) {
                getExoPlayer().sendMessage(videoPlayer.audioRenderer, s.MSG_SET_VOLUME, 0.0F);
            } else if (videoTrack != null) {
                getExoPlayer().sendMessage(videoTrack.audioRenderer, s.MSG_SET_VOLUME, 0.0F);
            }
        } else if (videoPlayer != null) {
            getExoPlayer().sendMessage(videoPlayer.audioRenderer, s.MSG_SET_VOLUME, 1.0F);
        } else if (videoTrack != null) {
            getExoPlayer().sendMessage(videoTrack.audioRenderer, s.MSG_SET_VOLUME, 1.0F);
        }
    }

    /**
     * Gives the URL that playback uses: the override, the raw hidden player URL, or a freshly
     * signed URL.
     */
    public String getStreamUrl() {
        return !AppUtils.isBlank(overrideUrl) ? overrideUrl
                : uviData.getPlayer().isHidden() ? uviData.getPlayer().getValue() : getVideoUrl(activity);
    }

    /**
     * Track pair variant of playVideo. A commentary track is always built, even from an empty URL,
     * and both tracks are prepared together.
     */
    public void playHostVideo(String mode) {
        surfaceView.setVisibility(View.VISIBLE);
        String videoUrl;
        String audioUrl;
        if (!AppUtils.isBlank(overrideUrl)) {
            videoUrl = overrideUrl;
            audioUrl = null;
        } else if (uviData.getPlayer().isHidden()) {
            videoUrl = uviData.getPlayer().getValue();
            audioUrl = getAudioUrl(activity);
        } else {
            videoUrl = getVideoUrl(activity);
            audioUrl = getAudioUrl(activity);
        }
        Log.i(TAG, "---- videoURL +" + videoUrl);
        Log.i(TAG, "---- audioURL +" + audioUrl);
        if (audioUrl == null) {
            audioUrl = "";
        }
        // Reused tracks require audioTrack to exist as well.
        if (videoTrack != null && !"retry".equals(mode)) {
            videoTrack.addListener(this);
            videoTrack.setClock(playbackClock);
            videoTrack.seekTo(videoStartOffset);
            needsPrepare = true;
            audioTrack.addListener(this);
            audioTrack.setClock(playbackClock);
            audioTrack.seekTo(audioStartOffset);
            seekPending = false;
            audioSyncing = false;
        } else {
            playerIdle = false;
            videoTrack = new HlsPlayer(createVideoHostSource(ContentUtils.getDisplayUrl(videoUrl)), "video");
            videoTrack.addListener(this);
            videoTrack.setClock(playbackClock);
            videoTrack.seekTo(videoStartOffset);
            needsPrepare = true;
            HlsTrackingPlayer trackingPlayer = videoTrack.getPlayerControl();
            trackingPlayer.setListener(this);
            trackingPlayer.setLive(liveProgram);
            mediaControl.setMediaPlayer(trackingPlayer);
            mediaControl.setEnabled(true);
            audioTrack = new HlsPlayer(createAudioHostSource(ContentUtils.getDisplayUrl(audioUrl), 0), "audio");
            activity.updateMicroSync(audioUrl == null);
            audioTrack.addListener(this);
            audioTrack.setClock(playbackClock);
            audioTrack.seekTo(audioStartOffset);
            seekPending = false;
            audioSyncing = false;
            videoListener = new PlayerEventLogger(true);
            videoListener.start();
            audioListener = new PlayerEventLogger(false);
            audioListener.start();
            videoTrack.addListener(videoListener);
            videoTrack.setMetadataListener(videoListener);
            videoTrack.setCryptoListener(videoListener);
            audioTrack.addListener(audioListener);
            audioTrack.setMetadataListener(audioListener);
            audioTrack.setCryptoListener(audioListener);
            String firstUnitId = "";
            if (units != null && !units.isEmpty()) {
                firstUnitId = ((UnitBean) units.get(0)).getCode();
            }
            prepareMetrics();
            AnalyticsManager.playerPrepareAudio(audioUrl, activity.getCurrentVideo(), firstUnitId, liveProgram,
                    audioTrack.getExoPlayer());
            AnalyticsManager.playerPrepare(videoUrl, activity.getCurrentVideo(), firstUnitId, liveProgram,
                    videoTrack.getExoPlayer());
        }
        if (needsPrepare) {
            videoTrack.prepare();
            audioTrack.prepare();
            needsPrepare = false;
        }
        if (videoTrack != null) {
            videoTrack.setSurface(surfaceView.getHolder().getSurface());
            enableVideoTracks();
        }
    }

    /**
     * Readies the analytics for the program that is about to play. A channel comes with the
     * regional channels of the user's postal code, when there is one.
     */
    private void prepareMetrics() {
        ContentItem video = activity.getCurrentVideo();
        String postcode = AppConfig.getZipcodeFromPrefs(activity);
        AthleteDetail channel = video.isChannelType() && !AppUtils.isBlank(postcode)
                ? new RegionalChannelsDao().findByCode(Integer.parseInt(postcode)) : null;
        AnalyticsManager.prepareMetrics(channel, video, video.getTitle(), video.getTitle());
    }

    /**
     * Releases both pairs and ends their loggers; the audio fields are cleared together with their
     * video player.
     */
    public void releasePlayers() {
        if (videoPlayer != null) {
            videoPlayer.release();
            videoListener.end();
            videoPlayer = null;
            if (audioPlayer != null) {
                audioPlayer.release();
                audioListener.end();
            }
            audioPlayer = null;
        }
        if (videoTrack != null) {
            videoTrack.release();
            videoListener.end();
            videoTrack = null;
            if (audioTrack != null) {
                audioTrack.release();
                audioListener.end();
            }
            audioTrack = null;
        }
    }

    /**
     * Plays the unit list by status. A null status counts as NOT_STARTED for live programs and VOD
     * otherwise. VOD loads the chosen unit's data, LIVE plays the unit marked LIVE or the
     * placeholder, and any other status such as NO_STATUS closes the activity.
     */
    public void playByStatus(String status) {
        if (status == null) {
            if (isLive) {
                status = "NOT_STARTED";
            } else {
                status = "VOD";
            }
        }
        switch (status) {
            case "NOT_STARTED":
                if (currentUnit == null) {
                    currentUnit = (UnitBean) units.get(0);
                    firstUnit = currentUnit;
                }
                showComingUp(currentUnit);
                break;
            case "VOD":
                if (unitIndex == -1) {
                    unitIndex = 1;
                }
                firstUnit = (UnitBean) units.get(0);
                currentUnit = (UnitBean) units.get(unitIndex);
                // For VOD lists the unit's playlist XML is loaded; the reply reaches onItemReady.
                if (isVod) {
                    UviDataTask task = new UviDataTask(activity, this);
                    String id = AppConfig.normalizeId(currentUnit.getCode());
                    task.execute(AppConfig.getXmlPath(id).concat("/").concat(id).concat(".xml"));
                    break;
                }
                // Live programs request the unit's stream data through the activity first.
                if (isLive) {
                    activity.loadUrl(currentUnit.getCode());
                    break;
                }
                activity.resetStats();
                playUnit(currentUnit, true);
                break;
            case "LIVE":
                {
                    unitIndex = 0;
                    UnitBean unit = findLiveUnit();
                    currentUnit = unit;
                    liveProgram = true;
                    if (unit != null) {
                        waitingForLive = false;
                        playUnit(unit, true);
                        break;
                    }
                    waitingForLive = true;
                    hideMediaControllerButtons();
                    playUnit((UnitBean) units.get(0), false);
                    break;
                }
            default:
                activity.finish();
                break;
        }
    }

    /**
     * Decides what plays. While a midroll is flagged it resumes after the ad; otherwise it lays
     * out the screen, looks up a preroll and either opens it or starts content.
     */
    public void choosePlayer() {
        try {
            if (midrollPlaying) {
                midrollPlaying = false;
                playbackPosition += (long) activeMidroll.getPriority();
                // Resumes past the ad window plus 2 s: a saved 600,000 ms and a 30 s window give
                // 632,000 ms.
                mediaControl.getmPlayer().seekTo((int) (midrollResumePosition + activeMidroll.getPriority() * 1000 + 2000L));
                activity.getStatsView().getmHandler().sendEmptyMessage(2);
                activity.getStatsView().refreshIfFullscreen();
            } else {
                // MC and MA programs never get a preroll.
                if ("MC".equals(program.getCode().substring(0, 2)) || "MA".equals(program.getCode().substring(0, 2))) {
                    prerollPending = false;
                }
                setupLayout(null);
                AdData ad;
                if (program.getTitleKey() != null) {
                    String status = program.getProgramId();
                    String adStatus = isLive ? getUnitsStatus() : status;
                    ad = new AdsDao().getAd(program.getTitleKey(), "PREROLL", adStatus);
                } else {
                    ad = null;
                }
                loadingLayout = (RelativeLayout) activity.findViewById(OvpViewIds.loadingPanel);
                loadingLayout.setVisibility(View.VISIBLE);
                startErrorTimer();
                // The preroll opens once; later calls with prerollPending cleared go on to
                // content.
                if (prerollPending && (ad != null || AppConfig.useImaAds())) {
                    prerollPending = false;
                    loadingLayout.setVisibility(View.GONE);
                    if (ad != null) {
                        ad.setRollType("pre");
                    }
                    showPreroll(ad);
                } else {
                    activity.getStatsView().getmIconsBar().reset();
                    mediaControl.setEnabled(false);
                    setupLayout(null);
                    if (AppConfig.isLandscapeMode()) {
                        activity.onConfigurationChanged(null);
                    }
                    // There are three paths. Programs with live units load the units XML, VOD ids
                    // load the VOD XML, and everything else plays the program directly. The XML
                    // answers come back through onResult.
                    if (AppConfig.isLiveContent(program.getCode())) {
                        isLive = true;
                        activity.setRadioListEnabled(true);
                        MyApp.runTask(new ParamUrlTask(activity, this, "", false, null), AppConfig.getUnitsUrl(program.getCode()));
                    } else if (ContentUtils.isVodId(program.getCode())) {
                        isVod = true;
                        activity.setRadioListEnabled(true);
                        ParamUrlTask task = new ParamUrlTask(activity, this, "", false, null);
                        String id = program.getCode();
                        MyApp.runTask(task, AppConfig.getVodXmlPath(id).concat("/").concat(id).concat(".xml"));
                    } else {
                        activity.setRadioListEnabled(false);
                        prepareProgram(program);
                        startPlayback();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "error on choosePlayer", e);
        }
    }

    /**
     * Lays out the right panel, stats and controller for the given panel, or none. Only
     * golf_leaderboard, rowing_tracker and golf_scorecard get right panel params. Layout listeners
     * then show, collapse or hide the right panel once measured.
     */
    public void setupLayout(String panel) {
        PercentRelativeLayout.LayoutParams rightParams;
        if (!AppUtils.isBlank(panel)) {
            if (!"golf_leaderboard".equals(panel) && !"rowing_tracker".equals(panel) && !"golf_scorecard".equals(panel)) {
                rightParams = null;
            } else {
                rightParams = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            // Without a panel the right panel params fill the parent.
            rightParams = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        PercentRelativeLayout.LayoutParams statsParams = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        PercentRelativeLayout.LayoutParams controllerParams = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (AppConfig.isLandscapeMode()) {
            applyLandscapeLayout(rightParams, statsParams, controllerParams, panel);
        } else {
            if (program != null && "MA".equals(AppUtils.firstTwoChars(program.getCode()))) {
                rightParams.addRule(RelativeLayout.ABOVE, OvpViewIds.mediacontroller);
                rightParams.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                activity.findViewById(OvpViewIds.multi_camera_layout).setLayoutParams(params);
                activity.findViewById(OvpViewIds.multi_camera_layout).invalidate();
                activity.findViewById(OvpViewIds.multi_camera_layout).requestLayout();
            }
            if (!AppUtils.isBlank(panel)) {
                if (panel.equals("golf_leaderboard")) {
                    rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rightParams.addRule(RelativeLayout.ABOVE, OvpViewIds.mediacontroller);
                    rightParams.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
                    statsParams.addRule(RelativeLayout.LEFT_OF, OvpViewIds.layout_right);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
                    params.addRule(RelativeLayout.ABOVE, OvpViewIds.stats_container_container);
                    params.addRule(RelativeLayout.LEFT_OF, OvpViewIds.layout_right);
                    activity.findViewById(OvpViewIds.video_frame).setLayoutParams(params);
                } else if (panel.equals("rowing_tracker") || panel.equals("golf_scorecard")) {
                    rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rightParams.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
                    rightParams.addRule(RelativeLayout.ABOVE, OvpViewIds.stats_container_container);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
                    params.addRule(RelativeLayout.LEFT_OF, OvpViewIds.layout_right);
                    params.addRule(RelativeLayout.ABOVE, OvpViewIds.stats_container_container);
                    activity.findViewById(OvpViewIds.video_frame).setLayoutParams(params);
                }
            } else {
                // An anchor of 0 clears a rule.
                statsParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                statsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                statsParams.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
                ((FrameLayout) activity.findViewById(OvpViewIds.layout_right)).setVisibility(View.GONE);
                PercentRelativeLayout.LayoutParams frameParams;
                if (!AppConfig.isLandscapeMode()) {
                    PercentRelativeLayout.LayoutParams parentParams = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ((View) videoFrame.getParent()).setLayoutParams(parentParams);
                    frameParams = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    frameParams.addRule(RelativeLayout.CENTER_IN_PARENT, ((View) videoFrame.getParent()).getId());
                } else {
                    frameParams = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                activity.findViewById(OvpViewIds.video_frame).setLayoutParams(frameParams);
            }
            controllerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            statsParams.addRule(RelativeLayout.ABOVE, OvpViewIds.mediacontroller);
            // The delayed control toggle is posted only once, while a preroll is pending.
            if (prerollPending && startupHandler == null) {
                startupHandler = new Handler(Looper.getMainLooper());
                startupHandler.postDelayed(new ToggleControlsRunnable(this), 5000L);
            }
        }
        ((LinearLayout) activity.findViewById(OvpViewIds.stats_container_container)).setLayoutParams(statsParams);
        LayoutUtils.measureAndLayout((LinearLayout) activity.findViewById(OvpViewIds.stats_container_container));
        if (program != null && "MA".equals(AppUtils.firstTwoChars(program.getCode()))) {
            ((FrameLayout) activity.findViewById(OvpViewIds.layout_right)).setLayoutParams(rightParams);
        }
        FrameLayout layout = (FrameLayout) activity.findViewById(OvpViewIds.layout_right);
        if (!AppUtils.isBlank(panel)) {
            if (panel.equals("golf_leaderboard")) {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new ShowRightLayoutListener(this, layout));
                if (DisplayUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.findViewById(OvpViewIds.stats_container_container).getLayoutParams().height =
                            GolfRightView.getGuideImageHeight();
                }
                rightParams.addRule(RelativeLayout.ABOVE, OvpViewIds.mediacontroller);
                rightParams.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
                layout.setLayoutParams(rightParams);
                layout.postInvalidate();
            } else if (!panel.equals("rowing_tracker")
                    && (!panel.equals("golf_scorecard") || DisplayUtils.getOrientation() != Configuration.ORIENTATION_LANDSCAPE)) {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new ShowStatsLayoutListener(this, layout));
            } else {
                layout.getViewTreeObserver().addOnGlobalLayoutListener(new CollapseLayoutListener(this, layout));
                switch (panel) {
                    case "rowing_tracker":
                        activity.findViewById(OvpViewIds.stats_container_container).getLayoutParams().height =
                                PrintableRowDataView.getRowDimension();
                        break;
                    case "golf_scorecard":
                        activity.findViewById(OvpViewIds.stats_container_container).getLayoutParams().height =
                                GolfRightView.getPinImageSize();
                        break;
                    default:
                        break;
                }
                layout.setLayoutParams(rightParams);
                layout.postInvalidate();
            }
        } else {
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new HideLayoutListener(this, layout));
        }
        ((FrameLayout) activity.findViewById(OvpViewIds.mediacontroller)).setLayoutParams(controllerParams);
    }

    /**
     * Plays a program without units as a single unit built from its own code; unit lists are
     * played by their status.
     */
    public void startPlayback() {
        if (!isLive && !isVod) {
            activity.setRadioListEnabled(false);
            UnitBean unit = new UnitBean(program.getCode());
            unit.setItem(program);
            selectedUnit = unit;
            playUnit(unit, true);
        } else {
            vodStatus = getUnitsStatus();
            playByStatus(vodStatus);
        }
    }

    public void setOverrideUrl(String overrideUrl) {
        this.overrideUrl = overrideUrl;
    }

    /**
     * Returns the first unit whose program id is LIVE and stores its index in unitIndex; returns
     * null when none is, leaving unitIndex as it was.
     */
    public UnitBean findLiveUnit() {
        int index = 0;
        UnitBean unit;
        for (PrintableElement element : units) {
            unit = (UnitBean) element;
            if (!AppUtils.isBlank(unit.getBaseItem().getProgramId()) && unit.getBaseItem().getProgramId().equals("LIVE")) {
                unitIndex = index;
                return unit;
            }
            index++;
        }
        unit = null;
        return unit;
    }

    public void cancelComingUpTimer() {
        if (comingUpTimer != null) {
            comingUpTimer.cancel();
        }
    }

    public UnitBean getSelectedUnit() {
        return selectedUnit;
    }

    /**
     * Status of the unit list from its first unit: VOD lists are VOD; a missing start is
     * NOT_STARTED; a start with an end is VOD; a start with no end is LIVE. Lists with fewer than
     * two units are NO_STATUS.
     */
    public String getUnitsStatus() {
        String status;
        if (units != null && !units.isEmpty() && units.size() != 1) {
            UnitBean first = (UnitBean) units.get(0);
            status = isVod ? "VOD"
                    : first.getBaseItem().getStartTime() == null ? "NOT_STARTED"
                    : !AppUtils.isBlank(first.getBaseItem().getEndTime()) ? "VOD" : "LIVE";
        } else {
            status = "NO_STATUS";
        }
        return status;
    }

    /**
     * Moves to the unit after unitIndex. Its program id decides: null offers the postroll, NONE
     * hides the controls, any other status releases the players and plays it. After the last unit
     * the postroll is offered if still pending.
     */
    public void playNextUnit() {
        if (units.size() > unitIndex + 1) {
            UnitBean next = (UnitBean) units.get(unitIndex + 1);
            String status = next.getBaseItem().getProgramId();
            activity.getStatsView().getmIconsBar().reset();
            if (status == null) {
                activity.ensureRadioSelection();
                showPostroll();
            } else if (status.equals("NONE")) {
                hideMediaControllerButtons();
                activity.ensureRadioSelection();
            } else {
                currentUnit = next;
                releasePlayers();
                unitIndex++;
                playByStatus(status);
            }
        } else if (postrollPending) {
            activity.ensureRadioSelection();
            showPostroll();
        }
    }

    /**
     * Clears the above and below rules of the video frame and puts the stats container back below
     * the fixed stats button.
     */
    public void resetVideoFrameRules() {
        ((RelativeLayout.LayoutParams) activity.findViewById(OvpViewIds.video_frame).getLayoutParams()).removeRule(RelativeLayout.ABOVE);
        ((RelativeLayout.LayoutParams) activity.findViewById(OvpViewIds.video_frame).getLayoutParams()).addRule(RelativeLayout.ABOVE, 0);
        ((RelativeLayout.LayoutParams) activity.findViewById(OvpViewIds.video_frame).getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
        ((PercentRelativeLayout.LayoutParams) activity.findViewById(OvpViewIds.stats_container_container)
                .getLayoutParams()).addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
    }

    /**
     * Hides the play buttons and progress bar, used while waiting for a live unit.
     */
    public void hideMediaControllerButtons() {
        activity.findViewById(OvpViewIds.mediacontroller_buttons).setVisibility(View.GONE);
        activity.findViewById(OvpViewIds.mediacontroller_progress).setVisibility(View.GONE);
    }

    public boolean isLiveProgram() {
        return program != null ? AppConfig.isLiveContent(program.getCode()) : false;
    }

    /**
     * Returns the direct pair's ExoPlayer, else the track pair's, else null.
     */
    public ExoPlayer getExoPlayer() {
        return videoPlayer != null ? videoPlayer.getExoPlayer() : videoTrack != null ? videoTrack.getExoPlayer() : null;
    }

    public UnitBean getCurrentUnit() {
        return currentUnit;
    }

    /**
     * Returns the first unit, or null when there is no list.
     */
    public PrintableElement getFirstElement() {
        return units != null && units.size() >= 1 ? units.get(0) : null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!audioMuted) {
            if (videoPlayer != null) {
                videoPlayer.setSurface(holder.getSurface());
            } else if (videoTrack != null) {
                videoTrack.setSurface(holder.getSurface());
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (videoPlayer != null) {
            videoPlayer.clearSurface();
        }
        if (videoTrack != null) {
            videoTrack.clearSurface();
        }
    }

    /**
     * Cancels the not-found timeout and the delayed control toggle and detaches this object and
     * the loggers from every player; the players themselves are not released here.
     */
    public void destroyListeners() {
        try {
            dismissErrorTimer();
            if (startupHandler != null) {
                startupHandler.removeCallbacksAndMessages(null);
            }
            if (videoPlayer != null) {
                videoPlayer.removeListener(this);
                videoPlayer.removeListener(videoListener);
                videoPlayer.setMetadataListener(null);
                videoPlayer.setCryptoListener(null);
                videoPlayer.setErrorListener(null);
            }
            if (audioPlayer != null) {
                audioPlayer.removeListener(this);
                audioPlayer.removeListener(audioListener);
                audioPlayer.setMetadataListener(null);
                audioPlayer.setCryptoListener(null);
                audioPlayer.setErrorListener(null);
            }
            if (this.videoTrack != null) {
                this.videoTrack.removeListener(this);
                this.videoTrack.removeListener(videoListener);
                this.videoTrack.setMetadataListener(null);
                this.videoTrack.setCryptoListener(null);
                this.videoTrack.setErrorListener(null);
            }
            if (audioTrack != null) {
                audioTrack.removeListener(this);
                audioTrack.removeListener(audioListener);
                audioTrack.setMetadataListener(null);
                audioTrack.setCryptoListener(null);
                audioTrack.setErrorListener(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error on destroyListeners", e);
        }
    }

    /**
     * Loads the ad program's XML, named by its normalized code; the task reports back to this
     * object, and the reply plays the ad through onNewUviDataMidroll.
     */
    public void loadMidrollData() {
        MidrollUviDataTask task = new MidrollUviDataTask(activity, this);
        String id = AppConfig.normalizeId(midrollProgram.getCode());
        task.execute(AppConfig.getXmlPath(id).concat("/").concat(id).concat(".xml"));
    }
}
