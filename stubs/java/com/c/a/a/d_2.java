// Stand-in for the Webtrekk tracker (ProGuard name d_2): settings, page views and media events are
// accepted and nothing is ever sent.
package com.c.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class d_2 {
    private d_2() {
    }

    /** Init with the application context */
    public static void a(Context context) {
    }

    /** Track domain */
    public static void b(String trackDomain) {
    }

    /** Track id */
    public static void c(String trackId) {
    }

    public static void a(boolean enabled) {
    }

    /** Send delay in ms */
    public static void a(long delayMs) {
    }

    /** App version */
    public static void a(String appVersion) {
    }

    /** Start tracking the activity */
    public static void a(Activity activity) {
    }

    /** Track a page or event with its parameters */
    public static void a(String page, Map<String, String> params) {
    }
}
