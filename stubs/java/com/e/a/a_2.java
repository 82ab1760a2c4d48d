// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics, ProGuard name a_2): a Fabric kit
// that reports no crash.
package com.e.a;

public class a_2 {
}
