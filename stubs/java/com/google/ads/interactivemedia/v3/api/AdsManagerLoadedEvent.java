// Stand-in for the IMA SDK's AdsManagerLoadedEvent: ads were loaded. No ad is ever served, so
// none is ever sent.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManagerLoadedEvent {
    AdsManager getAdsManager();
}
