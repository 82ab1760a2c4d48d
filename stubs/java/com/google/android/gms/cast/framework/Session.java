// Stand-in for the Google Cast framework's Session: a connection to a cast device, which is never made.
package com.google.android.gms.cast.framework;

public abstract class Session {
    Session() {
    }
}
