/*
 * Runs the home screen of the song app: a toolbar and side drawer wired to a navigation host, a
 * banner ad, and a set of cards that each open one song screen. onCreate builds the app bar
 * configuration that onSupportNavigateUp reuses. It also links the drawer's items to the nav
 * controller and adds its own handlers for the rate and more-apps items. click maps a tapped
 * card's id to a song activity, starts it with a slide transition and finishes this screen, so
 * song screens return by starting a fresh MainActivity. The Back key and the options menu both
 * answer with dialogs instead of their default behavior.
 */
package com.rs.Kids_Songs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity {



    /**
     * Built once in onCreate and read again in onSupportNavigateUp, so both the toolbar setup and
     * the Up button treat nav_home as the only top-level destination and show the drawer icon
     * there.
     */
    private AppBarConfiguration mAppBarConfiguration;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home)
                .setOpenableLayout(drawer)
                .build();
        // The controller is looked up from the nav_host_fragment in the layout, so this has to
        // follow setContentView. The same lookup is repeated in onSupportNavigateUp rather than
        // stored in a field.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Keeps the toolbar title and its drawer or Up icon in step with the current destination;
        // the next line makes taps on drawer items navigate to their destinations.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // These item listeners are set after setupWithNavController. Returning false from them
        // lets the click carry on to the drawer's normal handling instead of consuming it.
        navigationView.getMenu().findItem(R.id.nav_rate).setOnMenuItemClickListener(menuItem -> {
            try {
                // The market: scheme opens the store app's page for this package. If no installed
                // app handles it, startActivity throws ActivityNotFoundException and the catch
                // opens the web page instead, which a browser handles.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.rs.Kids_Songs&hl=in")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rs.Kids_Songs&hl=in")));
            }
            return false;
        });

        navigationView.getMenu().findItem(R.id.nav_more).setOnMenuItemClickListener(menuItem -> {
            // Unlike the rate item, this one closes the drawer before leaving the app, so the
            // drawer is shut when the user comes back.
            drawer.close();

            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Example+Dev&hl=in")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
            }

            return false;
        });

        // The initialization callback is empty, and the banner request below is made straight away
        // without waiting for it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        AdView mAdView;
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener below is attached after the load request, and every callback in it is
        // empty, so banner events change nothing on this screen.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener(){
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating R.menu.main and returning true is what makes the toolbar's overflow menu
        // appear; onOptionsItemSelected handles its items.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the settings item is handled: it opens an About dialog whose Close button dismisses
        // it, and returning true marks the selection consumed. Any other item is passed to the
        // superclass's onContextItemSelected and that result is returned.
        if (itemId == R.id.action_settings) {
            new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("About")
                    .setContentText("Kids Songs \n Versi 8.2.9 \n Developer : Example Dev")
                    .setConfirmText("Close")
                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // navigateUp opens the drawer while on nav_home and goes up a level from other
        // destinations. Only when it reports false does the activity's default Up handling run.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The media-close key is consumed and ignored by returning true; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE ) {

            return true;
        }else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {

        // Back never leaves directly and super.onBackPressed is not called. A warning dialog asks
        // first: Yes finishes this activity and No only dismisses the dialog.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("Are You sure want to exit?")
                .setConfirmText("Yes")
                .setConfirmClickListener(sDialog -> {

                    finish();

                })
                .setCancelButton("No", SweetAlertDialog::dismissWithAnimation)
                .show();

    }

    /**
     * Handler for the song cards, chosen by the tapped view's id. Each case starts its song
     * activity, sets the transition for that launch and finishes this screen; the song screens'
     * exit and Back dialogs later start a new MainActivity. For example, card6 starts
     * MonkeysActivity with slide_out_right and slide_in_bottom, while card1 and card2 use
     * slide_out_left instead.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.card1:
                startActivity(new Intent(MainActivity.this, AbcActivity.class));
                // overridePendingTransition applies to the startActivity just before it, so it has
                // to stay directly after that call.
                overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_bottom);
                // Finishing here also removes the screen that a song screen would otherwise fall
                // back to on Back.
                finish();
                break;
            case R.id.card2:
                startActivity(new Intent(MainActivity.this, BingoActivity.class));
                overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card3:
                startActivity(new Intent(MainActivity.this, BusActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card4:
                startActivity(new Intent(MainActivity.this, DucksActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card5:
                startActivity(new Intent(MainActivity.this, FingerActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card6:
                startActivity(new Intent(MainActivity.this, MonkeysActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card7:
                startActivity(new Intent(MainActivity.this, HandsActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card8:
                startActivity(new Intent(MainActivity.this, HappyActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card9:
                startActivity(new Intent(MainActivity.this, JohnyActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card10:
                startActivity(new Intent(MainActivity.this, LondonActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card11:
                startActivity(new Intent(MainActivity.this, MacdonaldActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card12:
                startActivity(new Intent(MainActivity.this, LittleActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card13:
                startActivity(new Intent(MainActivity.this, RainActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card14:
                startActivity(new Intent(MainActivity.this, RowrowActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card15:
                startActivity(new Intent(MainActivity.this, SharkActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card16:
                startActivity(new Intent(MainActivity.this, SheepActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card17:
                startActivity(new Intent(MainActivity.this, SpiderActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            case R.id.card18:
                startActivity(new Intent(MainActivity.this, TwinkleActivity.class));
                overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_bottom);
                finish();
                break;
            // A view id with no case opens nothing and leaves this screen as it is.
            default:
                break;
        }
    }
}
