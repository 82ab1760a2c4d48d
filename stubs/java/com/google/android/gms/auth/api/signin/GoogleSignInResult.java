// Stand-in for Google Play services' GoogleSignInResult: the outcome of a Google sign-in, always
// unsuccessful here, as for a user with no Google account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    /**
     * @return the account, or null when the sign-in failed
     */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
