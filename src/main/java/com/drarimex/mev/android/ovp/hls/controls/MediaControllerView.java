/*
 * Shows an on-screen playback controller over the activity's video and keeps it in step with a
 * MediaPlayerControl and, when a cast session exists, with the remote media client. The
 * constructor adds the view to the activity layout. setAnchorView then inflates the controller
 * layout and wires the buttons, seek bar, icon bar and cast button, so it must run before methods
 * that use iconsBar or progressBar. setMediaPlayer supplies the player. A Handler loop calls
 * setProgress about once a second while showing and playing. setProgress works out duration and
 * position from the activity's playerBehavior units and maps them onto a 0–1000 seek bar.
 * setControlsVisible and toggleFullscreen switch the activity's bars and panels between the normal
 * and fullscreen layouts, tracked in fullscreenMode.
 */
package com.drarimex.mev.android.ovp.hls.controls;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drarimex.mev.android.ovp.DrawableRes;
import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.model.TimelinePoint;
import com.drarimex.mev.android.ovp.seekbar.CustomIconsBar;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;

import java.util.Calendar;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * The completion and seek-bar interface methods implemented here have empty bodies; the live seek
 * handling is in the seekBarListener field.
 */
public class MediaControllerView extends FrameLayout implements
		MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {

	// logger
	public static final String TAG = MediaControllerView.class
			.getSimpleName();

	/**
	 * The constructor casts its Activity argument to this type, so any other activity fails with
	 * ClassCastException.
	 */
	ExoPlayerHLSActivity activity;
	public boolean autoHide = false;
	private View anchorView;
	public LinearLayout buttonsLayout;
	/**
	 * Duration in milliseconds. setProgress recomputes it each tick and setDuration can set it.
	 * The seek listener uses it to turn per-mille progress into a position, and the forward button
	 * uses it as its upper clamp.
	 */
	long duration = 0;
	/**
	 * Set to true when setControlsVisible(false) hides the chrome and to false when the controls
	 * are shown again; toggleFullscreen reads it to pick a direction.
	 */
	boolean fullscreenMode;

	/**
	 * While true, setProgress returns 0 at once and leaves the bar and time texts unchanged.
	 */
	boolean locked;

	CustomIconsBar iconsBar;
	/**
	 * formatTime writes into this builder through formatter and clears it first, so each call
	 * returns only one formatted time.
	 */
	StringBuilder formatBuilder;
	Formatter formatter;
	MediaController.MediaPlayerControl player;

	private View controllerView;

	/**
	 * Counts the icons added by addTimelinePoint since the last resetPoints.
	 */
	private int numPoints;

	/**
	 * Its max is set to 1000 in initControllerView, so its progress is the per-mille fraction of
	 * duration.
	 */
	public SeekBar progressBar;
	/**
	 * Set by show and cleared by hide; the refresh loop, the root-view tap toggle and the layout
	 * listener all read it.
	 */
	boolean showing;
	Boolean timelineHidden;
	TextView timeCurrentText;
	private TextView timeText;
	List<com.drarimex.mev.android.ovp.views.data.TimelinePoint> timelinePoints;
	private ImageButton pauseButton;
	private ImageButton ffwdButton;
	private ImageButton rewButton;
	private ImageButton prevButton;
	private ImageButton fullscreenButton;
	private boolean skipVisible;
	/**
	 * When true, showing the controls hides the seek bar and buttons instead, and pause clicks
	 * clear the frame-preview seek flag.
	 */
	private boolean channel = false;
	private boolean seekFromFramePreview = false;
	boolean reviewOverlapPoints = false; 
	/**
	 * In live mode this holds the milliseconds elapsed since the first unit's start, and
	 * setProgress copies it into duration.
	 */
	private long startTime = 0;
	public long positionOffset = 0;
	
	private View.OnClickListener prevClickListener;
	private boolean hidePrevButton;
	private int seekOffset = -1;
	private ImageView showTimelineButton;
	private ImageView hideTimelineButton;
	private ImageView shareButton;
	
	private MediaRouter mediaRouter;
	private MediaRouteButton mediaRouteButton;

	/**
	 * Created only on API 11 and later because addOnLayoutChangeListener exists from then on;
	 * setAnchorView registers it under the same version check, so the null value is never passed.
	 */
	private View.OnLayoutChangeListener layoutChangeListener = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) ? new View.OnLayoutChangeListener() {
		@Override
		public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			// Only a real change of the anchor's bounds refreshes the controls: show() updates the
			// progress texts, which lays the anchor out again.
			if (showing && (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom)) {
				// A show with timeout 0 refreshes the progress and restarts the refresh loop
				// without scheduling a hide.
				show(0);
			}
		}
	} : null;

	// message 1 hides the controls, message 2 refreshes the progress while showing
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					hide();
					break;
				case 2:
					// Runs on every tick, including the one sent by show, so the texts update at
					// once.
					setProgress(true);
					// The tick reschedules itself only while the controls are showing and playing.
					// Pausing, or hide removing message 2, ends the loop; the next show restarts
					// it.
					if (showing && player != null && player.isPlaying()) {
						sendMessageDelayed(obtainMessage(2), 1000);
					}
					break;
			default:
				break;
			}
		}
	};

	/**
	 * attach installs this on the activity's root view. Each ACTION_DOWN toggles between showing
	 * and hiding. It returns true so the root view consumes the whole gesture.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (showing) {
					hide();
				} else {
					show(0);
				}
				break;
			default:
			}
			return true;
		}
	};
	
	private boolean wasPlaying = false;
	private boolean wasShowing = false;
	private boolean castActive = false;
	private boolean fromBackward = false;
	private boolean reloadSettings = false;
	private int hideDelay = 0;
	
	/**
	 * Same as the three-argument constructor with the skip buttons shown.
	 */
	public MediaControllerView(Activity activity, boolean channel) {
		this(activity, true, channel);
	}

	/**
	 * activity must be assigned before attach, because attach reads the activity's layout and root
	 * view.
	 */
	public MediaControllerView(Activity activity, boolean showSkip,
			boolean channel) {
		super(activity);
		this.activity = (ExoPlayerHLSActivity) activity;
		skipVisible = showSkip;
		attach();
		fullscreenMode = false;
		timelineHidden = true;
		this.channel = channel;
	}
	
	/**
	 * Forwards the position in milliseconds to the cast remote client; it does nothing when no
	 * session or client exists.
	 */
	void castSeek(long pos){
		if (activity.castSession != null && activity.castSession.getRemoteMediaClient() != null ) activity.castSession.getRemoteMediaClient().seek(pos);
	}
	
	/**
	 * Passes the per-mille value through seekBarListener with fromUser true and a null bar, so the
	 * player and the cast both seek. For example, progress 250 with a duration of 600000 ms seeks
	 * to 150000 ms.
	 */
	public void seekToProgress(int modifyProgress) {
		seekBarListener.onProgressChanged(null, modifyProgress, true);
	}

	/**
	 * Adds an icon for a visible, non-MID_ROLL point, but only when a current unit exists. The
	 * point's time is in seconds and becomes milliseconds. For a current title containing "VS", it
	 * is placed relative to the current unit's start; otherwise the offset comes from the current
	 * item's image URL field, read as seconds. For example, time "130" with an offset of "100"
	 * places the icon at 30000 ms. player must already be an HlsTrackingPlayer because of the cast
	 * below.
	 */
	public void addTimelinePoint(TimelinePoint point) {
		if (point.isVisibleFor() && !"MID_ROLL".equals(point.getType())
				&& activity.playerBehavior != null
				&& activity.playerBehavior.getCurrentUnit() != null) {
			// This parse sits outside the try, so a non-numeric point time throws
			// NumberFormatException to the caller.
			long time = Long.parseLong(point.getTime()) * 1000;
			long offset = 0;
			try {
				if (activity.getUviData().getCurrent().getTitle().contains("VS")){
					offset = Long.parseLong(activity.getPlayerBehavior().getCurrentUnit().getBaseItem().getStartTime()) * 1000;
				} else {
					offset = Long.parseLong(activity.getUviData().getCurrent().getImageUrl()) * 1000;
				}
				
			}catch(Exception e) {
				Log.e(TAG, "error parsing time for timelinepoint", e);
			}
			int progressPos;

			if ( ((HlsTrackingPlayer) player).getScrubbing()) {
				progressPos = (int) (time - offset);
			} else {
				progressPos = (int) (time - offset);
			} 
			// Counted before the icon is added, so getNumPoints includes points the icon bar may
			// place however it chooses.
			numPoints++;
			
			iconsBar.addImage(progressPos, point, player);
		}
	}

	/**
	 * Needs setAnchorView first, since iconsBar is assigned only in initControllerView.
	 */
	public boolean hasIconPoints() {
		return iconsBar.hasPositions();
	}

	/**
	 * Puts this view into the activity's controller layout and makes taps anywhere on the root
	 * view toggle the controls.
	 */
	private void attach() {
		activity.mediaControllerLayout.addView(this);
		activity.rootView.setOnTouchListener(touchListener);
	}
	
	/**
	 * true shows the activity chrome; in channel mode the player controls are made invisible
	 * instead. false hides everything for fullscreen. Video codes starting with "MA" also switch
	 * the multi-camera layout.
	 */
	public void setControlsVisible(boolean showControls) {
		if (showControls) {
			activity.topBar.setVisibility(View.VISIBLE);
			// On phones, videos with an "MA" code hide the fixed stats button bar while the
			// controls are shown.
			if (!AppUtils.isTablet(getContext()) && "MA".equals(AppUtils.firstTwoChars(activity.getCurrentVideo().getCode()))) activity.buttonStatsBarFixed.setVisibility(View.GONE);
			if (!channel) {
				activity.mediaController.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				buttonsLayout.setVisibility(View.VISIBLE);
				if (AppUtils.isTablet10(getContext())) activity.toggleMap.setVisibility(View.VISIBLE);
				activity.radioGroupFixed.setVisibility(View.VISIBLE);
				activity.statsContainer.setVisibility(View.VISIBLE);
			
				activity.updateOverlayLive(true);
				if ("MA".equals(AppUtils.firstTwoChars(activity.getCurrentVideo().getCode()))) activity.multiCameraLayout.setVisibility(View.VISIBLE);
				activity.selectDefaultTab();
			} else {
				activity.mediaController.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
				buttonsLayout.setVisibility(View.INVISIBLE);
				if (AppUtils.isTablet10(getContext())) activity.toggleMap.setVisibility(View.INVISIBLE);
				activity.radioGroupFixed.setVisibility(View.INVISIBLE);
				activity.statsContainer.setVisibility(View.INVISIBLE);
	
				activity.updateOverlayLive(false);
			}
			fullscreenMode = false;
		} else {
			// In portrait the hide request is ignored, so fullscreenMode stays false and icon
			// selection is kept.
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) return;
			activity.topBar.setVisibility(View.GONE);
			activity.statsButtonBar.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			activity.mediaController.setVisibility(View.GONE);
			activity.radioGroupFixed.setVisibility(View.GONE);
			if (AppUtils.isTablet10(getContext())) activity.toggleMap.setVisibility(View.GONE);
			if (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				activity.statsContainer.setVisibility(View.GONE);
				activity.updateOverlayLive(showControls);
			}
			if ("MA".equals(AppUtils.firstTwoChars(activity.getCurrentVideo().getCode()))) activity.multiCameraLayout.setVisibility(View.GONE);
			
			activity.rightLayout.setVisibility(View.GONE);
			iconsBar.deselectAll();
			activity.resetStats();
			fullscreenMode = true;
		}
		// Runs after either branch, so any icon selection is cleared whenever visibility changes.
		iconsBar.deselectAll();
	}

	/**
	 * Like the show branch of setControlsVisible, but it also hides the stats button bar, calls
	 * neither selectDefaultTab nor the icon bar, and resets stats in every mode.
	 */
	public void restoreControls() {
		activity.topBar.setVisibility(View.VISIBLE);
		activity.statsButtonBar.setVisibility(View.GONE);
		if (!channel) {
			activity.mediaController.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			buttonsLayout.setVisibility(View.VISIBLE);
			activity.radioGroupFixed.setVisibility(View.VISIBLE);
			if (AppUtils.isTablet10(getContext())) activity.toggleMap.setVisibility(View.VISIBLE);
			activity.statsContainer.setVisibility(View.VISIBLE);
			activity.updateOverlayLive(true);
			if ("MA".equals(AppUtils.firstTwoChars(activity.getCurrentVideo().getCode()))) activity.multiCameraLayout.setVisibility(View.VISIBLE);
		}
		activity.resetStats();
		fullscreenMode = false;
	}

	/**
	 * player must have been set with setMediaPlayer, or this throws NullPointerException.
	 */
	public boolean isPlaying() {
		return player.isPlaying();
	}
 
	/**
	 * Returns the position in milliseconds, relative to the current unit for live streams, and
	 * updates the seek bar and both time texts. It returns 0 with no UI change when there is no
	 * player, when locked is set, or when the current video has ended.
	 */
	public int setProgress(boolean fullFlash) {
		int position = 0; //now milis.
		if (player == null || locked) {
			return position;
		}
		if (activity.playerBehavior != null) {
			if (activity.getCurrentVideo().isEnded()) return position;
			// Lets playerBehavior act on the playback state before the duration is read.
			activity.playerBehavior.monitorPlayback(fullFlash);
			// For live non-series video the duration grows with the clock. With a first-unit start
			// of 1000 s and a current time of 1003600000 ms, duration becomes 3600000 ms, one
			// hour. A start that cannot be parsed leaves updateTime at 0.
			if (activity.isLiveVideo() && !activity.getCurrentVideo().isVideoSeriesType()  && !activity.getCurrentVideo().isEnded() && activity.playerBehavior.firstUnit != null) {
				Long updateTime = 0L;
				try {
					updateTime = Long.parseLong(activity.playerBehavior.firstUnit.getBaseItem().getStartTime()) * 1000;
				} catch (Exception e) {
					Log.e(TAG, "error on setProgress " + fullFlash, e);
				}
				startTime = Long.valueOf(Calendar.getInstance().getTime().getTime()) - updateTime;
				duration = startTime;
			} else {
				// The player's duration is the default; the cases below replace it when the unit
				// data parses.
				duration = player.getDuration(); //milis.
				if (activity.playerBehavior.getCurrentUnit() != null) {
					try {
						// The subtitle field is read as a duration in seconds.
						String dur = activity.playerBehavior.getCurrentUnit().getBaseItem().getSubtitle();
						if (!AppUtils.isBlank(dur)) {
							Long parsed = Long.parseLong(dur);
							// For "VS" units, duration is the gap between the previous unit's end
							// and the next unit's start around the absolute position in seconds.
							// With a first-unit start of 1000 and a position of 50000 ms, the
							// absolute position is 1050; a previous end of 1040 and a next start
							// of 1100 give 60000 ms. A previous end of 0 falls back to the current
							// unit's start.
							if (activity.playerBehavior.getCurrentUnit().getBaseItem().getCode()
									.startsWith("VS")){
								long positionVideoSession = player.getCurrentPosition()/1000 + Long.parseLong(activity.playerBehavior.firstUnit.getBaseItem().getStartTime());
								long newStart =  activity.playerBehavior.getPreviousUnitEnd(positionVideoSession);
								newStart=newStart==0 ? Long.parseLong(activity
										.playerBehavior.getCurrentUnit().getBaseItem().getStartTime()) : newStart;
								long newEnd =  activity.playerBehavior.getNextUnitStart(positionVideoSession);
								duration = (newEnd - newStart);
								duration *= 1000;
							} else if (parsed > 0) {
								duration = Long.parseLong(dur);
								duration *= 1000;
							}
						} else if (!AppUtils.isBlank(activity.playerBehavior.getCurrentUnit()
								.getBaseItem().getStartTime())) {
							Long parsed = Long.parseLong(activity
									.playerBehavior.getCurrentUnit().getBaseItem().getStartTime());
							if (parsed > 0) {
								duration = parsed;
								duration *= 1000;
								duration = System.currentTimeMillis() - duration;
							}
						} else {
							Log.w(TAG, "duration empty on setProgress");
						}
					} catch (Exception e) {
						Log.e(TAG,
								"Unable to parse duration to long", e);
					}
				}
			}
		}

		position = player.getCurrentPosition(); //now milis
		// For live behavior the position is shifted by the current unit's offset from the first
		// unit. Starts of 1300 and 1000 subtract 300000 ms, so the bar covers only the current
		// unit.
		if (activity.playerBehavior != null 
				&& activity.playerBehavior.getCurrentUnit() != null && activity.playerBehavior.isLive ) {

			try {

				position -= (Integer.parseInt(activity.playerBehavior.getCurrentUnit()
						.getBaseItem().getStartTime()) - Integer
						.parseInt(activity.playerBehavior.firstUnit.getBaseItem()
								.getStartTime())) * 1000;

			} catch (Exception e) {
				Log.e(TAG, "Unable to parse duration to long",
						e);
			}
		}

		// Progress is per-mille. Multiplying by 1000L before dividing keeps the product in long:
		// 90000 ms of 360000 ms gives 250. A duration of 0 leaves the bar unchanged and avoids
		// dividing by zero.
		if (progressBar != null) {
			long pos;
			if (activity.isLiveVideo()) {
				if (duration > 0) { //both milis.
					// use long to avoid overflow
					pos = (1000L * position / duration);

					progressBar.setProgress((int) pos); // this should be in a range 0 and 1000.
				}
			} else if (duration > 0) {
				// use long to avoid overflow
				pos = (1000L * position / duration);

				progressBar.setProgress((int) pos); // this should be in a range 0 and 1000.
			}
		}
		if (timeText != null)
			timeText.setText(formatTime(duration));
		if (timeCurrentText != null)
			timeCurrentText.setText(formatTime(position));
		return  position;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	public void setChannel(boolean channel) {
		this.channel = channel;
	}

	/**
	 * After XML inflation it wires the controls only if setAnchorView has already created the
	 * controller view.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		if (controllerView != null) {
			initControllerView(controllerView);
		}
	}

	/**
	 * Looks up every control in the inflated view. Optional buttons may be absent, but iconsBar
	 * and both timeline buttons are dereferenced without checks, and progressBar is too for
	 * non-VOD videos.
	 */
	private void initControllerView(View v) {

		shareButton = (ImageView) v.findViewById(OvpViewIds.share);
		if (shareButton != null) {
			// Share clicks go to a ShareClickListener built on this view; when sharing is disabled
			// the button is removed from the layout.
			if (!AppConfig.isShareDisabled()) shareButton.setOnClickListener(new ShareClickListener(this));
			else
				shareButton.setVisibility(View.GONE);
		}

		// Cast setup is inside a try so that a failure is logged and the rest of the controls
		// still get wired. If a cast session already exists, it is stored on the activity and the
		// activity's flag is set.
		try {
			Log.d("Chromecast", "Initializing mediaRouteButton");
			mediaRouteButton = (MediaRouteButton) v.findViewById(OvpViewIds.media_route_button);
			if (AppConfig.isChromecastEnabled() && mediaRouteButton != null) {
				Log.d("Chromecast", "Setting the Media Route Button for cast");
				activity.castContext = CastContext.getSharedInstance(activity);
				CastButtonFactory.setUpMediaRouteButton(activity.getApplicationContext(), mediaRouteButton);
				activity.sessionManager = CastContext.getSharedInstance(activity).getSessionManager();
				if(activity.sessionManager.getCurrentCastSession() != null) {
					activity.flag = true;
					activity.castSession = activity.sessionManager.getCurrentCastSession();
				}
			} else {
				if (mediaRouteButton != null) mediaRouteButton.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e(TAG, "error for chromecast on initControllerView", e);
		}

		pauseButton = (ImageButton) v.findViewById(OvpViewIds.pause);
		if (pauseButton != null) {
			// Focus starts on pause, so play/pause keys and D-pad input begin there.
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(pauseClickListener);
		}

		ffwdButton = (ImageButton) v.findViewById(OvpViewIds.ffwd);
		if (ffwdButton != null) {
			ffwdButton.setOnClickListener(ffwdClickListener);
			if (!hideSeekButtons) {
				ffwdButton.setVisibility(skipVisible ? View.VISIBLE: View.GONE);
			}
		}

		rewButton = (ImageButton) v.findViewById(OvpViewIds.rew);
		if (rewButton != null) {
			rewButton.setOnClickListener(rewClickListener);
			if (!hideSeekButtons) {
				rewButton.setVisibility(skipVisible ? View.VISIBLE: View.GONE);
			}
		}
		
		// Prev button (optional)
		prevButton = (ImageButton) v.findViewById(OvpViewIds.prev);
		if (prevButton != null && !hideSeekButtons && !hidePrevButton) {
			prevButton.setVisibility(View.GONE);
		}

		fullscreenButton = (ImageButton) v.findViewById(OvpViewIds.fullscreen);
		if (fullscreenButton != null) {
			fullscreenButton.setOnClickListener(fullscreenClickListener);
		}

		progressBar = (SeekBar) v.findViewById(OvpViewIds.mediacontroller_progress);
		buttonsLayout = (LinearLayout) v.findViewById(OvpViewIds.mediacontroller_buttons);
		iconsBar = (CustomIconsBar) v.findViewById(OvpViewIds.mediacontroller_icons);
		iconsBar.bringToFront();

		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = progressBar;
				seeker.setOnSeekBarChangeListener(seekBarListener);
				// Live streams get a disabled bar that swallows touches, so only setProgress moves
				// it.
				if (activity.isLiveVideo()) {
					progressBar.setEnabled(false);
					progressBar.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent event) {
							// live streams can't be scrubbed: swallow the touch
							return true;
						}
					});
				}
			}
			// Matches the per-mille arithmetic in setProgress and seekBarListener.
			progressBar.setMax(1000);
		}

		timeText = (TextView) v.findViewById(OvpViewIds.time);
		timeCurrentText = (TextView) v.findViewById(OvpViewIds.time_current);
		formatBuilder = new StringBuilder();
		this.formatter = new Formatter(formatBuilder, Locale.getDefault());

		showTimelineButton = (ImageView) v.findViewById(OvpViewIds.switch_button_showHide_timeline_1);
		hideTimelineButton = (ImageView) v.findViewById(OvpViewIds.switch_button_showHide_timeline_2);
		// A click on this button calls setTimelineMode(false), which makes the icon bar visible
		// and swaps which toggle is shown; the other button does the reverse.
		showTimelineButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTimelineMode(false);
			}
		});

		hideTimelineButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setTimelineMode(true);
			}
		});

		updatePrevButton();
		
		// Non-VOD videos stretch the bar to the right edge and drop the timeline toggle. VOD
		// videos restore the toggle state from preferences: true from AppPreferences.isHidden
		// calls setTimelineMode(true).
		if(!activity.isVod()){
			// change position timelinebar
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar
					.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			progressBar.setLayoutParams(layoutParams);
			v.findViewById(OvpViewIds.switch_button_showHide_timeline_container)
					.setVisibility(View.GONE);
			showTimelineButton.setVisibility(View.GONE);
			hideTimelineButton.setVisibility(View.GONE);
		} else {
			if (AppPreferences.isHidden(activity))
				setTimelineMode(true);
			else
				setTimelineMode(false);
		}

	}

	private boolean hideSeekButtons;
	
	/**
	 * In channel mode, a pause click first clears the frame-preview seek flag; it then toggles
	 * play/pause.
	 */
	private OnClickListener pauseClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (channel) {
				setClickedSeektoFromFramePreviewPoint(false);
			}
			doPauseResume(true);
		}
	};
	
	/**
	 * Skips back backSkipSeconds, clamped at 0. At 5000 ms with a 10 s skip, -5000 becomes 0. The
	 * local player and the cast both seek, and the UI is refreshed.
	 */
	private OnClickListener rewClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (player == null) {
				return;
			}
			long newposition = player.getCurrentPosition() - activity.backSkipSeconds * 1000L;
			if (newposition < 0) {
				newposition = 0;
			}
			player.seekTo((int) newposition);
			castSeek(newposition);
			setProgress(true);
		}
	};
	/**
	 * Skips forward forwardSkipSeconds, clamped to this view's duration field. At 595000 ms with a
	 * 10 s skip and a duration of 600000 ms, the target 605000 becomes 600000. While duration is
	 * still 0, the target clamps to 0.
	 */
	private OnClickListener ffwdClickListener = new OnClickListener() {
		public void onClick(View v) {
			if (player == null) {
				return;
			}
			long newposition = player.getCurrentPosition() + activity.forwardSkipSeconds * 1000L;
			if (newposition > getDuration()) {
				newposition = getDuration();
			}
			player.seekTo((int) newposition);
			castSeek(newposition);
			setProgress(true);
		}
	};

	/**
	 * Sends the current video's media URL as plain text through the system chooser.
	 */
	private OnClickListener shareClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, activity.getCurrentVideo().getMediaUrl());
			activity.startActivity(Intent.createChooser(intent, null));
		}
	};

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			// Shows the controls with a one-hour timeout (3600000 ms) so they stay up while
			// dragging.
			show(3600000);
		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromUser) {
			if (!fromUser) {
				// We're not interested in programmatically generated changes to the progress bar's position.
				return;
			}
			// progress is always in a range between 0 and 1000; bar may be null here
			long newposition = (getDuration() * progress) / 1000L;
			player.seekTo((int) newposition);
			castSeek(newposition);
			if (timeCurrentText != null)
				timeCurrentText.setText(formatTime(newposition));
		}

		// After a drag it refreshes and shows the controls without a timeout unless the player
		// reports scrubbing; the cast requires an HlsTrackingPlayer.
		public void onStopTrackingTouch(SeekBar bar) {
			if (!((HlsTrackingPlayer) player).getScrubbing()) {
				setProgress(true);
				show(0);
			}
		}
	};

	/**
	 * The prev button is enabled only when a click listener exists.
	 */
	private void updatePrevButton() {
		if (prevButton != null) {
			prevButton.setOnClickListener(prevClickListener);
			prevButton.setEnabled(prevClickListener != null);
		}
	}

	/**
	 * Splits milliseconds into h:mm:ss, or mm:ss under an hour. For example, 3725000 ms gives
	 * 1:02:05 and 65000 ms gives 01:05.
	 */
	String formatTime(long timeMs) {
		long totalSeconds = timeMs / 1000;
		long seconds = totalSeconds % 60;
		long minutes = (totalSeconds / 60) % 60;
		long hours = totalSeconds / 3600;
		formatBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * Inflates with no parent; setAnchorView adds the result with match-parent frame params.
	 */
	protected View createControllerView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(LayoutIds.custom_media_controller, null);
		return v;
	}

	public MediaController.MediaPlayerControl getmPlayer() {
		return player;
	}

	public LinearLayout getmButtons() {
		return buttonsLayout;
	}

	public Handler getmHandler() {
		return handler;
	}

	public CustomIconsBar getmIconsBar() {
		return iconsBar;
	}

	/**
	 * Reports itself as MediaController to accessibility services, here and in the node info
	 * below.
	 */
	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		super.onInitializeAccessibilityEvent(event);
		event.setClassName(MediaController.class.getName());
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		info.setClassName(MediaController.class.getName());
	}


	/**
	 * Starts the local player and the cast, then updates the icon; it does nothing when no player
	 * is set.
	 */
	public void startPlayback() {
		if (player != null) {
			player.start();
			castTogglePlay(true); // chromecast playback toggle
			updatePlayPauseButton();		
		}
	}

	/**
	 * A playing player is paused. A stopped player starts only when playPause is true, so false
	 * means pause-only. The cast mirrors the change, and the icon updates in both cases.
	 */
	public void doPauseResume(boolean playPause) {
		if (player != null ) {
			if (player.isPlaying()) {
				player.pause();
				castTogglePlay(false); // chromecast playback toggle
			} else {
				if (playPause) {
					player.start();
					castTogglePlay(true); // chromecast playback toggle
				}
			}

			updatePlayPauseButton();
		}
	}

	public void showIndefinitely() {
		show(0);
	}

	/**
	 * Tells the user that the data of the video could not be loaded.
	 */
	public void showError() {
		Toast.makeText(activity, DatabaseCache.translate("MESSAGE.VIDEO_NOT_FOUND", OvpStringIds.error, activity),
				Toast.LENGTH_LONG).show();
	}
			
	/**
	 * Refreshes the progress and restarts the refresh loop. A non-zero timeout replaces any
	 * pending hide with one after that many milliseconds. A timeout of 0 schedules no hide but
	 * leaves an earlier pending hide in place.
	 */
	public void show(int timeout) {
		setProgress(true);

		if (pauseButton != null) {
			pauseButton.requestFocus();
		}
		disableUnsupportedButtons();

		showing = true;
		updatePlayPauseButton();
		handler.sendEmptyMessage(2);
		Message msg = handler.obtainMessage(1);
		if (timeout != 0) {
			handler.removeMessages(1);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	/**
	 * Without an anchor it does nothing. Otherwise it stops the refresh loop and clears showing.
	 */
	public void hide() {
		if (anchorView == null) {
			return;
		}
		if (showing) {
			try {
				handler.removeMessages(2);
			} catch (IllegalArgumentException e) {
				Log.w("MediaController", "already removed", e);
			}
			showing = false;
		}
	}

	/**
	 * Touches on the controller itself show it with no timeout and are consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {		
		show(0);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		show(0);
		return false;
	}

	/**
	 * uniqueDown ignores key repeats and key-up events, so each press acts once. Back and Menu are
	 * consumed here (result stays true) and only hide the controls. Volume and camera keys, and
	 * any unlisted key, go to the default dispatch. The play and pause keys require a player.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int keyCode = event.getKeyCode();
		final boolean uniqueDown = event.getRepeatCount() == 0
				&& event.getAction() == KeyEvent.ACTION_DOWN;
		if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
				|| keyCode == KeyEvent.KEYCODE_SPACE) {
			if (uniqueDown) {
				doPauseResume(true);
				if (pauseButton != null)
					pauseButton.requestFocus();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if (uniqueDown && !player.isPlaying()) {
				player.start();
				updatePlayPauseButton();
			}
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
				|| keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
			if (uniqueDown && player.isPlaying()) {
				player.pause();
				updatePlayPauseButton();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				|| keyCode == KeyEvent.KEYCODE_VOLUME_UP
				|| keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
				|| keyCode == KeyEvent.KEYCODE_CAMERA) {
			// don't show the controls for volume adjustment
			result = super.dispatchKeyEvent(event);
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK
					|| keyCode == KeyEvent.KEYCODE_MENU) {
				if (uniqueDown) {
					hide();
				}
			} else {
				result = super.dispatchKeyEvent(event);
			}
		}
		return result;
	}

	private View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			toggleFullscreen();
		}
	};

	public boolean isSeekFromFramePreview() {
		return seekFromFramePreview;
	}

	/**
	 * Below API 16 only the window fullscreen flag changes. From API 16 on, setControlsVisible
	 * switches the chrome and flips fullscreenMode, and the system UI flag follows it.
	 */
	public void toggleFullscreen() {
		if (!fullscreenMode) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				setControlsVisible(false);
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		} else {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				setControlsVisible(true);
				// Moves the video surface and the live overlay to the top of their parents' child
				// order after the controls reappear.
				activity.getVideoSurface().bringToFront();
				activity.overlayLiveContainer.bringToFront();
				activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
		}
	}

	/**
	 * Needs the controller view, pause button and player; the icon shows pause while playing and
	 * play otherwise.
	 */
	public void updatePlayPauseButton() {
		if (controllerView == null || pauseButton == null || player == null) {
			return;
		}
		if (player.isPlaying()) {
			pauseButton.setImageResource(DrawableRes.pause_on);
		} else {
			pauseButton.setImageResource(DrawableRes.but_play_on);
		}
	}

	/**
	 * Only disables buttons, never re-enables them; errors from these player capability calls are
	 * logged instead of thrown.
	 */
	private void disableUnsupportedButtons() {
		try {
			if (pauseButton != null && player != null
					&& player.canPause() == false) {
				pauseButton.setEnabled(false);
			}
			if (rewButton != null && player != null
					&& player.canSeekBackward() == false) {
				rewButton.setEnabled(false);
			}
			if (ffwdButton != null && player != null
					&& player.canSeekForward() == false) {
				ffwdButton.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
			Log.w(TAG, "problem on disableUnsupportedButtons", ex);
		}
	}

	/**
	 * The prev button is enabled only when it has a listener. Afterwards,
	 * disableUnsupportedButtons turns back off any button the player cannot support.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		if (pauseButton != null)
			pauseButton.setEnabled(enabled);

		if (ffwdButton != null)
			ffwdButton.setEnabled(enabled);
		if (rewButton != null)
			rewButton.setEnabled(enabled);

		if (prevButton != null)
			prevButton.setEnabled(enabled && prevClickListener != null);
		if (progressBar != null)
			progressBar.setEnabled(enabled);
		if (iconsBar != null)
			iconsBar.setEnabled(enabled);
		if (fullscreenButton != null)
			fullscreenButton.setEnabled(enabled);

		disableUnsupportedButtons();
		super.setEnabled(enabled);
	}
	
	public void disableButtons() {
		try {
			if (pauseButton != null) {
				pauseButton.setEnabled(false);
			}
			if (rewButton != null) {
				rewButton.setEnabled(false);
			}
			if (ffwdButton != null) {
				ffwdButton.setEnabled(false);
			}
		}catch (IncompatibleClassChangeError ex) {
			Log.w(TAG, "problem on disableButtons", ex);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Moves the layout listener from the old anchor to the new one. It then inflates a fresh
	 * controller view, wires it, and replaces all children. Each call repeats the whole setup,
	 * including cast initialisation.
	 */
	public void setAnchorView(View view) {
		boolean isHoneycomb = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
		if (isHoneycomb && anchorView != null) {
			anchorView.removeOnLayoutChangeListener(layoutChangeListener);
		}
		anchorView = view;
		if (isHoneycomb && anchorView != null) {
			anchorView.addOnLayoutChangeListener(layoutChangeListener);
		}
		LayoutParams frameParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		controllerView = createControllerView();
		this.initControllerView(controllerView);
	
		removeAllViews();
		addView(controllerView, frameParams);
	}

    /**
     * Play or pause on the cast remote client when one exists; errors are logged and never reach
     * the caller.
     */
    private void castTogglePlay(boolean isPlay) {
    	try {
	        if (activity.castSession != null && activity.castSession.getRemoteMediaClient() != null ) {
	        	if (isPlay) {
	        		activity.castSession.getRemoteMediaClient().play();
	        	} else {
	        		activity.castSession.getRemoteMediaClient().pause();
	        	}
	        }
    	} catch (Exception e) {
			Log.e(TAG, "error on castTogglePlay", e);
		}
    }
	/**
	 * Passes fullscreenMode as the show flag, so it switches to the opposite layout: fullscreen
	 * shows the controls, otherwise they are hidden (in landscape).
	 */
	public void refreshVisibility() {
		setControlsVisible(fullscreenMode);
	}
	
	public boolean isCastConnected() {
		return activity.isKeepAlive();
	}

	/**
	 * addTimelinePoint and the seek bar's stop handler cast this player to HlsTrackingPlayer, so
	 * it should be one.
	 */
	public void setMediaPlayer(MediaController.MediaPlayerControl player) {
		this.player = player;
		updatePlayPauseButton();
	}

	/**
	 * Leaves fullscreen only if it is active.
	 */
	public void refreshIfFullscreen() {
		if (fullscreenMode){
			refreshVisibility();
		}
	}
	
	/**
	 * true makes the icon bar invisible and removes its views; false makes it visible and
	 * reattaches its images. The stored preference equals the argument, so true saves true.
	 */
	public void setTimelineMode(boolean timelineMode) {
		if (timelineMode) {
			// show timeline
			timelineHidden = false;
			showTimelineButton.setVisibility(View.VISIBLE);
			hideTimelineButton.setVisibility(View.GONE);
			iconsBar.setVisibility(View.INVISIBLE);
			iconsBar.removeViews();
		} else {
			// hide timeline
			timelineHidden = true;
			showTimelineButton.setVisibility(View.GONE);
			hideTimelineButton.setVisibility(View.VISIBLE);
			iconsBar.setVisibility(View.VISIBLE);
			iconsBar.reattachImages();
		}
		AppPreferences.setShowHideFlag(getContext(), !timelineHidden);
	}
	
	/**
	 * Clears the count and re-initialises the icon bar.
	 */
	public void resetPoints() {
		numPoints = 0;
		iconsBar.init();
	}

	public void setClickedSeektoFromFramePreviewPoint(boolean seekFromFramePreview) {
		this.seekFromFramePreview = seekFromFramePreview;
	}

	public void setIsReviewOverlapPoints(boolean isReviewOverlapPoints) {
		this.reviewOverlapPoints = isReviewOverlapPoints;
	}

	/**
	 * setProgress overwrites this whenever activity.playerBehavior is set; otherwise the value
	 * stays.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public int getNumPoints() {
		return numPoints;
	}
	
	public long getDuration() {
		return duration;
	}
	public MediaRouter getMediaRouter()
	{
		return mediaRouter;
	}	
	/**
	 * Seconds between the current unit's start and the first unit's start; for example, 1300 and
	 * 1000 give 300. Non-numeric starts throw NumberFormatException.
	 */
	public long getPositionVideoSession() {
		return Long.parseLong(activity.playerBehavior.getCurrentUnit().getBaseItem().getStartTime()) - Long.parseLong(activity.playerBehavior.firstUnit.getBaseItem().getStartTime());
	}
}
