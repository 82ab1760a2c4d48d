// Stand-in for Lotame's CrowdControl: audience data is accepted and nothing is ever sent.
package com.lotame.android;

import android.content.Context;

public class CrowdControl {
    public CrowdControl(Context context, int clientId) {
    }

    public void startSession() {
    }

    public void add(String key, String value) {
    }

    public void bcpAsync() {
    }
}
