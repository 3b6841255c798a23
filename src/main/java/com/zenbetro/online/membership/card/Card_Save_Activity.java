/*
 * Shows the saved cards as a two-column grid, one cell per file in the app folder on external
 * storage whose extension contains "jpg". onCreate creates the folder if it is missing, wraps each
 * matching path in a Vid_get_set and hands the list to Card_save_item_Activity. That adapter's
 * delete button restarts this screen to refresh the grid. A banner loads at once, and an
 * interstitial is prepared for the back press, which leads to Second_Activity.
 */
package com.zenbetro.online.membership.card;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.util.ArrayList;

public class Card_Save_Activity  extends AppCompatActivity {
    private RecyclerView save_recycler;
    private RecyclerView.LayoutManager lmanager;
    /**
     * Static, and set when the class loads: the external storage root, and My_Path.path inside it.
     * A restart after a delete reads this same folder.
     */
    public static File mSdCard = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    public static File APP_DIRECTORY = new File(mSdCard, My_Path.path);
    private ArrayList<Vid_get_set> arr_list = new ArrayList<>();
    private Vid_get_set item;
    GridLayoutManager grid_mnag;
    ImageView backker;
    private Card_save_item_Activity adapter;
    private com.facebook.ads.AdView my_baner_2;
    private com.facebook.ads.InterstitialAd intertitial;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_save_activity);
        backker=findViewById(R.id.my_backer);
        my_baner_2 = new com.facebook.ads.AdView(this,"YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.saveads2);
        adContainer.addView(my_baner_2);
        my_baner_2.loadAd();
        intertitial = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        intertitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent=new Intent(Card_Save_Activity.this,Second_Activity.class);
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
        save_recycler = findViewById(R.id.save_cardd);
        // Two columns; this grid is the layout manager the recycler actually uses.
        grid_mnag=new GridLayoutManager(getApplicationContext(),2);
        save_recycler.setLayoutManager(grid_mnag);
        lmanager = new LinearLayoutManager(this);
        save_recycler.setHasFixedSize(true);
        // A failed mkdirs only shows a toast; listFiles then gives null and the grid stays empty.
        if(!APP_DIRECTORY.exists())
        {
            boolean success=APP_DIRECTORY.mkdirs();
            if(!success)
            {
                Toast.makeText(this,"Folder is not created,,Please try again!!!",Toast.LENGTH_SHORT).show();
            }
        }
        File[] savedFiles = APP_DIRECTORY.listFiles();
        // listFiles() gives null when the folder can't be read
        if (savedFiles != null) {
            // Files keep whatever order listFiles returns, which is not sorted.
            for(File entry : savedFiles) {
                String filePath=entry.getAbsolutePath();
                // The part after the last dot counts as the extension. "card1.jpg" gives "jpg" and
                // is kept; "card1.png" is skipped, and so is "card1.jpeg", since "jpeg" does not
                // contain "jpg".
                String [] pathParts=filePath.split("\\.");
                String extension=pathParts[pathParts.length-1];
                if(extension.contains("jpg")) {
                    item = new Vid_get_set();
                    item.setPath(filePath);
                    arr_list.add(item);
                }
            }
        }
        // The adapter receives this list itself, and this activity as its context, which its
        // delete and share buttons need.
        adapter = new Card_save_item_Activity(arr_list, Card_Save_Activity.this);
        save_recycler.setAdapter(adapter);
        backker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Second_Activity is started and this screen finishes, in both the ad and no-ad paths.
     */
    @Override
    public void onBackPressed() {
        if (intertitial.isAdLoaded()) {
            intertitial.show();
        } else {
            startActivity(new Intent(Card_Save_Activity.this, Second_Activity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released before the activity ends.
        my_baner_2.destroy();
        intertitial.destroy();
        super.onDestroy();
    }
}
