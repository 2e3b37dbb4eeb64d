/*
 * Plays a looping song while rotating three background slides, and lets the user move to the
 * neighbouring song screens or back to the main menu. onCreate sets up one shared MediaPlayer,
 * wires the music toggle and three navigation buttons that each ask for confirmation, shows the
 * first slide, and requests a banner and an interstitial ad. bingo1, bingo2 and bingo3 each show
 * one picture for 38 seconds and then start the next. bingo3 closes a cycle through
 * tampilkanIklan, which counts cycles and tries the interstitial on every third one. Which music
 * button is visible records whether music is on, and onResume reads that. The player is released
 * before the screen navigates away.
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

public class BingoActivity extends AppCompatActivity {
    ImageButton btnExitBingo,buttonLeftBingo,buttonRightBingo;
    ImageButton btnMonBingo, btnMoffBingo;
    /**
     * Holds a loaded interstitial until it is shown. It is null before the first load finishes,
     * after a failed load, and between showing one ad and loading the next.
     */
    private InterstitialAd mInterstitialBingo;//inialisasi iklan
    private boolean loadingIklanBingo = true;
    /**
     * Counts completed three-slide cycles, not single slides, because only bingo3 calls
     * tampilkanIklan. Only its value modulo 3 is tested.
     */
    private Integer hitungBingo = 0;
    MediaPlayer mpBingo;
    /**
     * Always the timer of the slide now on screen, since each slide method replaces it. onDestroy
     * cancels the one held here.
     */
    CountDownTimer timerBingo;
    RelativeLayout theme_preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingo);
        // The root layout, whose background shows the current slide picture.
        theme_preview = findViewById(R.id.activity_bingo);

        //file-suara-------------------------------------------------------------------------------------------------------
        mpBingo = MediaPlayer.create(this, R.raw.snd_bingo);
        // Looping keeps the song playing while the screen is in front; the music buttons and
        // leaving the screen pause it.
        mpBingo.setLooping(true);
        // Plays at half volume on both the left and right channels.
        mpBingo.setVolume(0.5f, 0.5f);

        //buton--------------------------------------------------------------------------------------------------------
        btnMonBingo = findViewById(R.id.buttonMusicOn);
        btnMoffBingo = findViewById(R.id.buttonMusicOff);
        buttonLeftBingo = findViewById(R.id.buttonLeft);
        buttonRightBingo = findViewById(R.id.buttonRight);
        btnExitBingo = findViewById(R.id.buttonExit);

        // Music On pauses the song and hands the visible slot to Music Off, and Music Off does the
        // reverse. Between them the two listeners swap which button is shown, and onResume relies
        // on that swap.
        btnMonBingo.setOnClickListener(v -> {
            mpBingo.pause();
            btnMonBingo.setVisibility(View.INVISIBLE);
            btnMoffBingo.setVisibility(View.VISIBLE);
        });
        btnMoffBingo.setOnClickListener(v -> {
            mpBingo.start();
            btnMoffBingo.setVisibility(View.INVISIBLE);
            btnMonBingo.setVisibility(View.VISIBLE);
        });

        // Previous goes to AbcActivity after confirmation. The player is released first so that
        // onPause, seeing isFinishing(), does not pause a released player.
        buttonLeftBingo.setOnClickListener(v -> new SweetAlertDialog(BingoActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpBingo.release();
                    finish();
                    // Called after finish(), so the new screen replaces this one rather than
                    // stacking on it, and Back will not return here.
                    startActivity(new Intent(BingoActivity.this, AbcActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());
        // Next goes to BusActivity, with the slide animations in the opposite direction from
        // Previous.
        buttonRightBingo.setOnClickListener(v -> new SweetAlertDialog(BingoActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpBingo.release();
                    finish();
                    startActivity(new Intent(BingoActivity.this, BusActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());
        // Exit returns to MainActivity with a slide-up entrance, after the same
        // release-then-finish steps.
        btnExitBingo.setOnClickListener(v -> new SweetAlertDialog(BingoActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpBingo.release();
                    finish();
                    startActivity(new Intent(BingoActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Starts the slide chain on the first picture before the song starts.
        bingo1();
        mpBingo.start();

        //inisialisasi iklan
        MobileAds.initialize(this, initializationStatus -> {
        });

        //load iklan

        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull  InterstitialAd interstitialAd) {
                // Stores the first interstitial so tampilkanIklan can show it later.
                mInterstitialBingo = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Leaves the field null, so the next third cycle shows the "not ready" Toast
                // instead of an ad.
                mInterstitialBingo = null;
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
     * First slide of the chain. Its timer hands over to bingo2 after 38 seconds without any ad
     * step.
     */
    private void bingo1() {
        theme_preview.setBackgroundResource(R.drawable.bingo1);

        //countdown untuk perpindahan slide
        timerBingo = new CountDownTimer(38000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Each slide starts the next timer only when its own ends, so just one slide timer
                // runs at a time.
                bingo2();
            }
        }.start();
    }
    /**
     * Second slide, which also passes on after 38 seconds with no ad step.
     */
    private void bingo2() {
        theme_preview.setBackgroundResource(R.drawable.bingo2);

        //countdown untuk perpindahan slide
        timerBingo = new CountDownTimer(38000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                bingo3();
            }
        }.start();
    }
    /**
     * Last slide. When its timer ends it counts the cycle and wraps back to bingo1. One full cycle
     * takes 3 × 38 = 114 seconds, so the first interstitial attempt comes after 3 × 114 = 342
     * seconds.
     */
    private void bingo3() {
        theme_preview.setBackgroundResource(R.drawable.bingo3);

        //countdown untuk perpindahan slide
        timerBingo = new CountDownTimer(38000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The cycle is counted before bingo1 restarts, so the ad attempt comes exactly
                // when the slides wrap around.
                tampilkanIklan();
                bingo1();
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
            mpBingo.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonBingo.getVisibility() == View.VISIBLE) {
            mpBingo.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the current slide timer stops the chain, so no later slide changes the
        // background or tries an ad after the screen is gone.
        super.onDestroy();
        mpBingo.release();
        timerBingo.cancel();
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
        new SweetAlertDialog(BingoActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpBingo.release();
                    finish();
                    startActivity(new Intent(BingoActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }
    private void tampilkanIklan() {
        // Trace: after the first two cycles the counter reads 1 and then 2, and nothing is shown.
        // The third cycle makes it 3, and 3 % 3 == 0, so the ad is shown or the Toast appears. The
        // sixth cycle tries again.
        hitungBingo = hitungBingo + 1;
        if (loadingIklanBingo) {
            loadingIklanBingo = false;
        }
        // show the interstitial on every third slide cycle
        if (hitungBingo % 3 == 0) {
            if (mInterstitialBingo != null ) {
                mInterstitialBingo.show(this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialBingo = null;
                // The reload overrides only onAdLoaded. If loading fails, the field stays null
                // until a later load succeeds.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialBingo = interstitialAd;
                    }
                });
            } else {
                // Shown when no ad is loaded on a third cycle. The counter has still advanced, so
                // the next attempt comes three full cycles, or 342 seconds, later.
                Toast.makeText(this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanBingo = true;
        }
    }
}
