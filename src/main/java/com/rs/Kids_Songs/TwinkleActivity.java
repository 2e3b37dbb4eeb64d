/*
 * Plays one looping song over a fixed background and links it to the neighbouring song screens and
 * the main menu. onCreate prepares the player, wires the buttons and starts a repeating 67 s
 * timer. Each timer round calls tampilkanIklan, which shows a full-screen ad on every third round
 * if one has loaded, while a banner loads beside it. Whether the Music On button is visible serves
 * as the music-on flag that onResume reads. Every way off the screen goes through a confirmation
 * dialog whose Yes releases the player before finish, which is why onPause checks isFinishing.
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

public class TwinkleActivity extends AppCompatActivity {
    RelativeLayout theme_preview;
    /**
     * Created once in onCreate and set to loop at half volume; the dialogs' Yes and onDestroy
     * release it, so nothing may start or pause it after that.
     */
    MediaPlayer mpTwinkle;
    CountDownTimer timerTwinkle;
    /**
     * The click handlers swap the visibility of Music On and Music Off; Music On being visible
     * means the song should be playing, and onResume relies on that.
     */
    ImageButton btnMonTwinkle, btnMoffTwinkle, btnExitTwinkle, buttonLeftTwinkle, buttonRightTwinkle;
    /**
     * Holds a loaded full-screen ad, or null before a load succeeds, after a failed load, or once
     * it has been shown.
     */
    private InterstitialAd mInterstitialTwinkle;
    private boolean loadingIklanTwinkle = true;
    /**
     * Counts finished timer rounds; tampilkanIklan shows an ad when this reaches a multiple of
     * three.
     */
    private Integer hitungTwinkle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twinkle);

        theme_preview = findViewById(R.id.activity_twinkle);
        // MediaPlayer.create returns an already prepared player, so start can be called on it
        // without prepare.
        mpTwinkle = MediaPlayer.create(TwinkleActivity.this, R.raw.snd_twinkle);
        mpTwinkle.setLooping(true);
        mpTwinkle.setVolume(0.5f,0.5f);

        //Deklarasi Button
        btnMonTwinkle = findViewById(R.id.buttonMusicOn); //ImageButton Music On
        btnMoffTwinkle = findViewById(R.id.buttonMusicOff); //ImageButton Music Off
        buttonLeftTwinkle = findViewById(R.id.buttonLeft); //ImageButton Pindah ke menu sebelumnya
        buttonRightTwinkle = findViewById(R.id.buttonRight); //ImageButton Pindah ke menu selanjutnya
        btnExitTwinkle = findViewById(R.id.buttonExit); //ImageButton Exit


        // Pressing Music On turns the music off; pause keeps the position, so Music Off later
        // resumes from the same point.
        btnMonTwinkle.setOnClickListener(view -> {
            mpTwinkle.pause();
            btnMonTwinkle.setVisibility(View.INVISIBLE);
            btnMoffTwinkle.setVisibility(View.VISIBLE);
        });
        btnMoffTwinkle.setOnClickListener(view -> {
            mpTwinkle.start();
            btnMoffTwinkle.setVisibility(View.INVISIBLE);
            btnMonTwinkle.setVisibility(View.VISIBLE);
        });

        // Each navigation button asks first; No only closes the dialog, while Yes releases the
        // player, closes this screen and opens the target with a slide animation.
        buttonLeftTwinkle.setOnClickListener(view -> new SweetAlertDialog(TwinkleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // Releasing before finish stops the song at once, and onPause then skips pause
                    // because isFinishing is true.
                    mpTwinkle.release();
                    finish();
                    startActivity(new Intent(TwinkleActivity.this, SpiderActivity.class));
                    // overridePendingTransition applies to the transition just requested, so it
                    // has to follow startActivity and finish.
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                }).setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Goes forward to AbcActivity with the same confirm steps, the animation pair mirrored
        // from the left button.
        buttonRightTwinkle.setOnClickListener(view -> new SweetAlertDialog(TwinkleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpTwinkle.release();
                    finish();
                    startActivity(new Intent(TwinkleActivity.this, AbcActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                }).setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());


        // Leaves for MainActivity after the same confirm steps, with the new screen sliding in
        // upward.
        btnExitTwinkle.setOnClickListener(view -> new SweetAlertDialog(TwinkleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpTwinkle.release();
                    finish();
                    startActivity(new Intent(TwinkleActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                }).setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // The song starts at once, but the first possible ad comes only after three rounds, 3 × 67
        // = 201 s.
        twinkle1();
        mpTwinkle.start();

        // Inisialisasi the Mobile Ads SDK
        MobileAds.initialize(TwinkleActivity.this, initializationStatus -> {
        });

        // One request object serves both the interstitial load and the banner load.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Memuat Iklan
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    // The ad is only stored here; tampilkanIklan decides when to show it.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Simpan reference ke InterstitialAd
                        mInterstitialTwinkle = interstitialAd;
                    }
                    // After a failed load the field stays null, so each later third round shows
                    // the toast instead of an ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialTwinkle = null;
                    }
                });

        //Banner
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        // Every banner callback is empty, so banner events change nothing on this screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(){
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
     * Sets the background and runs a 67 s cycle; onFinish calls this method again, so cycles
     * repeat until onDestroy cancels the timer.
     */
    private void twinkle1() {
        theme_preview.setBackgroundResource(R.drawable.twinkle1);
        // 67000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters. Assigning
        // the field each round keeps it pointing at the running timer, the one onDestroy cancels.
        timerTwinkle = new CountDownTimer(67000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // The ad check runs before the next round is started.
                tampilkanIklan();
                twinkle1();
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
            // pause keeps the playback position for onResume; calling it on a released player
            // would throw IllegalStateException.
            mpTwinkle.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonTwinkle.getVisibility() == View.VISIBLE) {
            mpTwinkle.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpTwinkle.release();
        // Cancelling stops onFinish from starting new rounds and calling tampilkanIklan after the
        // screen is gone.
        timerTwinkle.cancel();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so the default handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE) { //Tombol Media Close diabaikan
            return true;
        }
        return super.onKeyDown(keyCode, event); //Tombol hardware biasa
    }

    /**
     * Replaces the default back action, which would just close the screen, with the same confirm
     * dialog as Exit; super is not called, so back alone never leaves.
     */
    public void onBackPressed() {
        new SweetAlertDialog(TwinkleActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpTwinkle.release();
                    finish();
                    startActivity(new Intent(TwinkleActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Runs once per finished round: on rounds 3, 6, 9 and so on it shows the stored ad, or a toast
     * if none is ready; other rounds only raise the count.
     */
    private void tampilkanIklan() {
        //Iklan Full Screen
        hitungTwinkle++;

        if (loadingIklanTwinkle) {
            loadingIklanTwinkle = false;
        }

        if (hitungTwinkle % 3 == 0) { // Show the interstitial every third cycle
            if (mInterstitialTwinkle != null) {
                mInterstitialTwinkle.show(TwinkleActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialTwinkle = null;
                // This callback stores only a success, so a failed reload leaves the field null
                // and later turns show the toast.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialTwinkle = interstitialAd;
                    }
                });
            } else {
                // Reached when the third round comes before any ad has loaded, for example when
                // the first load failed.
                Toast.makeText(TwinkleActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanTwinkle = true;
        }
    }
}
