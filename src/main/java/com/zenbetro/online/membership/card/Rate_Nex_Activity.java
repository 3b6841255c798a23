/*
 * Shows two banners and two buttons: one opens GoTo_Site_Activity and the other opens the app's
 * store page. Back leads to Join_Activity. The interstitial is loaded in onCreate. onBackPressed
 * shows it when it is ready, and its dismissal listener then completes the move; otherwise back
 * moves at once. Both paths start a fresh Join_Activity and finish this one, and onDestroy
 * releases the banners and the interstitial.
 */
package com.zenbetro.online.membership.card;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Rate_Nex_Activity extends AppCompatActivity {
    LinearLayout linearLayout, linearLayout2;
    private InterstitialAd intertitial;
    private AdView my_baner_1, my_baner_2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_nex_activity);

        my_baner_1 = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.ratead1);
        adContainer.addView(my_baner_1);
        my_baner_1.loadAd();

        my_baner_2 = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = findViewById(R.id.ratead2);
        adContainer2.addView(my_baner_2);
        my_baner_2.loadAd();


        intertitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        intertitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) { }
            @Override
            public void onAdLoaded(Ad ad) { }
            @Override
            public void onAdClicked(Ad ad) { }
            @Override
            public void onLoggingImpression(Ad ad) { }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent i = new Intent(Rate_Nex_Activity.this, Join_Activity.class);
                Rate_Nex_Activity.this.startActivity(i);
                finish();
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) { }
        });
        intertitial.loadAd();

        linearLayout = findViewById(R.id.linbtn);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the site screen without finishing, so this activity stays on the back
                // stack beneath it.
                Intent intent = new Intent(Rate_Nex_Activity.this, GoTo_Site_Activity.class);
                startActivity(intent);
            }
        });

        linearLayout2 = findViewById(R.id.linbtn2);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateApp();
            }
        });
    }


    /**
     * Opens the store listing through a market: URI built from the package name. If no installed
     * app handles that scheme, startActivity throws ActivityNotFoundException and a toast appears
     * instead of a crash.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onBackPressed() {
        if (intertitial.isAdLoaded()) {
            intertitial.show();
        } else {
            // Starts a new Join_Activity rather than returning to an existing one. When this
            // screen was opened from Join_Activity, that earlier instance is still beneath it on
            // the stack.
            Intent intent = new Intent(Rate_Nex_Activity.this, Join_Activity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Banners and the interstitial are released before super.onDestroy, in the same set that
        // onCreate created.
        my_baner_1.destroy();
        my_baner_2.destroy();
        intertitial.destroy();
        super.onDestroy();
    }
}
