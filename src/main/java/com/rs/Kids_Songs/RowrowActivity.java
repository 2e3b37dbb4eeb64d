/*
 * Plays the rowrow song screen: a looping song at half volume runs while a chain of
 * CountDownTimers swaps the background between two panel images. Each finished cycle calls
 * tampilkanIklan, which tries an interstitial ad on every third cycle. onCreate wires the music
 * toggle and the previous, next and exit buttons, starts the panel chain and the song, then loads
 * an interstitial and a banner. Each navigation path goes through a confirm dialog whose Yes
 * releases the player, finishes this screen and starts RainActivity, SharkActivity or
 * MainActivity.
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

public class RowrowActivity extends AppCompatActivity {
    /**
     * The one player for the song, created in onCreate; after release it can't be started again,
     * so it is released only on the way out (a dialog's Yes or onDestroy).
     */
    MediaPlayer mpRowrow;
    /**
     * Holds whichever panel timer was started last; each panel method overwrites it, so onDestroy
     * cancels exactly the timer that is running.
     */
    CountDownTimer timerRowrow;
    /**
     * btnMonRowrow and btnMoffRowrow are swapped so only one is visible; the visible one records
     * whether music is on, and onResume reads it.
     */
    ImageButton btnMonRowrow,btnMoffRowrow,buttonLeftRowrow,buttonRightRowrow,btnExitRowrow;
    RelativeLayout theme_preview;

    // Mengatur fitur iklan Interstitial
    private InterstitialAd mInterstitialRowrow;
    /**
     * Set false on every tampilkanIklan call and back to true when the count is a multiple of 3,
     * so after a call it is true only on those turns.
     */
    private boolean loadingIklanRowrow = true;
    /**
     * Counts finished two-panel cycles from 0; only tampilkanIklan raises it.
     */
    private Integer hitungRowrow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or those lookups find nothing.
        setContentView(R.layout.activity_rowrow);

        // Root layout whose background the panel methods replace on each step.
        theme_preview =  findViewById(R.id.activity_rowrow);

        // Menambahkan music ke dalam main
        mpRowrow = MediaPlayer.create(this,R.raw.snd_rowrow);
        // Looping keeps the song going for as long as the panels keep cycling.
        mpRowrow.setLooping(true);
        mpRowrow.setVolume(0.5f,0.5f);

        // Mengatur Button play, pause, next, exit
        btnMonRowrow = findViewById(R.id.buttonMusicOn);
        btnMoffRowrow = findViewById(R.id.buttonMusicOff);
        buttonLeftRowrow = findViewById(R.id.buttonLeft);
        buttonRightRowrow = findViewById(R.id.buttonRight);
        btnExitRowrow = findViewById(R.id.buttonExit);

        // pause keeps the playback position, so the off button's start resumes mid-song rather
        // than from the beginning.
        btnMonRowrow.setOnClickListener(v -> {
            mpRowrow.pause();
            btnMonRowrow.setVisibility(View.INVISIBLE);
            btnMoffRowrow.setVisibility(View.VISIBLE);
        });
        btnMoffRowrow.setOnClickListener(v -> {
            mpRowrow.start();
            btnMoffRowrow.setVisibility(View.INVISIBLE);
            btnMonRowrow.setVisibility(View.VISIBLE);
        });

        // Ketika Button kiri diklik maka akan kembali ke theme sebelumnya
        buttonLeftRowrow.setOnClickListener(view -> new SweetAlertDialog(RowrowActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Previous Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    // The player is released here so the song stops at once, before the next
                    // screen's own song starts.
                    sweetAlertDialog.dismissWithAnimation();
                    mpRowrow.release();
                    finish();
                    // finish comes first so this screen leaves the back stack and screens replace
                    // one another instead of piling up.
                    startActivity(new Intent(RowrowActivity.this, RainActivity.class));
                    // Previous uses slide_out_left with slide_in_right; the next and exit paths
                    // use other pairs.
                    overridePendingTransition(R.anim.slide_out_left,R.anim.slide_in_right);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Ketika Button kanan diklik maka akan menuju ke theme berikutnya
        buttonRightRowrow.setOnClickListener(view -> new SweetAlertDialog(RowrowActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Next Menu")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpRowrow.release();
                    finish();
                    startActivity(new Intent(RowrowActivity.this, SharkActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Ketika Button exit diklik maka akan menuju ke main menu
        btnExitRowrow.setOnClickListener(view -> new SweetAlertDialog(RowrowActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpRowrow.release();
                    finish();
                    startActivity(new Intent(RowrowActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_up);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show());

        // Memanggil method rowrow1() disini
        rowrow1();
        // Started right after the first panel timer so picture and song begin together.
        mpRowrow.start();

        // Inisialisasi IKlan
        MobileAds.initialize(RowrowActivity.this, initializationStatus -> {
        });
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // The first interstitial is requested at once; on failure the field stays null and
        // tampilkanIklan shows the toast instead when its turn comes.
        InterstitialAd.load(RowrowActivity.this,"ca-app-pub-0000000000000000/0000000000", adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialRowrow = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialRowrow = null;
                    }
                });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);
        // Every callback is empty, so banner events change nothing on this screen.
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
    // Mengatur gambaran Panel satu dengan delay 61 detik
    private void rowrow1() {
        // Panel 1 stays for 61 s before rowrow2 takes over.
        theme_preview.setBackgroundResource(R.drawable.rowrow1);
        // onTick does nothing, so the 1000 ms interval has no visible effect; only the 61000 ms
        // total matters.
        timerRowrow = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                rowrow2();
            }
        }.start();
    }
    // Mengatur gambaran Panel dua dengan delay 60 detik dan menampilkan iklan
    private void rowrow2() {
        // Panel 2 stays for 60 s. Its finish closes one 121 s cycle: it bumps the ad counter, then
        // restarts panel 1. Only one timer runs at a time, and the cycle repeats until the screen
        // is destroyed.
        theme_preview.setBackgroundResource(R.drawable.rowrow2);
        timerRowrow = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                tampilkanIklan();
                rowrow1();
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
            mpRowrow.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The song goes on where onPause left it, unless Music On has turned it off.
        if (btnMonRowrow.getVisibility() == View.VISIBLE) {
            mpRowrow.start();
        }
    }
    // Melepas music saat activity dihancurkan
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the chain, so no onFinish later calls rowrow1 or rowrow2 on a
        // destroyed screen.
        mpRowrow.release();
        timerRowrow.cancel();
        finish();
    }
    // Mengabaikan tombol media close
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the media close key as handled so the default handling never runs;
        // all other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // Pas tombol back di tekan maka muncul peringatan
    @Override
    public void onBackPressed() {
        // Back opens the same exit dialog as the exit button, but Yes slides the main menu in with
        // slide_in_left instead of slide_in_up.
        new SweetAlertDialog(RowrowActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("EXIT")
                .setContentText("Are you sure?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    mpRowrow.release();
                    finish();
                    startActivity(new Intent(RowrowActivity.this, MainActivity.class));
                    overridePendingTransition(R.anim.slide_out_right,R.anim.slide_in_left);
                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();

    }
    /**
     * Runs once per finished cycle: counts 1, 2, 3, 4 … try an ad on 3, 6, 9; at 121 s a cycle the
     * first try comes about 363 s after the screen opens.
     */
    private void tampilkanIklan() {
        hitungRowrow++;
        if (loadingIklanRowrow){
            loadingIklanRowrow = false;
        }
        if (hitungRowrow % 3 == 0) {
            if (mInterstitialRowrow != null) {
                mInterstitialRowrow.show(RowrowActivity.this);
                // An interstitial shows only once, so a new one is loaded for the next turn.
                mInterstitialRowrow = null;
                // This reload has no failure callback, so if it fails the field stays null and the
                // next third turn shows the toast.
                InterstitialAd.load(RowrowActivity.this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialRowrow = interstitialAd;
                    }
                });
            } else {
                // Reached when the first load failed or the reload after the last shown ad hasn't
                // finished yet.
                Toast.makeText(RowrowActivity.this, "The interstitial ad wasn't ready yet.", Toast.LENGTH_LONG).show();
            }
            loadingIklanRowrow = true;
        }
    }
}
