// Stand-in for Google Play services' GoogleSignInAccount: a signed-in Google account. The sign-in
// stand-in never finds one.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
