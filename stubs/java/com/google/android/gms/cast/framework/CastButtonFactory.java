// Stand-in for the Google Cast framework's CastButtonFactory: no cast device is ever found, so the
// cast button is hidden, as the framework hides it while no device is in reach.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.View;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, View mediaRouteButton) {
        mediaRouteButton.setVisibility(View.GONE);
    }
}
