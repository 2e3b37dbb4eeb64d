/*
 * Plays one looping song behind a timed picture slideshow, with banner and interstitial ads, and
 * lets the user move to the neighbouring song screens or the main screen. onCreate builds the
 * player and buttons, starts the chain hands1, hands2, hands3, and requests both kinds of ads.
 * Each stage sets a background and starts a timer whose finish starts the next stage. The last
 * stage calls tampilkanIklan and restarts the chain. The player and the current timer are shared
 * by the buttons, the confirmation dialogs and the lifecycle callbacks.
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

public class HandsActivity extends AppCompatActivity {

    MediaPlayer mpHands ;
    /**
     * Holds whichever stage timer is running, since each stage overwrites it. onDestroy cancels
     * it. It is non-null from onCreate on, because hands1 runs there.
     */
    CountDownTimer timerHands;
    RelativeLayout theme_preview;
    /**
     * The two music buttons act as one toggle. The click handlers swap their visibility, and
     * onResume reads the On button's visibility to decide whether to restart the song.
     */
    ImageButton btnMonHands, btnMoffHands, buttonLeftHands, buttonRightHands,
            btnExitHands;
    private InterstitialAd mInterstitialHands;
    private boolean loadingIklanHands = true;
    private Integer hitungHands = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hands);

        theme_preview = findViewById(R.id.activity_hands);

        mpHands = MediaPlayer.create(this, R.raw.snd_hands);

        mpHands.setLooping(true);
        mpHands.setVolume(0.5f, 0.5f);

        btnMonHands = findViewById(R.id.buttonMusicOn);
        btnMoffHands = findViewById(R.id.buttonMusicOff);

        buttonLeftHands = findViewById(R.id.buttonLeft);
        buttonRightHands = findViewById(R.id.buttonRight);

        btnExitHands = findViewById(R.id.buttonExit);

        // Tapping the visible On button mutes the screen. It pauses the player and shows the Off
        // button in its place, and onResume later reads that as muted.
        btnMonHands.setOnClickListener(v ->
        {
            mpHands.pause();
            btnMonHands.setVisibility(View.INVISIBLE);
            btnMoffHands.setVisibility(View.VISIBLE);
        });

        btnMoffHands.setOnClickListener(v ->
        {
            mpHands.start();

            btnMoffHands.setVisibility(View.INVISIBLE);
            btnMonHands.setVisibility(View.VISIBLE);
        });

        // The arrows and Exit all ask for confirmation first. Only Yes releases the player and
        // switches screens; No just closes the dialog.
        buttonLeftHands.setOnClickListener(v -> new SweetAlertDialog(HandsActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpHands.release();
                    // finish runs before startActivity, so this screen leaves the back stack and
                    // Back from the next screen does not return here.
                    finish();
                    startActivity(new Intent(HandsActivity.this, MonkeysActivity.class));
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        buttonRightHands.setOnClickListener(v -> new SweetAlertDialog(HandsActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpHands.release();
                    finish();
                    startActivity(new Intent(HandsActivity.this, HappyActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        btnExitHands.setOnClickListener(v -> new SweetAlertDialog(HandsActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpHands.release();
                    finish();
                    startActivity(new Intent(HandsActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // The slideshow starts before the song, and the two then run independently, so muting does
        // not stop the pictures.
        hands1();
        mpHands.start();

        // The completion callback is empty, and the ad loads below are issued without waiting for
        // it.
        MobileAds.initialize(this, initializationStatus -> {});

        AdRequest adRequestHands = new AdRequest.Builder().build();

        // One interstitial load is requested when this screen opens, and one after each shown ad.
        // If it fails, the field stays null and tampilkanIklan shows a toast instead.
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequestHands,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        mInterstitialHands = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        mInterstitialHands = null;
                    }
                });

        AdView adView = findViewById(R.id.adView);

        AdRequest adRequestStandart = new AdRequest.Builder().build();
        adView.loadAd(adRequestStandart);

        // Every banner callback is empty, so banner load, failure or click events change nothing
        // on this screen.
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
     * First stage. Stages last 70 s, 46 s and 32 s, so one full cycle takes 148 s before
     * tampilkanIklan runs and the cycle restarts. Ticks do nothing; only onFinish moves on.
     */
    private void hands1()
    {
        theme_preview.setBackgroundResource(R.drawable.hands1);
        timerHands = new CountDownTimer(70000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                hands2();
            }
        }.start();
    }

    private void hands2() {
        theme_preview.setBackgroundResource(R.drawable.hands2);
        timerHands = new CountDownTimer(46000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                hands3();
            }
        }.start();
    }

    private void hands3() {
        theme_preview.setBackgroundResource(R.drawable.hands3);
        timerHands = new CountDownTimer(32000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {

                // This runs once per 148 s cycle. With the every-third rule, an ad is tried at 444
                // s, 888 s and so on, counted from onCreate.
                tampilkanIklan();

                hands1();
            }
        }.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Only the music pauses here. timerHands keeps running, so the pictures and the ad count
        // keep advancing while the screen is hidden.
        super.onPause();
        // The dialogs' Yes has already released the player of a finishing screen.
        if (!isFinishing()) {
            mpHands.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonHands.getVisibility() == View.VISIBLE) {
            mpHands.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers destruction without a dialog, for example by the system. The stage timer is
        // cancelled so its onFinish does not start another stage after the screen is gone.
        mpHands.release();
        timerHands.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the media-close key, so default handling never sees it. All
        // other keys go to the superclass.
        if ( keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE ) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back gets the same confirmation as Exit. The superclass is not called, so Back alone
        // never closes the screen.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog ->
                {
                    sDialog.dismissWithAnimation();
                    mpHands.release();
                    finish();
                    startActivity(new Intent(this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Acts only on every third call. With hitungHands at 1 or 2 nothing happens. At 3 the stored
     * ad is shown if one has loaded; otherwise a toast appears. The same happens at 6, 9 and so
     * on.
     */
    private void tampilkanIklan() {
        hitungHands++;
        if (loadingIklanHands){
            loadingIklanHands=false;
        }
        if (hitungHands % 3 == 0) {
            if (mInterstitialHands != null) {
                mInterstitialHands.show(HandsActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialHands = null;
                // This reload handles only success. On failure the field stays null from the line
                // above, so the next third call shows the toast.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialHands = interstitialAd;
                    }
                });
            } else {
                Toast.makeText(HandsActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanHands = true;
        }
    }
}
