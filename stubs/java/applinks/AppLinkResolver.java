/*
 * Stand-in for the App Links helper that reads an inbound app-link intent (AppLinks'
 * getTargetUrlFromInboundIntent), written for this project.
 */
package applinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Reads the target URL of an app link.
 */
public final class AppLinkResolver {

    private static final String APP_LINK_DATA = "al_applink_data";
    private static final String TARGET_URL = "target_url";

    private AppLinkResolver() {
    }

    /**
     * The target URL in the intent's app-link data (the "al_applink_data" bundle extra), or null when the
     * intent carries none.
     */
    public static Uri getTargetUrl(Context context, Intent intent) {
        Bundle appLinkData = intent.getBundleExtra(APP_LINK_DATA);
        if (appLinkData == null) {
            return null;
        }
        String targetUrl = appLinkData.getString(TARGET_URL);
        return targetUrl != null ? Uri.parse(targetUrl) : null;
    }
}
