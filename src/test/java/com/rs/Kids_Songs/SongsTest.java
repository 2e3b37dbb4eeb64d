/*
 * Runs each of the 18 screens in CIRCLE through the same checks: opening plays its looping sound
 * and cycles its slides on time, Previous and Next go round the circle, leaving stops the slide
 * timer, the song pauses while the screen is away, and a shown interstitial is not shown again.
 * Song keeps a screen's class, root view, raw sound and slides as drawable and duration pairs.
 * player and released find the screen's MediaPlayer field by type through reflection and read its
 * shadow state; SongScreenTest and MainActivityTest use them too. Time moves only when the main
 * looper is idled, so delayed slide changes and ad attempts run as the clock advances.
 */
package com.rs.Kids_Songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Opening each of the 18 song screens, and Previous and Next around their circle. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SongsTest {
    /** The circle that Previous and Next go round, in card order. */
    static final List<Song> CIRCLE = Arrays.asList(
            new Song(AbcActivity.class, R.id.activity_abc, R.raw.snd_abc, R.drawable.abc1, 88000),
            new Song(BingoActivity.class, R.id.activity_bingo, R.raw.snd_bingo,
                    R.drawable.bingo1, 38000, R.drawable.bingo2, 38000, R.drawable.bingo3, 38000),
            new Song(BusActivity.class, R.id.activity_bus, R.raw.snd_bus,
                    R.drawable.bus1, 49000, R.drawable.bus2, 41000, R.drawable.bus3, 32000),
            new Song(DucksActivity.class, R.id.activity_ducks, R.raw.snd_ducks,
                    R.drawable.ducks1, 49000, R.drawable.ducks2, 56000),
            new Song(FingerActivity.class, R.id.activity_finger, R.raw.snd_finger_family,
                    R.drawable.finger_family1, 33000, R.drawable.finger_family2, 33000),
            new Song(MonkeysActivity.class, R.id.activity_monkeys, R.raw.snd_five_monkeys,
                    R.drawable.five_monkeys1, 68000, R.drawable.five_monkeys2, 53000),
            new Song(HandsActivity.class, R.id.activity_hands, R.raw.snd_hands,
                    R.drawable.hands1, 70000, R.drawable.hands2, 46000, R.drawable.hands3, 32000),
            new Song(HappyActivity.class, R.id.activity_happy, R.raw.snd_happy,
                    R.drawable.happy1, 43000, R.drawable.happy2, 29000, R.drawable.happy3, 30000,
                    R.drawable.happy4, 32000),
            new Song(JohnyActivity.class, R.id.activity_johny, R.raw.snd_johny, R.drawable.johny1, 89000),
            new Song(LondonActivity.class, R.id.activity_london, R.raw.snd_london,
                    R.drawable.london1, 34000, R.drawable.london2, 34000, R.drawable.london3, 44000),
            new Song(MacdonaldActivity.class, R.id.activity_macdonald, R.raw.snd_macdonald,
                    R.drawable.macdonald1, 25000, R.drawable.macdonald2, 23000, R.drawable.macdonald3, 39000),
            new Song(LittleActivity.class, R.id.activity_little, R.raw.snd_one_little,
                    R.drawable.little1, 25000, R.drawable.little2, 23000, R.drawable.little3, 39000),
            new Song(RainActivity.class, R.id.activity_rain, R.raw.snd_rain,
                    R.drawable.rain1, 62000, R.drawable.rain2, 57000),
            new Song(RowrowActivity.class, R.id.activity_rowrow, R.raw.snd_rowrow,
                    R.drawable.rowrow1, 61000, R.drawable.rowrow2, 60000),
            new Song(SharkActivity.class, R.id.activity_shark, R.raw.snd_shark,
                    R.drawable.shark1, 42000, R.drawable.shark2, 25000, R.drawable.shark3, 28000),
            new Song(SheepActivity.class, R.id.activity_sheep, R.raw.snd_sheep, R.drawable.sheep1, 75000),
            new Song(SpiderActivity.class, R.id.activity_spider, R.raw.snd_spider, R.drawable.spider1, 117000),
            new Song(TwinkleActivity.class, R.id.activity_twinkle, R.raw.snd_twinkle, R.drawable.twinkle1, 67000));

    /**
     * A song's expected data; slides alternates drawable id and milliseconds, so its length is
     * even, as in {abc1, 88000} for a one-slide song.
     */
    static final class Song {
        final Class<? extends Activity> screen;
        final int root;
        final int sound;
        /** Each slide's drawable, then how many milliseconds it shows. */
        final int[] slides;

        /**
         * Varargs collects the trailing pairs into slides as given.
         */
        Song(Class<? extends Activity> screen, int root, int sound, int... slides) {
            this.screen = screen;
            this.root = root;
            this.sound = sound;
            this.slides = slides;
        }

        /** Milliseconds that all the slides take in turn. */
        long cycle() {
            long cycle = 0;
            for (int i = 1; i < slides.length; i += 2) {
                cycle += slides[i];
            }
            return cycle;
        }

        @Override
        public String toString() {
            // Names each parameterized run, through "{0}" in @Parameters.
            return screen.getSimpleName();
        }
    }

    @Parameters(name = "{0}")
    public static List<Object[]> songs() {
        // Each song is wrapped in a one-element array, the constructor's single argument.
        return CIRCLE.stream().map(song -> new Object[] {song}).collect(Collectors.toList());
    }

    private final Song song;

    public SongsTest(Song song) {
        this.song = song;
    }

    /** The device's part: the player knows the length of every raw sound, longer than any test runs. */
    @Before
    public void soundsHaveALength() {
        // One hour is longer than the six cycles the longest test idles; the 0 means no preparing
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
    }

    /**
     * Returns the first field the screen's own class declares with exactly this type; inherited
     * fields are not searched, and none found fails the test with an AssertionError.
     */
    private static Field field(Activity screen, Class<?> type) {
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + screen);
    }

    static MediaPlayer player(Activity screen) throws IllegalAccessException {
        return (MediaPlayer) field(screen, MediaPlayer.class).get(screen);
    }

    static boolean released(MediaPlayer player) {
        // release() leaves the shadow player in END, so this reads true only after release.
        return shadowOf(player).getState() == ShadowMediaPlayer.State.END;
    }

    private void idleCycles(int cycles) {
        // Cycles times the song's cycle plus a 5 s margin: three Bingo cycles give 342000 + 5000 =
        // 347000 ms; the int times long product is computed as long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(cycles * song.cycle() + 5000));
    }

    private static void idleUntil(long uptimeMillis) {
        // Idles from the current uptime up to an absolute time, so targets can be built from
        // slideStart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
    }

    @Test
    public void opensPlaysItsSoundAndCyclesItsSlides() throws Exception {
        Activity screen = Robolectric.buildActivity(song.screen).setup().get();
        View root = screen.findViewById(song.root);
        MediaPlayer player = player(screen);

        assertTrue(root.isShown());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(DataSource.toDataSource(screen, Uri.parse("android.resource://com.rs.Kids_Songs/" + song.sound)),
                shadowOf(player).getDataSource());
        // Looks at each slide a second after it should start and a second before it should end,
        // then at the first again in the next cycle.
        long slideStart = SystemClock.uptimeMillis();
        // i runs up to slides.length inclusive, so the last pass wraps to slide 0 of the next
        // cycle: for Ducks, i = 0, 2, 4 checks slides 1, 2, 1.
        for (int i = 0; i <= song.slides.length; i += 2) {
            int slide = i % song.slides.length;
            // One second after the slide's start and one before its end: Ducks slide 1 at 1000 and
            // 48000 ms; every slide here lasts at least 23 s.
            for (long at : new long[] {1000, song.slides[slide + 1] - 1000}) {
                idleUntil(slideStart + at);
                assertEquals("slide " + (slide / 2 + 1) + " at " + at, song.slides[slide],
                        shadowOf(root.getBackground()).getCreatedFromResId());
            }
            // Starts add up from the first, so a timer that drifts shows on later slides.
            slideStart += song.slides[slide + 1];
        }
    }

    @Test
    public void previousAndNextGoRoundTheCircle() throws Exception {
        int at = CIRCLE.indexOf(song);
        // Adding size before subtracting one keeps the index non-negative: at 0, (0 + 18 − 1) % 18
        // = 17, Twinkle; Twinkle's next is (17 + 1) % 18 = 0, Abc.
        Song previous = CIRCLE.get((at + CIRCLE.size() - 1) % CIRCLE.size());
        Song next = CIRCLE.get((at + 1) % CIRCLE.size());

        Activity screen = Robolectric.buildActivity(song.screen).setup().get();
        screen.findViewById(R.id.buttonLeft).performClick();
        SweetAlertDialog no = MainActivityTest.answer("Previous Menu", cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(no.isShowing());
        assertFalse(screen.isFinishing());
        // Cancel keeps the screen and its music.
        assertTrue(player(screen).isPlaying());
        screen.findViewById(R.id.buttonLeft).performClick();
        MainActivityTest.answer("Previous Menu", cn.pedant.SweetAlert.R.id.confirm_button);
        // Confirming releases the player, finishes the screen and starts the previous one.
        assertTrue(released(player(screen)));
        assertTrue(screen.isFinishing());
        assertEquals(previous.screen.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A new screen, since the first one has finished.
        screen = Robolectric.buildActivity(song.screen).setup().get();
        screen.findViewById(R.id.buttonRight).performClick();
        MainActivityTest.answer("Next Menu", cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(released(player(screen)));
        assertTrue(screen.isFinishing());
        assertEquals(next.screen.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingStopsTheSlides() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(song.screen).setup();
        // As on a phone, a released player throws when it is used.
        shadowOf(player(controller.get())).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Exit is confirmed before destroying, so any slide or ad callback still posted would hit
        // a released player and throw, or toast.
        controller.get().findViewById(R.id.buttonExit).performClick();
        MainActivityTest.answer("EXIT", cn.pedant.SweetAlert.R.id.confirm_button);
        controller.pause().stop().destroy();

        // Three cycles reach past the third-cycle ad attempt; a toast would mean a timer outlived
        // the screen.
        idleCycles(3);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void theSongPausesWhileTheScreenIsAwayAndKeepsMusicOff() throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(song.screen).setup();
        MediaPlayer player = player(controller.get());
        // Stop pauses the song, and restart with resume plays it again.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        controller.restart().resume();
        assertTrue(player.isPlaying());

        // Music the user turned off stays off through pause and resume, so resume must not restart
        // it.
        controller.get().findViewById(R.id.buttonMusicOn).performClick();
        controller.pause().resume();
        assertFalse(player.isPlaying());
    }

    @Test
    public void aShownInterstitialIsNotShownAgain() throws Exception {
        Activity screen = Robolectric.buildActivity(song.screen).setup().get();
        int[] shown = {0};
        // Puts an ad in the screen's InterstitialAd field that counts each show, as if one had
        // loaded; set after setup, before the third cycle.
        field(screen, InterstitialAd.class).set(screen, new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown[0]++;
            }
        });

        idleCycles(3);
        // Shown once and no "not ready" toast.
        assertEquals(1, shown[0]);
        assertNull(ShadowToast.getLatestToast());
        // No ad network answers here, so the next one fails to load and the sixth cycle says so.
        idleCycles(3);
        // Still shown once, as the counting ad is not shown again.
        assertEquals(1, shown[0]);
        assertEquals("The interstitial ad wasn't ready yet.", ShadowToast.getTextOfLatestToast());
    }
}
