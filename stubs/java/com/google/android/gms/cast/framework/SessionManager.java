// Stand-in for the Google Cast framework's SessionManager: no cast device is ever found, so no
// session ever starts; listeners are kept but never called.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<? extends Session>> listeners = new ArrayList<>();

    SessionManager() {
    }

    /**
     * @return always null: there is never a session
     */
    public CastSession getCurrentCastSession() {
        return null;
    }

    public void endCurrentSession(boolean stopCasting) {
    }

    public void addSessionManagerListener(SessionManagerListener<? extends Session> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(SessionManagerListener<? extends Session> listener) {
        listeners.remove(listener);
    }
}
