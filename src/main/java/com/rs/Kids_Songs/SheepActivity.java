/*
 * Plays the sheep song screen: a looping song at half volume runs over a single panel image that a
 * CountDownTimer restarts every 75 s. Each finished timer calls tampilkanIklan, which tries an
 * interstitial ad on every third turn. onCreate wires the music toggle and the previous, next and
 * exit buttons, starts the timer and the song, then loads an interstitial and a banner. Each
 * confirm dialog's Yes releases the player, finishes this screen and starts SharkActivity,
 * SpiderActivity or MainActivity.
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

public class SheepActivity extends AppCompatActivity {
    /**
     * The one player for the song; after release it can't be started again, so it is released only
     * on the way out (a dialog's Yes or onDestroy).
     */
    MediaPlayer mpSheep;
    /**
     * Holds the latest timer; sheep1 overwrites it on every restart, so onDestroy cancels the one
     * that is running.
     */
    CountDownTimer timerSheep;
    /**
     * btnMonSheep and btnMoffSheep swap visibility; the visible one records whether music is on,
     * and onResume reads it.
     */
    ImageButton btnMonSheep,btnMoffSheep,buttonLeftSheep,buttonRightSheep,btnExitSheep;
    RelativeLayout theme_preview;

    // Mengatur fitur iklan Interstitial
    private InterstitialAd mInterstitialSheep;
    /**
     * Set false on every tampilkanIklan call and back to true when the count is a multiple of 3,
     * so after a call it is true only on those turns.
     */
    private boolean loadingIklanSheep = true;
    /**
     * Counts finished 75 s turns from 0; only tampilkanIklan raises it.
     */
    private Integer hitungSheep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_sheep);
        theme_preview =  findViewById(R.id.activity_sheep);

        // Menambahkan music ke dalam main
        mpSheep = MediaPlayer.create(this,R.raw.snd_sheep);
        // Looping keeps the song going while the single panel repeats.
        mpSheep.setLooping(true);
        mpSheep.setVolume(0.5f,0.5f);

        // Mengatur Button play, pause, next, exit
        btnMonSheep = findViewById(R.id.buttonMusicOn);
        btnMoffSheep = findViewById(R.id.buttonMusicOff);
        buttonLeftSheep = findViewById(R.id.buttonLeft);
        buttonRightSheep = findViewById(R.id.buttonRight);
        btnExitSheep = findViewById(R.id.buttonExit);

        // pause keeps the position, so the off button's start resumes mid-song.
        btnMonSheep.setOnClickListener(v -> {
            mpSheep.pause();
            btnMonSheep.setVisibility(View.INVISIBLE);
            btnMoffSheep.setVisibility(View.VISIBLE);
        });
        btnMoffSheep.setOnClickListener(v -> {
            mpSheep.start();
            btnMoffSheep.setVisibility(View.INVISIBLE);
            btnMonSheep.setVisibility(View.VISIBLE);
        });


        // Ketika Button kiri diklik maka akan kembali ke theme sebelumnya
        buttonLeftSheep.setOnClickListener(view -> new SweetAlertDialog(SheepActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    // Released here so the song stops at once, before the next screen's own song
                    // starts.
                    mpSheep.release();
                    // finish comes first so this screen leaves the back stack instead of piling up
                    // under the next one.
                    finish();
                    startActivity(new Intent(SheepActivity.this,SharkActivity.class));
                    overridePendingTransition(R.anim.slide_out_left,R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Ketika Button kanan diklik maka akan menuju ke theme berikutnya
        buttonRightSheep.setOnClickListener(view -> new SweetAlertDialog(SheepActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpSheep.release();
                    finish();
                    startActivity(new Intent(SheepActivity.this,SpiderActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Ketika Button exit diklik maka akan menuju ke main menu
        btnExitSheep.setOnClickListener(view -> new SweetAlertDialog(SheepActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpSheep.release();
                    finish();
                    startActivity(new Intent(SheepActivity.this,MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Memanggil method sheep1() disini
        sheep1();
        // Started right after the timer so picture and song begin together.
        mpSheep.start();

        // Inisialisasi IKlan
        MobileAds.initialize(SheepActivity.this, initializationStatus -> {
        });
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // The first interstitial is requested at once; on failure the field stays null and
        // tampilkanIklan shows the toast when its turn comes.
        InterstitialAd.load(SheepActivity.this,"ca-app-pub-0000000000000000/0000000000", adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialSheep = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialSheep = null;
                    }
                });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);
        // Every callback is empty, so banner events change nothing here.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }

            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdOpened() {
            }
        });
    }
    // Mengatur gambaran Panel satu dengan delay 75 detik dan menampilkan iklan
    private void sheep1() {
        // With one panel, each restart sets the same image again; the timer mainly paces the ad
        // turns.
        theme_preview.setBackgroundResource(R.drawable.sheep1);
        // onTick does nothing, so only the 75000 ms total matters.
        timerSheep = new CountDownTimer(75000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                tampilkanIklan();
                // sheep1 calls itself from onFinish, starting a new timer each time, until
                // onDestroy cancels the latest one.
                sheep1();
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
            // The timer is not paused, so ad turns keep counting while the screen is in the
            // background.
            mpSheep.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonSheep.getVisibility() == View.VISIBLE) {
            mpSheep.start();
        }
    }

    // Melepas music saat activity dihancurkan
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpSheep.release();
        // Cancelling the latest timer ends the self-restart, so no onFinish later runs on a
        // destroyed screen.
        timerSheep.cancel();
        finish();
    }
    // Mengabaikan tombol media close
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the media close key; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // Pas tombol back di tekan maka muncul peringatan
    @Override
    public void onBackPressed() {
        // Same exit dialog as the exit button, but Yes slides the main menu in with slide_in_left
        // instead of slide_in_up.
        new SweetAlertDialog(SheepActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpSheep.release();
                    finish();
                    startActivity(new Intent(SheepActivity.this,MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();

    }
    /**
     * Runs once per 75 s turn: counts 3, 6, 9 … try an ad, so the first try comes about 225 s
     * after the screen opens.
     */
    private void tampilkanIklan() {
        hitungSheep++;
        if (loadingIklanSheep){
            loadingIklanSheep = false;
        }
        if (hitungSheep % 3 == 0) {
            if (mInterstitialSheep != null) {
                mInterstitialSheep.show(SheepActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialSheep = null;
                // No failure callback here, so a failed reload leaves the field null and the next
                // third turn shows the toast.
                InterstitialAd.load(SheepActivity.this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialSheep = interstitialAd;
                    }
                });
            } else {
                // Reached when the first load failed or the reload after the last shown ad hasn't
                // finished.
                Toast.makeText(SheepActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanSheep = true;
        }
    }
}
