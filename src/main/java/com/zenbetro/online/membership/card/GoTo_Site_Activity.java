/*
 * Hosts one button that opens a custom dialog, plus a banner and an interstitial ad. Neither back
 * nor an outside tap can cancel the dialog. Its exit view opens a fixed web page through
 * ACTION_VIEW while the dialog stays up, and its rate view is the only way to close it. Pressing
 * back leads to Rate_Nex_Activity, through the interstitial when one has loaded.
 */
package com.zenbetro.online.membership.card;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;

public class GoTo_Site_Activity extends AppCompatActivity {
    LinearLayout linearLayout;
    private com.facebook.ads.AdView my_baner_2;
    private com.facebook.ads.InterstitialAd intertitial;
    /**
     * Reused by the exit view each time it launches the page.
     */
    Intent intent;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goto_site_activity);
        // The banner is added to goto_ad2 and loads at once; onDestroy releases it.
        my_baner_2 = new com.facebook.ads.AdView(this,"YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.goto_ad2);
        adContainer.addView(my_baner_2);
        my_baner_2.loadAd();
        // Loaded in onCreate so that onBackPressed can show it; the dismissal callback then does
        // the navigation.
        intertitial = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        intertitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Only reached when onBackPressed showed the ad.
                Intent intent = new Intent(GoTo_Site_Activity.this, Rate_Nex_Activity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        intertitial.loadAd();
        linearLayout=findViewById(R.id.goto_btn);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialog();
            }
        });
    }
    public void onDialog() {
        final Dialog dialog = new Dialog(this);
        // No title bar and a transparent window background, so only the my_exit_dialog layout
        // itself is visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With cancelling off, back does not close the dialog, so the rate view's dismiss is the
        // only way out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.my_exit_dialog);
        TextView exitView = dialog.findViewById(R.id.exit);
        TextView rateView = dialog.findViewById(R.id.rate);
        exitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page in whichever app handles the URL; the dialog is not dismissed, so
                // it is still showing when the user returns.
                intent=new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://sadasyata-parv.narendramodi.in"));
                startActivity(intent);
            }
        });
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Without a loaded ad, Rate_Nex_Activity opens at once. Either way this screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (intertitial.isAdLoaded()) {
            intertitial.show();
        } else {
            startActivity(new Intent(GoTo_Site_Activity.this, Rate_Nex_Activity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released before the activity is destroyed.
        my_baner_2.destroy();
        intertitial.destroy();
        super.onDestroy();
    }
}
