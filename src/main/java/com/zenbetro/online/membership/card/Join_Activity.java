/*
 * Shows a screen with two banner ads, a join button and a share button, and sends the back key
 * through a full-screen ad. onCreate builds the banners and starts loading the interstitial, so
 * the ad may or may not be ready when back is pressed. Either way back ends on Second_Activity and
 * this screen finishes, because the ad listener and onBackPressed lead to the same place.
 * onDestroy releases all three ad objects that onCreate created.
 */
package com.zenbetro.online.membership.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Join_Activity extends AppCompatActivity {
    LinearLayout linearLayout,linearLayout2;
    private AdView my_baner_1,my_baner_2;
    private InterstitialAd intertitial;

    @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_activity);

        // Each banner is built in code, added to its own container from join_activity and then
        // loaded. That container must exist in the layout, or findViewById returns null and
        // addView throws.
        my_baner_1 = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.myjoinad1);
        adContainer.addView(my_baner_1);
        my_baner_1.loadAd();

        my_baner_2 = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer2 = findViewById(R.id.myjoinad2);
        adContainer2.addView(my_baner_2);
        my_baner_2.loadAd();

        intertitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Only dismissal is handled, and closing the ad is what moves the user on after
        // onBackPressed showed it. Load errors are ignored, so a failed load leaves isAdLoaded
        // false and back takes the direct path.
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
                Intent i = new Intent(Join_Activity.this, Second_Activity.class);
                Join_Activity.this.startActivity(i);
                finish();
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) { }
        });
        intertitial.loadAd();

        linearLayout = findViewById(R.id.joinnn);
        // Opens the rating screen without finishing, so this activity stays beneath it on the back
        // stack.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Join_Activity.this,Rate_Nex_Activity.class);
                startActivity(intent);
            }
        });

        linearLayout2=findViewById(R.id.shere);
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The Play Store link is built from this app's own package name, so it follows the
                // package id without a hard-coded value.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share via.."));

            }
        });

    }


    @Override
    public void onBackPressed() {
        // isAdLoaded is checked at the moment of the press. If the ad is ready it is shown and
        // navigation waits for onInterstitialDismissed; otherwise the same move happens at once.
        if(intertitial.isAdLoaded()){
            intertitial.show();
        }
        else {
            startActivity(new Intent(Join_Activity.this, Second_Activity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        my_baner_1.destroy();
        my_baner_2.destroy();
        intertitial.destroy();
        super.onDestroy();
    }
}
