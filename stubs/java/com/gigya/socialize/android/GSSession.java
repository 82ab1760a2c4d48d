// Stand-in for the Gigya SDK's GSSession: a session token and secret, valid until they expire.
package com.gigya.socialize.android;

public class GSSession {
    private final String token;
    private final String secret;
    /** 0 when the session never expires. */
    private final long expirationTime;

    /**
     * @param expiresIn seconds from now; 0 or less for a session that does not expire
     */
    public GSSession(String token, String secret, long expiresIn) {
        this.token = token;
        this.secret = secret;
        this.expirationTime = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000L : 0L;
    }

    public boolean isValid() {
        return token != null && secret != null
                && (expirationTime == 0L || System.currentTimeMillis() < expirationTime);
    }

    String getToken() {
        return token;
    }
}
