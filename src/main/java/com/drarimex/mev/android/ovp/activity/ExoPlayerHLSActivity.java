/*
 * Plays an HLS video for one content item and manages the panels around it. onCreate reads the
 * item from the "BasicVideo" extra and builds the HlsPlayerBehaviour, MediaControllerView and
 * ExoPlayerStatsController. It then either hands an override "url" extra straight to the player,
 * or requests the item's XML description with NewUviDataTask, whose result returns through
 * onItemLoaded to fill uviData and start playback. Radio-button handlers swap recommendations,
 * tweets, the session playlist or statistics into the shared statsContainer, using lastViewId and
 * statsShown so that a second click on a tab closes it in landscape. When a Cast session exists, a
 * RemoteMediaClient mirrors the stream, and the lifecycle callbacks pause, resume and finally
 * release the player, timers, phone listener and Cast session.
 */
package com.drarimex.mev.android.ovp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.drarimex.mev.android.ovp.ColorResources;
import com.drarimex.mev.android.ovp.OvpDrawableIds;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.PrintableElementAdapter;
import com.drarimex.mev.android.ovp.adapters.SessionUnitAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.ModelCallback;
import com.drarimex.mev.android.ovp.callbacks.PairCallback;
import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.callbacks.TextPairHandler;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.database.H2hDao;
import com.drarimex.mev.android.ovp.database.HashTagDao;
import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.database.data.AdData;
import com.drarimex.mev.android.ovp.database.data.Sport;
import com.drarimex.mev.android.ovp.database.data.SportItem;
import com.drarimex.mev.android.ovp.database.data.SettingsItem;
import com.drarimex.mev.android.ovp.database.data.VenueLocation;
import com.drarimex.mev.android.ovp.hls.HlsPlayerBehaviour;
import com.drarimex.mev.android.ovp.hls.video.HlsVideoController;
import com.drarimex.mev.android.ovp.hls.controls.MediaControllerView;
import com.drarimex.mev.android.ovp.hls.source.StreamStateListener;
import com.drarimex.mev.android.ovp.hls.source.StreamUrls;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.model.Biography;
import com.drarimex.mev.android.ovp.model.ContentItem;
import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.model.PageLayout;
import com.drarimex.mev.android.ovp.model.ProgramDetails;
import com.drarimex.mev.android.ovp.model.TimelinePoint;
import com.drarimex.mev.android.ovp.seekbar.MultiangleLayout;
import com.drarimex.mev.android.ovp.tasks.ItemCallback;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.tasks.NewUviDataTask;
import com.drarimex.mev.android.ovp.tasks.ResultCallback;
import com.drarimex.mev.android.ovp.tasks.TweetTask;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.tasks.XmlUrlTask;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.DisplayUtils;
import com.drarimex.mev.android.ovp.utils.ImageLoader;
import com.drarimex.mev.android.ovp.utils.StatusListener;
import com.drarimex.mev.android.ovp.utils.xml.StatusXmlParser;
import com.drarimex.mev.android.ovp.utils.xml.data.UnitBean;
import com.drarimex.mev.android.ovp.utils.xml.views.AbstractStatisticsView;
import com.drarimex.mev.android.ovp.views.AudioPopup;
import com.drarimex.mev.android.ovp.views.BiographyTabsView;
import com.drarimex.mev.android.ovp.views.GolfHoleRightView;
import com.drarimex.mev.android.ovp.views.GolfRightView;
import com.drarimex.mev.android.ovp.views.VideoGridView;
import com.drarimex.mev.android.ovp.views.data.PrintableElement;
import com.facebook.s;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own callback for the data tasks, pair, text and model callbacks and stream
 * listeners it starts. MyApp holds it as task listener from onCreate and onResume until onPause or
 * onDestroy unregisters it.
 */
public class ExoPlayerHLSActivity extends FragmentActivity implements OnClickListener, TaskListener, PairCallback, VenueCallback, TextCallback, TextPairHandler, ModelCallback, StreamStateListener, ItemCallback, StatusListener, com.google.android.exoplayer.a.d_2 {
	private static final String TAG = ExoPlayerHLSActivity.class.getSimpleName ();

	public HlsPlayerBehaviour playerBehavior;
	public HlsVideoController statsOverlay;
	private ContentItem video;
	private String discipline;
	public String url;
	PhoneStateListener phoneStateListener;
	public View rootView, statsButtonBar, topBar;
	public LinearLayout statsMapContainer, statsContainer, overlayLiveContainer;
	public RelativeLayout statsMapLayout;
	public FrameLayout multiCameraLayout, rightLayout, mediaControllerLayout;
	public GolfRightView fanView;
	public BiographyTabsView biographyView;
	public GolfHoleRightView gridView;
	public AbstractStatisticsView xmlView;
	protected TextView titleEvent, sportImageText;
	public MediaControllerView mediaController;
	protected ImageView sportImage;
	public RadioGroup radioGroup, radioGroupFixed;
	public ToggleButton toggleMap;
	public View buttonStatsBarFixed;
	/**
	 * Both handlers are created while the activity is constructed, so they post to the main
	 * thread; scheduleTimer uses mainHandler to move analytics work off the timer thread.
	 */
	final Handler mainHandler = new Handler(), secondaryHandler = new Handler();
	/**
	 * firstStatus is raised in onCreate and before each remote load so that the Cast status
	 * listener performs its one-time sync seek; the listener lowers it again.
	 */
	public boolean visible = true, flag = false, firstStatus = true;
	/**
	 * Seconds that the rewind and fast-forward buttons skip.
	 */
	public int backSkipSeconds = 15, forwardSkipSeconds = 15;
	/**
	 * The statistic that loadCurrentStats of the stats manager loads again, and its fallback url.
	 */
	public String currentStatUrl, currentStatTitle;
	/**
	 * timer is replaced on every scheduleTimer call and cancelled in onDestroy.
	 */
	Timer timer = new Timer(), tweetTimer = null;
	SessionUnitAdapter playlistAdapter;
	private Handler callbackHandler;
	private Runnable callbackRunnable;
	/**
	 * Set through setAudioOptions; when true, onPause lets the video keep playing in the
	 * background instead of pausing it.
	 */
	private boolean keepPlaying = false;
	private int defaultIndex = 0;
	private Handler postHandler = new Handler();
	private String fallbackUrl = "";
	/**
	 * Maximum number of entries passed to AudioPopup; setAudioOptions can change the default of 5.
	 */
	private int maxItems = 5;
	private com.google.android.exoplayer.a.b_2 exoPlayerManager;
	/**
	 * While true, onPause skips pausing the player; onRestart clears it.
	 */
	private boolean returningFromPlayer = false;
	/**
	 * auxiliaryPending is set by onPair for "course_guide" so that onItemLoaded routes the next
	 * result to playAuxiliaryVideo. statsShown becomes true when setStatsLayout opens the side
	 * panel and false whenever a tab panel is closed.
	 */
	private boolean auxiliaryPending = false, overlayEnabled = true, statsEnabled = true, mapEnabled = true, overlayOpened = false, mapOpened = false,
			statsShown = false, autoSelectTab = true, landscapeLocked = false;
	protected ExoPlayerStatsController statsManager;
	/**
	 * Holds the loaded playlist data; loadVideo replaces it with an empty object so that
	 * hasUviData and processUviData start fresh for the new item.
	 */
	private AudioPlaylist uviData = new AudioPlaylist();
	/**
	 * Player settings (value, label, start time) built in onItemLoaded and stored into uviData;
	 * hasUviData treats a non-blank label as loaded data.
	 */
	private SettingsItem uviPlaylist = new SettingsItem();
	/**
	 * Id of the last tab clicked, or -1 when no tab counts as open; read and written by
	 * isSameView.
	 */
	private int lastViewId = -1;
	/**
	 * finishing is set by onBackPressed and cleared in onResume; onDestroy ends the Cast session
	 * only when it is false.
	 */
	private boolean keepAlive = false, finishing = false;
	private MultiangleLayout seekBar;
	public HlsPlayerBehaviour getPlayerBehavior() {
		return playerBehavior;
	}

	/**
	 * Starts from the launched item and switches to the base item of the unit now playing when
	 * that unit's code differs, so playlist sessions report the session really shown. The code
	 * comparison dereferences video, so video must be set whenever a current unit exists.
	 */
	public ContentItem getCurrentVideo (){
		ContentItem currentVideo = video;
		if (playerBehavior != null && playerBehavior.getCurrentUnit () != null){
			UnitBean bean = playerBehavior.getCurrentUnit ();
			if (bean.getBaseItem () != null && !currentVideo.getCode().equals (bean.getBaseItem ().getCode())){
				currentVideo = bean.getBaseItem ();
			}
		}
		return currentVideo;
	}

	public String getDiscipline() {
		return discipline;
	}

	/**
	 * getCheckedRadioButtonId returns -1 when no button is checked, so recommendations are opened
	 * only when no fixed tab is selected.
	 */
	public void ensureRadioSelection() {
		mediaController.restoreControls();
		if (radioGroupFixed.getCheckedRadioButtonId() < 0) {
			findViewById(OvpViewIds.radioRecomm).performClick();
		}
	}

	/**
	 * Decided from the launched item's code, not from the unit currently playing.
	 */
	public boolean isLiveVideo() {
		return AppConfig.isLiveUvi(video.getCode());
	}

	/**
	 * A VOD is anything that is neither live, a clip nor a channel.
	 */
	public boolean isVod() {
		return !isLiveVideo() && !video.isClipType() && !video.isChannelType();
	}

	public MediaControllerView getStatsView() {
		return mediaController;
	}

	/**
	 * True when the title key contains "RO"; showBiography then keeps the statistics view
	 * currently in rightLayout.
	 */
	public boolean isRightOverlay() {
		return video != null && video.getTitleKey() != null && video.getTitleKey().contains("RO");
	}

	private int getDefaultIndex() {
		return 0;
	}

	public SurfaceView getVideoSurface() {
		return videoSurface;
	}

