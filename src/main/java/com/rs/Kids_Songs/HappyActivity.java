/*
 * Runs one song screen: a looping track plays while four pictures take turns on fixed timers, and
 * banner and interstitial ads are loaded. onCreate creates the player, wires the music toggle and
 * three confirmation dialogs, and starts the chain happy1, happy2, happy3, happy4. happy4 then
 * calls tampilkanIklan and goes back to happy1. The player, the current stage timer and the ad
 * fields are shared by these callbacks. The lifecycle methods pause, resume and release the player
 * around them.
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

public class HappyActivity extends AppCompatActivity {

    /**
     * Assigned once in onCreate. Each confirmed dialog and onDestroy call release on it, and it is
     * never recreated afterwards.
     */
    MediaPlayer mpHappy ;
    /**
     * Overwritten by each stage with that stage's timer, so cancelling it in onDestroy stops
     * whichever stage is running.
     */
    CountDownTimer timerHappy;
    RelativeLayout theme_preview;
    /**
     * Previous goes to HandsActivity, Next to JohnyActivity, and Exit to MainActivity.
     */
    ImageButton btnMonHappy, btnMoffHappy, buttonLeftHappy, buttonRightHappy,
            btnExitHappy;
    private InterstitialAd mInterstitialHappy;
    private boolean loadingIklanHappy = true;
    /**
     * Counts completed picture cycles; tampilkanIklan reads it modulo 3.
     */
    private Integer hitungHappy = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy);

        theme_preview = findViewById(R.id.activity_happy);

        // The track loops at half volume on both channels, so it keeps playing however long the
        // slideshow cycles run.
        mpHappy = MediaPlayer.create(this, R.raw.snd_happy);

        mpHappy.setLooping(true);
        mpHappy.setVolume(0.5f, 0.5f);

        btnMonHappy = findViewById(R.id.buttonMusicOn);
        btnMoffHappy = findViewById(R.id.buttonMusicOff);

        buttonLeftHappy = findViewById(R.id.buttonLeft);
        buttonRightHappy = findViewById(R.id.buttonRight);

        btnExitHappy = findViewById(R.id.buttonExit);

        // On tap the song pauses and the Off button replaces this one. Because onResume checks
        // this button's visibility, the mute survives leaving the screen and coming back.
        btnMonHappy.setOnClickListener(v ->
        {
            mpHappy.pause();
            btnMonHappy.setVisibility(View.INVISIBLE);
            btnMoffHappy.setVisibility(View.VISIBLE);
        });

        // The reverse of the handler above: it restarts playback and shows the On button again.
        btnMoffHappy.setOnClickListener(v ->
        {
            mpHappy.start();
            btnMoffHappy.setVisibility(View.INVISIBLE);
            btnMonHappy.setVisibility(View.VISIBLE);
        });

        // Each navigation dialog releases the player before finish and startActivity. The stopped
        // song therefore cannot overlap the next screen's own track.
        buttonLeftHappy.setOnClickListener(v -> new SweetAlertDialog(HappyActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpHappy.release();
                    // Finishing before starting the next screen drops this one from the back
                    // stack.
                    finish();
                    startActivity(new Intent(HappyActivity.this, HandsActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        buttonRightHappy.setOnClickListener(v -> new SweetAlertDialog(HappyActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpHappy.release();
                    finish();
                    startActivity(new Intent(HappyActivity.this, JohnyActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        btnExitHappy.setOnClickListener(v -> new SweetAlertDialog(HappyActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpHappy.release();
                    finish();
                    startActivity(new Intent(HappyActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // The first stage timer starts here, before the song begins playing.
        happy1();
        mpHappy.start();

        // The completion callback is empty, so the loads below go out without waiting for
        // initialization.
        MobileAds.initialize(this, initializationStatus -> {});

        AdRequest adRequestHappy = new AdRequest.Builder().build();

        // One interstitial load when the screen opens, and one after each shown ad. Success stores
        // the ad, and failure leaves the field null, which tampilkanIklan checks.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequestHappy,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mInterstitialHappy = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        mInterstitialHappy = null;
                    }
                });

        AdView adView = findViewById(R.id.adView);

        AdRequest adRequestStandart = new AdRequest.Builder().build();
        adView.loadAd(adRequestStandart);

        // None of these banner callbacks does anything; the listener only fills in the interface.
        adView.setAdListener(new AdListener() {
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
     * Stage lengths are 43 s, 29 s, 30 s and 32 s, a 134 s cycle. Each stage sets its picture and,
     * once its timer finishes, starts the next. The once-per-second ticks are empty.
     */
    private void happy1()
    {
        theme_preview.setBackgroundResource(R.drawable.happy1);
        timerHappy = new CountDownTimer(43000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                happy2();
            }
        }.start();
    }

    private void happy2() {
        theme_preview.setBackgroundResource(R.drawable.happy2);
        timerHappy = new CountDownTimer(29000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                happy3();
            }
        }.start();
    }

    private void happy3() {
        theme_preview.setBackgroundResource(R.drawable.happy3);
        timerHappy = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                happy4();
            }
        }.start();
    }

    private void happy4() {
        theme_preview.setBackgroundResource(R.drawable.happy4);
        timerHappy = new CountDownTimer(32000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // Called once per 134 s cycle. An ad is therefore tried every third cycle, at 402
                // s, 804 s and so on after onCreate.
                tampilkanIklan();

                // Restarting the chain builds a new timer for happy1 and stores it in timerHappy.
                happy1();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // The stage timer is not paused here. The pictures and the cycle count keep advancing
        // while the screen is in the background.
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            mpHappy.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonHappy.getVisibility() == View.VISIBLE) {
            mpHappy.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release and cancel here cover a close that bypasses the dialogs. Without cancel, the
        // pending timer would still run its onFinish and continue the chain.
        mpHappy.release();
        timerHappy.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The media-close key is swallowed by returning true; every other key keeps its default
        // handling.
        if ( keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE ) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back shows the Exit confirmation instead of calling the superclass. Only Yes leaves,
        // after releasing the player, and it uses a different slide-in animation than the Exit
        // button.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpHappy.release();
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Every call counts, but only multiples of three act. Calls 1 and 2 return without effect.
     * Call 3 shows the ad if the field holds one, else a long toast, and 6, 9 and so on repeat
     * this.
     */
    private void tampilkanIklan() {
        hitungHappy++;
        if (loadingIklanHappy){
            loadingIklanHappy=false;
        }
        if (hitungHappy % 3 == 0) {
            if (mInterstitialHappy != null) {
                mInterstitialHappy.show(HappyActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialHappy = null;
                // Only onAdLoaded is overridden. If this reload fails, the field keeps the null
                // set just above, and the next attempt shows the toast.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialHappy = interstitialAd;
                    }
                });
            } else {
                Toast.makeText(HappyActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanHappy = true;
        }
    }
}
