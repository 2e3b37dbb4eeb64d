/*
 * Drives the home screen under Robolectric: the launcher start, the toolbar, drawer and banner,
 * that each of the 18 cards starts its own song screen, the About, Rate, More and exit dialogs,
 * and key handling. Helpers build a fully set-up activity, step the drawer's slide by hand, answer
 * the latest SweetAlertDialog and read the URI of the next started intent. SongScreenTest and
 * SongsTest reuse answer. The card test pairs CARDS with SongsTest.CIRCLE by index, so the two
 * lists must keep the same order.
 */
package com.rs.Kids_Songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Card ids in card order; index i must match CARD_NAMES[i] and SongsTest.CIRCLE.get(i), so
     * reordering one list without the others breaks both card tests.
     */
    private static final int[] CARDS = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5,
            R.id.card6, R.id.card7, R.id.card8, R.id.card9, R.id.card10, R.id.card11, R.id.card12,
            R.id.card13, R.id.card14, R.id.card15, R.id.card16, R.id.card17, R.id.card18};
    /**
     * The text each card's first child TextView must show.
     */
    private static final String[] CARD_NAMES = {"ABC", "Bingo", "Bus", "Ducks", "Finger Family",
            "Five Monkeys", "Hands", "Happy", "Johny", "London", "Macdonald", "One Little", "Rain",
            "Rowrow", "Shark", "Sheep", "Spider", "Twinkle"};
    /**
     * The Rate item must start the store-app URI when nothing blocks it, and RATE_WEB when only
     * the web page can open.
     */
    private static final String RATE = "market://details?id=com.rs.Kids_Songs&hl=in";
    private static final String RATE_WEB = "https://play.google.com/store/apps/details?id=com.rs.Kids_Songs&hl=in";
    /**
     * The same pair for the More item.
     */
    private static final String MORE = "market://developer?id=Example+Dev&hl=in";
    private static final String MORE_WEB = "https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID";

    /**
     * setup() runs create, start, post-create, resume and visible, so views are attached and shown
     * before a test touches them.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here as each frame would. */
    private static void slide(DrawerLayout drawer) {
        // Each step moves the main looper clock 16 ms, running what is posted, then lets the
        // drawer advance its settle by one step; 60 steps cover about 0.96 s.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Answers the dialog on screen, which must have this title, with one of its buttons. */
    static SweetAlertDialog answer(String title, int answer) {
        // Only the latest dialog is read, so each dialog must be answered before the next one
        // opens; with no dialog shown this fails on null.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, dialog.getTitleText());
        dialog.findViewById(answer).performClick();
        // Idling two seconds lets callbacks posted by the click, such as a delayed dismiss, run
        // before callers check isShowing or isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return dialog;
    }

    private static String nextStartedUri(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next started intent; with none started it returns null and getData fails.
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    /** With the check on, only intents that some installed activity handles may start. */
    private static void onlyWebPagesOpen(String webPage) {
        // Only the exact ACTION_VIEW intent for webPage resolves, to a made-up browser activity;
        // with checkActivities on, starting the store URI throws ActivityNotFoundException, and
        // the app must then take its web path.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void launcherIntentShowsHomeWithEighteenCards() throws Exception {
        // Going through the package manager's launch intent also checks that MainActivity is the
        // launcher.
        Activity home = StartApp.launch();

        assertTrue(home instanceof MainActivity);
        for (int i = 0; i < CARDS.length; i++) {
            CardView card = home.findViewById(CARDS[i]);
            // isShown needs the card and every ancestor visible and attached, so the home fragment
            // must already be in place.
            assertTrue(card.isShown());
            // The name is read from child 0, so each card must keep its title TextView first.
            assertEquals(CARD_NAMES[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void homeShowsTitleDrawerAndBanner() {
        MainActivity home = home();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        Menu drawerMenu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();

        assertEquals("Kids Songs", toolbar.getTitle().toString());
        assertTrue(home.findViewById(R.id.adView).isShown());
        // The toolbar's navigation button is an ImageButton child; clicking each ImageButton opens
        // the drawer as a tap would.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Without stepping frames the drawer stays mid-slide and isDrawerOpen reads false.
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Home", drawerMenu.findItem(R.id.nav_home).getTitle().toString());
        assertEquals("Rate", drawerMenu.findItem(R.id.nav_rate).getTitle().toString());
        assertEquals("More", drawerMenu.findItem(R.id.nav_more).getTitle().toString());
    }

    @Test
    public void everyCardOpensItsOwnSongAndFinishesHome() {
        // A fresh home for each card, since a click finishes it.
        for (int i = 0; i < CARDS.length; i++) {
            MainActivity home = home();
            home.findViewById(CARDS[i]).performClick();

            Intent started = shadowOf(home).getNextStartedActivity();
            // Card i must open the i-th screen of SongsTest.CIRCLE.
            assertEquals(SongsTest.CIRCLE.get(i).screen.getName(), started.getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void aboutShowsVersionAndCloses() {
        MainActivity home = home();
        // clickMenuItem returns true only when the activity reports the item handled.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_settings));

        SweetAlertDialog about = answer("About", cn.pedant.SweetAlert.R.id.confirm_button);
        // Matched as a substring, so text around the version may change.
        assertTrue(about.getContentText().contains("Versi 8.2.9"));
        assertFalse(about.isShowing());
    }

    @Test
    public void rateOpensTheStoreApp() {
        MainActivity home = home();
        Menu drawerMenu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Runs the item as a tap on the drawer menu would, reaching the activity's navigation
        // listener.
        drawerMenu.performIdentifierAction(R.id.nav_rate, 0);

        // With the check off, any intent starts, so the store URI is what comes out.
        assertEquals(RATE, nextStartedUri(home));
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreApp() {
        // Must come before the click so the store intent finds no activity.
        onlyWebPagesOpen(RATE_WEB);
        MainActivity home = home();
        Menu drawerMenu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        drawerMenu.performIdentifierAction(R.id.nav_rate, 0);

        assertEquals(RATE_WEB, nextStartedUri(home));
    }

    @Test
    public void moreClosesTheDrawerAndOpensTheDeveloperPage() {
        MainActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer is opened first so the test can see the item close it.
        drawer.openDrawer(GravityCompat.START);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_more, 0);
        // This second stepping lets the close slide finish.
        slide(drawer);

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(MORE, nextStartedUri(home));
    }

    @Test
    public void moreOpensTheWebPageWhenNoStoreApp() {
        onlyWebPagesOpen(MORE_WEB);
        MainActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_more, 0);

        assertEquals(MORE_WEB, nextStartedUri(home));
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity home = home();
        // Back must show the exit dialog rather than finish.
        home.onBackPressed();
        SweetAlertDialog no = answer("Are You sure want to exit?", cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(no.isShowing());
        // Cancel keeps home alive, and the next Back asks again.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        answer("Are You sure want to exit?", cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(home.isFinishing());
    }

    @Test
    public void mediaCloseKeyIsConsumedAndOtherKeysKeepDefault() {
        MainActivity home = home();
        KeyEvent close = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE);
        // KEYCODE_MEDIA_CLOSE is reported handled with no dialog and no finish; assertNull holds
        // since Robolectric resets shown dialogs between tests.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_MEDIA_CLOSE, close));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(home.isFinishing());

        // Back sent as a down and up pair through dispatchKeyEvent reaches the exit dialog, so
        // overriding onKeyDown must leave other keys to the default handling.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        answer("Are You sure want to exit?", cn.pedant.SweetAlert.R.id.cancel_button);
    }
}
