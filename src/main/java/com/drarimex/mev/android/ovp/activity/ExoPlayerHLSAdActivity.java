/*
 * Shows an ad in full screen before content, in one of two ways: through VastAdController over the
 * VideoPlayer view when VAST3 ads are on, or otherwise by streaming an HLS URL through HlsPlayer
 * onto a SurfaceView. onCreate reads the skip time from the launching intent, pauses and resumes
 * both players on call-state changes, and calls initAdScreen, which either starts the VAST
 * controller or fetches resolver XML whose result goes to onItemLoaded and on into playVideo.
 * Playback errors are handled after a two-second delay: a retry, or a resolver reset when MyApp
 * has no retries left, whose outcome comes back through onPropertiesLoaded, onResult or onStarted.
 * The skip countdown state in skipTimer and skipRemaining is shared by onStateChanged, onPause and
 * onResume, and closeAd sends the end-of-ad analytics before finishing.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.database.data.SettingsItem;
import com.drarimex.mev.android.ovp.database.data.VenueLocation;
import com.drarimex.mev.android.ovp.hls.player_ads.VastAdController;
import com.drarimex.mev.android.ovp.hls.player_ads.VideoPlayer;
import com.drarimex.mev.android.ovp.hls.source.AuxiliaryEventListener;
import com.drarimex.mev.android.ovp.hls.source.HlsMediaSource;
import com.drarimex.mev.android.ovp.hls.source.HlsPlayer;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.tasks.ItemCallback;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.tasks.NewUviDataTask;
import com.drarimex.mev.android.ovp.tasks.PropertiesCallback;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ResultListener;
import com.drarimex.mev.android.ovp.utils.StatusListener;
import com.google.android.exoplayer.ExoPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Properties;

public class ExoPlayerHLSAdActivity extends FragmentActivity implements
        TaskListener, TextCallback, AuxiliaryEventListener, PropertiesCallback, ItemCallback, StatusListener,
        ResultListener, com.google.android.exoplayer.a.d_2 {

    static final String TAG = ExoPlayerHLSAdActivity.class.getSimpleName();

    public View rootView;
    PhoneStateListener phoneListener;
    // create a UVI data object to manage the different video items and uvi resolving
    private AudioPlaylist uviData = new AudioPlaylist();
    // create a handshake object to manage the delegation of this interaction
    private SettingsItem handshake = new SettingsItem();
    // seconds before the ad can be skipped
    private int skipSeconds = 0;
    /**
     * Counts ad screen setups; initAdScreen increments it before appending it to the current clip
     * title, so the first setup adds the suffix "_1".
     */
    private int retryCount = 0;
    HlsPlayer hlsPlayer;
    /**
     * Read from the intent extras "BasicVideo" and "DFPVideo"; basicVideo feeds the token, the
     * resolver URL and analytics, while dfpVideo supplies the VAST targeting values in
     * startAdPlayer.
     */
    private ContentItem basicVideo, dfpVideo;
    /**
     * Intent extra "WHEN", passed to analytics and used as the VAST position label; startAdPlayer
     * uses "pre" when it is blank.
     */
    private String whenSource;
    /**
     * Set by onPause only when a player was active, so onResume resumes or rebuilds only playback
     * that was actually paused.
     */
    private boolean paused = false;
    private VastAdController adPlayer;
    VideoPlayer videoPlayer;
    private FrameLayout adContainer;
    private Handler handler;

    private SurfaceView surfaceView;
    private com.google.android.exoplayer.a.b_2 exoController;

    public Button skipButton;
    private CountDownTimer skipTimer;
    // remaining skip countdown in millis, -1 when the countdown has completed
    long skipRemaining = -1;

    @Override
    public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
    }

    /**
     * Returns "&" for a base URL that already has a query and "?" otherwise; the result is
     * appended directly before the security parameters.
     */
    private String queryJoiner(String baseUrl2) {
        String str = "?";
        // A blank base gives "?"; for example "a.m3u8?x=1" gives "&" and "a.m3u8" gives "?".
        if (AppUtils.isBlank(baseUrl2)) {
            return str;
        } else if (baseUrl2.contains("?")) {
            return "&";
        } else {
            return str;
        }
    }

    /**
     * Picks the stream URL (the raw player value when the player entry is hidden, otherwise the
     * tokenized URL from buildVideoUrl), then replaces any previous HlsPlayer with a new one
     * positioned at playerPosition.
     */
    private void playVideo(long playerPosition) {

        String url;
        // now see if we had uvi
        if (uviData.getPlayer().isHidden()) {
            url = uviData.getPlayer().getValue();
        } else
            url = buildVideoUrl();

        Log.i(TAG, "---- videoURL +" + url);
        // The field is overwritten just below, so the previous player has to be released first.
        releaseVideo();
        hlsPlayer = new HlsPlayer(
                new HlsMediaSource(this, "video", Uri.parse(ContentUtils.getDisplayUrl(url)).toString()),
                "video");
        hlsPlayer.addListener(this);
        // The seek is set before prepare, so a rebuilt player starts from the saved position
        // instead of from zero.
        hlsPlayer.seekTo(playerPosition);
        hlsPlayer.prepare();
        hlsPlayer.setSurface(surfaceView.getHolder().getSurface());

        // Autoplay and the analytics prepare event happen only when VAST3 ads are off; otherwise
        // the player is prepared and attached but not told to play.
        if (!AppConfig.isVast3Ads()) {
            hlsPlayer.setPlayWhenReady(true);
            AnalyticsManager.playerPrepareAd(url, basicVideo, hlsPlayer.getExoPlayer());
        }
    }

    /**
     * Returns the SHA1 digest of the string's default-charset bytes as 40 lowercase hex
     * characters.
     */
    private String sha1Hex(String clearString) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        messageDigest.update(clearString.getBytes());
        byte[] bytes = messageDigest.digest();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, so substring(1) keeps a zero-padded pair: byte
            // 0x0a gives 0x10a, then "10a", then "0a". The & 0xff turns a negative byte such as -1
            // into 255, which gives "ff".
            buffer.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return buffer.toString();
    }

    private void initAdScreen() {
        retryCount++;
        // tag the current clip id with the attempt number
        uviData.getCurrent().setTitle(uviData.getCurrent().getTitle() + "_" + retryCount);
        // Collect the content details to display the ad
        Intent dataIntent = this.getIntent();
        // These extras are read here rather than in onCreate; basicVideo must be non-null for
        // buildVideoUrl, loadConfigXml and the analytics calls.
        basicVideo = (ContentItem) dataIntent.getSerializableExtra("BasicVideo");
        dfpVideo = (ContentItem) dataIntent.getSerializableExtra("DFPVideo");
        whenSource = dataIntent.getStringExtra("WHEN");

        AnalyticsManager.startClip(uviData.getCurrent(), false, whenSource, 0, null);
        skipButton = (Button) findViewById(OvpViewIds.skipadbutton);
        skipButton.setText(DatabaseCache.translate("VIDEO_SKIP", OvpStringIds.skip,
                MyApp.getInstance()));
        surfaceView = (SurfaceView) findViewById(OvpViewIds.surface_view);

        int screenWidth = DisplayUtils.getScreenWidthPx(this.getWindowManager());
        // Keeps a 16:9 box at full width: a 1080 px wide screen gives 1080*9/16 = 607 px, because
        // integer division drops the fraction.
        int videoHeight = (screenWidth * 9) / 16;
        surfaceView.getLayoutParams().height = videoHeight;

        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Skipping passes error=true and fromUser=false to closeAd, which forwards both
                // flags to the end-of-ad analytics event.
                ExoPlayerHLSAdActivity.this.closeAd(true, false);
            }
        });

        skipButton.setClickable(true);
        // The skip button stays hidden until onStateChanged reaches the ready state.
        skipButton.setVisibility(View.GONE);

        // With VAST3 ads the VideoPlayer view plays through VastAdController; otherwise the
        // surface is shown and the resolver XML is requested, and onItemLoaded starts the stream.
        if (AppConfig.isVast3Ads()) {
            startAdPlayer();
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            loadConfigXml();
        }
    }

    /**
     * The defaults "pre", "live", "" and "desc" apply when there is no DFPVideo extra. With one,
     * they are replaced by the when label, the lowercased program id, the title key and the title
     * translation; a null program id or translation is passed on as null, and a null title key
     * becomes "".
     */
    private void startAdPlayer() {
        skipButton.setClickable(true);
        skipButton.setVisibility(View.GONE);
        // choose a valid "when" label
        String when = "pre";
        String productionPlatform = "live";
        String zppid = "";
        String description = "desc";
        if (dfpVideo != null) {
            when = whenSource;
            if (AppUtils.isBlank(when))
                when = "pre";
            productionPlatform = dfpVideo.getProgramId();
            if (productionPlatform != null)
                productionPlatform = productionPlatform.toLowerCase();
            zppid = dfpVideo.getTitleKey();
            if (zppid == null)
                zppid = "";
            description = dfpVideo.getTitleTranslation();
        }
        adPlayer = new VastAdController(this, videoPlayer, adContainer, when, productionPlatform, zppid, description);

        adPlayer.startAds();
    }

    private void playFromStart() {
        playVideo(0);
    }

    /**
     * Estimates server time as the device epoch seconds minus disp_timestamp/1000, plus
     * server_timestamp, and divides it by server_nparam to get a time bucket. It then hashes
     * "OVP,<identity of content code>,<server key>,<bucket>". For example, 5000 s on the device
     * with disp_timestamp 4000000 gives 1000; adding server_timestamp 20000 gives 21000; an n
     * param of 300 gives bucket 70. The token therefore stays the same within each 300-unit
     * window.
     */
    private String buildVideoUrl() {
        String url = "";
        try {
            String serverKey = AppConfig.getPrefString(this, "server_access_key", "false");
            long dispTimestamp = Long.valueOf(AppConfig.getPrefString(this, "disp_timestamp", "0"));
            long deviceTimestamp = System.currentTimeMillis() / 1000;
            long deviceTimeDiff = deviceTimestamp - dispTimestamp / 1000;
            long serverTimestamp = Long.valueOf(AppConfig.getPrefString(this, "server_timestamp", "0"));

            long realTimestamp = deviceTimeDiff + serverTimestamp;
            String sNparam = AppConfig.getPrefString(this, "server_nparam", "0");
            // Any exception before the URL is assembled, such as a non-numeric preference or an n
            // param of zero, lands in the catch, and the method returns "".
            long nParam = Integer.parseInt(sNparam);
            long tokenTimestamp = realTimestamp / nParam;
            String debugParamsInfo = "Video params debug:\n" +
                    "\tSERVER_ACCESS_KEY: ***\n" +
                    "\tSERVER_N_PARAM   : " + sNparam + "\n" +
                    "\tDISP_TIMESTAMP   : " + dispTimestamp + "\n" +
                    "\tSERVER_TIMESTAMP : " + serverTimestamp + "\n" +
                    "\tREAL_TIMESTAMP : " + realTimestamp + "\n";

            Log.e(TAG, debugParamsInfo);
            String originalString = "OVP," + basicVideo.getCode() + "," + serverKey + "," + tokenTimestamp;
            String contentId = AppConfig.identity(basicVideo.getCode());
            String encryptedString = "OVP," + contentId + "," + serverKey + "," + tokenTimestamp;
            String sha1token = sha1Hex(encryptedString);
            // append the security params
            String userGroup = AppConfig.getUserGroup();
            String playerId = AppConfig.getPlayerId();
            url = uviData.getPlayer().getValue();
            // The security parameters follow the "?" or "&" from queryJoiner, so base "a.m3u8"
            // becomes "a.m3u8?group=G&player=P&token=" plus 40 hex characters.
            url += queryJoiner(url);
            url += "group=" + userGroup + "&player=" + playerId + "&token=" + sha1token;
            String debugUrl = url + "&debug";
            Log.d(TAG, "DEBUGURL+++ " + debugUrl);
        } catch (Exception e) {
            Log.e(TAG, "error on getURL for ad", e);
        }

        return url;
    }

    private void clearUviListener() {
        // Clears MyApp's current-activity slot only while it still points to this activity, so a
        // newer activity that registered itself stays registered.
        if (equals(MyApp.getInstance().getCurrentActivity()))
            MyApp.getInstance().setCurrentActivity((TaskListener) null);
    }

    /**
     * Acts only when a stream player exists: it releases the player and replays from position
     * zero. Exceptions are logged and not rethrown.
     */
    final void retryVideo() {
        try {
            if (hlsPlayer != null) {
                releaseVideo();
                playFromStart();
            }
        } catch (Exception e) {
            Log.e(TAG, "error on retryVideo", e);
        }
    }

    /**
     * Reached after a successful resolver reset, through either the properties path or the login
     * path. Resetting MyApp's retry counter first gives the replay a full set of retries.
     */
    private void continueRetrying() {
        Log.i(TAG, "continueRetrying after uvi resolver error");
        // began at zero again
        MyApp.getInstance().resetRetries();
        // retry current video from the beginning
        this.retryVideo();
    }

    public void loadConfigXml() {
        NewUviDataTask task = new NewUviDataTask(this, this);
        // Requests "<resolver URL for id>/<id>.xml", where id is AppConfig.identity applied to the
        // content code.
        String contentId = AppConfig.identity(basicVideo.getCode());
        String url = AppConfig.getUviResolverUrl(contentId).concat("/").concat(contentId).concat(".xml");
        task.execute(url);
    }

    @Override
    public void onItemLoaded(AudioPlaylist data) {
        if (data == null) {
            // A null load ends the ad through stopAd, with no retry.
            this.stopAd(false);
        } else {
            try {
                // Every resolved string passes through ContentUtils.getDisplayUrl before it is
                // kept: the player label and value, and each venue entry's name and address, which
                // are rewritten in place inside the loaded map.
                handshake.setLabel(ContentUtils.getDisplayUrl(data.getPlayer().getLabel()));
                handshake.setValue(ContentUtils.getDisplayUrl(data.getPlayer().getValue()));
                HashMap<String, VenueLocation> inMap = data.getAudioMap();
                VenueLocation loc;
                for (String key : inMap.keySet()) {
                    loc = inMap.get(key);
                    String name = ContentUtils.getDisplayUrl(loc.getName());
                    inMap.get(key).setName(name);
                    String addr = ContentUtils.getDisplayUrl(loc.getAddress());
                    inMap.get(key).setAddress(addr);
                }
                handshake.setSelected(data.getPlayer().isSelected());
                handshake.setHidden(data.getPlayer().isHidden());
                // reset the initial playlist and player
                uviData.setAudioMap(inMap);
                // uviData keeps the same handshake object across loads, so its fields are
                // overwritten rather than the object replaced.
                uviData.setPlayer(handshake);
                // force the reset of the current video
                uviData.setCurrent(data.getCurrent());
                // Playback restarts at position zero after each successful resolver load.
                this.playFromStart();
            } catch (Exception e) {
                Log.e(TAG, "error on newUVIData", e);
            }
        }
    }

    @Override
    public void a(com.google.android.exoplayer.a.a_2 capabilities) {
        if (hlsPlayer != null || videoPlayer == null) {
            hlsPlayer.stop();
            hlsPlayer.release();
            AnalyticsManager.endSessionAd();
            // playFromStart assigns a new player to hlsPlayer, so the setBackgrounded call below
            // applies to the rebuilt player, not to the released one.
            playFromStart();
            hlsPlayer.setBackgrounded(false);
        }
    }


    @Override
    public void onError(final Exception exception) {
        Log.e(TAG, "ERROR = ", exception);
        // The two-second delay comes before each retry decision; the no-argument Handler binds to
        // the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String messageError = "";
                    if (exception != null) {
                        messageError = exception.toString();
                    }

                    // Matching is done on the exception's toString text. Only a text containing
                    // "400" uses up one MyApp retry, so 403, 404 and timeout errors retry without
                    // lowering the count.
                    if (messageError.contains("400")) {
                        Log.i(TAG, "new uvi resolver error");
                        MyApp.getInstance().decrementRetries();
                    }
                    // If there are no retries left we should reset the resolver,
                    if (MyApp.getInstance().hasNoRetriesLeft()) {
                        Log.i(TAG, "reseting uvi resolver");
                        // This activity is passed for every callback argument. The reset result
                        // comes back through onPropertiesLoaded, onResult or onStarted.
                        AppConfig.resetResolver(ExoPlayerHLSAdActivity.this, ExoPlayerHLSAdActivity.this, ExoPlayerHLSAdActivity.this, ExoPlayerHLSAdActivity.this);
                    } else {
                        // otherwise retry on resolver errors (400, 403, 404) and timeouts
                        if (messageError.contains("404") || messageError.contains("400") || messageError.contains("403") || messageError.contains("timeout")) {
                            // Errors whose text contains none of these markers are only logged and
                            // get no retry.
                            Log.i(TAG, "retrying error because uvi resolver error");
                            retryVideo();
                        }
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "error processing error", ex);
                }
            }
        }, 2000);
    }

    @Override
    public void onPropertiesLoaded(Properties properties) {
        Log.i(TAG, "onPropertiesLoaded after reset uvi resolver handshake");
        // Null or empty properties are only logged; no retry follows.
        if (properties != null && !properties.isEmpty()) {
            AppConfig.applyProperties(properties);
            Log.i(TAG, "reload handshake loaded " + properties.keySet());
            continueRetrying();
        } else {
            Log.e(TAG, "error on reload handshake");
        }
    }


    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState, String title) {
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                // Buffering is reported to analytics.
                AnalyticsManager.sendBufferingAd(basicVideo, 0);
                break;

            case ExoPlayer.STATE_READY:
                // Drops any pending handler work once ready.
                if (handler != null) {
                    // Passing null removes every pending runnable and message on this handler.
                    handler.removeCallbacksAndMessages(null);
                }
                // A negative "time" extra keeps the skip button hidden; zero shows it with an
                // immediate finish.
                if (skipSeconds >= 0) {
                    skipButton.setVisibility(View.VISIBLE);
                    // start the skip countdown only once
                    if (skipTimer == null) {
                        // With 5 skip seconds the timer runs for 5000 ms, ticking once a second.
                        // Each tick shows the whole seconds left (millis/1000, so 4999 ms shows 4)
                        // and keeps the button unclickable until onFinish restores the translated
                        // label and clickability.
                        skipTimer = new CountDownTimer(skipSeconds * 1000, 1000) {
                            @Override
                            public void onFinish() {
                                skipButton.setText(DatabaseCache
                                        .translate("VIDEO_SKIP", -1, MyApp.getInstance()));
                                skipRemaining = -1;
                                skipButton.setClickable(true);
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                skipButton.setClickable(false);
                                // Kept so that onResume can restart the countdown from where it
                                // stopped.
                                skipRemaining = millisUntilFinished;
                                skipButton.setText("" + (millisUntilFinished / 1000));
                            }
                        }.start();
                    }
                } else {
                    skipButton.setVisibility(View.GONE);
                }
                break;

            case ExoPlayer.STATE_ENDED:
                // The end of the stream counts as a normal close: closeAd(false, false).
                stopAd(false);
                break;
        }
    }


    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onResult(boolean isSuccess, LoginResult user) {
        Log.i(TAG, "loginAction " + isSuccess + " after reset uvi resolver handshake");
        if (isSuccess && user != null) {
            AppConfig.saveLogin(this, user);
            continueRetrying();
        } else {
            Log.e(TAG, "login failed on AdActivity");
            // Result code 101 is also returned by onBackPressed when leaving before the skip
            // button is shown.
            this.setResult(101);
            this.finish();
        }
    }

    @Override
    public void onStarted() {
        // A default access key restarts the app; without one, the login activity opens with
        // CLEAR_TOP and this activity finishes.
        if (AppConfig.hasDefaultAccessKey(this)) {
            // restart the app
            MyApp.getInstance().restartApp();
            this.finish();
        } else {
            // if not, navigate to login/onboarding
            Intent intent = new Intent(this, AppConfig.getLoginActivity(this));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onFinished() {
        // pause any running video
        try {
            if (hlsPlayer != null) {
                hlsPlayer.getPlayerControl().pause();
            }
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        } catch (Exception e) {
            Log.e(TAG, "error stopping video due to keepalive ", e);
        }
    }

    public void stopAd(boolean fromUser) {
        closeAd(false, fromUser);
    }

    /**
     * Stops the VAST video if a controller exists, sends the end-of-ad analytics with both flags,
     * then finishes; the HLS player is released later in onDestroy.
     */
    public void closeAd(boolean error, boolean fromUser) {
        if (adPlayer != null)
            adPlayer.getAdControls().getVideoPlayer().stopPlayback();
        // Complete ad log flow.
        AnalyticsManager.sendEndAd(basicVideo, 0, error, true, fromUser, true);
        this.finish();
    }


    @Override
    public boolean onTaskRequested(String taskUrl, UpdateInfo update) {
        return false;
    }

    @Override
    public void onText(String txt) {
    }

    @Override
    public void onBackPressed() {
        // While the countdown runs the button is unclickable, so back does nothing. After it, a
        // visible button closes the ad as a user stop, and a hidden button (before READY) finishes
        // with result 101.
        if (skipButton.isClickable()) {
            if (skipButton.getVisibility() == View.VISIBLE) {
                this.stopAd(true);
            } else {
                this.setResult(101);
                this.finish();
            }
        }
    }

    public void releaseVideo() {
        if (hlsPlayer != null) {
            hlsPlayer.release();
            // Nulling the field makes the later null checks in retryVideo, onPause and onDestroy
            // see no player.
            hlsPlayer = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.exo_player_hls_ad);
        rootView = findViewById(OvpViewIds.root);

        Intent dataIntent = this.getIntent();
        // A missing "time" extra gives 0, so the skip button appears without a countdown.
        skipSeconds = dataIntent.getIntExtra("time", 0);
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {


                // Ringing pauses both players and a return to idle resumes them; the off-hook
                // state changes nothing.
                if (state == TelephonyManager.CALL_STATE_RINGING) {

                    if (hlsPlayer != null) {
                        hlsPlayer.getPlayerControl().pause();
                    }
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                    }

                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    if (hlsPlayer != null) {
                        hlsPlayer.getPlayerControl().start();
                    }
                    if (videoPlayer != null) {
                        videoPlayer.resume();
                    }

                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };

        TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is removed in onDestroy with LISTEN_NONE.
        if (telephony != null)
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        exoController = new com.google.android.exoplayer.a.b_2(this, this);
        exoController.a();
        videoPlayer = (VideoPlayer) findViewById(OvpViewIds.videoPlayer);
        adContainer = (FrameLayout) findViewById(OvpViewIds.adUiContainer);


        videoPlayer.prepare();

        videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int t = videoPlayer.getDuration();
                videoPlayer.requestFocus();
                videoPlayer.start();
            }
        });

        // Runs after videoPlayer and adContainer are found, because the VAST path passes both to
        // VastAdController.
        this.initAdScreen();

        // Registers this activity with MyApp; onPause and onDestroy undo this through
        // clearUviListener, and onResume registers it again.
        MyApp.getInstance().setCurrentActivity((TaskListener) this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        exoController.b();
        TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null)
            telephony.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        clearUviListener();
        super.onDestroy();
        // The analytics session end is sent only when a stream player still exists at destroy
        // time.
        if (hlsPlayer != null) {
            hlsPlayer.release();
            AnalyticsManager.endSessionAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

    @Override
    public void onPause() {
        try {
            clearUviListener();
            super.onPause();
            // pause the running surface.
            if (hlsPlayer != null) {
                // Only the timer is cancelled; skipRemaining keeps the last tick so onResume can
                // continue from it.
                if (skipTimer != null) {
                    skipTimer.cancel();
                }
                hlsPlayer.setPlayWhenReady(false);
                paused = true;
            }
            // VAST ads pause through the controller, and paused is set on either path.
            if (videoPlayer != null && adPlayer != null) {
                adPlayer.pauseAds();
                paused = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "erron AdActivity.onPause", e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Resuming branches on the VAST3 setting, not on which player exists.
            if (AppConfig.isVast3Ads()) {
                if (videoPlayer != null && paused) {
                    adPlayer.resumeAds();
                    paused = false;
                }
            } else {
                if (hlsPlayer != null && paused) {
                    // Rebuilds the stream player at the last position; playVideo releases the old
                    // one.
                    playVideo(hlsPlayer.getCurrentPosition());
                    // A new timer starts from the saved remainder only when a countdown was under
                    // way: pausing with 3200 ms left resumes a 3200 ms countdown. A finished
                    // countdown (-1) leaves the button as it is.
                    if (skipTimer != null && skipRemaining > 0) {
                        // I have a remaining timer
                        skipTimer = new CountDownTimer(skipRemaining, 1000) {
                            @Override
                            public void onFinish() {
                                skipRemaining = -1;
                                skipButton.setText(DatabaseCache.translate("VIDEO_SKIP", -1,
                                        MyApp.getInstance()));
                                skipButton.setClickable(true);
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                skipButton.setClickable(false);
                                skipRemaining = millisUntilFinished;
                                skipButton.setText("" + (millisUntilFinished / 1000));
                            }

                        };
                        skipTimer.start();
                    }
                    paused = false;
                }
            }

            // Re-registers this activity, which onPause cleared.
            MyApp.getInstance().setCurrentActivity((TaskListener) this);
            AnalyticsManager.onResumeAd();
        } catch (Exception e) {
            Log.e(TAG, "erron AdActivity.onResume", e);
        }
    }

}
