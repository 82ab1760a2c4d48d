/*
 * Runs IMA SDK video ads through an AdPlaybackController, which owns the ad player, its container
 * and the content controls. The constructor builds that controller, resolves the ad tag URL from
 * AppConfig and creates an AdsLoader that reports back to this object. startAds sends the request,
 * and onAdsManagerLoaded stores and initialises the returned AdsManager. onAdEvent then routes ad
 * events into the controller. A skip, or a pod that ends before any LOADED event, sends the
 * analytics end event, finishes or unpauses the host activity and destroys the manager. A
 * COMPLETED ad that resumeContentAfterAd reports as final only sends the end event and destroys
 * the manager.
 */
package com.drarimex.mev.android.ovp.hls.player_ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSActivity;
import com.drarimex.mev.android.ovp.activity.ExoPlayerHLSAdActivity;
import com.drarimex.mev.android.ovp.analytics.AnalyticsManager;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

public class VastAdController implements AdCompletionListener, AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, AdsLoader.AdsLoadedListener {



	private static final String TAG = VastAdController.class.getSimpleName();
	private Context context;
	private String vastUrl;
	private ImaSdkFactory sdkFactory;
	private AdsLoader adsLoader;
	private AdDisplayContainer adDisplayContainer;
	private AdsManager adsManager;
	private AdPlaybackController adControls;


	/**
	 * Set on the first LOADED event and never cleared; ALL_ADS_COMPLETED uses it to choose between
	 * the controller timeout and the no-ad exit.
	 */
	private boolean adsStarted = false;

	private int failedAttempts = 0;
	

	public VastAdController(Context context, VideoPlayer videoPlayer, ViewGroup adPlayerContainer, String tenant, String ids, String default_val, String default_withads) {

		this.context = context;
		failedAttempts = 0;

		// Built and initialised before any request, because requestAds reads the ad player,
		// container and content progress provider from it.
		adControls = new AdPlaybackController(this.context, videoPlayer, adPlayerContainer);
		adControls.initAdPlayer();
		adControls.setCompletionListener(this);

		// Resolved once here, so every startAds call requests this same URL.
		vastUrl = AppConfig.getExtAdsUrl(tenant, ids, default_val, default_withads);
		Log.d(TAG, "VAST3 url " + vastUrl);

		ImaSdkSettings sdkSettings = new ImaSdkSettings();
		// The ad UI language comes from the URL_EXT_ADS_LANG property, with "EN" passed as the
		// default.
		sdkSettings.setLanguage(AppConfig.getPropertyOrDefault("URL_EXT_ADS_LANG", "EN"));
		sdkFactory = ImaSdkFactory.getInstance();
		adsLoader = sdkFactory.createAdsLoader(this.context, sdkSettings);
		adsLoader.addAdErrorListener(this);
		adsLoader.addAdsLoadedListener(this);
	}


	/**
	 * Each call creates a fresh AdDisplayContainer bound to the controller's player and container,
	 * so a repeated call does not reuse the previous one.
	 */
	private void requestAds(String adTagUrl) {

		adDisplayContainer = sdkFactory.createAdDisplayContainer();
		adDisplayContainer.setPlayer(adControls.getAdPlayer());
		adDisplayContainer.setAdContainer(adControls.getAdContainer());

		AdsRequest request = sdkFactory.createAdsRequest();
		request.setAdTagUrl(adTagUrl);
		request.setAdDisplayContainer(adDisplayContainer);
		request.setContentProgressProvider(adControls.getContentProgressProvider());
		adsLoader.requestAds(request);
	}


	private void requestDefaultAds() {
		requestAds(vastUrl);
	}

	public AdPlaybackController getAdControls() {
		return adControls;
	}


	@Override
	public void onAdCompleted() {
		// Tells the loader that the content has finished, which the SDK needs before it can play
		// any post-roll ads.
		adsLoader.contentComplete();
	}

	public void startAds() {
		requestDefaultAds();
	}

	/**
	 * The saved position is restored even before a manager exists; the manager is resumed only
	 * after it has been loaded and while an ad is loaded.
	 */
	public void resumeAds() {

		adControls.restorePosition();
		if (adsManager != null && adControls.isAdLoaded()) {
			adsManager.resume();
		}
	}

	/**
	 * The position is saved first so that resumeAds can restore it. Pausing the manager is skipped
	 * while adsManager is null, either before loading or after destroy.
	 */
	public void pauseAds() {
		adControls.savePosition();
		if (adsManager != null && adControls.isAdLoaded()) {
			adsManager.pause();
		}
	}


