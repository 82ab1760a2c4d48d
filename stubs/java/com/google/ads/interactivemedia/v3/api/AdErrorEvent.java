// Stand-in for the IMA SDK's AdErrorEvent: the event an ads loader sends when no ad plays.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
    AdError getError();

    interface AdErrorListener {
        void onAdError(AdErrorEvent event);
    }
}
