/*
 * Runs HLS video on a SurfaceView through one of two HlsPlayer instances: a primary one built on
 * HlsMediaSource, or an auxiliary one built on LiveRendererBuilder. Both read their URL from
 * uviData, so uviData must be set before either start method runs. Surface callbacks attach the
 * surface to whichever player exists and activate it, or suspend both players when the surface
 * goes away. Playback errors seen while nothing is playing lead to a retry: the existing players
 * are released and a fresh player of the same kind is rebuilt. Errors can also trigger a login
 * through AppConfig, whose results come back through onText, onResult and onPropertiesLoaded and
 * end in a further retry. Once the local retry budget is spent, a blocking dialog offers only a
 * way back out of the activity.
 */
package com.drarimex.mev.android.ovp.hls.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.drarimex.mev.android.ovp.OvpStringIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.callbacks.TextCallback;
import com.drarimex.mev.android.ovp.database.data.AudioPlaylist;
import com.drarimex.mev.android.ovp.database.data.SettingsItem;
import com.drarimex.mev.android.ovp.hls.PlayerEventLogger;
import com.drarimex.mev.android.ovp.hls.controls.MediaControllerListener;
import com.drarimex.mev.android.ovp.hls.source.AuxiliaryEventListener;
import com.drarimex.mev.android.ovp.hls.source.HlsMediaSource;
import com.drarimex.mev.android.ovp.hls.source.HlsPlayer;
import com.drarimex.mev.android.ovp.hls.source.LiveRendererBuilder;
import com.drarimex.mev.android.ovp.hls.source.MediaSource;
import com.drarimex.mev.android.ovp.hls.source.MediaSourceBase;
import com.drarimex.mev.android.ovp.hls.source.PlayerStateListener;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.ItemCallback;
import com.drarimex.mev.android.ovp.tasks.LoginResult;
import com.drarimex.mev.android.ovp.tasks.PropertiesCallback;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.AppPreferences;
import com.drarimex.mev.android.ovp.utils.AppUtils;
import com.drarimex.mev.android.ovp.utils.ContentUtils;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.drarimex.mev.android.ovp.utils.HttpRequester;
import com.drarimex.mev.android.ovp.utils.ResultListener;
import com.drarimex.mev.android.ovp.utils.xml.XmlParser;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * HLS player behaviour: drives a primary or an auxiliary player on a surface view
 */
public class HlsVideoController implements SurfaceHolder.Callback, TextCallback, MediaControllerListener, AuxiliaryEventListener, PlayerStateListener, PropertiesCallback, ItemCallback, ResultListener {
	public static final String TAG = HlsVideoController.class.getSimpleName();
	
	/* Set on seek, cleared whenever playback is (re)started or becomes ready. */
	protected boolean videoReady = false;
	
	/* Reference to the hosting player activity */
    protected ExoPlayerHLSActivity activity = null;
    /**
     * Starts at 1 and becomes -1 the first time buffering is reported; only this class can change
     * it, and nothing here raises it again, so the error dialog can only appear if buffering was
     * never reported.
     */
    private int errorState = 1;
    private String videoUrl = "";

    private long startPosition = 0;
    /**
     * Local retry budget, lowered by one per rebuild. With the starting value of 6, six failed
     * attempts bring it to 0, and the seventh error goes to the dialog branch instead of retrying.
     */
    private int retryCount = 6;
    
    /* ExoPlayerLib objects */
    /**
     * The primary HLS player
     */
    public HlsPlayer videoPlayer;
    
    /**
     * The auxiliary player
     */
    public HlsPlayer auxiliaryPlayer;
    /**
     * Set whenever a player is created or reused, and cleared right after prepare(), so each start
     * call prepares exactly once.
     */
    public boolean needsPrepare;
    
    /* HLSPlayer objects */
    private SurfaceView surfaceView;
    /**
     * Receives the player's listener callbacks; each newly created player gets its own logger.
     */
    private PlayerEventLogger hlsSession;
    private AspectRatioFrameLayout videoFrame;
    
    private RelativeLayout messageLayout;
    
