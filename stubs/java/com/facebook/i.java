// Stand-in for the Facebook SDK's CallbackManager (ProGuard name i): hands activity results to
// Facebook logins and shares.
package com.facebook;

import android.content.Intent;

public interface i {
    /** onActivityResult(int, int, Intent): true when the result was Facebook's */
    boolean a(int requestCode, int resultCode, Intent data);
}
