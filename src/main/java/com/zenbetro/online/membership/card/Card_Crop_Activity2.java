/*
 * Shows a fixed square crop frame over a photo taken from Utils.selectedImageUri2 or, when that is
 * null, from temp.jpg, and on the done button writes the cropped region to temp2.jpg. Both sources
 * are bounded by the display size, so a large photo is sampled down before it reaches the view.
 * Success clears selectedImageUri2, so the caller decodes temp2.jpg next.
 */
package com.zenbetro.online.membership.card;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the photo picked on the name screen to a square and writes it to temp2.jpg. Back leaves
 * with RESULT_CANCELED, so the name screen keeps its photo.
 */
public class Card_Crop_Activity2 extends AppCompatActivity {
    File mFileTemp, mFileTemp2;
    CropImageView crop_view;
    Button crop_done;
    DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_crop_activity);
        // Same rule as Card_Name_State_Set_Activity, which reads temp2.jpg back.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            mFileTemp2 = new File(Environment.getExternalStorageDirectory(), "temp2.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.jpg");
            mFileTemp2 = new File(getFilesDir(), "temp2.jpg");
        }
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        crop_view = findViewById(R.id.crop_view);
        // The fixed 1:1 ratio is what makes the saved crop square.
        crop_view.setFixedAspectRatio(true);
        crop_view.setAspectRatio(1, 1);
        Bitmap photo = null;
        if (Utils.selectedImageUri2 != null) {
            try {
                // Only the display height bounds the longer side here, while the file path below
                // bounds height and width separately.
                photo = BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), Utils.selectedImageUri2, displayMetrics.heightPixels);
            } catch (IOException e) {
                // On a decode failure photo stays null and the crop view is left empty rather than
                // the screen closing.
                e.printStackTrace();
            }
        } else {
            photo = BitmapCompression.decodeFile(mFileTemp, displayMetrics.heightPixels, displayMetrics.widthPixels);
            photo = BitmapCompression.adjustImageOrientation(mFileTemp, photo);
        }
        if (photo != null) {
            crop_view.setImageBitmap(photo);
        }
        crop_done = findViewById(R.id.crop_done);
        crop_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FileOutputStream out = new FileOutputStream(mFileTemp2);
                    // Quality 100 is the JPEG maximum, so the saved crop loses as little detail as
                    // the format allows.
                    crop_view.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(Card_Crop_Activity2.this, "Unable to crop the photo", Toast.LENGTH_SHORT).show();
                    // Returning here leaves the screen open with selectedImageUri2 still set, so
                    // the user can try again.
                    return;
                }
                // With no Uri, the name screen decodes temp2.jpg.
                Utils.selectedImageUri2 = null;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
