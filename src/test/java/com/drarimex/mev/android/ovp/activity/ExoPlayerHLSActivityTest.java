package com.drarimex.mev.android.ovp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.drarimex.mev.android.ovp.model.CounterItem;
import com.drarimex.mev.android.ovp.utils.AppConfig;
import com.drarimex.mev.android.ovp.utils.DatabaseCache;
import com.google.android.exoplayer.ExoPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerHLSActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A stream: its HLS playlist, with a one-minute media that the MediaPlayer plays. */
    private String stream(String name) throws Exception {
        File playlist = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(playlist)) {
            out.write(("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nsegment0.ts\n#EXT-X-ENDLIST\n")
                    .getBytes(StandardCharsets.UTF_8));
        }
        String url = playlist.toURI().toString();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        return url;
    }

    /** Lets the playlist load on its thread and the main looper run, until the state is reached. */
    private static void waitForState(ExoPlayerHLSActivity player, int state) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ExoPlayer exoPlayer = player.playerBehavior.getExoPlayer();
            if (exoPlayer != null && exoPlayer.getPlaybackState() == state) {
                return;
            }
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private static ExoPlayerHLSActivity open(Intent intent) throws ClassNotFoundException {
        Class<? extends ExoPlayerHLSActivity> screen =
                (Class<? extends ExoPlayerHLSActivity>) Class.forName(intent.getComponent().getClassName());
        // The launcher fills the caches before any player opens.
        DatabaseCache.initMaps();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aChannelStartsPlayingItsStreamOnThePlayerScreen() throws Exception {
        String url = stream("channel.m3u8");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        AppConfig.setChannelTarget(url, new CounterItem("CHN001"), home);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(url, started.getStringExtra("url"));

        ExoPlayerHLSActivity player = open(started);
        waitForState(player, ExoPlayer.STATE_READY);

        assertEquals(ExoPlayer.STATE_READY, player.playerBehavior.getExoPlayer().getPlaybackState());
        assertTrue(player.getStatsView().isPlaying());
    }
}