	@Override
	public void onAdError(AdErrorEvent adErrorEvent) {
		Log.e(TAG, "VAST3 Ad Error: " + adErrorEvent.getError().getMessage());
		// Any ad error hands playback back to the content. The boolean result is ignored here, so
		// no end event is sent and the manager is kept.
		adControls.resumeContentAfterAd();
	}

	@Override
	public void onAdEvent(AdEvent event) {
		Log.d(TAG, "VAST3 ad event " + (event != null ? event.getType() : ""));
		switch (event.getType()) {
		case LOADED:
			// adsStarted is set before start(), so a later ALL_ADS_COMPLETED takes the timeout
			// path. A three-ad pod sets the controller maximum to 3.
			adsStarted = true;
			adsManager.start();
			adControls.setMaxCount(event.getAd().getAdPodInfo().getTotalAds());
			Log.d(TAG, "VAST3 total ads" + event.getAd().getAdPodInfo().getTotalAds());
			break;
		case CONTENT_PAUSE_REQUESTED:
			adControls.stopContent();
			break;
		case CONTENT_RESUME_REQUESTED:
			adControls.playContent();
			break;
		case ALL_ADS_COMPLETED:
			Log.w(TAG, "VAST3 MAX_ATTEMPS done. Exit without");
			Log.w(TAG, "VAST3 All ads completed. Num attemps failed " + failedAttempts);
			// If any LOADED was seen, the controller timeout runs; otherwise no ad ever loaded, so
			// the host is released directly.
			if (adsStarted) {
				adControls.startTimeout();
			} else {
				try {
					AnalyticsManager.sendEnd(null, 0, false, true, false, true);
					// ExoPlayerHLSAdActivity is checked first, so a context that is both types is
					// finished rather than unpaused.
					if (context instanceof ExoPlayerHLSAdActivity)
						((ExoPlayerHLSAdActivity) context).finish();
					else if (context instanceof ExoPlayerHLSActivity)
						((ExoPlayerHLSActivity) context).playerSetPaused(false);
					if (adsManager != null) {
						adsManager.destroy();
						adsManager = null;
					}
				} catch (Exception e) {
					Log.e(TAG, "error on handler for VAST3 No video ads", e);
				}
				Log.i("IMASDK", "No Video Ad");
			}
			break;
		case COMPLETED:
			// The count is incremented before resumeContentAfterAd runs, so that call sees this ad
			// as played. Only a true result sends the end event and tears down the manager.
			adControls.incrementPlayCount();
			boolean complete = adControls.resumeContentAfterAd();
			if (complete) {
				AnalyticsManager.sendEnd(null, 0, false, true, false, true);

				if (adsManager != null) {
					adsManager.destroy();
					adsManager = null;
				}
			}
			break;
		case STARTED:
			if (event.getAd() != null) {
				// getDuration gives seconds as a double, and the cast truncates, so a 15.7 second
				// ad sets the count to 15.
				adControls.setAdCount((int) event.getAd().getDuration());
			}
			break;

		case SKIPPED:
			AnalyticsManager.sendEndAd(null, (int) event.getAd().getDuration(), true, false, false, true);
			// After a skip, the host activity is unpaused, as in the no-ad path.
			if (context instanceof ExoPlayerHLSAdActivity)
				((ExoPlayerHLSAdActivity) context).finish();
			else if (context instanceof ExoPlayerHLSActivity)
				((ExoPlayerHLSActivity) context).playerSetPaused(false);
			// After the ad-level report, the same overall end event as the other exit paths is
			// sent. The manager is then nulled, so pauseAds and resumeAds skip it.
			AnalyticsManager.sendEnd(null, 0, false, true, false, true);

			if (adsManager != null) {
				adsManager.destroy();
				adsManager = null;
			}
			
			break;
		default:
			break;
		}

	}


	@Override
	public void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent) {
		// Ads were successfully loaded, so get the AdsManager instance. AdsManager has
		// events for ad playback and errors.
		adsManager = adsManagerLoadedEvent.getAdsManager();

		// Attach event and error event listeners.
		adsManager.addAdErrorListener(this);
		adsManager.addAdEventListener(this);
		// init runs only after both listeners are attached, so the LOADED event that follows
		// reaches onAdEvent, which calls start().
		adsManager.init();
	}
}
