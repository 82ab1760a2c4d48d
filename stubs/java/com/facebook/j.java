// Stand-in for the Facebook SDK's CallbackManager.Factory (ProGuard name j): its callback managers
// own no result, as there is no Facebook login.
package com.facebook;

import android.content.Intent;

public final class j {
    private j() {
    }

    /** create() */
    public static i a() {
        return new i() {
            @Override
            public boolean a(int requestCode, int resultCode, Intent data) {
                return false;
            }
        };
    }
}