    protected AudioPlaylist uviData;
    /**
     * Selects which step onText performs; it is set from AppConfig.getRefreshMinutes() before a
     * login starts, and only the values 1, 2, 5 and 6 are acted on.
     */
    private int resolverState;
    /**
     * Assigned once and never cleared, so at most one error dialog is shown during this
     * controller's lifetime.
     */
    private AlertDialog errorDialog;
    
	public HlsVideoController(ExoPlayerHLSActivity activity, SurfaceView surfaceView) {
		this.activity= activity;
		this.surfaceView = surfaceView;
		this.videoFrame = (AspectRatioFrameLayout)this.activity.findViewById(OvpViewIds.video_frame);
	    // Registering here lets surfaceCreated attach a player once the surface exists, even if
	    // the player was built first.
	    this.surfaceView.getHolder().addCallback(this);
	}
	

    private MediaSourceBase createPrimarySource(String videoUrlToUse) {
        Uri uri = Uri.parse(videoUrlToUse);
        return new HlsMediaSource(activity, "video", uri.toString());
    }

    private MediaSource createAuxiliarySource(String videoUrlToUse) {
        Uri uri = Uri.parse(videoUrlToUse);
        return new LiveRendererBuilder(activity, uri.toString(), "video");
    }
    
    private void startPrimaryPlayback() {
        videoPlayer.setActive(true);
    }
    
    private void startAuxiliaryPlayback() {
    	auxiliaryPlayer.setActive(true);
    }
    

	/**
	 * The stream data that the next start plays.
	 */
	public void setUviData(AudioPlaylist uviData) {
		this.uviData = uviData;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onPause() {
		
	}
	

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

	}
	
