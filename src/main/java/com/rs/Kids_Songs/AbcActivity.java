/*
 * Plays a looping song over one background picture and lets the user move to the neighbouring song
 * screens or back to the main menu. onCreate sets up one shared MediaPlayer, wires the music
 * toggle and three navigation buttons that each ask for confirmation, starts the slide timer, and
 * requests a banner and an interstitial ad. The timer starts itself again every 88 seconds, and
 * each cycle passes through tampilkanIklan, which counts cycles and tries the interstitial on
 * every third one. Which music button is visible records whether music is on, and onResume reads
 * that. The player is released before the screen navigates away.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AbcActivity extends AppCompatActivity {
    ImageButton btnExitAbc,buttonLeftAbc,buttonRightAbc;
    ImageButton btnMonAbc, btnMoffAbc;
    /**
     * Holds a loaded interstitial until it is shown. It is null before the first load finishes,
     * after a failed load, and between showing one ad and loading the next.
     */
    private InterstitialAd mInterstitialAbc;//inialisasi iklan
    private boolean loadingIklanAbc = true;
    /**
     * Counts completed 88-second timer cycles. tampilkanIklan only tests it modulo 3, so its exact
     * value matters only for that test.
     */
    private Integer hitungAbc = 0;
    MediaPlayer mpAbc;
    /**
     * Always the most recently started timer, because each abc() call replaces it. onDestroy
     * cancels the one held here.
     */
    CountDownTimer timerAbc;
    RelativeLayout theme_preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abc);
        // The root layout, whose background is the slide picture.
        theme_preview = findViewById(R.id.activity_abc);

        //file-suara-------------------------------------------------------------------------------------------------------
        mpAbc = MediaPlayer.create(this, R.raw.snd_abc);
        // Looping keeps the song playing while the screen is in front; the music buttons and
        // leaving the screen pause it.
        mpAbc.setLooping(true);
        // Plays at half volume on both the left and right channels.
        mpAbc.setVolume(0.5f, 0.5f);

        //buton--------------------------------------------------------------------------------------------------------
        btnMonAbc = findViewById(R.id.buttonMusicOn);
        btnMoffAbc = findViewById(R.id.buttonMusicOff);
        buttonLeftAbc = findViewById(R.id.buttonLeft);
        buttonRightAbc = findViewById(R.id.buttonRight);
        btnExitAbc = findViewById(R.id.buttonExit);

        // Music On pauses the song and hands the visible slot to Music Off, and Music Off does the
        // reverse. Between them the two listeners swap which button is shown, and onResume relies
        // on that swap.
        btnMonAbc.setOnClickListener(v -> {
            mpAbc.pause();
            btnMonAbc.setVisibility(View.INVISIBLE);
            btnMoffAbc.setVisibility(View.VISIBLE);
        });
        btnMoffAbc.setOnClickListener(v -> {
            mpAbc.start();
            btnMoffAbc.setVisibility(View.INVISIBLE);
            btnMonAbc.setVisibility(View.VISIBLE);
        });

        // Previous goes to TwinkleActivity after confirmation. The player is released first so
        // that onPause, seeing isFinishing(), does not pause a released player.
        buttonLeftAbc.setOnClickListener(v -> new SweetAlertDialog(AbcActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpAbc.release();
                    finish();
                    // Called after finish(), so the new screen replaces this one rather than
                    // stacking on it, and Back will not return here.
                    startActivity(new Intent(AbcActivity.this, TwinkleActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());
        // Next goes to BingoActivity, with the slide animations in the opposite direction from
        // Previous.
        buttonRightAbc.setOnClickListener(v -> new SweetAlertDialog(AbcActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpAbc.release();
                    finish();
                    startActivity(new Intent(AbcActivity.this, BingoActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());
        // Exit returns to MainActivity with a slide-up entrance, after the same
        // release-then-finish steps.
        btnExitAbc.setOnClickListener(v -> new SweetAlertDialog(AbcActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpAbc.release();
                    finish();
                    startActivity(new Intent(AbcActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Shows the slide and starts the first 88-second cycle before the song starts.
        abc();
        mpAbc.start();

        //inisialisasi iklan
        MobileAds.initialize(this, initializationStatus -> {
        });

        //load iklan

        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull  InterstitialAd interstitialAd) {
                // Stores the first interstitial so tampilkanIklan can show it later.
                mInterstitialAbc = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Leaves the field null, so the next third cycle shows the "not ready" Toast
                // instead of an ad.
                mInterstitialAbc = null;
            }
        });

        AdView mAdView;
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every callback on the banner is empty, so load results and clicks cause no change on
        // this screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Sets the single background and starts an 88-second timer whose onFinish calls tampilkanIklan
     * and then abc() again. The loop therefore runs until the timer is cancelled. For example, the
     * third cycle ends after 264 seconds and brings the first interstitial attempt.
     */
    private void abc() {
        theme_preview.setBackgroundResource(R.drawable.abc1);

        //countdown untuk perpindahan slide
        timerAbc = new CountDownTimer(88000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The cycle is counted before the next timer starts, so the ad attempt comes at
                // the boundary between cycles.
                tampilkanIklan();
                abc();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause(){
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            mpAbc.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonAbc.getVisibility() == View.VISIBLE) {
            mpAbc.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops any further onFinish, which would otherwise count cycles and
        // try ads after the screen is gone.
        super.onDestroy();
        mpAbc.release();
        timerAbc.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes KEYCODE_MEDIA_CLOSE by returning true, so the system gets no default handling
        // for it. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once. Yes goes to MainActivity like
        // Exit does, but uses a slide-in-left entrance.
        new SweetAlertDialog(AbcActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpAbc.release();
                    finish();
                    startActivity(new Intent(AbcActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }
    private void tampilkanIklan() {
        // Trace: calls 1 and 2 only increment the counter. Call 3 gives 3 % 3 == 0, so the ad is
        // shown or the Toast appears. Calls 4 and 5 pass, and call 6 tries again.
        hitungAbc = hitungAbc + 1;
        if (loadingIklanAbc) {
            loadingIklanAbc = false;
        }
        // show the interstitial on every third slide cycle
        if (hitungAbc % 3 == 0) {
            if (mInterstitialAbc != null) {
                mInterstitialAbc.show(this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialAbc = null;
                // The reload overrides only onAdLoaded. If loading fails, the field stays null
                // until a later load succeeds.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAbc = interstitialAd;
                    }
                });
            } else {
                // Shown when no ad is loaded on a third cycle. The counter has still advanced, so
                // the next attempt comes three cycles later.
                Toast.makeText(this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanAbc = true;
        }
    }
}
