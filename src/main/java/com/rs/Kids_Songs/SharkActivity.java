/*
 * Plays the shark song screen: a looping song at half volume runs while a chain of CountDownTimers
 * steps the background through three panel images and back to the first. Each finished three-panel
 * cycle calls tampilkanIklan, which tries an interstitial ad on every third cycle. onCreate wires
 * the music toggle and the previous, next and exit buttons, starts the chain and the song, then
 * loads an interstitial and a banner. Each confirm dialog's Yes releases the player, finishes this
 * screen and starts RowrowActivity, SheepActivity or MainActivity.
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

public class SharkActivity extends AppCompatActivity {
    /**
     * The one player for the song; after release it can't be started again, so it is released only
     * on the way out (a dialog's Yes or onDestroy).
     */
    MediaPlayer mpShark;
    /**
     * Holds the timer of whichever panel is showing; shark1, shark2 and shark3 each overwrite it,
     * so onDestroy cancels the one that is running.
     */
    CountDownTimer timerShark;
    /**
     * btnMonShark and btnMoffShark swap visibility; the visible one records whether music is on,
     * and onResume reads it.
     */
    ImageButton btnMonShark,btnMoffShark,buttonLeftShark,buttonRightShark,btnExitShark;
    RelativeLayout theme_preview;

    // Mengatur fitur iklan Interstitial
    private InterstitialAd mInterstitialShark;
    /**
     * Set false on every tampilkanIklan call and back to true when the count is a multiple of 3,
     * so after a call it is true only on those turns.
     */
    private boolean loadingIklanShark = true;
    /**
     * Counts finished three-panel cycles from 0; only tampilkanIklan raises it.
     */
    private Integer hitungShark = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_shark);

        theme_preview =  findViewById(R.id.activity_shark);

        // Menambahkan music ke dalam main
        mpShark = MediaPlayer.create(this,R.raw.snd_shark);
        // Looping keeps the song going while the panels cycle.
        mpShark.setLooping(true);
        mpShark.setVolume(0.5f,0.5f);


        // Mengatur Button play, pause, next, exit
        btnMonShark = findViewById(R.id.buttonMusicOn);
        btnMoffShark = findViewById(R.id.buttonMusicOff);
        buttonLeftShark = findViewById(R.id.buttonLeft);
        buttonRightShark = findViewById(R.id.buttonRight);
        btnExitShark = findViewById(R.id.buttonExit);

        // pause keeps the position, so the off button's start resumes where the song stopped.
        btnMonShark.setOnClickListener(v -> {
            mpShark.pause();
            btnMonShark.setVisibility(View.INVISIBLE);
            btnMoffShark.setVisibility(View.VISIBLE);
        });
        btnMoffShark.setOnClickListener(v -> {
            mpShark.start();
            btnMoffShark.setVisibility(View.INVISIBLE);
            btnMonShark.setVisibility(View.VISIBLE);
        });


        // Ketika Button kiri diklik maka akan kembali ke theme sebelumnya
        buttonLeftShark.setOnClickListener(view -> new SweetAlertDialog(SharkActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    // Released here so the song stops at once, before the next screen's own song
                    // starts.
                    mpShark.release();
                    // finish comes first so this screen leaves the back stack instead of piling up
                    // under the next one.
                    finish();
                    startActivity(new Intent(SharkActivity.this,RowrowActivity.class));
                    overridePendingTransition(R.anim.slide_out_left,R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Ketika Button kanan diklik maka akan menuju ke theme berikutnya
        buttonRightShark.setOnClickListener(view -> new SweetAlertDialog(SharkActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpShark.release();
                    finish();
                    startActivity(new Intent(SharkActivity.this,SheepActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Ketika Button exit diklik maka akan menuju ke main menu
        btnExitShark.setOnClickListener(view -> new SweetAlertDialog(SharkActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpShark.release();
                    finish();
                    startActivity(new Intent(SharkActivity.this,MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Memanggil method shark1() disini
        shark1();
        // Started right after the first panel timer so picture and song begin together.
        mpShark.start();

        // Inisialisasi IKlan
        MobileAds.initialize(SharkActivity.this, initializationStatus -> {
        });
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // The first interstitial is requested at once; on failure the field stays null and
        // tampilkanIklan shows the toast when its turn comes.
        InterstitialAd.load(SharkActivity.this,"ca-app-pub-0000000000000000/0000000000", adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialShark = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialShark = null;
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
    // Mengatur gambaran Panel satu dengan delay 42 detik
    private void shark1() {
        theme_preview.setBackgroundResource(R.drawable.shark1);
        // onTick does nothing, so only the 42000 ms total matters; panel 1 then hands over to
        // shark2.
        timerShark = new CountDownTimer(42000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                shark2();
            }
        }.start();
    }
    // Mengatur gambaran Panel dua dengan delay 25 detik
    private void shark2() {
        theme_preview.setBackgroundResource(R.drawable.shark2);
        // Panel 2 stays 25 s and then hands over to shark3.
        timerShark = new CountDownTimer(25000, 1000) {

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                shark3();
            }
        }.start();
    }
    // Mengatur gambaran Panel tiga dengan delay 28 detik dan menampilkan iklan
    private void shark3() {
        theme_preview.setBackgroundResource(R.drawable.shark3);
        // Panel 3 stays 28 s; with 42 s and 25 s before it, one full cycle lasts 95 s.
        timerShark = new CountDownTimer(28000, 1000) {

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // The ad attempt runs before shark1 restarts the cycle, so the count covers every
                // finished cycle.
                tampilkanIklan();
                shark1();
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
            // The running timer is not paused, so panels keep changing while the screen is in the
            // background.
            mpShark.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonShark.getVisibility() == View.VISIBLE) {
            mpShark.start();
        }
    }

    // Melepas music saat activity dihancurkan
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mpShark.release();
        // Cancelling the current timer stops the chain, so no onFinish later runs a panel method
        // on a destroyed screen.
        timerShark.cancel();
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
        new SweetAlertDialog(SharkActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpShark.release();
                    finish();
                    startActivity(new Intent(SharkActivity.this,MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();

    }
    /**
     * Runs once per 95 s cycle: counts 3, 6, 9 … try an ad, so the first try comes about 285 s
     * after the screen opens.
     */
    private void tampilkanIklan() {
        hitungShark++;
        if (loadingIklanShark){
            loadingIklanShark = false;
        }
        if (hitungShark % 3 == 0) {
            if (mInterstitialShark != null) {
                mInterstitialShark.show(SharkActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialShark = null;
                // No failure callback here, so a failed reload leaves the field null and the next
                // third turn shows the toast.
                InterstitialAd.load(SharkActivity.this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialShark = interstitialAd;
                    }
                });
            } else {
                // Reached when the first load failed or the reload after the last shown ad hasn't
                // finished.
                Toast.makeText(SharkActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanShark = true;
        }
    }
}