	 @Override
	  public void surfaceCreated(SurfaceHolder holder) {
		// Exactly one kind is expected to be live; the primary player takes precedence if both are
		// set.
		if(videoPlayer!= null) {
		    	videoPlayer.setSurface(holder.getSurface());
		    	
		    	if(videoPlayer!=null)
		    		startPrimaryPlayback();
		    	else
		    		startAuxiliaryPlayback();
		    } else if(auxiliaryPlayer != null) {
		    	auxiliaryPlayer.setSurface(holder.getSurface());
		    	startAuxiliaryPlayback();
		    }
		  }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Players are only suspended, not released, so the same instances can be reattached and
        // reactivated when a new surface is created.
        if (videoPlayer != null) {
        	videoPlayer.suspendPlayback();
        }
        if(auxiliaryPlayer != null) {
        	auxiliaryPlayer.suspendPlayback();
        }
    }

    private void continueRetrying() {
    	Log.i(TAG,"continueRetrying after uvi resolver error");
    	MyApp.getInstance().resetRetries();
    	retryAfterError();
    }
    
    private void retryAfterError() {
    	// The kind of player to rebuild is read before releasePlayers, since releasing sets both
    	// fields to null.
    	retryCount--;   	
    	if(videoPlayer != null) {
			releasePlayers();
    		
    		startPrimaryPlayer(null);
    	} else if(auxiliaryPlayer != null) {
			releasePlayers();
    		
    		startAuxiliaryPlayer("");
    	}
    }
    
    /**
     * Nulling the fields forces the next start call to build a new player with a new source and
     * URL, instead of reusing the old one.
     */
    public void releasePlayers() {
		if(videoPlayer != null) {
			videoPlayer.release();
			videoPlayer = null;
		}
		
		if(auxiliaryPlayer != null) {
			auxiliaryPlayer.release();
			auxiliaryPlayer = null;
		}
    }


	@Override
	public void onSeek(int offset) {
		videoReady = true;
	}


	@Override
	public void onAuxiliaryVideoSizeChanged(int arg0, int arg1,
			float arg2) {
		Log.e(TAG,"AUXILIARY VIDEO SIZE CHANGED");
	}


	@Override
	public void onItemLoaded(AudioPlaylist uvi) {
		try {
		      SettingsItem player = new SettingsItem();

		      player.setLabel(ContentUtils.getDisplayUrl(uvi.getPlayer().getLabel()));
		      player.setValue(ContentUtils.getDisplayUrl(uvi.getPlayer().getValue()));
		      player.setSelected(uvi.getPlayer().isSelected());
		      player.setHidden(uvi.getPlayer().isHidden());
		      uviData.setPlayer(player);
		      uviData.setCurrent(uvi.getCurrent());
	  	} catch (Exception e) {
	  		Log.e(TAG, "Error on newUVIData: ", e);
	  	}
		
		// The player is restarted as a primary one even if an auxiliary player was running.
		releasePlayers();
			
		startPrimaryPlayer(null);
	}
	
	@Override
	public void onPlaybackError(Exception e)  {
		// Errors that arrive while either player is still playing are ignored.
		if ((videoPlayer == null || videoPlayer.getPlayer() == null || !videoPlayer.getPlayer().isPlaying()) && 
		    (auxiliaryPlayer == null || auxiliaryPlayer.getPlayer() == null || !auxiliaryPlayer.getPlayer().isPlaying())) { 

	        needsPrepare = true;
	        
	        if (retryCount > 0) {
	        	String error = e != null ? e.toString() : "";
	        	
	        	boolean retried = false;
	        	// A message containing "400" also lowers the app-wide retry counter kept by MyApp,
	        	// separate from retryCount.
	        	if(error.contains("400")) {
	        		Log.i(TAG,"new uvi resorver error");
	        		MyApp.getInstance().decrementRetries();
	        	}
	        	
	        	// When MyApp reports no retries left, a login runs with this controller as every
	        	// callback; its outcome returns through onText, onResult or onPropertiesLoaded.
	        	if(MyApp.getInstance().hasNoRetriesLeft()) {
	        		Log.i(TAG,"reseting uvi resolver");
	        		
	        		if(AppConfig.isGigyaEnabled())
	        			resolverState = AppConfig.getRefreshMinutes();
	    	 		  		
		        	AppConfig.login(activity, this, this, this);
	        	} else if(error.contains("404") || error.contains("400") || error.contains("403") || error.contains("timeout")) {
	        		Log.i(TAG,"retrying error because uvi resolver error");
	        		retryAfterError();
	        		retried = true;
	        	}
	        	
		        // Only reached without a prior retry: if the login branch ran and the message
		        // contains one of these codes, the player is also rebuilt at once; a message
		        // without any of them leads to no rebuild.
		        if (!retried && (e.toString().contains("404") || e.toString().contains("400") || e.toString().contains("403") || e.toString().contains("timeout"))) {
		        	retryCount--;
		      
		        	
		        	if(videoPlayer != null) {
		 
		    			releasePlayers();
		        		
		        		startPrimaryPlayer(null);
		        	} else if(auxiliaryPlayer != null) {
		    			releasePlayers();
		        		
		        		startAuxiliaryPlayer("");
		        	}
		        }
	        } else {		    
		        // Error notification
     	    	if (errorState>0 && errorDialog == null) {
     	    		if(messageLayout != null)
     	    			messageLayout.setVisibility(View.GONE);
     	            
     	    		String title="";
     	    		String message = DatabaseCache.translate("MESSAGE.VIDEO_NOT_FOUND", OvpStringIds.error, activity);

     	    		// A translation of the form "Title|Body" is split into title "Title" and
     	    		// message "Body"; text without a pipe keeps an empty title.
     	    		if(message.contains("|")) {
     	    			title = message.split("\\|")[0];
     	    			message= message.split("\\|")[1];
     	    		}

     	    		errorDialog = new AlertDialog.Builder(activity)
									.setTitle(title)
									.setMessage(message)
									.setCancelable(false)
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// The dialog can't be cancelled, so this button is its
											// only exit.
											activity.onBackPressed();
										}
									})
									.show();
	        	}
	        }
		}
	}
	
	public void startAuxiliaryPlayer(String uvi) {
		this.surfaceView.setVisibility(View.VISIBLE);
		String videoURL = "";
		
		if(!AppUtils.isBlank(videoUrl))
  			videoURL = videoUrl;
		
		{
			// The URL always ends up as uviData's player value, so a null uviData fails here.
			videoURL = uviData.getPlayer().getValue();
		}
		
		Log.i(TAG,"---- videoURL +"+videoURL);

		// The source and URL are fixed only when the player is created; reusing an existing player
		// re-prepares it without applying the new URL.
		if(auxiliaryPlayer == null) {
			auxiliaryPlayer = new HlsPlayer(createAuxiliarySource(ContentUtils.getDisplayUrl(videoURL)), "video");
			auxiliaryPlayer.setListener(this);
			// startPosition is private and never changed in this class, so every start and restart
			// begins at 0.
			auxiliaryPlayer.setStartPosition(startPosition);
			
			needsPrepare = true;
			auxiliaryPlayer.getPlayer().setListener(this);
			videoReady = false;
			
			hlsSession = new PlayerEventLogger(true);
			hlsSession.start();
		
			auxiliaryPlayer.setStateListener(hlsSession);
			auxiliaryPlayer.setCryptoListener(hlsSession);
			auxiliaryPlayer.setErrorListener(hlsSession);
		} else {
			auxiliaryPlayer.setListener(this);
			auxiliaryPlayer.setStartPosition(startPosition);
			
			needsPrepare = true;
			videoReady = false;
		}
						
		if(needsPrepare) {
			auxiliaryPlayer.prepare();
			needsPrepare = false;
		}
	   
	    // Attaching the current surface here covers the case where the surface already existed
	    // before the player, so surfaceCreated won't run again.
	    if(auxiliaryPlayer != null) {
    	   	auxiliaryPlayer.setSurface(surfaceView.getHolder().getSurface());
    	   	startAuxiliaryPlayback();
	    }
	}


	@Override
	public void onPropertiesLoaded(Properties properties) {
		// An empty or missing result only logs, so the retry chain stops there until another error
		// arrives.
		if(properties == null || properties.isEmpty()) {
			Log.e(TAG, "error on reload handshake");
		} else {
			AppConfig.loadProperties(properties);
			Log.i(TAG,"reload handshake loaded "+properties.keySet());
			
			// Resets MyApp's counter before rebuilding, and the rebuild still spends one unit of
			// retryCount.
			continueRetrying();
		}
	}


	@Override
	public void onLoadingChanged(boolean arg0, int arg1) {
		
	}


	@Override
	public void onStateChanged(boolean playWhenReady, int playbackState, String eventLoggerId) {
		try {
			String text = "ID: "+eventLoggerId+" playWhenReady=" + playWhenReady + ", playbackState=";
			
			switch (playbackState) {
			case ExoPlayer.STATE_BUFFERING:
				// Buffering shows the stream produced a response, which permanently blocks the
				// error dialog.
				this.errorState = -1;
     	    	if(messageLayout != null)
     	    		messageLayout.setVisibility(View.GONE);
				text += "buffering";
				break;
			case ExoPlayer.STATE_ENDED:
				break;
			case ExoPlayer.STATE_IDLE:
				text += "idle";
				break;
			case ExoPlayer.STATE_PREPARING:
				text += "preparing";
				break;
			case ExoPlayer.STATE_READY:
     	    	if(messageLayout != null)
     	    		messageLayout.setVisibility(View.GONE);
				text += "ready";
				// Only the logger id "video" clears the seek flag; both players in this class are
				// created with that id.
				if("video".equals(eventLoggerId)) {
	        		videoReady = false;
	        	}  
				break;
			default:
				text += "unknown";
				break;
			}
			
			if(videoPlayer != null){
				text += " PlayerVideo State: " + videoPlayer.getPosition() + " % " + videoPlayer.getBufferPercentage();
				
			}
			
		} catch (Exception e) {
			Log.e(TAG,"error HLSAuxiliaryPlayerBehaviour.onStateChanged",e);
		}
	}


	@Override
	public void onResult(boolean result, LoginResult loginResult) {
		// On success the login result goes to AppConfig; a failure spends one MyApp retry and
		// restarts the login only when none remain, so repeated failures keep looping through
		// login.
		if(result && loginResult != null) {
			AppConfig.handleLoginResult(activity, loginResult);
		} else {
			MyApp.getInstance().decrementRetries();
			
			if(MyApp.getInstance().hasNoRetriesLeft()) {
    			Log.i(TAG,"reseting uvi resolver");
    			
	        	if(AppConfig.isGigyaEnabled())
	        		resolverState = AppConfig.getRefreshMinutes();
	        	
  		  		AppConfig.login(activity, this, this, this);
        	}	     	
		}
	}


	  /**
	   * Start the primary player
	   * @param uvi The data of the video to play, or null to keep the current one
	   */
	  public void startPrimaryPlayer(AudioPlaylist uvi) {
		  // A null argument keeps the current uviData, which is how the retry paths restart with
		  // the same stream.
		  if(uvi != null)
			  this.uviData = uvi;
		  
		  this.surfaceView.setVisibility(View.VISIBLE);
		    
		  String videoURL = "";
		  
		  if(!AppUtils.isBlank(videoUrl))
	  			videoURL = videoUrl;
			
		  {
			videoURL = uviData.getPlayer().getValue();
		  }
		  
		  Log.i(TAG,"---- videoURL +"+videoURL);
		  
		  if(videoPlayer == null) {
			  // Wires this logger through the auxiliary, player and audio listener setters,
			  // whereas the auxiliary player uses the state, crypto and error setters.
			  videoPlayer = new HlsPlayer(createPrimarySource(ContentUtils.getDisplayUrl(videoURL)), "video");
			  videoPlayer.setListener(this);
			  videoPlayer.setStartPosition(startPosition);
			  
			  needsPrepare = true;
			  videoPlayer.getPlayer().setListener(this);
			  videoReady = false;
			  
			  hlsSession = new PlayerEventLogger(true);
			  hlsSession.start();
		
			  videoPlayer.setAuxiliaryListener(hlsSession);
			  videoPlayer.setPlayerListener(hlsSession);
			  videoPlayer.setAudioListener(hlsSession);
		  } else {
			  videoPlayer.setListener(this);
			  videoPlayer.setStartPosition(startPosition);

			  needsPrepare = true;
			  videoReady = false;
		  }
		  
		  // needsPrepare is true on both branches above, so prepare() always runs before the
		  // surface is attached.
		  if(needsPrepare) {
			  videoPlayer.prepare();
			  needsPrepare = false;
		  }

		  if(videoPlayer!= null) {
			  videoPlayer.setSurface(surfaceView.getHolder().getSurface());
			  startPrimaryPlayback();
		  }
	  }

	@Override
	public void onText(String text) {
		try {	
			      List<String> converters = new ArrayList<String>();
			      List<String> parameters = new ArrayList<String>();

			      // Steps 1 and 6 send the received text as the token, along with the session
			      // user, to AppConfig.getGigyaKeyUrl() and advance to 2 or 5. A later call in
			      // that state parses the response as XML, fully in state 2 and basic in state 5,
			      // and hands the result to AppConfig.handleLoginResult.
			      switch(resolverState) {
			      case 1:
			        resolverState = 2;
			        converters.add("gigyaUID");
			        converters.add("gigyaToken");
			        parameters.add(AppPreferences.getSessionUser(activity));
			        parameters.add(text);
			        HttpRequester.request(activity, AppConfig.getGigyaKeyUrl(), converters, parameters, this);
			        break;
			      case 2:
			        XmlParser parser = new XmlParser(text);
			        LoginResult loginResult = parser.parseFullResult();
			        AppConfig.handleLoginResult(activity, loginResult);
			        break;
			      case 6:
			        resolverState = 5;
			        converters.add("gigyaUID");
			        converters.add("gigyaToken");
			        parameters.add(AppPreferences.getSessionUser(activity));
			        parameters.add(text);
			        HttpRequester.request(activity, AppConfig.getGigyaKeyUrl(), converters, parameters, this);
			        break;
			      case 5:
			        XmlParser parser2 = new XmlParser(text);
			        LoginResult result = parser2.parseBasicResult();
			        AppConfig.handleLoginResult(activity, result);
			        break;
			      }
		} catch(Exception e) {
			// Failures while handling the response are treated as a failed login
			Log.e(TAG, "error handling login response", e);
			onResult(false, null);
		}
	}
}
