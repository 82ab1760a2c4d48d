// Stand-in for the IMA SDK's ContentProgressProvider: the content position that mid-roll ads
// would be timed by.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
