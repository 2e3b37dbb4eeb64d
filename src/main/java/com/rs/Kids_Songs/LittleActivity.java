/*
 * Plays one looping song while the background cycles through three pictures, each shown for a
 * fixed time by a CountDownTimer whose onFinish starts the next, with the third leading back to
 * the first. The Music On and Music Off buttons share one spot and swap visibility, and onResume
 * reads that visibility to decide whether to restart the song. Previous, Next, Exit and the back
 * key each ask for confirmation, then release the player, finish this screen and open another one.
 * A banner ad loads at start, and every third finished cycle tries to show a preloaded
 * interstitial.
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

public class LittleActivity extends AppCompatActivity {

    /**
     * Music On stays visible while the song plays and Music Off while it is paused; after either
     * tap only one of the two is visible, and onResume depends on that.
     */
    ImageButton btnMonLittle, btnMoffLittle, btnExitLittle;
    ImageButton buttonLeftLittle, buttonRightLittle;
    RelativeLayout theme_preview;
    MediaPlayer mpLittle;
    /**
     * Holds only the timer of the picture now on screen; each stage overwrites it, so cancelling
     * it in onDestroy stops whichever stage is running and with it the whole chain.
     */
    CountDownTimer timerLittle;

    /**
     * Null until a load succeeds, and null again right after a show; tampilkanIklan shows it only
     * when it is non-null.
     */
    private InterstitialAd mInterstitialLittle;
    private boolean loadingIklanLittle = true;
    /**
     * Counts finished three-picture cycles; tampilkanIklan raises it once per cycle and acts on
     * every multiple of three.
     */
    private Integer hitungLittle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little);

        theme_preview = findViewById(R.id.activity_little);
        // The single player built here is shared by the music buttons, the lifecycle callbacks and
        // every confirm dialog.
        mpLittle = MediaPlayer.create(this, R.raw.snd_one_little);
        mpLittle.setLooping(true);
        mpLittle.setVolume(0.5f, 0.5f);

        btnMonLittle = findViewById(R.id.buttonMusicOn);
        btnMoffLittle = findViewById(R.id.buttonMusicOff);
        buttonLeftLittle = findViewById(R.id.buttonLeft);
        buttonRightLittle = findViewById(R.id.buttonRight);
        btnExitLittle = findViewById(R.id.buttonExit);

        // Pausing keeps the playback position, so Music Off later resumes the song where it
        // stopped rather than from the beginning.
        btnMonLittle.setOnClickListener(v -> {
            mpLittle.pause();
            btnMonLittle.setVisibility(ImageButton.INVISIBLE);
            btnMoffLittle.setVisibility(ImageButton.VISIBLE);
        });
        btnMoffLittle.setOnClickListener(v -> {
            mpLittle.start();
            btnMoffLittle.setVisibility(ImageButton.INVISIBLE);
            btnMonLittle.setVisibility(ImageButton.VISIBLE);
        });

        // Left goes back to the previous song screen; nothing happens until Yes is tapped, and No
        // only closes the dialog.
        buttonLeftLittle.setOnClickListener(v -> new SweetAlertDialog(LittleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // The song stops at once on Yes, before the next screen opens.
                    mpLittle.release();
                    finish();
                    // finish comes before startActivity, and overridePendingTransition is called
                    // right after startActivity, so the chosen slide pair is applied to this
                    // switch.
                    startActivity(new Intent(LittleActivity.this, MacdonaldActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Right moves on to the next song screen, with the slide direction mirrored from the Left
        // button.
        buttonRightLittle.setOnClickListener(v -> new SweetAlertDialog(LittleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpLittle.release();
                    finish();
                    startActivity(new Intent(LittleActivity.this, RainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Exit returns to the main screen with an upward slide; the back key offers the same
        // choice through onBackPressed.
        btnExitLittle.setOnClickListener(v -> new SweetAlertDialog(LittleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpLittle.release();
                    finish();
                    startActivity(new Intent(LittleActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Starting the picture chain and the song in the same step makes the first picture and the
        // track begin together.
        little1();
        mpLittle.start();

        // The initialisation callback is empty, and nothing below waits for it before requesting
        // ads.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // The interstitial loads asynchronously: the field stays null until onAdLoaded runs, and a
        // failed load leaves it null, so tampilkanIklan then shows a toast instead.
        InterstitialAd.load(LittleActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialLittle = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialLittle = null;
                    }
                });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Every listener callback is empty, so the banner's loading, opening or closing changes
        // nothing on this screen.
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
    // Little 1
    private void little1() {
        theme_preview.setBackgroundResource(R.drawable.little1);
        // Stages last 25 s, 23 s and 39 s, so one cycle takes 87 s; the counter reaches 3 after
        // 261 s, making the first interstitial attempt about four and a third minutes in. Only
        // onFinish matters, as the one-second ticks do nothing.
        timerLittle = new CountDownTimer(25000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                little2();
            }
        }.start();
    }
    // little 2
    private void little2() {
        theme_preview.setBackgroundResource(R.drawable.little2);
        timerLittle = new CountDownTimer(23000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                little3();
            }
        }.start();
    }
    // Little 3
    private void little3() {
        // Third picture, 39 s. At its end the ad counter is bumped and the cycle restarts with the
        // first picture, so the chain repeats until the screen is destroyed.
        theme_preview.setBackgroundResource(R.drawable.little3);
        timerLittle = new CountDownTimer(39000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                tampilkanIklan();
                little1();
            }
        }.start();
    }

    /**
     * Only passes to the superclass; pausing the song is handled in onPause.
     */
    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            mpLittle.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonLittle.getVisibility() == ImageButton.VISIBLE) {
            mpLittle.start();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Releases the player and cancels the current picture timer; without the cancel the chain
        // would keep firing and call setBackgroundResource and tampilkanIklan on a destroyed
        // screen.
        mpLittle.release();
        timerLittle.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_MEDIA_CLOSE is consumed by returning true, so the default handling never sees
        // it; every other key goes to the superclass.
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
        // Replaces the default back behaviour: super is not called, so the screen stays until Yes
        // is tapped, which then acts like Exit but with a left slide.
        new SweetAlertDialog(LittleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpLittle.release();
                    finish();
                    startActivity(new Intent(LittleActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    private void tampilkanIklan() {
        // Trace: calls 1 and 2 only raise the counter; call 3 shows the ad if one is loaded and
        // otherwise shows the toast; the same happens at 6, 9 and so on. A missed turn waits for
        // the next multiple of three.
        hitungLittle++;
        if (loadingIklanLittle) {
            loadingIklanLittle = false;
        }
        if (hitungLittle % 3 == 0) {
            if (mInterstitialLittle != null) {
                mInterstitialLittle.show(LittleActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialLittle = null;
                // The new ad arrives asynchronously; if it has not landed by the next multiple of
                // three, that turn gets the toast.
                InterstitialAd.load(LittleActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialLittle = interstitialAd;
                    }
                });
            } else {
                // Reached when the preload from onCreate or the last reload has not finished or
                // did not succeed.
                Toast.makeText(LittleActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanLittle = true;
        }
    }
}
