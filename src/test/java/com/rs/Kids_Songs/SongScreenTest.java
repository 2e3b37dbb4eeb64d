/*
 * Checks the jobs all song screens share, on BingoActivity: the music on and off buttons pause and
 * resume the player and swap which of them shows, Exit and Back ask in an "EXIT" dialog before
 * going home, the third slide cycle tries the interstitial, and destroying releases the player. It
 * reaches the screen's MediaPlayer through SongsTest.player and SongsTest.released and answers
 * dialogs with MainActivityTest.answer. The media length is set in @Before, before any screen is
 * built.
 */
package com.rs.Kids_Songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The jobs that every song screen shares, run on Bingo: three slides of 38 s a cycle. */
@RunWith(RobolectricTestRunner.class)
public class SongScreenTest {
    /**
     * Bingo's three slides show 38 s each, so one cycle is 114 s.
     */
    private static final Duration CYCLE = Duration.ofSeconds(3 * 38);

    /**
     * JUnit makes a new instance for each test, so each test gets its own unstarted screen.
     */
    private final ActivityController<BingoActivity> controller = Robolectric.buildActivity(BingoActivity.class);

    @Before
    public void soundsHaveALength() {
        // Every sound gets one hour of length and no preparing delay, so the shadow player can
        // prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    @Test
    public void musicButtonsPauseAndResume() throws Exception {
        BingoActivity screen = controller.setup().get();
        MediaPlayer player = SongsTest.player(screen);
        View on = screen.findViewById(R.id.buttonMusicOn);
        View off = screen.findViewById(R.id.buttonMusicOff);
        assertTrue(on.isShown());
        assertFalse(off.isShown());

        // Tapping the shown "on" button pauses the music and swaps in "off".
        on.performClick();
        assertFalse(player.isPlaying());
        assertFalse(on.isShown());
        assertTrue(off.isShown());

        off.performClick();
        assertTrue(player.isPlaying());
        assertTrue(on.isShown());
        assertFalse(off.isShown());
    }

    @Test
    public void exitAndBackAskBeforeGoingHome() throws Exception {
        BingoActivity screen = controller.setup().get();
        screen.findViewById(R.id.buttonExit).performClick();
        MainActivityTest.answer("EXIT", cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(screen.isFinishing());
        // Cancel leaves the music playing.
        assertTrue(SongsTest.player(screen).isPlaying());

        screen.onBackPressed();
        MainActivityTest.answer("EXIT", cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(screen.isFinishing());
        // Confirming releases the player before home opens.
        assertTrue(SongsTest.released(SongsTest.player(screen)));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyThirdCycleTriesTheInterstitial() {
        controller.setup();
        // Two cycles plus 5 s is 233 s, past the second cycle's end at 228 s, and no ad has been
        // tried yet.
        shadowOf(Looper.getMainLooper()).idleFor(CYCLE.multipliedBy(2).plusSeconds(5));
        assertNull(ShadowToast.getLatestToast());

        // Another cycle reaches 347 s, past the third cycle's end at 342 s; no ad loaded, so the
        // screen toasts instead.
        shadowOf(Looper.getMainLooper()).idleFor(CYCLE);
        assertEquals("The interstitial ad wasn't ready yet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingReleasesThePlayer() throws Exception {
        MediaPlayer player = SongsTest.player(controller.setup().get());
        // pause, stop and destroy run in lifecycle order, as when the user leaves.
        controller.pause().stop().destroy();

        assertTrue(SongsTest.released(player));
    }
}
