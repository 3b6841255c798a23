/*
 * Builds a membership card on screen from a photo plus name and state text taken from the intent,
 * then saves a snapshot of the card frame as a JPEG in an app-named folder on external storage.
 * onCreate fills in the text views and picks the photo source: the URI in Utils.selectedImageUri
 * if set, otherwise temp.jpg. It then shows the photo and wires the done button to saveImage.
 * saveImage captures my_farme through getFrameBitmap, crops transparent borders with TrimBitmap,
 * writes the file named by getOutPutPath and asks the media scanner to index it. On success the
 * file path goes to My_Ready_Card_Activity and this screen finishes.
 */
package com.zenbetro.online.membership.card;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Ready_Card_Activity extends AppCompatActivity {
    /**
     * Static, so the last captured card bitmap can still be reached through the class after the
     * activity is gone; saveImage assigns it on each save.
     */
    public static Bitmap selectedImg;
    int BitWidth, BitHeight, BitWidth2, BitHeight2, screenHeight, screenWidth;
    DisplayMetrics displayMetrics;
    String name, state, applicationName;
    Uri selectedImageUri, selectedImageUri2;
    String Tag = Ready_Card_Activity.class.getSimpleName();
    File file, mFileTemp2, mFileTemp, mGalleryFolder;
    ImageView proImage, crd_done;
    TextView nameText, stateText;
    Bitmap croppedImage, croppedEditImage;
    FrameLayout my_farme;
    String path;
    private Uri mImageSavedUri;


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Crops away fully transparent borders. From each of the four sides it finds the first column
     * or row that holds any non-transparent pixel. Each scan reads pixels one at a time with
     * getPixel, so in the worst case the cost grows with width times height.
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();


        int smallX = -1;
        int largeX = -1;
        int smallY = -1;
        int largeY = -1;

        // Each scan keeps going while its bound is still -1 (not found)
        for (int i = 0; i < imgWidth && smallX == -1; i++) {
            for (int j = 0; j < imgHeight; j++) {

                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    smallX = i;
                    break;
                }
            }
        }

        for (int i = imgWidth - 1; i >= 0 && largeX == -1; i--) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != Color.TRANSPARENT) {
                    largeX = i;
                    break;
                }
            }
        }

        for (int i = 0; i < imgHeight && smallY == -1; i++) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != Color.TRANSPARENT) {
                    smallY = i;
                    break;
                }
            }
        }

        for (int i = imgHeight - 1; i >= 0 && largeY == -1; i--) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != Color.TRANSPARENT) {
                    largeY = i;
                    break;
                }
            }
        }
        // Width and height count both found edges. For example, non-transparent columns 10..89 and
        // rows 5..44 give an 80x40 bitmap at (10, 5). An all-transparent input leaves every bound
        // at -1, and createBitmap throws on the negative x; saveImage catches that and returns
        // false.
        return Bitmap.createBitmap(bmp, smallX, smallY, (largeX - smallX + 1), (largeY - smallY + 1));
    }


    @SuppressLint("WrongThread")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ready_card_activty);

        nameText = findViewById(R.id.card_holder_name);
        stateText = findViewById(R.id.card_holder_state);

        proImage = findViewById(R.id.card_holder);
        crd_done = findViewById(R.id.crd_done);

        my_farme = findViewById(R.id.my_farme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        proImage.bringToFront();
        nameText.bringToFront();
        stateText.bringToFront();

        Intent intent = getIntent();
        // The state text is read from the "alive" extra, and the launching intent must carry
        // extras because getExtras is used directly.
        name = intent.getExtras().getString("name");
        state = intent.getExtras().getString("alive");
        applicationName = getResources().getString(R.string.app_name);
        // Creates the folder that getOutPutPath writes into. If that folder cannot be made,
        // opening the output stream fails later and saveImage returns false.
        mGalleryFolder = createFolders();

        stateText.setText(state);
        nameText.setText(name);
        // Installs a VM policy built with no detections, which replaces any VM policy set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        // Both temp files sit in external storage when it is mounted, and in the app's private
        // files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp2 = new File(Environment.getExternalStorageDirectory(), "temp2.jpg");
        } else {
            mFileTemp2 = new File(getFilesDir(), "temp2.jpg");
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.jpg");
        }

        // A URI left in Utils takes priority. Otherwise the photo is decoded from temp.jpg,
        // limited by the screen dimensions and then turned upright.
        if (Utils.selectedImageUri != null) {
            selectedImageUri = Utils.selectedImageUri;
            try {
                croppedImage = BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);
                BitWidth = croppedImage.getWidth();
                BitHeight = croppedImage.getHeight();
                Log.d(Tag, "bit width" + BitWidth);
                Log.d(Tag, "bit height" + BitHeight);
                // Scaling to its own width and height keeps the size, and the ARGB_8888 copy gives
                // a mutable bitmap for the view.
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }


        } else {

            croppedImage = BitmapCompression.decodeFile(mFileTemp, screenHeight, screenWidth);
            croppedImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedImage);

            BitWidth = croppedImage.getWidth();
            BitHeight = croppedImage.getHeight();
            croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
            croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        }

        proImage.setImageBitmap(croppedImage);
        crd_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden before the frame is captured and shown again only when
                // saving fails, so the user can retry a failed save.
                crd_done.setBackgroundResource(R.drawable.ic_done);
                crd_done.setVisibility(View.GONE);
                if (!saveImage()) {
                    crd_done.setVisibility(View.VISIBLE);
                    Toast.makeText(Ready_Card_Activity.this, "Card is not saved, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(Ready_Card_Activity.this, "BJP Card Has Been Saved Successfully", Toast.LENGTH_SHORT).show();
                Intent i = new Intent(getApplicationContext(), My_Ready_Card_Activity.class);
                i.putExtra("ImagePath", file.getAbsolutePath());
                // "0" is the value My_Ready_Card_Activity checks before it lets back leave that
                // screen.
                i.putExtra("isfrommain", "0");
                Ready_Card_Activity.this.startActivity(i);
                finish();

            }
        });

    }


    @Override
    public void onBackPressed() {

        // Back always returns to start and finishes this screen, without saving the card.
        final Intent intent = new Intent(Ready_Card_Activity.this, start.class);
        startActivity(intent);
        finish();
    }


    /**
     * Returns true only after the JPEG has been written and closed and the scan requests have been
     * sent. Any exception from the capture, the trim or the file stream returns false instead.
     * Because the name carries a timestamp, a file already at the path is unlikely, but one is
     * deleted first if present.
     */
    public boolean saveImage() {
        path = getOutPutPath();
        file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            this.selectedImg = getFrameBitmap();
            mImageSavedUri = Uri.parse("file://" + this.file.getPath());
            FileOutputStream out = new FileOutputStream(file);

            this.selectedImg = TrimBitmap(selectedImg);

            // Quality 100 is the highest JPEG setting.
            selectedImg.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // Both the scanner connection and the scan broadcast are used so the new image shows
            // up in gallery apps.
            MediaScannerConnection.scanFile(this, new String[]{this.file.getAbsolutePath()}, new String[]{"image/jpg"}, null);
            refreshGallery(file);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void refreshGallery(File file) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns the app-named folder under external storage and creates it if needed. If the base is
     * null or mkdirs fails, it falls back to the storage root.
     */
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        if (baseDir == null) {
            return Environment.getExternalStorageDirectory();
        }
        File appDir = new File(baseDir, applicationName);
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                return Environment.getExternalStorageDirectory();
            }
        }
        return appDir;
    }

    /**
     * Builds <external storage>/<app name>/Pos_<current millis>.jpg inside the folder that
     * createFolders makes. For example, a clock reading of 12345 ms gives Pos_12345.jpg.
     */
    public String getOutPutPath() {
        return Environment.getExternalStorageDirectory() + "/" + this.applicationName + "/Pos_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Renders my_farme and its child views into the drawing cache and returns a bitmap made from
     * it. postInvalidate only schedules a later redraw, while buildDrawingCache draws immediately.
     */
    public Bitmap getFrameBitmap() {
        my_farme.postInvalidate();
        my_farme.setDrawingCacheEnabled(true);
        my_farme.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(my_farme.getDrawingCache());
        my_farme.destroyDrawingCache();
        return bitmap;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
