/*
 * Plays one looping song while a chain of timers swaps the background among three pictures, and
 * lets the child move to the previous or next song screen or back to the main menu, each after a
 * Yes/No dialog. onCreate builds the player and buttons, then starts bus1, which hands off to
 * bus2, then bus3, then back to bus1 for as long as the timers run. Each end of bus3 calls
 * tampilkanIklan, which counts finished cycles in hitungBus and shows the preloaded interstitial
 * on each third one. The player and the current timer are shared by the click handlers and the
 * lifecycle callbacks, and each dialog's Yes releases the player before finish().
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

public class BusActivity extends AppCompatActivity {

    /**
     * Song player, created once in onCreate; released by any confirmed dialog and in onDestroy, so
     * nothing may call it after either.
     */
    MediaPlayer mpBus;
    /**
     * Holds whichever stage timer is running now; each stage overwrites it, so onDestroy cancels
     * the live timer rather than one that has already expired.
     */
    CountDownTimer timerBus;
    /**
     * Music On and Music Off sit in one spot and swap visibility, so which of the two is visible
     * records whether the user has muted the song.
     */
    ImageButton btnMonBus, btnMoffBus, buttonLeftBus, buttonRightBus, btnExitBus;
    RelativeLayout theme_preview;

    /**
     * Preloaded interstitial, or null while loading, after a failed load and right after being
     * shown.
     */
    private InterstitialAd mInterstitialBus;
    private boolean loadingIklanBus = true;
    /**
     * Number of finished picture cycles, raised by tampilkanIklan; as a boxed Integer, each ++
     * unboxes and reboxes it.
     */
    private Integer hitungBus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);

        theme_preview = findViewById(R.id.activity_bus);

        // MediaPlayer.create returns an already prepared player, so start can follow without
        // prepare(); looping lets the song restart by itself, apart from the picture timers.
        mpBus = MediaPlayer.create(BusActivity.this, R.raw.snd_bus);
        mpBus.setLooping(true);
        // Half volume on both the left and right channel.
        mpBus.setVolume(0.5f, 0.5f);

        btnMonBus = findViewById(R.id.buttonMusicOn);
        btnMoffBus = findViewById(R.id.buttonMusicOff);
        buttonLeftBus = findViewById(R.id.buttonLeft);
        buttonRightBus = findViewById(R.id.buttonRight);
        btnExitBus = findViewById(R.id.buttonExit);

        btnMonBus.setOnClickListener(v -> {
            // Pause rather than stop keeps the position, so Music Off's start goes on from the
            // same point.
            mpBus.pause();
            btnMonBus.setVisibility(View.INVISIBLE);
            btnMoffBus.setVisibility(View.VISIBLE);
        });

        btnMoffBus.setOnClickListener(v -> {
            mpBus.start();
            btnMoffBus.setVisibility(View.INVISIBLE);
            btnMonBus.setVisibility(View.VISIBLE);
        });

        // Left leads to BingoActivity; Yes stops the sound, closes this screen and opens the other
        // with a sideways slide, while No only closes the dialog.
        buttonLeftBus.setOnClickListener(v ->
                new SweetAlertDialog(BusActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Previous Menu")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            // Releasing before finish stops the song at once instead of when the
                            // activity is destroyed.
                            mpBus.release();
                            // finish before startActivity takes this screen off the back stack, so
                            // the screens never pile up as the child moves along the chain.
                            finish();
                            startActivity(new Intent(BusActivity.this, BingoActivity.class));
                            // Called right after startActivity so it sets the animation for this
                            // switch.
                            overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // Right leads on to DucksActivity, the next song in the chain.
        buttonRightBus.setOnClickListener(v ->
                new SweetAlertDialog(BusActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Next Menu")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mpBus.release();
                            finish();
                            startActivity(new Intent(BusActivity.this, DucksActivity.class));
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // Exit returns to MainActivity with the menu sliding in from below.
        btnExitBus.setOnClickListener(v ->
                new SweetAlertDialog(BusActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("EXIT")
                        .setContentText("Are you sure?")
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            mpBus.release();
                            finish();
                            startActivity(new Intent(BusActivity.this, MainActivity.class));
                            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                        })
                        .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                        .show());

        // The first picture and its timer start together with the song, so the cycle begins at the
        // song's start.
        bus1();
        mpBus.start();

        // The init callback is empty and the interstitial load below does not wait for it to
        // finish.
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Loads asynchronously, here and after each shown ad. mInterstitialBus stays null until
        // onAdLoaded runs, and a failed load leaves it null, which tampilkanIklan reports with a
        // toast.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialBus = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialBus = null;
            }
        });

        // Bottom banner, requested once here; the listener set below has only empty callbacks, so
        // its results change nothing.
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
     * First stage: shows bus1 for 49000 ms, then moves to bus2; the 1000 ms interval only drives
     * onTick, which is empty.
     */
    private void bus1() {
        theme_preview.setBackgroundResource(R.drawable.bus1);

        timerBus = new CountDownTimer(49000, 1000) {
            @Override
            public void onFinish() {
                bus2();
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        }.start();
    }

    /**
     * Second stage: bus2 for 41000 ms, then bus3.
     */
    private void bus2() {
        theme_preview.setBackgroundResource(R.drawable.bus2);

        timerBus = new CountDownTimer(41000, 1000) {
            @Override
            public void onFinish() {
                bus3();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * Last stage: bus3 for 32000 ms, then a new cycle. One cycle is 49 + 41 + 32 = 122 s, so the
     * third call to tampilkanIklan comes 366 s after onCreate.
     */
    private void bus3() {
        theme_preview.setBackgroundResource(R.drawable.bus3);

        timerBus = new CountDownTimer(32000, 1000) {
            @Override
            public void onFinish() {
                // The ad check runs before bus1 starts the next cycle's timer.
                tampilkanIklan();
                bus1();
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
            // Only the sound stops here; the stage timers keep running, so the pictures go on
            // changing while the screen is in the background.
            mpBus.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonBus.getVisibility() == View.VISIBLE) {
            mpBus.start();
        }
    }

    /**
     * Cancelling the running stage timer stops onFinish from calling further stages and
     * tampilkanIklan once the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpBus.release();
        timerBus.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes KEYCODE_MEDIA_CLOSE so it does nothing here; every other key
        // gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No call to super, so Back alone never closes the screen; only the dialog's Yes leaves, to
     * MainActivity like Exit but with a side slide.
     */
    @Override
    public void onBackPressed() {
        new SweetAlertDialog(BusActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpBus.release();
                    finish();
                    startActivity(new Intent(BusActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    // Shows the interstitial on every third full cycle of the song
    private void tampilkanIklan() {
        // Example: calls 1 and 2 give 1 % 3 and 2 % 3, not zero, so nothing shows; call 3 gives 0
        // and tries to show, then 6, 9 and so on.
        hitungBus++;
        if (loadingIklanBus) {
            loadingIklanBus = false;
        }

        if ((hitungBus % 3) == 0) {
            // If no ad has loaded yet, this turn is lost: the counter has moved on, so the next
            // try comes three cycles later.
            if (mInterstitialBus != null) {
                mInterstitialBus.show(BusActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialBus = null;
                // This callback sets the field only on success; a failed reload leaves it null,
                // and the next third cycle shows the toast.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialBus = interstitialAd;
                    }
                });
            } else {
                Toast.makeText(BusActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanBus = true;
        }
    }
}
