// Stand-in for the IMA SDK's Ad: one ad of a pod. No ad is ever served.
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
    double getDuration();

    AdPodInfo getAdPodInfo();
}
