/*
 * Plays one looping song while two timers take turns showing two background pictures, with dialogs
 * that lead to the previous or next song screen or to the main menu. onCreate sets up the player,
 * the buttons and both ad kinds, then starts ducks1; ducks1 hands off to ducks2, whose end calls
 * tampilkanIklan and starts ducks1 again. tampilkanIklan counts these cycles in hitungDucks and
 * shows the preloaded interstitial on each third, then loads a new one. The player and the running
 * timer are shared by the click handlers and lifecycle callbacks, and each confirmed dialog
 * releases the player before finishing the screen.
 */
package com.rs.Kids_Songs;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class DucksActivity extends AppCompatActivity {

    /**
     * Song player built in onCreate; released by each confirmed dialog and in onDestroy, after
     * which it must not be used.
     */
    MediaPlayer mpDucks;
    /**
     * The timer of the stage now on screen; ducks1 and ducks2 each replace it, so onDestroy
     * cancels the one still running.
     */
    CountDownTimer timerDucks;
    /**
     * Music On and Music Off swap visibility in one spot, so the visible one tells whether the
     * song is muted.
     */
    ImageButton btnMonDucks, btnMoffDucks, buttonLeftDucks, buttonRightDucks, btnExitDucks;
    RelativeLayout theme_preview;

    /**
     * Ready interstitial, or null before its load ends, after a failed load and once shown.
     */
    private InterstitialAd mInterstitialDucks;
    private boolean loadingIklanDucks = true;
    /**
     * Counts completed two-picture cycles; tampilkanIklan raises it by one per cycle.
     */
    private Integer hitungDucks = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ducks);

        theme_preview = findViewById(R.id.activity_ducks);

        // MediaPlayer.create hands back a prepared player, so start needs no prepare() first.
        mpDucks = MediaPlayer.create(DucksActivity.this, R.raw.snd_ducks);
        // Looping keeps the song going with no help from the picture timers, which run on their
        // own.
        mpDucks.setLooping(true);
        mpDucks.setVolume(0.5f, 0.5f);

        btnMonDucks = findViewById(R.id.buttonMusicOn);
        btnMoffDucks = findViewById(R.id.buttonMusicOff);
        buttonLeftDucks = findViewById(R.id.buttonLeft);
        buttonRightDucks = findViewById(R.id.buttonRight);
        btnExitDucks = findViewById(R.id.buttonExit);

        btnMonDucks.setOnClickListener(v -> {
            // Pausing keeps the song's position, so a later start from Music Off continues there.
            mpDucks.pause();
            btnMonDucks.setVisibility(View.INVISIBLE);
            btnMoffDucks.setVisibility(View.VISIBLE);
        });

        btnMoffDucks.setOnClickListener(v -> {
            mpDucks.start();
            btnMoffDucks.setVisibility(View.INVISIBLE);
            btnMonDucks.setVisibility(View.VISIBLE);
        });

        // Left goes back to BusActivity; Yes releases the player, closes this screen and opens the
        // other with a sideways slide, No only dismisses.
        buttonLeftDucks.setOnClickListener(v ->
                new SweetAlertDialog(DucksActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Previous Menu")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            // Released first so the sound stops now, not when the activity is
                            // later destroyed.
                            mpDucks.release();
                            // finish before startActivity removes this screen from the back stack,
                            // so Back from the next screen does not land here.
                            finish();
                            startActivity(new Intent(DucksActivity.this, BusActivity.class));
                            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // Right leads to FingerActivity, the next song in the chain.
        buttonRightDucks.setOnClickListener(v ->
                new SweetAlertDialog(DucksActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Next Menu")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mpDucks.release();
                            finish();
                            startActivity(new Intent(DucksActivity.this, FingerActivity.class));
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // Exit goes to MainActivity, the menu sliding in from below.
        btnExitDucks.setOnClickListener(v ->
                new SweetAlertDialog(DucksActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("EXIT")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mpDucks.release();
                            finish();
                            startActivity(new Intent(DucksActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // The picture cycle and the song begin together.
        ducks1();
        mpDucks.start();

        // Initialization runs with an empty callback; the interstitial load right after does not
        // wait for it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Loads asynchronously, here and after each shown ad. mInterstitialDucks stays null until
        // onAdLoaded runs, and a failed load leaves it null, which tampilkanIklan reports with a
        // toast.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialDucks = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialDucks = null;
            }
        });

        // Banner at the bottom, loaded once; every listener callback below is empty, so load
        // results change nothing.
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        });
    }

    /**
     * First stage: ducks1 for 49000 ms, then ducks2; the 1000 ms interval matters only to the
     * empty onTick.
     */
    private void ducks1() {
        theme_preview.setBackgroundResource(R.drawable.ducks1);

        timerDucks = new CountDownTimer(49000, 1000) {
            @Override
            public void onFinish() {
                ducks2();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * Second stage: ducks2 for 56000 ms, then the ad check and a new cycle. One cycle lasts 49 +
     * 56 = 105 s, so the third cycle ends 315 s after onCreate.
     */
    private void ducks2() {
        theme_preview.setBackgroundResource(R.drawable.ducks2);

        timerDucks = new CountDownTimer(56000, 1000) {
            @Override
            public void onFinish() {
                // Counted before ducks1 starts the next cycle's timer.
                tampilkanIklan();
                ducks1();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            // Only the sound pauses; the timers keep running, so pictures still change and cycles
            // still count in the background.
            mpDucks.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonDucks.getVisibility() == View.VISIBLE) {
            mpDucks.start();
        }
    }

    /**
     * Cancelling the live timer keeps its onFinish from running stages and ad checks after the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpDucks.release();
        timerDucks.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_MEDIA_CLOSE is consumed and ignored; other keys fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Super is not called, so Back only opens the dialog; Yes goes to MainActivity with a side
     * slide, unlike Exit's slide from below.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(DucksActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpDucks.release();
                    finish();
                    startActivity(new Intent(DucksActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    // Shows the interstitial on every third full cycle of the song
    private void tampilkanIklan() {
        // Example: after three cycles the counter is 3 and 3 % 3 == 0, so a show is tried; at 4
        // and 5 nothing happens, at 6 it tries again.
        hitungDucks++;
        if (loadingIklanDucks) {
            loadingIklanDucks = false;
        }

        if ((hitungDucks % 3) == 0) {
            // With no loaded ad the turn is skipped with a toast, and the next try waits three
            // more cycles.
            if (mInterstitialDucks != null) {
                mInterstitialDucks.show(DucksActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialDucks = null;
                // Only onAdLoaded is handled, so a failed reload keeps the field null until a
                // later load succeeds.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialDucks = interstitialAd;
                    }
                });
            } else {
                Toast.makeText(DucksActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanDucks = true;
        }
    }
}
