// Stand-in for the comScore SDK's comScore: app-wide labels and page views are accepted and
// nothing is ever sent.
package com.comscore.analytics;

import android.content.Context;

import java.util.Map;

public final class comScore {
    private comScore() {
    }

    public static void setAppContext(Context context) {
    }

    public static void setPublisherSecret(String secret) {
    }

    public static void setCustomerC2(String c2) {
    }

    public static void setAppName(String appName) {
    }

    public static void setLabel(String name, String value) {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }

    public static void view(Map<String, String> labels) {
    }

    public static void hidden(Map<String, String> labels) {
    }
}
