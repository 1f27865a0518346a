/*
 * Tests VideoPlayerView on Robolectric's ShadowMediaPlayer, recording every VideoPlayCallback call
 * in order. Each media path is registered with the shadow first, either with a duration or with an
 * exception, and open() plays it to the point where preparation has finished.
 */
package com.vivo.ad.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** VideoPlayerView playing through the player library's stand-in (on the platform's MediaPlayer). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerViewTest {
    private Application app;
    private final List<String> events = new ArrayList<String>();
    /**
     * The error entry joins what, extra and description so the whole error can be compared in one
     * string.
     */
    private final VideoPlayCallback recorder = new VideoPlayCallback() {
        public void onVideoPrepared() { events.add("prepared"); }
        public void onVideoStarted() { events.add("started"); }
        public void onVideoPlaying() { events.add("playing"); }
        public void onVideoStopped() { events.add("stopped"); }
        public void onError(int what, int extra, String description) {
            events.add("error " + what + " " + extra + " " + description);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // VideoPlayerView asks for the audio service by a hidden name (VideoPlayerView.java:68,101):
        // the test hands it the audio service under that name, or setVideoPath stops there.
        shadowOf(app).setSystemService("", app.getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Sets the callback before the path so no event is missed, and idles the looper so the
     * asynchronous prepare finishes.
     */
    private VideoPlayerView open(String path) {
        VideoPlayerView view = new VideoPlayerView(app);
        view.setVideoPlayCallBack(recorder);
        view.setVideoPath(path);
        view.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void playsPausesResumesAndEnds() {
        String path = "file:///sdcard/ad.mp4";
        // The video lasts 5000 ms and its preparation takes 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(path)),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayerView view = open(path);
        // Playing comes first, reported when play starts, then started, then prepared once
        // preparation completes.
        assertEquals("[playing, started, prepared]", events.toString());
        assertEquals(5000, view.getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        view.pausePlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The position stays at 2000 ms, where the pause took effect, even though 1000 more ms of
        // looper time pass.
        assertEquals(2000, view.getCurrentPosition());

        view.resumePlay();
        // The remaining 3000 ms take playback to the 5000 ms end, which is reported as stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // the player reports ready again when play resumes, and the view passes that on
        assertEquals("[playing, started, prepared, started, prepared, stopped]", events.toString());
    }

    @Test
    public void unreadableVideoReportsAnError() {
        String path = "file:///sdcard/broken.mp4";
        // The shadow throws this IOException when the path is set as the data source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(path)), new IOException("unreadable"));
        VideoPlayerView view = open(path);
        // The failed path is reported as error 0 99 with the exception's message, yet playing and
        // started still follow; prepared never comes, and the duration stays 0.
        assertEquals("[error 0 99 unreadable, playing, started]", events.toString());
        assertEquals(0, view.getDuration());
    }
}
