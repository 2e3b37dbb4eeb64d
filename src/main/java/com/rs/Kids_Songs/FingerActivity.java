/*
 * Plays one looping song while two equal timers take turns showing two background pictures, with
 * dialogs that lead to the previous or next song screen or to the main menu. onCreate sets up the
 * player, buttons and ads, then starts finger1, which hands off to finger2; the end of finger2
 * calls tampilkanIklan and restarts finger1. tampilkanIklan counts cycles in hitungFinger, shows
 * the preloaded interstitial on each third cycle and loads the next one. The player and the
 * current timer are shared by the click handlers and lifecycle callbacks, and every confirmed
 * dialog releases the player before this screen finishes.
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

public class FingerActivity extends AppCompatActivity {

    /**
     * Song player made in onCreate; released by each confirmed dialog and in onDestroy, so no call
     * may reach it afterwards.
     */
    MediaPlayer mpFinger;
    /**
     * The running stage timer; finger1 and finger2 overwrite it in turn, so onDestroy cancels
     * whichever is live.
     */
    CountDownTimer timerFinger;
    /**
     * Music On and Music Off share one spot and swap visibility; the visible one records whether
     * the song is muted.
     */
    ImageButton btnMonFinger, btnMoffFinger, buttonLeftFinger, buttonRightFinger, btnExitFinger;
    RelativeLayout theme_preview;

    /**
     * Interstitial ready to show, or null while loading, after a failed load and once it has been
     * shown.
     */
    private InterstitialAd mInterstitialFinger;
    private boolean loadingIklanFinger = true;
    /**
     * Completed picture cycles, raised by one on each call to tampilkanIklan.
     */
    private Integer hitungFinger = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger);

        theme_preview = findViewById(R.id.activity_finger);

        // MediaPlayer.create gives a prepared player, so start can come without prepare(); looping
        // repeats the song apart from the timers.
        mpFinger = MediaPlayer.create(FingerActivity.this, R.raw.snd_finger_family);
        mpFinger.setLooping(true);
        mpFinger.setVolume(0.5f, 0.5f);

        btnMonFinger = findViewById(R.id.buttonMusicOn);
        btnMoffFinger = findViewById(R.id.buttonMusicOff);
        buttonLeftFinger = findViewById(R.id.buttonLeft);
        buttonRightFinger = findViewById(R.id.buttonRight);
        btnExitFinger = findViewById(R.id.buttonExit);

        btnMonFinger.setOnClickListener(v -> {
            // Pause keeps the position, so Music Off's start resumes the song where it stopped.
            mpFinger.pause();
            btnMonFinger.setVisibility(View.INVISIBLE);
            btnMoffFinger.setVisibility(View.VISIBLE);
        });

        btnMoffFinger.setOnClickListener(v -> {
            mpFinger.start();
            btnMoffFinger.setVisibility(View.INVISIBLE);
            btnMonFinger.setVisibility(View.VISIBLE);
        });

        // Left goes back to DucksActivity; Yes releases the player, closes this screen and opens
        // the other with a sideways slide, No just dismisses.
        buttonLeftFinger.setOnClickListener(v ->
                new SweetAlertDialog(FingerActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Previous Menu")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            // Releasing before finish stops the sound at once rather than at
                            // destruction.
                            mpFinger.release();
                            // finish before startActivity drops this screen from the back stack,
                            // so the song screens do not stack up.
                            finish();
                            startActivity(new Intent(FingerActivity.this, DucksActivity.class));
                            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // Right leads to MonkeysActivity, the next song in the chain.
        buttonRightFinger.setOnClickListener(v ->
                new SweetAlertDialog(FingerActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Next Menu")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mpFinger.release();
                            finish();
                            startActivity(new Intent(FingerActivity.this, MonkeysActivity.class));
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // Exit goes to MainActivity, the menu sliding in from below.
        btnExitFinger.setOnClickListener(v ->
                new SweetAlertDialog(FingerActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("EXIT")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mpFinger.release();
                            finish();
                            startActivity(new Intent(FingerActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // The picture cycle starts at the same moment as the song.
        finger1();
        mpFinger.start();

        // The empty init callback is not awaited before the interstitial load below.
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Loads asynchronously, here and after each shown ad. mInterstitialFinger stays null until
        // onAdLoaded runs, and a failed load leaves it null, which tampilkanIklan reports with a
        // toast.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialFinger = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialFinger = null;
            }
        });

        // Bottom banner, requested once; its listener's callbacks are all empty and change
        // nothing.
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
     * First stage: finger_family1 for 33000 ms, then finger2; the 1000 ms interval only feeds the
     * empty onTick.
     */
    private void finger1() {
        theme_preview.setBackgroundResource(R.drawable.finger_family1);

        timerFinger = new CountDownTimer(33000, 1000) {
            @Override
            public void onFinish() {
                finger2();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * Second stage: finger_family2 for another 33000 ms. One cycle is 33 + 33 = 66 s, so the third
     * cycle, the first ad try, ends 198 s after onCreate.
     */
    private void finger2() {
        theme_preview.setBackgroundResource(R.drawable.finger_family2);

        timerFinger = new CountDownTimer(33000, 1000) {
            @Override
            public void onFinish() {
                // The ad check comes before finger1 starts the next cycle's timer.
                tampilkanIklan();
                finger1();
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
            // Only the sound pauses; the timers go on, so pictures still switch and cycles still
            // count in the background.
            mpFinger.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonFinger.getVisibility() == View.VISIBLE) {
            mpFinger.start();
        }
    }

    /**
     * Cancelling the running timer keeps its onFinish from starting stages or ad checks once the
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpFinger.release();
        timerFinger.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_MEDIA_CLOSE is swallowed by returning true; all other keys keep their default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Without a super call, Back only opens the dialog; Yes goes to MainActivity with a side
     * slide, not Exit's slide from below.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(FingerActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpFinger.release();
                    finish();
                    startActivity(new Intent(FingerActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    // Shows the interstitial on every third full cycle of the song
    private void tampilkanIklan() {
        // Example: calls 1 and 2 leave remainders 1 and 2, so nothing shows; call 3 leaves 0 and
        // tries the ad, as do 6, 9 and so on.
        hitungFinger++;
        if (loadingIklanFinger) {
            loadingIklanFinger = false;
        }

        if ((hitungFinger % 3) == 0) {
            // A missing ad costs this turn: the counter has already moved, so the next try is
            // three cycles, 198 s, away.
            if (mInterstitialFinger != null) {
                mInterstitialFinger.show(FingerActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialFinger = null;
                // Only success is handled, so a failed reload leaves the field null and the next
                // third cycle shows the toast.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialFinger = interstitialAd;
                    }
                });
            } else {
                // Inside this method this is the activity itself, the same context the other two
                // screens pass by name.
                Toast.makeText(this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanFinger = true;
        }
    }
}
