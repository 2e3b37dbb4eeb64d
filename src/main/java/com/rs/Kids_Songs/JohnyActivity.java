/*
 * Shows a single picture while a looping song plays, and loads a banner ad and an interstitial
 * that is offered on a timer. onCreate sets up the player, the music toggle and three confirmation
 * dialogs, then starts johny1. johny1 re-arms an 89 s timer after each finish and calls
 * tampilkanIklan each time. The lifecycle callbacks pause, resume and release the shared player.
 * onDestroy cancels the timer that is running.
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

public class JohnyActivity extends AppCompatActivity {

    /**
     * Created once in onCreate. The confirm handlers and onDestroy release it, and nothing creates
     * it again.
     */
    MediaPlayer mpJohny ;
    /**
     * Replaced by a fresh timer on every pass through johny1, so it always refers to the one still
     * counting down.
     */
    CountDownTimer timerJohny;
    RelativeLayout theme_preview;
    /**
     * Previous opens HappyActivity, Next opens LondonActivity, and Exit opens MainActivity.
     */
    ImageButton btnMonJohny, btnMoffJohny, buttonLeftJohny, buttonRightJohny,
            btnExitJohny;
    private InterstitialAd mInterstitialJohny;
    private boolean loadingIklanJohny = true;
    private Integer hitungJohny = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_johny);

        theme_preview = findViewById(R.id.activity_johny);

        mpJohny = MediaPlayer.create(this, R.raw.snd_johny);

        mpJohny.setLooping(true);
        mpJohny.setVolume(0.5f, 0.5f);

        btnMonJohny = findViewById(R.id.buttonMusicOn);
        btnMoffJohny = findViewById(R.id.buttonMusicOff);

        buttonLeftJohny = findViewById(R.id.buttonLeft);
        buttonRightJohny = findViewById(R.id.buttonRight);

        btnExitJohny = findViewById(R.id.buttonExit);

        // Pausing and showing the Off button records the mute in the buttons' visibility, which
        // onResume reads to keep the song silent.
        btnMonJohny.setOnClickListener(v ->
        {
            mpJohny.pause();
            btnMonJohny.setVisibility(View.INVISIBLE);
            btnMoffJohny.setVisibility(View.VISIBLE);
        });

        btnMoffJohny.setOnClickListener(v ->
        {
            mpJohny.start();
            btnMoffJohny.setVisibility(View.INVISIBLE);
            btnMonJohny.setVisibility(View.VISIBLE);
        });

        // Nothing changes until the user confirms. Yes releases the player, finishes this screen
        // and opens the neighbour with a slide animation.
        buttonLeftJohny.setOnClickListener(v -> new SweetAlertDialog(JohnyActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpJohny.release();
                    // Calling finish before startActivity keeps this screen off the back stack, so
                    // Back from HappyActivity does not come here.
                    finish();
                    startActivity(new Intent(JohnyActivity.this, HappyActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        buttonRightJohny.setOnClickListener(v -> new SweetAlertDialog(JohnyActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpJohny.release();
                    finish();
                    startActivity(new Intent(JohnyActivity.this, LondonActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        btnExitJohny.setOnClickListener(v -> new SweetAlertDialog(JohnyActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpJohny.release();
                    finish();
                    startActivity(new Intent(JohnyActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // The timer is started before playback; from then on the picture timer and the music run
        // separately.
        johny1();
        mpJohny.start();

        // Initialization runs with an empty callback, and the ad requests below do not wait for it
        // to complete.
        MobileAds.initialize(this, initializationStatus -> {});

        AdRequest adRequestJohny = new AdRequest.Builder().build();

        // Loaded when the screen opens and after each shown ad. A failed load leaves the field
        // null, and tampilkanIklan then shows a toast instead of an ad.
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequestJohny,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mInterstitialJohny = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        mInterstitialJohny = null;
                    }
                });

        AdView adView = findViewById(R.id.adView);

        AdRequest adRequestStandart = new AdRequest.Builder().build();
        adView.loadAd(adRequestStandart);

        // All banner callbacks are left empty, so banner outcomes have no effect here.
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
     * There is only one stage. It resets the same background and runs an 89 s timer whose ticks do
     * nothing. Each finish counts one cycle and starts another johny1.
     */
    private void johny1() {
        theme_preview.setBackgroundResource(R.drawable.johny1);
        timerJohny = new CountDownTimer(89000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // Runs once per 89 s, so with the every-third rule an ad is tried at 267 s, 534 s
                // and so on after onCreate.
                tampilkanIklan();

                johny1();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Only the song stops. timerJohny keeps counting, so ad attempts can still come due while
        // the screen is hidden.
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            mpJohny.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonJohny.getVisibility() == View.VISIBLE) {
            mpJohny.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handles a close that did not go through a dialog. Cancelling the timer stops a pending
        // onFinish from calling tampilkanIklan and johny1 after destruction.
        mpJohny.release();
        timerJohny.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true for the media-close key keeps it from default handling; every other key
        // is passed to the superclass.
        if ( keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE ) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back is replaced by the Exit confirmation. Without Yes the screen stays, since the
        // superclass method is never called.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpJohny.release();
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Acts on every third call only. Calls 1 and 2 do nothing. Call 3 shows the loaded ad if the
     * field is set, otherwise a long toast. The pattern repeats at 6, 9 and so on.
     */
    private void tampilkanIklan() {
        hitungJohny++;
        if (loadingIklanJohny){
            loadingIklanJohny=false;
        }
        if (hitungJohny % 3 == 0) {
            if (mInterstitialJohny != null) {
                mInterstitialJohny.show(JohnyActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialJohny = null;
                // The reload overrides only onAdLoaded. If it fails, the field remains null from
                // the line above and the next attempt falls to the toast.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialJohny = interstitialAd;
                    }
                });
            } else {
                Toast.makeText(JohnyActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanJohny = true;
        }
    }
}
