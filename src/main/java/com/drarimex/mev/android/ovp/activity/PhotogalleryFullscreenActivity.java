/*
 * Full-screen photo pager that opens at the position given in the intent and closes on a tap of
 * the container. Left and right arrows step one page within bounds; they appear only when there is
 * more than one photo and are hidden again after eight seconds. While resumed, it registers itself
 * as MyApp's current activity and takes the current Cast session, which onDestroy stops and may
 * end. Of the listener callbacks, only onStarted does anything.
 */
package com.drarimex.mev.android.ovp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.drarimex.mev.android.ovp.LayoutIds;
import com.drarimex.mev.android.ovp.OvpViewIds;
import com.drarimex.mev.android.ovp.adapters.FullPhotoPagerAdapter;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.callbacks.VenueCallback;
import com.drarimex.mev.android.ovp.main.MyApp;
import com.drarimex.mev.android.ovp.tasks.UpdateInfo;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.StatusListener;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class PhotogalleryFullscreenActivity extends Activity implements TaskListener, VenueCallback, StatusListener {
	static final String TAG = PhotogalleryFullscreenActivity.class.getSimpleName();
	ViewPager photosPager;

	private SessionManager sessionManager;
	private CastSession castSession;
	private boolean castPaused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// getExtras() must not be null here; the start position defaults to 0 when it is absent.
	int startPos = getIntent().getExtras().getInt("position", 0);
	ArrayList photos = getIntent().getExtras().getParcelableArrayList("elements");
	setContentView(LayoutIds.photogallery_full);
	photosPager = (ViewPager) findViewById(OvpViewIds.photos_pager);
	FullPhotoPagerAdapter adapter = new FullPhotoPagerAdapter(photos, this);
	photosPager.setAdapter(adapter);
	photosPager.setCurrentItem(startPos);
	// Up to three pages on each side of the current one stay built.
	photosPager.setOffscreenPageLimit(3);
	findViewById(OvpViewIds.photofull_container).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	    }
	});


	findViewById(OvpViewIds.left_arrow_phots).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		if (photosPager.getCurrentItem() > 0) {
		    photosPager.setCurrentItem(photosPager.getCurrentItem()-1);
		}
	    }
	});

	findViewById(OvpViewIds.right_arrow_phots).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The last valid index is the count minus one, so with 4 photos the arrow stops at index
		// 3.
		if (photosPager.getCurrentItem() < photosPager.getAdapter().getCount()-1) {
		    photosPager.setCurrentItem(photosPager.getCurrentItem()+1);
		}
	    }
	});

	if(photos != null && photos.size() > 1) {
	    findViewById(OvpViewIds.left_arrow_phots).setVisibility(View.VISIBLE);
	    findViewById(OvpViewIds.right_arrow_phots).setVisibility(View.VISIBLE);

	    Handler handler = new Handler(Looper.getMainLooper());
	    handler.postDelayed(new Runnable() {
		@Override
		public void run() {
		    // Runs eight seconds later, when the activity may already be gone, so failures are
		    // only logged.
		    try {
			findViewById(OvpViewIds.left_arrow_phots).setVisibility(View.INVISIBLE);
			findViewById(OvpViewIds.right_arrow_phots).setVisibility(View.INVISIBLE);
		    } catch (Exception e) {
			Log.e(TAG, "error on postDelay", e);
		    }
		}
	    }, 8000);
	}else {
	    // With zero or one photo, or no list at all, the arrows are removed from the layout
	    // instead of only hidden.
	    findViewById(OvpViewIds.left_arrow_phots).setVisibility(View.GONE);
	    findViewById(OvpViewIds.right_arrow_phots).setVisibility(View.GONE);
	}
	MyApp.getInstance().setCurrentActivity(this);

	sessionManager = CastContext.getSharedInstance(this).getSessionManager();
    }

    @Override
    protected void onDestroy() {
		clearListener();
		if(castSession != null) {
			if(castSession.getRemoteMediaClient() != null) {
				// Remote playback is stopped whether or not the session is then ended.
				castSession.getRemoteMediaClient().stop();
			}
			// The session is ended, with casting stopped on the receiver, only when castPaused is
			// false; castPaused is reset to false on every resume.
			if(!castPaused) {
				sessionManager.endCurrentSession(true);
				castSession = null;
			}
		}
		super.onDestroy();
    }

    @Override
    protected void onPause() {
	clearListener();
	super.onPause();
	AnalyticsManager.onPause();
    }

    @Override
    protected void onResume() {
		super.onResume();
		MyApp.getInstance().setCurrentActivity(this);
		AnalyticsManager.onResume();
		castPaused = false;
		// Refreshed on each resume, so it is null when no Cast session is active.
		castSession = sessionManager.getCurrentCastSession();
    }

    private void clearListener() {
	// Clears the global reference only while it still points to this activity, so a newer activity
	// that has already registered is not unset.
	if(equals(MyApp.getInstance().getCurrentActivity())) {
	    MyApp.getInstance().setCurrentActivity(null);
	}
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
	super.onSaveInstanceState(outState);
	outState.putInt("position", photosPager.getCurrentItem());
    }

    @Override
    public void onVenueSelected(Integer venueId, String venueName) {

    }

    @Override
    public void onListSelected(List<?> videoList) {

    }

    @Override
    public boolean onTaskRequested(String taskId, UpdateInfo updateInfo) {
	return false;
    }

	@Override
	public void onStarted() {
		// Both branches finish this activity. With the default access key the whole app restarts;
		// otherwise the main activity is started with CLEAR_TOP, which removes the activities
		// above it.
		if (AppConfig.hasDefaultAccessKey(this)) {
			MyApp.getInstance().restartApp();
			finish();
		}else {
			Intent intent = new Intent(this, AppConfig.getMainActivityClass(this));
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}


	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onRefresh() {

	}
}
