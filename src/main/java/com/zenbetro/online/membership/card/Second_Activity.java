/*
 * Acts as the hub between Join_Activity and Card_Maker_Activity, with two banners and an
 * interstitial that controls the back key. onCreate starts the OneSignal SDK, then builds the ads
 * and wires the two buttons. Back goes to start, either at once or after the interstitial is
 * dismissed, and this screen finishes in both cases.
 */
package com.zenbetro.online.membership.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.onesignal.OneSignal;

public class Second_Activity extends AppCompatActivity {
    private AdView my_baner,my_baner_2;
    private InterstitialAd intertitial;
    Button btn1,btn2;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.king_second);
        // OneSignal is started each time this activity is created, before any view work, using the
        // activity as the context.
        OneSignal.startInit(Second_Activity.this).init();

        my_baner = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.mysecondad1);
        adContainer.addView(my_baner);
        my_baner.loadAd();

        my_baner_2 = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = findViewById(R.id.mysecondad2);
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
            // Dismissal completes the back navigation begun in onBackPressed. Other events are
            // ignored, so a failed load just leaves the direct path.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent i = new Intent(Second_Activity.this, start.class);
                Second_Activity.this.startActivity(i);
                finish();
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) { }
        });
        intertitial.loadAd();

        btn1 = findViewById(R.id.btn1);
        // Both buttons start their screens without finishing, so this activity stays beneath them
        // on the back stack.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Second_Activity.this, Join_Activity.class);
                startActivity(intent);

            }
        });
        btn2 = findViewById(R.id.btn2);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Second_Activity.this, Card_Maker_Activity.class);
                startActivity(intent);
            }
            });

        }


    @Override
    public void onBackPressed() {
        // If the ad is ready it is shown and the move to start waits for its dismissal; otherwise
        // the move happens now.
        if(intertitial.isAdLoaded()){
            intertitial.show();
        }
        else {
            final Intent intent = new Intent(Second_Activity.this, start.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases both banners and the interstitial created in onCreate before super.onDestroy.
        my_baner.destroy();
        my_baner_2.destroy();
        intertitial.destroy();
        super.onDestroy();
    }
}
