/*
 * Plays one looping song over a fixed background and links it to the neighbouring song screens and
 * the main menu. onCreate prepares the player, wires the buttons and starts a repeating 117 s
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

public class SpiderActivity extends AppCompatActivity {
    RelativeLayout theme_preview;
    /**
     * Created once in onCreate and set to loop at half volume; the dialogs' Yes and onDestroy
     * release it, so nothing may start or pause it after that.
     */
    MediaPlayer mpSpider;
    CountDownTimer timerSpider;
    /**
     * The click handlers swap the visibility of Music On and Music Off; Music On being visible
     * means the song should be playing, and onResume relies on that.
     */
    ImageButton btnMonSpider, btnMoffSpider, btnExitSpider, buttonLeftSpider, buttonRightSpider;
    /**
     * Holds a loaded full-screen ad, or null before a load succeeds, after a failed load, or once
     * it has been shown.
     */
    private InterstitialAd mInterstitialSpider;
    private boolean loadingIklanSpider = true;
    /**
     * Counts finished timer rounds; tampilkanIklan shows an ad when this reaches a multiple of
     * three.
     */
    private Integer hitungSpider = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spider);

        theme_preview = findViewById(R.id.activity_spider);
        // MediaPlayer.create returns an already prepared player, so start can be called on it
        // without prepare.
        mpSpider = MediaPlayer.create(SpiderActivity.this, R.raw.snd_spider);
        mpSpider.setLooping(true);
        mpSpider.setVolume(0.5f,0.5f);

        //Deklarasi Button
        btnMonSpider = findViewById(R.id.buttonMusicOn); //ImageButton Music On
        btnMoffSpider = findViewById(R.id.buttonMusicOff); //ImageButton Music Off
        buttonLeftSpider = findViewById(R.id.buttonLeft); //ImageButton Pindah ke menu sebelumnya
        buttonRightSpider = findViewById(R.id.buttonRight); //ImageButton Pindah ke menu selanjutnya
        btnExitSpider = findViewById(R.id.buttonExit); //ImageButton Exit


        // Pressing Music On turns the music off; pause keeps the position, so Music Off later
        // resumes from the same point.
        btnMonSpider.setOnClickListener(view -> {
            mpSpider.pause();
            btnMonSpider.setVisibility(View.INVISIBLE);
            btnMoffSpider.setVisibility(View.VISIBLE);
        });
        btnMoffSpider.setOnClickListener(view -> {
            mpSpider.start();
            btnMoffSpider.setVisibility(View.INVISIBLE);
            btnMonSpider.setVisibility(View.VISIBLE);
        });

        // Each navigation button asks first; No only closes the dialog, while Yes releases the
        // player, closes this screen and opens the target with a slide animation.
        buttonLeftSpider.setOnClickListener(view -> new SweetAlertDialog(SpiderActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // Releasing before finish stops the song at once, and onPause then skips pause
                    // because isFinishing is true.
                    mpSpider.release();
                    finish();
                    startActivity(new Intent(SpiderActivity.this, SheepActivity.class));
                    // overridePendingTransition applies to the transition just requested, so it
                    // has to follow startActivity and finish.
                    overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                }).setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Goes forward to TwinkleActivity with the same confirm steps, the animation pair mirrored
        // from the left button.
        buttonRightSpider.setOnClickListener(view -> new SweetAlertDialog(SpiderActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpSpider.release();
                    finish();
                    startActivity(new Intent(SpiderActivity.this, TwinkleActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
                }).setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());


        // Leaves for MainActivity after the same confirm steps, with the new screen sliding in
        // upward.
        btnExitSpider.setOnClickListener(view -> new SweetAlertDialog(SpiderActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpSpider.release();
                    finish();
                    startActivity(new Intent(SpiderActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_up);
                }).setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // The song starts at once, but the first possible ad comes only after three rounds, 3 ×
        // 117 = 351 s.
        spider1();
        mpSpider.start();

        // Inisialisasi the Mobile Ads SDK
        MobileAds.initialize(SpiderActivity.this, initializationStatus -> {
        });

        // One request object serves both the interstitial load and the banner load.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Memuat Iklan
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    // The ad is only stored here; tampilkanIklan decides when to show it.
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Simpan reference ke InterstitialAd
                        mInterstitialSpider = interstitialAd;
                    }
                    // After a failed load the field stays null, so each later third round shows
                    // the toast instead of an ad.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialSpider = null;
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
     * Sets the background and runs a 117 s cycle; onFinish calls this method again, so cycles
     * repeat until onDestroy cancels the timer.
     */
    private void spider1() {
        theme_preview.setBackgroundResource(R.drawable.spider1);
        // 117000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters. Assigning
        // the field each round keeps it pointing at the running timer, the one onDestroy cancels.
        timerSpider = new CountDownTimer(117000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                // The ad check runs before the next round is started.
                tampilkanIklan();
                spider1();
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
            mpSpider.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonSpider.getVisibility() == View.VISIBLE) {
            mpSpider.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpSpider.release();
        // Cancelling stops onFinish from starting new rounds and calling tampilkanIklan after the
        // screen is gone.
        timerSpider.cancel();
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
        new SweetAlertDialog(SpiderActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    mpSpider.release();
                    finish();
                    startActivity(new Intent(SpiderActivity.this, MainActivity.class));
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
        hitungSpider++;

        if (loadingIklanSpider) {
            loadingIklanSpider = false;
        }

        if (hitungSpider % 3 == 0) { // Show the interstitial every third cycle
            if (mInterstitialSpider != null) {
                mInterstitialSpider.show(SpiderActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialSpider = null;
                // This callback stores only a success, so a failed reload leaves the field null
                // and later turns show the toast.
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialSpider = interstitialAd;
                    }
                });
            } else {
                // Reached when the third round comes before any ad has loaded, for example when
                // the first load failed.
                Toast.makeText(SpiderActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanSpider = true;
        }
    }
}
