// Stand-in for the OzTAM SDK's tracker session (ProGuard name a_2): media and playback events are
// accepted and nothing is ever sent.
package b.a.a.a;

import android.content.Context;

import oztam.sdk.player.api.MediaPositionProvider;

import java.util.HashMap;

public class a_2 {
    public a_2(Context context, String publisherId, String applicationId, boolean production, boolean logging) {
    }

    /** Media details before play: media id, title or URL, duration in seconds, media type */
    public void a(String mediaId, String mediaUrl, float duration, String mediaType) {
    }

    /** Session start: publisher id, media id, content id, duration, position provider, properties, media type */
    public void a(String publisherId, String mediaId, String contentId, float duration,
                  MediaPositionProvider positionProvider, HashMap<String, String> properties, String mediaType) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }
}
