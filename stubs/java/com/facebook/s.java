// Stand-in for the Facebook SDK's FacebookSdk (ProGuard name s): initialisation is accepted; there
// is no Facebook login.
package com.facebook;

import android.content.Context;

public final class s {
    private static boolean initialized;

    private s() {
    }

    /** sdkInitialize(Context) */
    public static synchronized void a(Context context) {
        initialized = true;
    }
}
