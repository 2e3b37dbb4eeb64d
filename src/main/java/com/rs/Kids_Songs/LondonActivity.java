/*
 * Runs a song screen that loops one track while three background pictures follow each other on
 * chained CountDownTimers, the last one returning to the first. The two music buttons pause or
 * restart the shared player and swap places, and onResume restarts playback only when Music On is
 * the one showing. Previous, Next, Exit and the back key open a confirm dialog whose Yes releases
 * the player, finishes this screen and starts another. A banner is requested once, and after every
 * third full picture cycle a preloaded interstitial is shown if one is ready.
 */
package com.rs.Kids_Songs;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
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

public class LondonActivity extends AppCompatActivity {

    /**
     * The visible one of the two music buttons records whether the song should be playing;
     * onResume checks Music On's visibility.
     */
    ImageButton btnMonLondon, btnMoffLondon, btnExitLondon;
    ImageButton buttonLeftLondon, buttonRightLondon;
    RelativeLayout theme_preview;
    MediaPlayer mpLondon;
    /**
     * Reassigned by each picture stage, so it always refers to the running one; onDestroy cancels
     * it to end the chain.
     */
    CountDownTimer timerLondon;
    /**
     * Set by a load callback and cleared right after a show, so a given ad is shown at most once.
     */
    private InterstitialAd mInterstitialLondon;
    private boolean loadingIklanLondon = true;
    /**
     * Number of completed picture cycles, raised once per cycle in tampilkanIklan.
     */
    private Integer hitungLondon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_london);

        theme_preview = findViewById(R.id.activity_london);
        // One player serves the whole screen: the buttons pause and start it, and each confirm
        // dialog releases it when leaving.
        mpLondon = MediaPlayer.create(this, R.raw.snd_london);
        // Looping keeps the track running alongside the repeating pictures.
        mpLondon.setLooping(true);
        mpLondon.setVolume(0.5f, 0.5f);

        btnMonLondon = findViewById(R.id.buttonMusicOn);
        btnMoffLondon = findViewById(R.id.buttonMusicOff);
        buttonLeftLondon = findViewById(R.id.buttonLeft);
        buttonRightLondon = findViewById(R.id.buttonRight);
        btnExitLondon = findViewById(R.id.buttonExit);

        // Pause keeps the position, so the next Music Off tap continues from the same spot.
        btnMonLondon.setOnClickListener(v -> {
            mpLondon.pause();
            btnMonLondon.setVisibility(ImageButton.INVISIBLE);
            btnMoffLondon.setVisibility(ImageButton.VISIBLE);
        });
        btnMoffLondon.setOnClickListener(v -> {
            mpLondon.start();
            btnMoffLondon.setVisibility(ImageButton.INVISIBLE);
            btnMonLondon.setVisibility(ImageButton.VISIBLE);
        });

        // Left asks first and, on Yes, goes to the previous song screen; No just dismisses the
        // dialog.
        buttonLeftLondon.setOnClickListener(v -> new SweetAlertDialog(LondonActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // Playback stops immediately on Yes rather than lasting into the transition.
                    mpLondon.release();
                    finish();
                    // overridePendingTransition follows startActivity directly so its slide pair
                    // applies to this switch.
                    startActivity(new Intent(LondonActivity.this, JohnyActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Right leads to the next song screen with the slides reversed compared with Left.
        buttonRightLondon.setOnClickListener(v -> new SweetAlertDialog(LondonActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpLondon.release();
                    finish();
                    startActivity(new Intent(LondonActivity.this, MacdonaldActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Exit goes back to the main screen with an upward slide.
        btnExitLondon.setOnClickListener(v -> new SweetAlertDialog(LondonActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpLondon.release();
                    finish();
                    startActivity(new Intent(LondonActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // The first picture and the song start together here.
        london1();
        mpLondon.start();

        // Nothing waits on this callback; the ad requests below are made straight away.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Loads asynchronously; success stores the ad, failure leaves the field null, and
        // tampilkanIklan falls back to a toast while it is null.
        InterstitialAd.load(LondonActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialLondon = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialLondon = null;
                    }
                });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // All the banner callbacks are empty, so its outcome has no effect on the screen.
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
    // London 1
    private void london1() {
        theme_preview.setBackgroundResource(R.drawable.london1);
        // Stages last 34 s, 34 s and 44 s, a 112 s cycle, so the third cycle ends at 336 s and the
        // first interstitial attempt comes at 5.6 minutes. The tick callback is empty; only
        // onFinish drives the chain.
        timerLondon = new CountDownTimer(34000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                london2();
            }
        }.start();
    }
    // London 2
    private void london2() {
        theme_preview.setBackgroundResource(R.drawable.london2);
        timerLondon = new CountDownTimer(34000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                london3();
            }
        }.start();
    }
    // London 3
    private void london3() {
        theme_preview.setBackgroundResource(R.drawable.london3);
        // Third and longest picture, 44 s; its finish bumps the ad counter and restarts london1,
        // so the pictures repeat until onDestroy cancels the timer.
        timerLondon = new CountDownTimer(44000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                tampilkanIklan();
                london1();
            }
        }.start();
    }

    @Override
    protected void onStop(){
        // Only the superclass runs here; the song is paused in onPause.
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            mpLondon.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonLondon.getVisibility() == ImageButton.VISIBLE) {
            mpLondon.start();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancelling the current timer ends the picture chain, so no later onFinish changes the
        // background or shows an ad for a destroyed screen.
        mpLondon.release();
        timerLondon.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows KEYCODE_MEDIA_CLOSE; every other key keeps its default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_CLOSE:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    // EXIT
    @Override
    public void onBackPressed() {
        // super is not called, so back no longer closes the screen by itself; Yes acts like Exit
        // but slides in from the left.
        new SweetAlertDialog(LondonActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpLondon.release();
                    finish();
                    startActivity(new Intent(LondonActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    private void tampilkanIklan() {
        // Worked through: cycles 1 and 2 only count; cycle 3 shows the ad or the toast; then 6, 9,
        // and so on. A turn that finds no ad is not retried before the next multiple of three.
        hitungLondon++;
        if (loadingIklanLondon) {
            loadingIklanLondon = false;
        }
        if (hitungLondon % 3 == 0) {
            if (mInterstitialLondon != null) {
                mInterstitialLondon.show(LondonActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialLondon = null;
                // The field stays null until this reload finishes, so an ad that is still loading
                // at the next multiple of three means that turn gets the toast.
                InterstitialAd.load(LondonActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialLondon = interstitialAd;
                    }
                });
            } else {
                // Shown when neither the preload from onCreate nor the last reload has delivered
                // an ad yet.
                Toast.makeText(LondonActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanLondon = true;
        }
    }
}