	/**
	 * Added to sessionManager in onResume and removed in onPause and onDestroy; every use of
	 * sessionManager is guarded by a null check.
	 */
	private final SessionManagerListener sessionListener = new CastSessionListener(this);
	public CastContext castContext;
	public SessionManager sessionManager;
	public CastSession castSession;

	public void startCastSession() {
		setMediaClientListener();
	}

	/**
	 * Loads the current media into the receiver with autoplay on and re-arms firstStatus. The
	 * status listener is attached only while the global AppConfig flag is unset, so one listener
	 * serves all later loads. Any exception, including one raised when no session is current, is
	 * logged and swallowed.
	 */
	final void setMediaClientListener(){
		try {
			castSession = sessionManager.getCurrentCastSession();
			final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();

			remoteMediaClient.load(buildMediaInfo(), true);
			firstStatus = true;

			if (!AppConfig.isCastListenerAdded()) {
				AppConfig.setCastListenerAdded(true);
				Log.d("Chromecast", "RemoteMediaClient - Adding listener");

				remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
					// -1 means no status has been seen yet; only changes of player state are acted
					// on, repeated updates with the same state are ignored.
					int lastPlayerState = -1;

					@Override
					public void onStatusUpdated() {
						MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
						if (mediaStatus != null) {
							if (lastPlayerState != mediaStatus.getPlayerState()) {
								Log.d("Chromecast", "onStatusUpdate [remoteMediaClient] - Code: " + mediaStatus.getPlayerState());

								// On the first change after a load, while the receiver was
								// buffering or no state was known yet, the receiver seeks to the
								// local position, the local player starts, the local surface is
								// hidden and the activity is kept alive, so playback continues on
								// the receiver only.
								if (firstStatus && (lastPlayerState == MediaStatus.PLAYER_STATE_BUFFERING || lastPlayerState == -1)) {
									Log.d("Chromecast", "First seek to reduce the delay between devices");
									if (mediaController != null) {
										remoteMediaClient.seek(mediaController.getmPlayer().getCurrentPosition());
										mediaController.getmPlayer().start();
									}
									videoSurface.setVisibility(View.INVISIBLE);
									setKeepAlive(true);
									remotePlaying = true;
									firstStatus = false;
								}

								lastPlayerState = mediaStatus.getPlayerState();

								// When the receiver goes idle because the media finished, it is
								// stopped and the local surface is shown again.
								if (lastPlayerState == MediaStatus.PLAYER_STATE_IDLE &&
										mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
									remoteMediaClient.stop();
									videoSurface.setVisibility(View.VISIBLE);
								}
							}
						}
					}

					@Override
					public void onMetadataUpdated() {
					}

					@Override
					public void onQueueStatusUpdated() {
					}

					@Override
					public void onPreloadStatusUpdated() {
					}

					@Override
					public void onSendingRemoteMediaRequest() {
					}
				});
			}
		} catch (Exception e){
			Log.e(TAG, "error on setMediaClientListener", e);
		}
	}
	/**
	 * Title comes from the current video and the subtitle from the subcategory named by its
	 * getMonth value, set only when non-blank. Returns null while playerBehavior is null;
	 * otherwise the behaviour's stream url becomes a buffered "video/m3u8" stream.
	 */
	private MediaInfo buildMediaInfo() {
		MediaInfo mMediaInfo = null;
		Log.d("Chromecast", "Building the MediaInfo for the receiver");
		MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
		movieMetadata.putString(MediaMetadata.KEY_TITLE, getCurrentVideo().getTitle());
		String discipline = getCurrentVideo().getMonth();
		if (DatabaseCache.getSubcategory(discipline) != null) {
			String subtitle = DatabaseCache.getSubcategory(discipline).getName();
			if (!AppUtils.isBlank(subtitle)) {
				movieMetadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle);
			}
		}
		if (playerBehavior == null) {
			return mMediaInfo;
		} else {
			String url = playerBehavior.getStreamUrl();
			Log.d("Chromecast", "URL: " + playerBehavior.getStreamUrl());
			mMediaInfo = new MediaInfo.Builder(url).setStreamType(MediaInfo.STREAM_TYPE_BUFFERED).setContentType("video/m3u8").
					setMetadata(movieMetadata).build();
		}
		return mMediaInfo;
	}

	/**
	 * Setting a click listener makes the view clickable, so taps on the panel are consumed by it;
	 * the panel replaces whatever rightLayout held.
	 */
	public void showGrid(ProgramDetails program) {
		gridView = new GolfHoleRightView(this, program);
		gridView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		rightLayout.removeAllViews();
		rightLayout.addView(gridView);
	}

	public void showBiography(Biography bio, String sport) {
		// The existing child is read before removeAllViews below, so the biography view can reuse
		// the statistics view that it replaces.
		AbstractStatisticsView statsView = isRightOverlay()? (AbstractStatisticsView) rightLayout.getChildAt(0): null;
		biographyView = new BiographyTabsView(this, bio, sport, statsView);
		biographyView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		rightLayout.removeAllViews();
		rightLayout.addView(biographyView);

	}

	/**
	 * The overlay controller is released and cleared by clickTwitter and clickRecommend, which
	 * then show the main surface again.
	 */
	public void setVideoController(HlsVideoController controller) {
		statsOverlay = controller;
	}

	public HlsVideoController getStatsOverlay() {
		return statsOverlay;
	}

	public void clearStatsOverlay() {
		statsOverlay = null;
	}

	public ExoPlayerStatsController getStatsManager (){
		return statsManager;
	}

	/**
	 * Acts only in landscape: clears the tab selection, lastViewId and both containers, then
	 * resumes stats playback.
	 */
	public void resetStats (){
		if(!AppConfig.isPortrait()){
			radioGroupFixed.clearCheck();
			statsShown = false;
			lastViewId = -1;
			statsContainer.removeAllViews();
			statsMapContainer.removeAllViews();
			statsManager.resumePlayback();

		}
	}
	/**
	 * Hook called by the tab handlers with the button string id and its key; it does nothing here.
	 */
	protected void onStatusChanged (int item, String variableId){
	}

	/**
	 * Reports the end of the current view with the player position (0 without a player), pauses,
	 * and launches the ad screen with request code 11, which onActivityResult uses to resume a
	 * pending postroll.
	 */
	public void openAd(AdData ad, String when) {
		int position = mediaController.getmPlayer () != null? mediaController.getmPlayer ().getCurrentPosition (): 0;
		AnalyticsManager.sendEnd (getCurrentVideo (), position, false, false, false, false);

		playerBehavior.setPaused(true);
		Intent adIntent = new Intent(this, ExoPlayerHLSAdActivity.class);
		// Without DFP the ad is described by its skip seconds and a CounterItem built from its
		// program id. With DFP the video's programId is overwritten with "live" when the code is
		// live or an override url is set, else "vod", and the video itself is passed.
		if (ad != null &&  !AppConfig.isDfpEnabled ()){
			adIntent.putExtra("time", ad.getSkipSeconds());
			CounterItem item = new CounterItem(ad.getProgramId());
			adIntent.putExtra("BasicVideo", item);
		} else if (AppConfig.isDfpEnabled ()){
			String type = AppConfig.isLiveUvi (video.getCode()) || !AppUtils.isBlank (url)? "live": "vod";
			video.setProgramId (type);
			adIntent.putExtra("DFPVideo", video);
			adIntent.putExtra("WHEN", when);
		}
		startActivityForResult(adIntent, 11);
	}

	public void playerSetPaused(boolean wasPlaying) {
		playerBehavior.setPaused(wasPlaying);
	}

	/**
	 * Switches to another item inside this activity: the old players are released and a new
	 * behaviour is bound to the same surface, with a new stats controller and empty playlist data.
	 * The url is re-read from the launch intent, so an override url given at launch applies to
	 * every item loaded later.
	 */
	public void loadVideo(ContentItem selectedVideo, AudioPlaylist anotherPlaylist) {
		video = selectedVideo;
		titleEvent.setText(selectedVideo.getTitle());
		discipline = selectedVideo.getMonth();
		url = getIntent().getStringExtra("url");
		playerBehavior.releasePlayers();
		playerBehavior = new HlsPlayerBehaviour(this, (SurfaceView) findViewById(OvpViewIds.surface_view));
		playerBehavior.mediaControl = mediaController;
		statsManager = new ExoPlayerStatsController(this, statsContainer, statsMapLayout);
		uviData = new AudioPlaylist();
		uviPlaylist = new SettingsItem();

		// Same fork as onCreate: without an override url the data is fetched and playback starts
		// from onItemLoaded; with one, playback starts at once.
		if (AppUtils.isBlank(url)) {
			loadUviFromServer ();
		} else {
			playerBehavior.setOverrideUrl(url);
			playerBehavior.init(selectedVideo, anotherPlaylist);
		}
	}

	/**
	 * The code is normalised by AppConfig.identity; playlist codes resolve under the playlist base
	 * and all others under the resolver base, both as "<base>/<uvi>.xml". The thread-pool executor
	 * lets the fetch run beside other AsyncTasks, and the result reaches onItemLoaded because this
	 * activity is the listener.
	 */
	public void loadUviFromServer () {
		NewUviDataTask task = new NewUviDataTask(getApplicationContext(), this);
		String uvi = AppConfig.identity(video.getCode());
		String uviFileUrl = ContentUtils.isPlaylist(uvi)? AppConfig.getPlaylistUrl(uvi).concat("/").concat(uvi).concat (".xml"):
				AppConfig.getUviResolverUrl(uvi).concat("/").concat(uvi).concat(".xml");
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uviFileUrl);
	}

	public AudioPlaylist getUviData() {
		return uviData;
	}

	/**
	 * Only acts in portrait: opens statistics when that tab is enabled, else recommendations.
	 */
	public void selectDefaultTab() {
		if (AppConfig.isPortrait() && findViewById(OvpViewIds.radioStats).isEnabled()) {
			findViewById(OvpViewIds.radioStats).performClick();
		} else if (AppConfig.isPortrait()) {
			findViewById(OvpViewIds.radioRecomm).performClick();
		}
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so a new one is created, which also keeps
	 * a second call from running two tasks. Every 30 seconds, after an initial 30-second delay,
	 * the task posts to the main thread and reports the player position to analytics there.
	 */
	private void scheduleTimer () {
		timer.cancel();
		timer = new Timer();
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mediaController != null && mediaController.getmPlayer () != null){
							AnalyticsManager.updatePosition(mediaController.getmPlayer().getCurrentPosition());
						}
					}
				});
			}
		}, 30000L, 30000L);
	}

	/**
	 * Result of the recommendation request. It is dropped when the recommendation tab is no longer
	 * checked, so a late answer cannot overwrite another tab's panel.
	 */
	private ResultCallback recommendCallback = new ResultCallback(){
		@Override
		public void onResult(Object key, List result) {
		}

		@Override
		public void onResult(List result) {
			RadioButton radio = (RadioButton) findViewById(OvpViewIds.radioRecomm);
			if(radio.isChecked()) {
				 onStatusChanged (OvpStringIds.button_recommend, "VIDEO.RECOMMENDED");
				ArrayList<PrintableElement> videoResult = new ArrayList<>();
				// An empty or missing answer falls back to the cached "HOME" list.
				if (result == null || result.isEmpty ()){
					result = MyApp.getInstance ().getCachedList ("HOME");
				}
				if (result != null) {
					// Walking backwards and inserting at index 0 keeps the original order while
					// dropping anything that is not a UnitBean: [A, x, B] becomes [A, B].
					for (int i = result.size () - 1; i >= 0; i--){
						Object item = result.get (i);
						if (item instanceof UnitBean) {
							videoResult.add(0, (UnitBean) item);
						}
					}
				}

				FrameLayout.LayoutParams recommendParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				VideoGridView videoGridView = new VideoGridView(ExoPlayerHLSActivity.this);

				PrintableElementAdapter recommendAdapter = new PrintableElementAdapter(
						ExoPlayerHLSActivity.this, ExoPlayerHLSActivity.this, videoResult);
				recommendAdapter.setColumns(6);

				// Two columns in portrait or on phones; one column on landscape tablets, where the
				// panel is a narrow side column. onConfigurationChanged applies the same rule
				// after rotation.
				int columns = AppConfig.isPortrait() || !AppUtils.isTablet(ExoPlayerHLSActivity.this) ? 2
						: 1;
				videoGridView.setNumColumns(columns);
				videoGridView.setStretchMode(VideoGridView.STRETCH_COLUMN_WIDTH);
				videoGridView.setAdapter(recommendAdapter);
				videoGridView.setLayoutParams(recommendParams);
				videoGridView.setGravity(Gravity.RIGHT);

				statsContainer.removeAllViews();
				statsContainer.addView(videoGridView, recommendParams);
			}
		}
	};

	/**
	 * The current track's album, artist and title fields supply the image reference, the shared
	 * title and the uvi, each URL-encoded into the share link. The bitmap is saved to the gallery
	 * and attached, the intent is aimed at the chosen app's package, and it is started from the
	 * application context, which requires FLAG_ACTIVITY_NEW_TASK.
	 */
	public void shareVideo(Bitmap bitmap, Intent share, ResolveInfo resolveInfo) {
		String imageData = getUviData().getCurrent ().getAlbum();
		String title = getUviData().getCurrent ().getArtist();
		String uvi = getUviData().getCurrent().getTitle();
		String url = AppConfig.getShareBaseUrl()+"?uvi="+Uri.encode(uvi)+"&title=" + Uri.encode(title) + "&image=" + Uri. encode (
				AppConfig.getImageUrl(imageData));
		Uri.encode(url);
		share.putExtra(Intent.EXTRA_STREAM, Uri.parse(ImageLoader.saveBitmapToGallery(this, bitmap)));
		share.putExtra(Intent.EXTRA_TEXT, title+" "+url);
		share.setPackage(resolveInfo.activityInfo.packageName);
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApp.getInstance().startActivity(share);
	}

	/**
	 * True once onItemLoaded has stored a player with a non-blank label and the behaviour no
	 * longer awaits data; later results then only refresh the data.
	 */
	private boolean hasUviData() {
		return playerBehavior != null && uviData != null && uviData.getPlayer () != null &&
				!AppUtils.isBlank (uviData.getPlayer ().getLabel ()) && !playerBehavior.awaitingData;

	}

	private boolean isTrackerResult () {
		// Requires the second button of the stats bar's first group to carry the TRACKER_RESULT
		// tag, that stat to be available, and portrait orientation.
		boolean isTracker = statsButtonBar != null && ((LinearLayout) statsButtonBar).getChildAt(0) != null &&
				((RadioGroup) ((LinearLayout) statsButtonBar).getChildAt(0)).getChildAt(1) != null &&
				"TRACKER_RESULT".equals(((RadioGroup) ((LinearLayout) statsButtonBar).getChildAt(0)).getChildAt(1).getTag()) &&
				statsManager != null && statsManager.getStatsAdapter() != null &&
				statsManager.getStatsAdapter().isStatAvailable("TRACKER_RESULT") && DisplayUtils.getOrientation() == Configuration.ORIENTATION_PORTRAIT;
		if (isTracker) {
			Log.e(TAG, "is TR");
		} else {
			Log.e(TAG, "is not TR");
		}
		return isTracker;
	}

	/**
	 * Result of the tweet request; like the recommendation callback, it is ignored when its tab is
	 * no longer checked.
	 */
	private ResultCallback twitterCallback = new ResultCallback(){
		@Override
		public void onResult(Object key, List result) {
		}

		@Override
		public void onResult(List result) {
			RadioButton radio = (RadioButton) findViewById(OvpViewIds.radioTwitter);
			if(radio.isChecked()) {
				onStatusChanged (OvpStringIds.button_twitter, "VIDEO.TWITTER");
				TweetAdapter tweetAdapter = new TweetAdapter(
						ExoPlayerHLSActivity.this, result);
				FrameLayout.LayoutParams twitterParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				ListView twitterList = new ListView(ExoPlayerHLSActivity.this);
				twitterList.setAdapter(tweetAdapter);
				twitterList.setLayoutParams(twitterParams);
				twitterList.setDivider(android.support.v4.content.ContextCompat.getDrawable(ExoPlayerHLSActivity.this,
						ColorResources.transparent));
				twitterList.setDividerHeight(5);

				statsContainer.removeAllViews();
				statsContainer.addView(twitterList);
			}
		}
	};

	/**
	 * Called when the login screens return (requests 44, 55 and result 2345) so the recommendation
	 * grid redraws its items. Any exception, such as a first child that is missing or not a
	 * VideoGridView, is only logged.
	 */
	private void refreshRecommendations() {
		try {
			boolean recommIsChecked = ((RadioButton) findViewById(OvpViewIds.radioRecomm)).isChecked();

			if (recommIsChecked) {
				VideoGridView view = (VideoGridView) statsContainer.getChildAt(0);
				view.invalidateViews();
				if (view.getAdapter() != null) {
					((PrintableElementAdapter) view.getAdapter()).notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error refreshing exo player after login", e);
		}
	}

	@Override
	public void onModelLoaded(ContentItem selectedVideo) {
		if (radioGroupFixed != null && radioGroupFixed.getCheckedRadioButtonId() == OvpViewIds.radioRecomm) {
			AnalyticsManager.recommendUsed(selectedVideo != null ? selectedVideo.getCode() : "");
			try {
				if (!AppConfig.isPortrait() && AppUtils.isTablet(this)) {
					radioGroupFixed.clearCheck();
					statsShown = false;
					statsContainer.removeAllViews();
				}
			} catch (Exception e) {
				Log.e(TAG, "error removing recommend");
			}
		}
		AppConfig.playVideo(selectedVideo, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == 101) {
			ExoPlayerHLSActivity.this.onBackPressed();
		} else if (requestCode == 11) {
			if (playerBehavior.postrollPending) {
				playerBehavior.choosePlayer();
			}
		} else if (requestCode == 44) {
			refreshRecommendations();
		} else if (resultCode == 2345){
			refreshRecommendations();
			AppConfig.createDialog (this, "You can not access to this content", "You need a premium subscription to acces").show();
		} else if (requestCode == 55) {
			refreshRecommendations();
			if (intent != null) { // Play the selected video
				String uviStr = intent.getStringExtra("uvi");
				ContentItem contentItem = new CounterItem(uviStr);
				// The title key is the uvi without its first five characters, so "ABCDE12345"
				// gives "12345"; shorter codes get no title key.
				if (uviStr.length() > 5) {
					contentItem.setTitleKey(uviStr.substring(5));
				}
				AppConfig.playVideo (contentItem, this);
			}
		} else {
			facebookCallbackManager.a(requestCode, resultCode, intent);
		}
	}

	/**
	 * Runs only while uviData has no sorted tracks. The image and thumbnail urls of the received
	 * map are rewritten in place through getDisplayUrl and the map is adopted; if there are still
	 * no tracks and the video needs audio, the behaviour is told none is available.
	 */
	private void processUviData(AudioPlaylist uviPlaylist) {
		try {
			if (uviData.getSortedTracks().isEmpty()) {
				HashMap<String, VenueLocation> locations = uviPlaylist.getAudioMap();
				for (String key : locations.keySet ()) {
					VenueLocation current = locations.get(key);

					String encodedImage = ContentUtils.getDisplayUrl(current.getImage());
					locations.get(key).setImage(encodedImage);

					String encodedThumb = ContentUtils.getDisplayUrl(current.getThumbnail());
					locations.get(key).setThumbnail(encodedThumb);
				}
				uviData.setAudioMap(locations);
				uviData.setCurrent(uviPlaylist.getCurrent());

				defaultIndex = getDefaultIndex();
				if (playerBehavior != null) {
					List<VenueLocation> currentElements = uviData.getSortedTracks();
					if ((currentElements == null || currentElements.isEmpty()) &&
							ContentUtils.needsAudio(getCurrentVideo())) {
						playerBehavior.setNoAudioAvailable(true);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Error on newUVIData: ", e);
		}
	}

	@Override
	public void onItemLoaded(AudioPlaylist result) {
		// Branch order: a pending auxiliary request (course guide) is merged first, or only
		// cleared when its fetch failed; playlists play the loaded playlist; once data is loaded,
		// later results only refresh it. Otherwise a null result means the fetch failed:
		// playback still starts, with an error shown unless playsWithoutData.
		if (auxiliaryPending && result == null) {
			auxiliaryPending = false;
		} else if (auxiliaryPending) {
			Log.e(TAG, "NEW AUXILIARY VIDEO DOWNLOADED " + result.getPlayer().getLabel());
			// Cleared before merging so the next result goes through the normal path. In this
			// branch result is not null.
			auxiliaryPending = false;
			getPlayerBehavior().playAuxiliaryVideo(result);
		} else if (ContentUtils.isPlaylist(video.getCode())) {
			if (result != null) {
				uviData = result;
			}
			playerBehavior.init(video, uviData);
		} else if (hasUviData ()){
			processUviData (result);
		} else if (result == null) { // FAILED TO RECOVER CONTENT
			if (AppConfig.playsWithoutData()) {
				playerBehavior.init(video, uviData);
			} else {
				mediaController.showError();
				playerBehavior.init(video, uviData);
			}
		} else {
			// First full load: analytics starts the clip and the 30-second position timer starts.
			// The player value, label and start time and every image and thumbnail url are passed
			// through getDisplayUrl, then stored in uviData. Because the label is now set,
			// hasUviData routes later results to processUviData.
			try {
				AnalyticsManager.startClip(result.getCurrent(), isLiveVideo(), "", 0, playerBehavior);
				scheduleTimer();
				uviPlaylist.setValue(ContentUtils.getDisplayUrl(result.getPlayer ().getValue ()));
				uviPlaylist.setLabel(ContentUtils.getDisplayUrl(result.getPlayer ().getLabel ()));
				HashMap<String, VenueLocation> locations = result.getAudioMap();
				for (String key : locations.keySet ()) {
					VenueLocation current = locations.get(key);
					String encodedImage = ContentUtils.getDisplayUrl(current.getImage());
					locations.get(key).setImage(encodedImage);
					String encodedThumb = ContentUtils.getDisplayUrl(current.getThumbnail());
					locations.get(key).setThumbnail(encodedThumb);
				}
				uviPlaylist.setStartTime(result.getPlayer().getStartTime());
				uviData.setAudioMap(locations);
				uviData.setPlayer(uviPlaylist);
				uviData.setCurrent(result.getCurrent());

				defaultIndex = getDefaultIndex();
				// startAwaitedPlayback is tried first; init runs, followed by the no-audio check,
				// only when it returns false.
				if (playerBehavior != null && !playerBehavior.startAwaitedPlayback (video, uviData)) {
					playerBehavior.init(video, uviData);
					List<VenueLocation> currentElements = uviData.getSortedTracks();
					if ((currentElements == null || currentElements.isEmpty()) &&
							ContentUtils.needsAudio(getCurrentVideo())){
						playerBehavior.setNoAudioAvailable(true);
					}
				}
 			} catch (Exception e) {
				Log.e(TAG, "Error on newUVIData: ", e);
			}
		}
	}

	/**
	 * Same resolver url form as loadUviFromServer but without the playlist case, and the result
	 * goes to playerBehavior instead of onItemLoaded.
	 */
	public void loadUrl (String uvi) {
		NewUviDataTask task = new NewUviDataTask(getApplicationContext(), playerBehavior);
		String uviFileUrl = AppConfig.getUviResolverUrl(uvi).concat ("/").concat (uvi).concat (".xml");
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uviFileUrl);
	}

	@Override
	public void onListSelected(List<?> list) {}

	@Override
	public void onVenueSelected(Integer i, String uri) {}

	@Override
	public void onTextSelected(String text) {}

	@Override
	public boolean onTaskRequested(String field, UpdateInfo updateInfo) {
		try {
			if (video.isChannelType()){
				return false;
			}
			switch (field){
			case "VR":
				// The notice applies when its path contains the code of the unit now playing, or
				// of the current video when the unit has none, and only after data has loaded.
				String uvi = "";
				if (playerBehavior != null && playerBehavior.getCurrentUnit() != null){
					uvi = playerBehavior.getCurrentUnit().getCode();
				}
				if (AppUtils.isBlank (uvi)){
					uvi = getCurrentVideo() != null? getCurrentVideo().getCode(): "";
				}
				if (updateInfo.getPath ().contains(uvi) && hasUviData()){
					loadUviFromServer ();
					return true;
				}
				break;
			case "TML":
				// For live video only, statistics are reloaded when the path contains the title
				// key of the current unit's base item, or of the current video when there is none.
				ContentItem sportItem = playerBehavior.getCurrentUnit() != null && playerBehavior.getCurrentUnit().getBaseItem() != null?
						playerBehavior.getCurrentUnit().getBaseItem(): getCurrentVideo();
				String sportInfo = sportItem.getTitleKey();
				if (sportInfo == null){
					sportInfo = sportItem.getTitleKey();
				}
				if (isLiveVideo() && sportInfo != null && updateInfo.getPath ().contains(sportInfo)){
					statsManager.loadPlayerData(updateInfo.getPath ());
					return true;
				}
				break;
			case "VS":
				// VS and PL notices are handed to playerBehavior when their path contains the
				// first element's code; the local video in the PL case hides the field of the same
				// name.
				UnitBean playing = (UnitBean) playerBehavior.getFirstElement();
				if (playing != null && updateInfo.getPath ().contains(playing.getCode())){
					playerBehavior.onRefreshCancelled(updateInfo);
					return false;
				}
				break;
			case "PL":
				UnitBean video = (UnitBean) playerBehavior.getFirstElement();
				if (video != null && updateInfo.getPath ().contains(video.getCode())){
					playerBehavior.refreshUnits(updateInfo);
					return false;
				}
				break;
			case "UVI":
				// A UVI notice rebuilds the live overlay only while it is visible.
				if (overlayLiveContainer != null && overlayLiveContainer.getVisibility () == View.VISIBLE){
					updateOverlayLive(true);
					return false;
				}
				break;
			default:
				break;
			}
		} catch (Exception e){
			Log.e(TAG, "error on forwardUpdate on ExoPlayerHLSActivity", e);
		}
		return false;
	}

	/**
	 * Shows the controller buttons and progress bar, hides the time for live codes, keeps the old
	 * title when the new one is blank, and clears the stats loaded for the previous item.
	 */
	public void refreshVideo(ContentItem selectedVideo) {
		discipline = selectedVideo.getMonth();
		findViewById(OvpViewIds.mediacontroller_buttons).setVisibility (View.VISIBLE);
		findViewById(OvpViewIds.mediacontroller_progress).setVisibility (View.VISIBLE);

		if (!AppUtils.isBlank(selectedVideo.getTitle())) {
			titleEvent.setText(selectedVideo.getTitle());
		}
		if (AppConfig.isLiveUvi(selectedVideo.getCode())) {
			findViewById(OvpViewIds.time).setVisibility(View.GONE);
		}
		refreshStats();
	}

	public void refreshStats() {
		getStatsManager().clearLoadedStats();
	}

    public void setReturningFlag() {
        returningFromPlayer = true;
    }

	/**
	 * The list tab is enabled only when enabling is requested and the item is highlighted or the
	 * behaviour plays VOD; disabling also blanks its label, which enabling does not restore.
	 */
	public void setRadioListEnabled(boolean enabled) {
		if ((video.isHighlighted() || playerBehavior.isVod) && enabled) {
			findViewById(OvpViewIds.radioList).setEnabled(true);
		} else {
			findViewById(OvpViewIds.radioList).setEnabled(false);
			((RadioButton) findViewById(OvpViewIds.radioList)).setText("");
		}
	}

	@Override
	public void onBackPressed() {
		MultiangleLayout.selectedCameraIndex = -1;
		super.onBackPressed();
		AnalyticsManager.stopReproduce();
		finishing = true;
	}

	public void backButton(View view) {
		MultiangleLayout.selectedCameraIndex = -1;
		this.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int overlayStatus = radioGroupFixed.getCheckedRadioButtonId();
		float scale = 1.0f;
		if (isTrackerResult()) {
			playerBehavior.setupLayout("rowing_tracker");
		} else {
			playerBehavior.setupLayout(null);
		}
		if (!AppConfig.isPortrait() && AppUtils.isTablet(this)){
			((android.support.percent.PercentRelativeLayout.LayoutParams) buttonStatsBarFixed.getLayoutParams()).addRule(RelativeLayout.BELOW, OvpViewIds.top_bar);
			((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
			if (overlayStatus != OvpViewIds.radioRecomm
					&& overlayStatus != OvpViewIds.radioTwitter
					&& overlayStatus != OvpViewIds.radioList){
				((android.support.percent.PercentRelativeLayout.LayoutParams) ((View) statsContainer.getParent()).getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
				scale = statsManager.getCurrentPosition();
			} else {
				((android.support.percent.PercentRelativeLayout.LayoutParams) ((View) statsContainer.getParent()).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				scale = 0.4f;
			}
			playerBehavior.mediaControl.refreshIfFullscreen ();
		} else if (AppUtils.isTablet (this)) {
			((android.support.percent.PercentRelativeLayout.LayoutParams) buttonStatsBarFixed.getLayoutParams()).addRule(RelativeLayout.BELOW, OvpViewIds.mediacontroller);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, OvpViewIds.top_bar);
			findViewById(OvpViewIds.video_frame).setLayoutParams(params);
			playerBehavior.mediaControl.setControlsVisible(true);
		}
		if (overlayStatus == OvpViewIds.radioRecomm){
			View view = statsContainer.getChildAt(0);
			if (view != null && view instanceof VideoGridView){
				VideoGridView gridView = (VideoGridView) view;
				int columns = AppConfig.isPortrait() || !AppUtils.isTablet (this) ? 2 : 1;
				gridView.setNumColumns (columns);
			}
		}

		((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).getPercentLayoutInfo().widthPercent = scale;
		statsMapContainer.setGravity(Gravity.CENTER);
		statsMapLayout.invalidate();
		statsMapLayout.requestLayout();
		// The live overlay opens in portrait, or in landscape when no tab is selected, and closes
		// otherwise.
		if (AppConfig.isPortrait()) {
			updateOverlayLive(true);
		} else if (overlayStatus < 0) {
			updateOverlayLive(true);
		} else {
			updateOverlayLive(false);
		}
		// Portrait tablets with no tab selected pick one: statistics for codes starting with "MA"
		// or items with a stats config, recommendations otherwise.
		if (AppConfig.isPortrait() && AppUtils.isTablet (this) && overlayStatus < 0){
			if ("MA".equals(AppUtils.firstTwoChars(video.getCode()))) {
				findViewById(OvpViewIds.radioStats).performClick();
			} else {
				if (AppConfig.getStatsConfig(getCurrentVideo().getTitleKey()) != null) {
					findViewById(OvpViewIds.radioStats).performClick();
				} else {
					findViewById(OvpViewIds.radioRecomm).performClick();
				}
			}
		}
		setupLayoutListener();
		// Timeline markers are rebuilt for the new size; the icon bar is reset first when it holds
		// more than one preview point.
		if (statsManager.getTimelinePoints () != null) {
			if (getStatsView().getmIconsBar().getFramesPreviewPoint().size() > 1) {
				getStatsView().getmIconsBar().reset();
			}
			statsManager.updateTimelinePoints();
			getStatsView().setIsReviewOverlapPoints(false);
		}
		// Portrait keeps a 16:9 video: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, and the
		// loading panel is pushed down by 303 px, half that height.
		if (AppConfig.isPortrait ()){
			int width = DisplayUtils.getScreenWidthPx(getWindowManager ());
			int height = width * 9 / 16;
			((RelativeLayout.LayoutParams) findViewById (OvpViewIds.loadingPanel).getLayoutParams()).addRule
					(RelativeLayout.CENTER_IN_PARENT, 0);
			((RelativeLayout.LayoutParams) findViewById (OvpViewIds.loadingPanel).getLayoutParams()).addRule
					(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			findViewById (OvpViewIds.loadingPanel).setPadding (0, height/2, 0, 0);
			videoSurface.getLayoutParams().height = height;
		} else {
			FrameLayout.LayoutParams params =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			videoSurface.setLayoutParams(params);
			((RelativeLayout.LayoutParams) findViewById (OvpViewIds.loadingPanel).getLayoutParams()).addRule
					(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		}
	}

	public void clickHideMobile(View view) {

	}

	/**
	 * The discipline comes from getMonth, falling back to the title key prefix. Clips and channels
	 * get fixed logos; any other item looks up "sport_small_blue_" plus the lower-cased
	 * discipline, so "GO" gives "sport_small_blue_go", and a non-positive id falls back to the
	 * clip logo and text.
	 */
	private void updateSportLogo () {
		String discipline = video.getMonth();
		if (AppUtils.isBlank(discipline)) {
			discipline = video.getTitleKeyPrefix();
		}
		if (video.isClipType()) {
			sportImageText.setText(OvpStringIds.clip);
			sportImage.setImageResource(OvpDrawableIds.img_logo_rio_blue);
			sportImage.setPadding(5, 5, 5, 5);
		} else if (video.isChannelType()) {
			sportImageText.setText(OvpStringIds.channel);
			sportImage.setImageDrawable(null);
			if (!AppUtils.isBlank(video.getDescription())) {
				ImageLoader.loadImageWithPlaceholder(this, AppConfig.getImageUrl(video.getDescription()),
						sportImage);
			}
		} else {
			int drawableRes = AppUtils.findResourceId(this,
					"sport_small_blue_" + discipline.toLowerCase(), OvpDrawableIds.class);
			if (drawableRes > 0) {
				sportImage.setImageResource(drawableRes);
				SportItem sport = DatabaseCache.getSubcategory(discipline);
				String sportName = sport != null? sport.getName() :"";
				sportImageText.setText(sportName);
			} else {
				sportImageText.setText(OvpStringIds.clip);
				sportImage.setImageResource(OvpDrawableIds.img_logo_rio_blue);
				sportImage.setPadding(5, 5, 5, 5);
			}
		}
	}

	/**
	 * Base url plus the lower-cased hashtag stored for the title key; null when no hashtag exists
	 * or anything fails.
	 */
	private String buildTweetUrl() {
		String tweetUrl = null;
		try {
			String baseUrl = AppConfig.getTweetBaseUrl();
			String hashTag = new HashTagDao().getTokenByKey(video.getTitleKey());
			if (AppUtils.isBlank(hashTag)) {
				Log.w(TAG, "tweetUrl not calculable");
			} else {
				String url = baseUrl + hashTag.toLowerCase();
				// For non-live items with a start time, the two parts from getDateAndTime of the
				// played minutes are appended: a position of 754000 ms gives 12 minutes. Otherwise
				// "/tweets" is appended.
				if (!isLiveVideo() && !AppUtils.isBlank(video.getStartTime())) {
					int minutes = mediaController.getmPlayer ().getCurrentPosition() / 1000 / 60;
					int hoursMinutes = (minutes / 60) * 100 + minutes % 60;
					String[] minutesSeconds = video.getDateAndTime(minutes);
					url += "/" + minutesSeconds[0] + "/" + minutesSeconds[1];
				} else {
					url += "/tweets";
				}
				Log.d (TAG, "Loading Tweets URL: " + url);
				tweetUrl = url;
			}
		} catch (Exception e) {
			Log.e(TAG, "error calculating twwet url", e);
		}
		return tweetUrl;
	}

	@Override
	public void onPair(String value, String type) {
		setKeepAlive(true);

		switch (type) {
		case "pin_position":
			final ImageView view = (ImageView) findViewById(OvpViewIds.image_surface_view);
			final ImageView view1 = (ImageView) findViewById(OvpViewIds.close_videosurface_view);

			view.setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {
					view.setBackground (null);

					view.setVisibility (View.GONE);
					view1.setVisibility (View.GONE);

					setKeepAlive(false);
				}
			});

			view1.setOnClickListener (new OnClickListener() {
				@Override
				public void onClick(View v) {
					view.setBackground (null);

					view.setVisibility (View.GONE);
					view1.setVisibility (View.GONE);
					setKeepAlive(false);
				}
			});

			final String imageValue = value;
			// Waits for the next layout pass of the video frame so the image sits above it, then
			// removes itself so the image loads once.
			findViewById (OvpViewIds.video_frame).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.
					OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					view1.setVisibility (View.VISIBLE);

					view.setVisibility (View.VISIBLE);
					view.bringToFront ();
					view1.bringToFront ();

					ImageLoader.loadImageWithPlaceholder(MyApp.getAppContext(), AppConfig.getImageUrl(imageValue), view);

					findViewById (OvpViewIds.video_frame).getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});
			break;
		case "course_guide":
			auxiliaryPending = true;
			NewUviDataTask task = new NewUviDataTask(this, this);
			String url = AppConfig.getUviResolverUrl(null) + value + ".xml";
			task.execute(url);
			break;
		default:
			break;
		}
	}

	/**
	 * The microphone shows as off when muted or when channelIndex lies past the sorted tracks,
	 * such as index 2 with two tracks; an exception is logged and the icon then depends only on
	 * the muted flag.
	 */
	public void updateMicroSync(boolean isMicroMuted) {
		boolean microIsSync = false;
		try {
			if (uviData != null && playerBehavior.channelIndex >= uviData.getSortedTracks().size()) {
				microIsSync = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "error on updateMicroSync", e);
		}
		if (isMicroMuted || microIsSync){
			 (((ImageView) findViewById (OvpViewIds.micro))).setImageResource (OvpDrawableIds.but_microphone_off);
		} else {
			 (((ImageView) findViewById (OvpViewIds.micro))).setImageResource (OvpDrawableIds.but_microphone_sync);
		}
	}

	/**
	 * Assigned in onCreate; hidden while a Cast receiver plays and sized to 16:9 in portrait.
	 */
	SurfaceView videoSurface;

	public MultiangleLayout getSeekBar() {
		return seekBar;
	}

	/**
	 * Opening rebuilds the list of other live acquisitions, placed under the top bar in portrait
	 * or under the fixed stats bar in landscape; closing only hides it. Entries are added only
	 * while a unit is playing and skip that unit's base item, repeated codes and codes starting
	 * with "VS". Exceptions are logged.
	 */
	public void updateOverlayLive(boolean isOpening){
		try {
			if (isOpening){
				overlayLiveContainer.removeAllViews();
				Set<String> showedUvis = new HashSet<>();
				overlayLiveContainer.setVisibility(View.VISIBLE);
				List<UnitBean> acquisitions = AppConfig.getLiveAcquisitions (video.getTitleKeyPrefix(), video.getCode());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				if (AppConfig.isPortrait()) {
					Log.d(TAG, "Below 'TOP_BAR'");
					params.addRule(RelativeLayout.BELOW, OvpViewIds.top_bar);
				} else {
					Log.d(TAG, "Below 'RADIO_GROUP_FIXED'");
					params.addRule(RelativeLayout.BELOW, OvpViewIds.button_stats_bar_fixed);
				}
				overlayLiveContainer.setLayoutParams(params);
				LayoutInflater inflail = getLayoutInflater();
				if (acquisitions.size() > 0){
					Log.d(TAG, "There's other content live that we need to show");
					for (final UnitBean bean: acquisitions){
						if (playerBehavior != null && playerBehavior.getCurrentUnit() != null &&
								!bean.getCode().equals(playerBehavior.getCurrentUnit().getBaseItem().getCode())){
							LinearLayout layoutLiveContent = (LinearLayout)inflail.inflate(LayoutIds.overlay_live_content_item,null);
							String uvi = bean.getCode();
							Log.d(TAG, "              Overlay UVI: " + uvi);
							if (!showedUvis.contains(uvi) && !"VS".equals (uvi.substring (0, 2))) {
								CounterItem counter = new CounterItem(uvi);
								counter.setTitleKey(bean.getBaseItem().getTitleKey());
								// An entry is built only when the base item has a non-blank
								// parentId. Its first two ";"-separated parts become the two
								// labels when H2hDao knows the item's tag id; otherwise an icon
								// and the display name are shown.
								if (!AppUtils.isBlank(bean.getBaseItem().getParentId())) {
									String [] nocs = bean.getBaseItem().getParentId().split (";");
									String noc1 = "", noc2 = "", nocsString = "";
									if (nocs.length > 0) {
										noc1 = nocs[0];
									}
									if (nocs.length > 1) {
										noc2 = nocs[1];
									}
									for (String noc : nocs) {
										nocsString += noc + ", ";
									}
									Log.d(TAG, "             Nocs: "+ nocsString);
									String tagId = AppUtils.toTagId(counter.getTitleKey());
									if (new H2hDao().findByData(tagId) != null){
										((TextView) layoutLiveContent.
												findViewById(OvpViewIds.overlayLiveContent_ItemDesc1)).setText
												(noc1);
										((TextView) layoutLiveContent.
												findViewById(OvpViewIds.overlayLiveContent_ItemDesc2)).setText
												(noc2);
									} else {
										((ImageView) layoutLiveContent.findViewById(OvpViewIds.overlayLiveContent_imgResource))
												.setImageResource (OvpDrawableIds.img_active_2);
										layoutLiveContent.findViewById(OvpViewIds.overlayLiveContent_ItemDesc1).setVisibility (View.GONE);
										TextView text = (TextView) layoutLiveContent.findViewById(OvpViewIds.overlayLiveContent_ItemDesc2);
										text.setText (DatabaseCache.getDisplayName(bean.getCode()));
										text.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 4.0f));
										text.setPadding (10, 0, 5, 0);
										// Marquee scrolling runs only for a selected view, hence
										// setSelected; below API 21 the text is ellipsized
										// instead.
										if (Build.VERSION.SDK_INT < 21) {
											text.setEllipsize (TextUtils.TruncateAt.END);
										} else {
											text.setEllipsize (TextUtils.TruncateAt.MARQUEE);
											text.setSelected (true);
										}
									}
									overlayLiveContainer.addView(layoutLiveContent);
									showedUvis.add(uvi);
									counter.setDescription(bean.getBaseItem().getDescription());
									layoutLiveContent.findViewById(OvpViewIds.overlayLiveContent_img).setOnClickListener (
											new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Tapping an entry switches this activity to that
                                                    // item through loadVideo with empty playlist data.
                                                    loadVideo(bean.getBaseItem(), new AudioPlaylist());
                                                }
                                            });
								}
							}
						}
					}
				}
			} else {
				overlayLiveContainer.setVisibility(View.GONE);
			}
		} catch (Exception e){
			Log.e(TAG, "error on updateOverlayLive", e);
		}
	}

	/**
	 * With boldScale false the side panel opens: statsShown is set, it is right-aligned at full
	 * height, the tablet stats bar hides and stats playback resumes. With true it is centered at
	 * wrap height and the tablet bar shows. Both clear the container, and landscape tablets set
	 * the width percent to scalePos.
	 */
	private void setStatsLayout(boolean boldScale, float scalePos) {
		if (!boldScale) {
			statsShown = true;
			if (AppUtils.isTablet(this)) {
				statsButtonBar.setVisibility(View.GONE);
			}
			((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL,0);
			((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			statsContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			statsContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			statsManager.resumePlayback();
		} else {
			if (AppUtils.isTablet(this)) {
				statsButtonBar.setVisibility(View.VISIBLE);
			}
			statsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL,0);
			((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
			// RelativeLayout.LayoutParams.removeRule exists only from API 17, so older devices
			// keep the right alignment.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			statsContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		statsContainer.removeAllViews();
		if (!AppConfig.isPortrait() && AppUtils.isTablet (this)){

			((android.support.percent.PercentRelativeLayout.LayoutParams)((View) statsContainer.getParent()).getLayoutParams()).getPercentLayoutInfo().widthPercent = scalePos;
		}
	}

	public void selectVideoCameraAngle (){

	}

	// Returns true when a different tab than the last one was clicked
	private boolean isSameView (View v){
		boolean isSameView = lastViewId != v.getId();
		if (isSameView) {
			lastViewId = v.getId();
		} else {
			// In landscape a repeated click resets lastViewId, so the next click counts as new and
			// reopens: click, click, click gives true, false, true. In portrait repeats keep
			// returning false.
			if (!AppConfig.isPortrait()){
				lastViewId = -1;
			}
		}
		return isSameView;
	}

	public void setAudioOptions(int maxItems, boolean keepPlaying) {
		this.maxItems = maxItems;
		this.keepPlaying = keepPlaying;
	}

	/**
	 * The popup shows the tracks with the current channelIndex, 50 px below the anchor.
	 */
	public void showAudioPopup(View v) {
		uviData.getSortedTracks();
		new AudioPopup(this, uviData, playerBehavior.channelIndex, maxItems, keepPlaying).showAsDropDown(v, 0, 50);
	}

	/**
	 * fanView is created once and reused, whether it came from onCreate on golf tablets or from an
	 * earlier call.
	 */
	public void showTwitterView() {
		if (fanView == null) {
			fanView = new GolfRightView(this, this);
		}
		fanView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		rightLayout.removeAllViews();
		rightLayout.addView(fanView);
	}

	/**
	 * Keeps the layout for getSeekBar, shows the right layout, gives the first camera its enabled
	 * icon and adds the layout to multi_camera_layout.
	 */
	private void setMultiCameraLayout(MultiangleLayout seekBar) {
		findViewById(OvpViewIds.layout_right).setVisibility(View.VISIBLE);
		this.seekBar = seekBar;
		FrameLayout.LayoutParams buttonsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		buttonsParams.gravity = Gravity.RIGHT;
		multiCameraLayout = (FrameLayout) findViewById(OvpViewIds.multi_camera_layout);
		seekBar.getFieldCourt().getCameras().get(0).setImageDrawable(android.support.v4.content.ContextCompat
				.getDrawable(this,seekBar.getFieldCourt().getEnabledCameraIcon(seekBar.getFieldCourt().getCameras().get(0))));
		multiCameraLayout.addView(seekBar, buttonsParams);
		multiCameraLayout.invalidate();
		multiCameraLayout.requestLayout();

	}

	public void checkStatButton(View view) {

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Phones remove the listener after one pass and landscape tablets clear the padding and remove
	 * it. Portrait tablets keep it and pad the controller's top by the surface height minus
	 * frame_img's height, so 600 and 120 give 480. Each rotation adds another listener.
	 */
	public void setupLayoutListener() {
		final FrameLayout layout = (FrameLayout) findViewById(OvpViewIds.mediacontroller);
		final RelativeLayout layout1 = (RelativeLayout) layout.findViewById(OvpViewIds.frame_img);
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (!AppUtils.isTablet(ExoPlayerHLSActivity.this)) {
					layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					if (!AppConfig.isPortrait() && AppUtils.isTablet(ExoPlayerHLSActivity.this)) {
						layout.setPadding(0, 0, 0, 0);
						layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						layout.setPadding (0, getVideoSurface ().getHeight () - layout1.getHeight (), 0, 0);
					}
				}
				layout.invalidate();
				layout.requestLayout();
			}
		});
	}

	/**
	 * The list is a copy of the units without the first one, so adapter positions are one lower
	 * than unitIndex: unitIndex 3 selects position 2. With no units a single "EMPTYSESSIONS"
	 * placeholder is shown and taps are ignored.
	 */
	public void clickPlaylist(View view) {
		if (isSameView(view)) {
			onStatusChanged (OvpStringIds.button_playlist, "VIDEO.TIMELINE");
			setStatsLayout(false, 0.4f);
			ArrayList<PrintableElement> items = new ArrayList<>();
			boolean isEmpty = false;
			if (playerBehavior.units == null) {
				items.add (new UnitBean("EMPTYSESSIONS"));
				isEmpty = true;
			} else {
				items = new ArrayList<> (playerBehavior.units);
				items.remove (0);
			}
			playlistAdapter = new SessionUnitAdapter(this, items, isEmpty);
			playlistAdapter.setSelectedPosition(playerBehavior.unitIndex-1);
			FrameLayout.LayoutParams playlistParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			ListView playlistList = new ListView(this);
			playlistList.setAdapter(playlistAdapter);
			playlistList.setLayoutParams(playlistParams);
			playlistList.setDivider(android.support.v4.content.ContextCompat.getDrawable(this, ColorResources.transparent));
			playlistList.setDividerHeight(5);
			playlistList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					if (!playlistAdapter.getNoSessions ()) {
						// Units whose programId is "NONE" only show a notice; a tap on the
						// selected row does nothing, and entry-protected content needs a premium
						// account.
						if ("NONE".equals(((UnitBean) playlistAdapter.getItem(position)).getBaseItem().getProgramId())) {
							Toast.makeText(getBaseContext(), "Video not available yet", Toast.LENGTH_LONG).show();

						} else {
							if (position != playlistAdapter.getSelectedPosition ()) {
								if (!ContentUtils.hasEntry(((UnitBean) playlistAdapter.getItem(position)).getBaseItem().getCode()) ||
										AppConfig.isPremium(ExoPlayerHLSActivity.this)) {
									playlistAdapter.setSelectedPosition(position);
									playerBehavior.selectUnit(position);
									playlistAdapter.notifyDataSetChanged();
								} else {
									String errMsg = DatabaseCache.translate("NOT_ALLOWED",
											OvpStringIds.error_not_premium, ExoPlayerHLSActivity.this);
									Toast.makeText(ExoPlayerHLSActivity.this, errMsg, Toast.LENGTH_LONG).show();
								}
							}
						}
					}
				}
			});
			statsContainer.removeAllViews();
			statsContainer.addView(playlistList);
			if (!AppConfig.isPortrait()) {
				playerBehavior.hideMediaControllerButtons();
			}
			updateOverlayLive(false);

		} else if (!AppConfig.isPortrait()){
			radioGroupFixed.clearCheck();
			statsShown = false;
			statsContainer.removeAllViews();
			playerBehavior.setupLayout(null);
			updateOverlayLive(true);
		}
	}

	/**
	 * Opens the tweet panel on the first click; with no tweet url no request runs and the panel
	 * stays empty. Both branches then hide the pinned image, right layout and auxiliary surface
	 * and release any stats overlay, showing the main surface again.
	 */
	public void clickTwitter(View view) {
		if (isSameView(view)) {
			onStatusChanged (OvpStringIds.button_twitter, "VIDEO.TWITTER");
			setStatsLayout(false, 0.4f);
			String url = buildTweetUrl ();
			if (url != null) {
				MyApp.executeTask(new TweetTask(this, twitterCallback), url);
			}
			if (!AppConfig.isPortrait()) {
				playerBehavior.hideMediaControllerButtons();
				updateOverlayLive(false);
			}
			long time = playerBehavior != null && playerBehavior.videoPlayer != null?
					playerBehavior.videoPlayer.getCurrentTime (): 0L;
			AnalyticsManager.activateTweetFeed(time);
		} else if (!AppConfig.isPortrait()){
			radioGroupFixed.clearCheck();
			statsShown = false;
			statsContainer.removeAllViews();
			playerBehavior.setupLayout(null);
			updateOverlayLive(true);
		}

		mediaController.findViewById(OvpViewIds.parent_frameimg).setVisibility (View.GONE);

		findViewById(OvpViewIds.layout_right).setVisibility (View.GONE);
		findViewById(OvpViewIds.image_surface_view).setVisibility (View.GONE);
		findViewById(OvpViewIds.close_videosurface_view).setVisibility (View.GONE);
		findViewById(OvpViewIds.auxiliary_surface_view).setVisibility (View.GONE);

		if (getStatsOverlay () != null){
			findViewById(OvpViewIds.surface_view).setVisibility (View.VISIBLE);
			statsOverlay.releasePlayers();
			clearStatsOverlay();
		}
	}

	/**
	 * Same toggle as the tweet tab; the request for the current video's recommendations answers in
	 * recommendCallback.
	 */
	public void clickRecommend(View view) {
		if (isSameView(view)) {
			setStatsLayout(false, 0.4f);
			String recommendUrl = AppConfig.getRecommendUrl(getCurrentVideo().getCode());
			MyApp.executeTask(new XmlUrlTask(this, recommendCallback, false, ""), recommendUrl);
			if (!AppConfig.isPortrait()) {
				playerBehavior.hideMediaControllerButtons();
			}
			updateOverlayLive(false);
		} else if (!AppConfig.isPortrait()){
			radioGroupFixed.clearCheck();
			statsShown = false;
			statsContainer.removeAllViews();
			updateOverlayLive(true);
		}
		mediaController.getmIconsBar().deselectAll();
		mediaController.findViewById(OvpViewIds.parent_frameimg).setVisibility (View.GONE);

		findViewById(OvpViewIds.layout_right).setVisibility (View.GONE);
		findViewById(OvpViewIds.image_surface_view).setVisibility (View.GONE);
		findViewById(OvpViewIds.close_videosurface_view).setVisibility (View.GONE);
		findViewById(OvpViewIds.auxiliary_surface_view).setVisibility (View.GONE);

		if (getStatsOverlay () != null){
			findViewById(OvpViewIds.surface_view).setVisibility (View.VISIBLE);

			statsOverlay.releasePlayers();
			clearStatsOverlay();
		}
	}

	public void clickStatButton(View view) {
		mediaController.getmIconsBar ().deselectAll();
	}

	public void clickGpsMap(View view) {
		if (toggleMap.isChecked()) {
			statsMapLayout.setVisibility(View.VISIBLE);
		} else {
			statsMapLayout.setVisibility(View.GONE);
		}
		statsMapLayout.invalidate();
		statsMapLayout.requestLayout();
	}

	/**
	 * The fixed selection is cleared first. Phones show the stats bar and report the view; tablets
	 * toggle through isSameView, where "MA" codes show the right layout and others open the
	 * centered full-width stats layout with stats playback paused.
	 */
	public void clickResults(View view) {
		radioGroupFixed.clearCheck();
		if (!AppUtils.isTablet(this)) {
			statsButtonBar.setVisibility(View.VISIBLE);
			long time = 0;
			updateOverlayLive(false);
			time = playerBehavior != null && playerBehavior.videoPlayer != null? playerBehavior.videoPlayer.getCurrentTime (): 0L;
			AnalyticsManager.statisticsViewed(video.getCode(), time);
		} else {
			if (isSameView(view)) {
				if ("MA".equals(AppUtils.firstTwoChars(video.getCode()))){
					findViewById(OvpViewIds.layout_right).setVisibility (View.VISIBLE);
				} else {
					setStatsLayout(true, 1.0f);
					statsManager.pausePlayback();
					findViewById(OvpViewIds.layout_right).setVisibility (View.GONE);
					if (!AppConfig.isPortrait()) {
						updateOverlayLive(false);
					}
					long time = 0;
					time = playerBehavior != null && playerBehavior.videoPlayer != null? playerBehavior.videoPlayer.getCurrentTime (): 0L;
					AnalyticsManager.statisticsViewed(video.getCode(), time);
				}
			} else if (!AppConfig.isPortrait()){
				statsShown = false;
				statsContainer.removeAllViews();
				statsManager.resumePlayback();
				statsButtonBar.setVisibility(View.GONE);
				playerBehavior.setupLayout(null);
				updateOverlayLive(true);
			}
		}
	}

	/**
	 * Ignored when rightLayout is null; onCreate assigns it only for codes not starting with "MA".
	 */
	public void showXmlView(final AbstractStatisticsView view) {
		if (rightLayout != null) {
			xmlView = view;
			rightLayout.removeAllViews();
			rightLayout.addView(xmlView);
			xmlView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	/**
	 * Parses the status from the response XML and stores it as the global login result.
	 */
	@Override
	public void onText(String response) {
		LoginResult loginResult = new LoginResult();
		String status = new StatusXmlParser(response).getStatus();
		Log.e(TAG, "STATUS = " + status);
		loginResult.setStatus(status);
		AppConfig.setLoginResult(loginResult);
	}

	@Override
	public void onFirstText(String text) {
		Intent login = new Intent(this, AppConfig.getLoginActivityClass());
		login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if (!AppUtils.isBlank(text)) {
			login.putExtra("UVI", text);
		}		
		login.putExtra("ActivityFrom", TAG);		
		if (AppConfig.isLoggedIn(this)) {
			login.putExtra("currentLayout", "Acquisition");		
		} else {
			login.putExtra("currentLayout",  "Acquisition");		
			login.putExtra("login", true);
		}
		startActivityForResult(login, 55);
	}

	@Override
	public void onSecondText(String text) {
		Intent login = new Intent(this, AppConfig.getLoginActivityClass());
		login.putExtra("ActivityFrom", TAG);		
		login.putExtra("login", true);
		startActivityForResult(login, 44);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onStarted() {
		if (AppConfig.shouldCloseApp(this)){
			MyApp.getInstance().logout();
			finish();
		} else {
			Intent intent = new Intent(this, AppConfig.getStartActivityClass(this));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onFinished() {
		try {
			if (mediaController.isPlaying ()){
				mediaController.doPauseResume(true);
			}
		} catch (Exception e){
			Log.e(TAG, "error stopping video due to keepalive ", e);
		}
	}

	com.facebook.i facebookCallbackManager;
	boolean remotePlaying = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(LayoutIds.exo_player_hls);
		rootView = findViewById(OvpViewIds.root);
		buttonStatsBarFixed = findViewById(OvpViewIds.button_stats_bar_fixed);

		TextView backButton = (TextView) findViewById(OvpViewIds.back);
		backButton.setText(DatabaseCache.translate("BACK", OvpStringIds.back,this));
		findViewById(OvpViewIds.back).setOnClickListener (new OnClickListener() {
			@Override
			public void onClick(View v) {
				backButton(null);
			}
		});

		titleEvent = (TextView) findViewById(OvpViewIds.title_event);
		mediaControllerLayout = (FrameLayout) findViewById(OvpViewIds.mediacontroller);
		// The "BasicVideo" extra is required: the next line dereferences it.
		video = (ContentItem) getIntent().getSerializableExtra("BasicVideo");
		AnalyticsManager.startPlay(video.getCode());
		// An off-hook call pauses playback through MyApp; an idle state does nothing. The listener
		// is unregistered in onDestroy.
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
					if (playerBehavior != null) {
						MyApp.getInstance ().pausePlayback (ExoPlayerHLSActivity.this);
					}
				} else if (state == TelephonyManager.CALL_STATE_IDLE) {
					if (playerBehavior != null) {
					}
				}
				super.onCallStateChanged(state, incomingNumber);
			}
		};
		final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		titleEvent.setText(video.getTitle());
		discipline = getIntent().getStringExtra("discipline");

		url = getIntent().getStringExtra("url");
		// The mosca view shows only when no override url is given and the item has a watermark.
		if (AppUtils.isBlank(url) && video.hasWatermark()){
			findViewById (OvpViewIds.mosca).setVisibility (View.VISIBLE);
		} else {
			findViewById (OvpViewIds.mosca).setVisibility (View.GONE);
		}

		playerBehavior = new HlsPlayerBehaviour(this, (SurfaceView) findViewById
				(OvpViewIds.surface_view));
		mediaController = new MediaControllerView (this, url != null || video.isChannelType());
		mediaController.setAnchorView(rootView);
		sportImage = (ImageView) findViewById(OvpViewIds.sport_image);
		sportImageText = (TextView) findViewById(OvpViewIds.sport_image_text);
		videoSurface = (SurfaceView) findViewById(OvpViewIds.surface_view);
		statsContainer = (LinearLayout) findViewById(OvpViewIds.stats_container);
		topBar = findViewById(OvpViewIds.top_bar);
		statsMapContainer = (LinearLayout) findViewById(OvpViewIds.stats_map_container);
		statsMapLayout = (RelativeLayout) findViewById(OvpViewIds.stats_map_containerFinal);
		statsMapLayout.setAlpha(0.75f);
		statsMapLayout.setVisibility(View.GONE);
		// On every layout change the map is resized to full width and the current surface height,
		// centered in landscape.
		statsMapLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				RelativeLayout.LayoutParams newLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout
						.LayoutParams.MATCH_PARENT, videoSurface.getHeight());
				if (!AppConfig.isPortrait ()){
					newLayoutParams.addRule (RelativeLayout.CENTER_IN_PARENT, OvpViewIds.exo_percent_relative_layout);
				}
				v.setLayoutParams (newLayoutParams);
			}
		});

		statsButtonBar = findViewById(OvpViewIds.button_stats_bar);
		radioGroup = (RadioGroup) statsButtonBar.findViewById(OvpViewIds.radioGroup);
		radioGroupFixed = (RadioGroup) findViewById(OvpViewIds.radioGroupFixed);
		toggleMap = (ToggleButton) findViewById(OvpViewIds.toggleMap);
		radioGroupFixed.clearCheck();
		statsShown = false;
		((RadioButton) radioGroupFixed.findViewById(OvpViewIds.radioStats)).setChecked(false);
		overlayLiveContainer = (LinearLayout) findViewById(OvpViewIds.overlayLiveContentContainer);

		statsManager = new ExoPlayerStatsController(this, statsContainer, statsMapLayout);
		playerBehavior.mediaControl = mediaController;
		updateSportLogo();
		// Installed before the first stream request that the fork below can start.
		StreamUrls.installCookieManager();
		exoPlayerManager = new com.google.android.exoplayer.a.b_2(this, this);
		exoPlayerManager.a();

		DatabaseCache.setTranslatedText ( (RadioButton) findViewById (OvpViewIds.radioRecomm), "VIDEO.RECOMMENDED");
		DatabaseCache.setTranslatedText ( (RadioButton) findViewById (OvpViewIds.radioList), "VIDEO.TIMELINE");
		DatabaseCache.setTranslatedText ( (RadioButton) findViewById (OvpViewIds.radioStats), "VIDEO.STATS");

		RadioButton twitterButton = (RadioButton) findViewById (OvpViewIds.radioTwitter);
		DatabaseCache.setTranslatedText ( twitterButton, "VIDEO.TWITTER");

		if (AppConfig.isTwitterDisabled ()){
			twitterButton.setText ("");
			twitterButton.setOnClickListener (null);
			twitterButton.setClickable (false);
		}

		if (AppUtils.isBlank(url)) {
			loadUviFromServer();
		} else {
			playerBehavior.setOverrideUrl(url);
			playerBehavior.init(video, uviData);
		}
		// Codes starting with "MA" get the multi-angle layout; all others hide rightLayout, which
		// golf items on tablets pre-fill with the fan view.
		if ("MA".equals (AppUtils.firstTwoChars(video.getCode()))) {
			multiCameraLayout = new FrameLayout(this);
			setMultiCameraLayout(new MultiangleLayout(this, null, null));
		} else {
			rightLayout = (FrameLayout) findViewById(OvpViewIds.layout_right);
			if ("GO".equals(video.getTitleKeyPrefix()) && AppUtils.isTablet(this)) {
				fanView = new GolfRightView(this, this);
				rightLayout.addView(fanView);
			}
			rightLayout.setVisibility(View.GONE);
		}

		if (AppUtils.isTablet(this)) {
			playerBehavior.setupLayout(null);
		}
		// Default tab: portrait "MA" items and phones with a stats config open statistics;
		// otherwise recommendations open, but only in portrait.
		if (AppConfig.isPortrait() && "MA".equals(AppUtils.firstTwoChars(video.getCode()))) {
			findViewById(OvpViewIds.radioStats).performClick();

		} else {
			if (AppConfig.getStatsConfig(getCurrentVideo().getTitleKey()) == null ||
					AppUtils.isTablet(this)) {
				if (AppConfig.isPortrait()) {
					findViewById(OvpViewIds.radioRecomm).performClick();
				}
			} else {
				findViewById(OvpViewIds.radioStats).performClick();
			}
		}
		if (!AppUtils.isTablet10(this)){
			if ("MA".equals(AppUtils.firstTwoChars(video.getCode()))) {
					buttonStatsBarFixed.setVisibility (View.GONE);
			}
		}
		firstStatus = true;
		s.a(this);
		facebookCallbackManager = com.facebook.j.a();

		setupLayoutListener ();
		updateOverlayLive(true);
		MyApp.getInstance().setTaskListener((TaskListener) this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			MyApp.getInstance().setTaskListener((TaskListener) this);
			if (AppConfig.isKeepAliveEnabled () && "premium".equals(AppConfig.getSubscriptionType ())){
				if (callbackHandler == null ){
					callbackRunnable = AppConfig.createTextRunnable ((TextCallback) this);
					callbackHandler = AppConfig.createCallbackHandler (this, callbackRunnable);
				}
			}
			AnalyticsManager.onResume();
			if (mediaController != null && video != null && video.isChannelType() &&
					mediaController instanceof MediaControllerView) {
				mediaController.startPlayback ();
			}
			finishing = false;
			if (sessionManager != null) {
				castSession = sessionManager.getCurrentCastSession();
				if (castSession != null && castSession.getRemoteMediaClient() != null) {
					castSession.getRemoteMediaClient().play();
				}
				sessionManager.addSessionManagerListener(sessionListener);
			}
		} catch (Exception e){
			Log.e(TAG, "error onResume ExoHLSActivity", e);
		}
	}

	@Override
	public void onPause() {
		unregisterAppActivity ();
		super.onPause();
		MyApp.getInstance ().onPlayerPaused();
		playerBehavior.cancelComingUpTimer();
		if(!returningFromPlayer){
			if (!keepPlaying) {

				if (playerBehavior != null && playerBehavior.getExoPlayer () != null) {
					if (playerBehavior.videoPlayer != null) {
						playerBehavior.videoPlayer.getControl().setPaused (true);
					} else {
						playerBehavior.videoTrack.getControl().setPaused (true);
					}
				}
				mediaController.doPauseResume(false);
			} else if (playerBehavior.videoPlayer != null) {
				playerBehavior.videoPlayer.playInBackground ();
			}
		}

		AnalyticsManager.onPause();
		if (playerBehavior != null && playerBehavior.getExoPlayer () != null &&
				playerBehavior.getExoPlayer ().getCurrentPosition () != 0L){
			AnalyticsManager.sendPauseVideo((int) playerBehavior.getExoPlayer ().getCurrentPosition ());
		}

		if (castSession != null) {
			if (sessionManager != null) {
				sessionManager.removeSessionManagerListener(sessionListener);
			}

			final RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
			if (remoteMediaClient != null) {
				remoteMediaClient.pause();
			}
		}
	}

	/**
	 * Clears the listener only when this activity still holds it, so a newer activity that has
	 * already registered stays registered.
	 */
	private void unregisterAppActivity (){
		if (equals (MyApp.getInstance ().getTaskListener ())){
			MyApp.getInstance ().setTaskListener ((TaskListener) null);
		}
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();

			if (castSession != null) {
				if (castSession.getRemoteMediaClient() != null) {
					castSession.getRemoteMediaClient().stop();
				}
				videoSurface.setVisibility(View.VISIBLE);

				if (!finishing) {
					if (sessionManager != null) {
						sessionManager.removeSessionManagerListener(sessionListener);
						sessionManager.endCurrentSession(true);
					}
					castSession = null;
				}
			}

			if(exoPlayerManager != null){
				exoPlayerManager.b();
			}
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (telephonyManager != null) {
				telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			}
			if (callbackRunnable != null) {
				callbackHandler.removeCallbacks (callbackRunnable);
				callbackHandler = null;
			}
			unregisterAppActivity ();
			timer.cancel();
			mediaController = null;
			playerBehavior.cancelComingUpTimer();
			playerBehavior.releasePlayers();
			playerBehavior.destroyListeners();
			Log.e("Chromecast", "ExoPlayerHLSActivity - playerBehavior = null");
			playerBehavior = null;
		} catch (Exception e){
			Log.e(TAG, "error onDestroy", e);
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();

		if (returningFromPlayer) {
			returningFromPlayer = false;
		}

		if(!keepPlaying){

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Respond to the action bar's Up/Home button
		case android.R.id.home:
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * videoPlayer takes precedence over videoTrack. The active one is stopped, released and
	 * played again with new players, which are marked not ready.
	 */
	@Override
	public void a(com.google.android.exoplayer.a.a_2 capabilities) {
		// Does nothing when playerBehavior or its ExoPlayer is null, as after onDestroy.
		if (playerBehavior != null) {
			if (playerBehavior.getExoPlayer () != null) {
				if (playerBehavior.videoPlayer != null) {
					playerBehavior.videoPlayer.stop();
					playerBehavior.releasePlayers ();
					playerBehavior.playVideo("");
					playerBehavior.videoPlayer.setReady(false);
				} else if (playerBehavior.videoTrack != null) {
					playerBehavior.videoTrack.stop();
					playerBehavior.releasePlayers ();
					playerBehavior.playHostVideo("");
					playerBehavior.videoTrack.setReady(false);
				}

			}
		}
	}

	/**
	 * Builds a new MultiangleLayout from the stats controller's multi-angle stream, starting at
	 * initialPos, and clicks its play-all button; the layout is not added to any view here.
	 */
	public void playAll(TimelinePoint initialPos) {
		PageLayout pageLayout = getStatsManager().getMultiAngleData();
		MultiangleLayout newMultiAngleLayout = new MultiangleLayout(this, initialPos,
				pageLayout.getStream());
		newMultiAngleLayout.getBtnPlayAll().callOnClick();
	}
}
