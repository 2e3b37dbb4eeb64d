/*
 * Shows one song screen: a looping track plays while three background pictures rotate on chained
 * CountDownTimers of fixed lengths, the last handing back to the first. Music On and Music Off
 * pause or restart the shared player and swap visibility, which onResume reads when the screen
 * returns. Previous, Next, Exit and the back key each need a Yes in a dialog, which then releases
 * the player, finishes the screen and starts the chosen neighbour or the main screen. A banner ad
 * is requested once, and every third completed picture cycle shows a preloaded interstitial when
 * one is available.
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

public class MacdonaldActivity extends AppCompatActivity {

    /**
     * Which music button is visible records whether playback is wanted; onResume restarts the song
     * only while Music On shows.
     */
    ImageButton btnMonMacdonald, btnMoffMacdonald, btnExitMacdonald;
    ImageButton buttonLeftMacdonald, buttonRightMacdonald;
    RelativeLayout theme_preview;
    MediaPlayer mpMacdonald;
    /**
     * Points at the timer of the current picture only; each stage replaces it, and onDestroy
     * cancels whatever it holds.
     */
    CountDownTimer timerMacdonald;

    /**
     * Filled by a load callback and emptied right after showing, so each loaded ad is shown once
     * at most.
     */
    private InterstitialAd mInterstitialMacdonald;
    private boolean loadingIklanMacdonald = true;
    /**
     * Completed picture cycles, incremented in tampilkanIklan on every pass through the third
     * picture.
     */
    private Integer hitungMacdonald = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_macdonald);

        theme_preview = findViewById(R.id.activity_macdonald);
        // This one player is used by both music buttons, the lifecycle methods and every confirm
        // dialog's Yes.
        mpMacdonald = MediaPlayer.create(this, R.raw.snd_macdonald);
        mpMacdonald.setLooping(true);
        mpMacdonald.setVolume(0.5f, 0.5f);

        btnMonMacdonald = findViewById(R.id.buttonMusicOn);
        btnMoffMacdonald = findViewById(R.id.buttonMusicOff);
        buttonLeftMacdonald = findViewById(R.id.buttonLeft);
        buttonRightMacdonald = findViewById(R.id.buttonRight);
        btnExitMacdonald = findViewById(R.id.buttonExit);

        // pause rather than stop keeps the position, so Music Off carries on from the same point.
        btnMonMacdonald.setOnClickListener(v -> {
            mpMacdonald.pause();
            btnMonMacdonald.setVisibility(ImageButton.INVISIBLE);
            btnMoffMacdonald.setVisibility(ImageButton.VISIBLE);
        });
        btnMoffMacdonald.setOnClickListener(v -> {
            mpMacdonald.start();
            btnMoffMacdonald.setVisibility(ImageButton.INVISIBLE);
            btnMonMacdonald.setVisibility(ImageButton.VISIBLE);
        });

        // Left returns to the previous song screen after Yes; No closes the dialog and changes
        // nothing.
        buttonLeftMacdonald.setOnClickListener(v -> new SweetAlertDialog(MacdonaldActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // The song ends at once on Yes, before the next screen starts.
                    mpMacdonald.release();
                    finish();
                    // overridePendingTransition directly after startActivity makes its slide pair
                    // apply to this transition.
                    startActivity(new Intent(MacdonaldActivity.this, LondonActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Right opens the next song screen, using slides mirrored from Left.
        buttonRightMacdonald.setOnClickListener(v -> new SweetAlertDialog(MacdonaldActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpMacdonald.release();
                    finish();
                    startActivity(new Intent(MacdonaldActivity.this, LittleActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Exit leads to the main screen with an upward slide; the back key offers the same choice.
        btnExitMacdonald.setOnClickListener(v -> new SweetAlertDialog(MacdonaldActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpMacdonald.release();
                    finish();
                    startActivity(new Intent(MacdonaldActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Both the picture chain and the song start in this step, so the first picture and the
        // track's opening line up.
        macdonald1();
        mpMacdonald.start();

        // The initialisation callback is empty, and the ad requests that follow don't wait for it.
        MobileAds.initialize(this, initializationStatus -> {
        });

        // Asynchronous: onAdLoaded stores the ad, a failure sets the field to null, and while it
        // is null tampilkanIklan shows the toast instead.
        InterstitialAd.load(MacdonaldActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialMacdonald = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialMacdonald = null;
                    }
                });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // None of these callbacks does anything, so the banner's load result has no effect on the
        // screen.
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
    // Macdonald 1
    private void macdonald1() {
        theme_preview.setBackgroundResource(R.drawable.macdonald1);
        // Stages run 25 s, 23 s and 39 s, an 87 s cycle; the counter hits 3 at 261 s, so the first
        // interstitial attempt comes about four and a third minutes in. onTick is empty; only
        // onFinish moves the chain on.
        timerMacdonald = new CountDownTimer(25000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                macdonald2();
            }
        }.start();
    }
    // Macdonald 2
    private void macdonald2() {
        theme_preview.setBackgroundResource(R.drawable.macdonald2);
        timerMacdonald = new CountDownTimer(23000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                macdonald3();
            }
        }.start();
    }
    // Macdonald 3
    private void macdonald3() {
        // Third picture, 39 s. Its finish bumps the ad counter and restarts the first picture, so
        // the chain repeats until the screen is destroyed.
        theme_preview.setBackgroundResource(R.drawable.macdonald3);
        timerMacdonald = new CountDownTimer(39000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                tampilkanIklan();
                macdonald1();
            }
        }.start();
    }

    @Override
    protected void onStop(){
        // Only calls the superclass; the song is paused in onPause.
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            mpMacdonald.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonMacdonald.getVisibility() == ImageButton.VISIBLE) {
            mpMacdonald.start();
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Release the player and cancel the running stage's timer; without the cancel, the next
        // onFinish would keep changing pictures and calling tampilkanIklan after the screen is
        // gone.
        mpMacdonald.release();
        timerMacdonald.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_MEDIA_CLOSE is consumed and ignored; every other key goes to the default
        // handler.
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
        // The default back action is replaced, because super is not called: the screen stays
        // unless Yes is tapped, which works like Exit with a left slide.
        new SweetAlertDialog(MacdonaldActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpMacdonald.release();
                    finish();
                    startActivity(new Intent(MacdonaldActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    private void tampilkanIklan() {
        // Example: passes 1 and 2 only count; pass 3 shows the ad if loaded, otherwise the toast;
        // passes 6, 9 and so on repeat that. A turn that misses is not retried until the next
        // multiple of three.
        hitungMacdonald++;
        if (loadingIklanMacdonald) {
            loadingIklanMacdonald = false;
        }
        if (hitungMacdonald % 3 == 0) {
            if (mInterstitialMacdonald != null) {
                mInterstitialMacdonald.show(MacdonaldActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialMacdonald = null;
                // The replacement ad fills the field only when loading finishes; a turn that comes
                // before that gets the toast.
                InterstitialAd.load(MacdonaldActivity.this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialMacdonald = interstitialAd;
                    }
                });
            } else {
                // Happens when the preload from onCreate or the last reload has not delivered an
                // ad by this turn.
                Toast.makeText(MacdonaldActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanMacdonald = true;
        }
    }
}
