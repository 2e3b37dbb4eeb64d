/*
 * Loops the rain song and alternates the screen background between two rain pictures, each held
 * for a fixed time by a countdown timer that starts the other one. At the end of every third full
 * cycle it tries to show an interstitial ad. The music buttons pause or resume playback and trade
 * visibility, which onResume uses as the on/off state. Previous, next, exit and the Back key all
 * confirm with a dialog before releasing the player, finishing and moving to LittleActivity,
 * RowrowActivity or the home screen. A banner ad is loaded alongside, and its callbacks are empty.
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

public class RainActivity extends AppCompatActivity {
    /**
     * Layout whose background shows the current rain picture; rain1 and rain2 are the only code
     * that changes it.
     */
    RelativeLayout theme_preview;
    /**
     * Prepared by MediaPlayer.create, set to loop at half volume, and released by the dialogs' Yes
     * and by onDestroy.
     */
    MediaPlayer mpRain;
    /**
     * Reassigned by rain1 and rain2 each time they start a timer, so it always refers to the one
     * now counting down.
     */
    CountDownTimer timerRain;
    /**
     * Exactly one of these is made visible by each music click; a visible btnMonRain tells
     * onResume the music should play.
     */
    ImageButton btnMonRain, btnMoffRain;
    ImageButton buttonLeftRain, buttonRightRain,  btnExitRain;
    /**
     * Holds a loaded interstitial, or null before loading finishes, after a failed first load, or
     * right after one is shown.
     */
    private InterstitialAd mInterstitialRain;



    private boolean loadingIklanRain = true;
    /**
     * Finished-cycle counter; tampilkanIklan increments it and tries an ad whenever it reaches a
     * multiple of three.
     */
    private Integer hitungRain = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rain);
        theme_preview = findViewById(R.id.activity_rain);
        mpRain = MediaPlayer.create (this, R.raw.snd_rain);
        // The song repeats without end, while the picture timers keep their own time whether or
        // not the music is paused.
        mpRain.setLooping(true);
        mpRain.setVolume(0.5f, 0.5f);

        btnMonRain = findViewById(R.id.buttonMusicOn);
        btnMoffRain = findViewById(R.id.buttonMusicOff);

        buttonLeftRain = findViewById(R.id.buttonLeft);
        buttonRightRain = findViewById(R.id.buttonRight);

        btnExitRain = findViewById(R.id.buttonExit);

        // Music On: pausing keeps the play position so Music Off can resume from the same spot.
        btnMonRain.setOnClickListener((view) -> {

            mpRain.pause ();

            btnMonRain.setVisibility(View.INVISIBLE);
            btnMoffRain.setVisibility(View.VISIBLE);

        });

        btnMoffRain.setOnClickListener((view) -> {

            // Resumes the paused song and brings the Music On button back.
            mpRain.start ();
            btnMoffRain.setVisibility(View.INVISIBLE);
            btnMonRain.setVisibility(View.VISIBLE);

        });
        buttonLeftRain.setOnClickListener((view) -> new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // The player is released here, ahead of finish, so sound stops before the
                    // previous song screen opens.
                    mpRain.release();
                    finish();
                    // LittleActivity is card12 and RowrowActivity card14 in MainActivity.click,
                    // the neighbors of this screen's card13.
                    startActivity(new Intent(RainActivity.this, LittleActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        buttonRightRain.setOnClickListener((view) -> new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {

                    sDialog.dismissWithAnimation();
                    mpRain.release();
                    finish();
                    startActivity(new Intent(RainActivity.this, RowrowActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        btnExitRain.setOnClickListener((view) -> new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();

                    mpRain.release();
                    finish();
                    // A new MainActivity is needed since the home screen finished when it launched
                    // this one.
                    startActivity(new Intent(RainActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);

                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Starts the first picture timer at the same moment as the song.
        rain1();
        mpRain.start ();


        // The callback is empty and the ad loads below do not wait for initialization.
        MobileAds.initialize(this, initializationStatus -> {
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loaded when the screen opens and after each shown ad. The callback stores the ad, or null
        // on failure, and tampilkanIklan checks for null before showing.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialRain = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialRain = null;
                    }
                });


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // The banner listener is set after loading starts and has only empty methods.
        mAdView.loadAd(adRequest1);
        mAdView.setAdListener(new AdListener(){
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
     * Shows rain1 for 62000 ms, using the timer purely as a delay since onTick does nothing, then
     * calls rain2. One full cycle lasts 62 s plus 57 s, 119 s.
     */
    private void rain1() {
        theme_preview.setBackgroundResource(R.drawable.rain1);

        timerRain = new CountDownTimer(62000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                rain2();
            }
        }.start();
    }
    private void rain2() {
        theme_preview.setBackgroundResource(R.drawable.rain2);

        // Storing the new timer in timerRain lets onDestroy cancel whichever half is running.
        timerRain = new CountDownTimer(57000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // Called once per full cycle, before rain1 restarts it. The third call falls about
                // 3 × 119 = 357 s after the screen opens, which is the first ad attempt.
                tampilkanIklan();
                rain1();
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
            mpRain.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonRain.getVisibility() == View.VISIBLE) {
            mpRain.start();
        }
    }
    @Override
    protected void onDestroy()
    {
        // Release and cancel together stop the audio and keep a pending timer from changing the
        // picture or showing an ad once the screen is destroyed.
        super.onDestroy();
        mpRain.release();
        timerRain.cancel();
        finish();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns true for the media-close key so it does nothing here.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE)
        {
            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed()
    {
        // Back goes only through this dialog, never through super.onBackPressed. On Yes it frees
        // the player and returns to a fresh home screen.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpRain.release();
                    finish();
                    startActivity(new Intent(RainActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    // Shows the interstitial on every third completed song cycle
    private void tampilkanIklan(){

        // Example: the count goes 1, 2, 3; at 3, 3 % 3 == 0 so an ad is tried, and the same
        // happens at 6 and 9.
        hitungRain += 1;
        if (loadingIklanRain){
            loadingIklanRain = false;

        }
        if (hitungRain % 3 == 0){
            if(mInterstitialRain != null) {
                mInterstitialRain.show(RainActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialRain = null;
                // No failure callback is given for this reload, so after a failure the field stays
                // null and later third cycles fall to the toast.
                InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialRain = interstitialAd;
                    }
                });

            }else{
                // Shown when a third cycle finds no loaded ad; the counter still moves on, so the
                // next attempt waits three more cycles.
                Toast.makeText(this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanRain = true;
        }

    }
}
