/*
 * Starts an image pick or a camera capture for result and records the outcome in
 * Utils.selectedImageUri. It then opens the name screen, which reads that field or, when it is
 * null, the temp.jpg this screen hands to the camera. The request codes are
 * Card_Name_State_Set_Activity's constants, so both screens agree on them.
 */
package com.zenbetro.online.membership.card;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.io.File;

/**
 * Picks the card photo from the gallery or the camera and opens Card_Name_State_Set_Activity with
 * it; also opens the saved cards.
 */
public class Card_Maker_Activity extends AppCompatActivity {
    File mFileTemp;
    Button gallery_btn, camera_btn, my_cards_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_maker_activity);
        // A VM policy with no detections set turns off StrictMode's VM checks, including the one
        // that rejects the file Uri passed to the camera below.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Same rule as Card_Name_State_Set_Activity, which decodes the camera photo from here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.jpg");
        }
        gallery_btn = findViewById(R.id.gallery_btn);
        gallery_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                startActivityForResult(i, Card_Name_State_Set_Activity.RESULT_FROM_GALLERY);
            }
        });
        camera_btn = findViewById(R.id.camera_btn);
        camera_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its photo to temp.jpg itself, so the result Intent carries
                // nothing this screen reads.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                startActivityForResult(intent, Card_Name_State_Set_Activity.RESULT_FROM_CAMERA);
            }
        });
        my_cards_btn = findViewById(R.id.my_cards_btn);
        my_cards_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Card_Maker_Activity.this, Card_Save_Activity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through and leave the user on this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == Card_Name_State_Set_Activity.RESULT_FROM_GALLERY) {
                // The picked image's content Uri comes back as the result data.
                Utils.selectedImageUri = data.getData();
            } else if (requestCode == Card_Name_State_Set_Activity.RESULT_FROM_CAMERA) {
                // With no Uri, the name screen decodes temp.jpg.
                Utils.selectedImageUri = null;
            } else {
                // Unknown request codes start nothing.
                return;
            }
            // Both branches share this start, so the name screen opens only after one of them has
            // set selectedImageUri.
            startActivity(new Intent(Card_Maker_Activity.this, Card_Name_State_Set_Activity.class));
        }
    }
}
