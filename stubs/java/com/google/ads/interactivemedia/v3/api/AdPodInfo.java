// Stand-in for the IMA SDK's AdPodInfo: the pod an ad belongs to. No ad is ever served.
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
    int getTotalAds();
}
