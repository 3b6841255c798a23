/*
 * Lets the user set a name, a state and a photo for a card before the card is built. onCreate
 * shows a photo from the shared Utils.selectedImageUri, or from temp.jpg when that URI is null.
 * Tapping the photo starts a gallery pick: the picked URI goes into Utils.selectedImageUri2, then
 * Card_Crop_Activity2 runs, and on its return the photo is reloaded from that URI or, failing
 * that, from temp2.jpg. The spinner keeps the chosen state in userLocation, and the done button
 * hands the name and state to Ready_Card_Activity. Going back passes through an interstitial ad,
 * when one has loaded, on the way to Card_Maker_Activity.
 */
package com.zenbetro.online.membership.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class Card_Name_State_Set_Activity extends Activity implements AdapterView.OnItemSelectedListener {
    /**
     * temp2.jpg, which the BACK_FROM_ACTIVITY branch reads when Utils.selectedImageUri2 is null;
     * onCreate chooses its folder.
     */
    File mFileTemp2;
    /**
     * temp.jpg, which onCreate reads when Utils.selectedImageUri is null and which selectPhoto
     * names as the camera output.
     */
    File mFileTemp;
    String Tag = Card_Name_State_Set_Activity.class.getSimpleName();
    /**
     * These request codes are how onActivityResult tells the three kinds of return apart, so their
     * values must stay distinct.
     */
    public static final int RESULT_FROM_CAMERA = 1;
    public static final int RESULT_FROM_GALLERY = 2;
    public static final int BACK_FROM_ACTIVITY = 98;
    private com.facebook.ads.InterstitialAd intertitial;
    ImageView card_backk;
    CircleImageView mycard_immg;
    Bitmap croppedImage;
    /**
     * The state last picked in the spinner, sent on as the "alive" extra; it is null until
     * onItemSelected has run.
     */
    public String userLocation;
    Uri selectedImageUri, selectedImageUri2;
    DisplayMetrics displayMetrics;
    int screenHeight, screenWidth;
    Bitmap croppedEditImage;
    ImageView done;
    EditText enter_name;
    int BitWidth, BitHeight;
    int BitWidth2, BitHeight2;
    /**
     * Holds 29 state names. The spinner adapter is built from this same array, so a spinner
     * position is also an index into it.
     */
    String[] all_select_state = {"Andhra Pradesh",
            "Arunachal Pradesh",
            "Assam",
            "Bihar",
            "Chhattisgarh",
            "Goa",
            "Gujarat",
            "Haryana",
            "Himachal Pradesh",
            "Jammu and Kashmir",
            "Jharkhand",
            "Karnataka",
            "Kerala",
            "Madhya Pradesh",
            "Maharashtra",
            "Manipur",
            "Meghalaya",
            "Mizoram",
            "Nagaland",
            "Odisha",
            "Punjab",
            "Rajasthan",
            "Sikkim",
            "Tamil Nadu",
            "Telangana",
            "Tripura",
            "Uttar Pradesh",
            "Uttarakhand",
            "West Bengal"
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("WrongThread")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_name_state_set);
        // Replaces the process-wide StrictMode VM policy with one built with no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The interstitial loads at once so that onBackPressed can show it; its dismissal, not the
        // back press, moves on to Card_Maker_Activity.
        intertitial = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        intertitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(Card_Name_State_Set_Activity.this, Card_Maker_Activity.class);
                startActivity(intent);
                finish();
            }

            // A failed load leaves isAdLoaded false, so onBackPressed takes its direct path.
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
        card_backk = findViewById(R.id.card_backk);
        card_backk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        done = findViewById(R.id.mycarddone);
        // The screen size in pixels is passed to the photo decoding below, so it must be read
        // before either decode path runs.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        Spinner spinner = findViewById(R.id.slect_state);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Card_Name_State_Set_Activity.this, android.R.layout.simple_spinner_item, all_select_state);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        enter_name = findViewById(R.id.enter_name);
        // Both temp files go to the external storage root when it is mounted, and to the app's
        // private files folder otherwise; the state is read once, so both files land in the same
        // place.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp2 = new File(Environment.getExternalStorageDirectory(), "temp2.jpg");
        } else {
            mFileTemp2 = new File(getFilesDir(), "temp2.jpg");
        }
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.jpg");
        }
        if (Utils.selectedImageUri != null) {
            selectedImageUri = Utils.selectedImageUri;
            try {
                // BitmapCompression is given the screen height. The result's size is logged, and
                // copy then makes a mutable ARGB_8888 bitmap from it.
                croppedImage = BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri, screenHeight);
                BitWidth = croppedImage.getWidth();
                BitHeight = croppedImage.getHeight();
                Log.d(Tag, "bit width" + BitWidth);
                Log.d(Tag, "bit height" + BitHeight);
                croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
                croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // decodeFile gets both screen bounds, and the bitmap then passes through
            // adjustImageOrientation with the same file.
            croppedImage = BitmapCompression.decodeFile(mFileTemp, screenHeight, screenWidth);
            croppedImage = BitmapCompression.adjustImageOrientation(mFileTemp, croppedImage);
            BitWidth = croppedImage.getWidth();
            BitHeight = croppedImage.getHeight();
            croppedImage = Bitmap.createScaledBitmap(croppedImage, BitWidth, BitHeight, false);
            croppedImage = croppedImage.copy(Bitmap.Config.ARGB_8888, true);
            croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
        }
        mycard_immg = findViewById(R.id.mycard_immg);
        // The photo is shown before any listener is set; tapping it opens the source dialog.
        mycard_immg.setImageBitmap(croppedImage);
        mycard_immg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is refused: a name of one space passes and goes on
                // to Ready_Card_Activity.
                String name = enter_name.getText().toString();
                if (name.equals("")) {
                    Toast.makeText(Card_Name_State_Set_Activity.this, "Please enter your name to continue", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(Card_Name_State_Set_Activity.this, Ready_Card_Activity.class);
                    intent.putExtra("name", name);
                    // The state travels under the key "alive" and may be null if no selection
                    // event has arrived yet.
                    intent.putExtra("alive", userLocation);
                    startActivity(intent);
                    // finish removes this screen, so pressing back from Ready_Card_Activity does
                    // not return here.
                    finish();

                }
            }
        });
    }

    public void selectPhoto() {
        // The dialog has two entries: index 0 starts the gallery pick and index 1 dismisses the
        // dialog.
        final CharSequence[] items = {"Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Card_Name_State_Set_Activity.this);
        builder.setTitle("Select Image From...!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Capture Photo")) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
                    startActivityForResult(intent, RESULT_FROM_CAMERA);
                }
                else if (items[item].equals("Choose from Gallery")) {
                    // ACTION_PICK on external images, with any image type accepted; the picked URI
                    // comes back in onActivityResult under RESULT_FROM_GALLERY.
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setType("image/*");
                    startActivityForResult(i, RESULT_FROM_GALLERY);
                    Log.d(Tag, "RESULT_FROM_GALLERY");
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, such as a cancelled pick or crop, is ignored, and the
        // current photo stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_FROM_CAMERA) {
                // The camera path clears the shared Utils.selectedImageUri, then hands over to the
                // crop screen with isFromMain2 set.
                Utils.selectedImageUri = null;
                Intent intent1 = new Intent(getApplicationContext(), Card_Crop_Activity2.class);
                intent1.putExtra("isFromMain2", true);
                startActivityForResult(intent1, BACK_FROM_ACTIVITY);
                Log.d(Tag, "BACK_FROM_ACTIVITY");
            } else if (requestCode == RESULT_FROM_GALLERY) {
                // The picked URI is kept both here and in Utils.selectedImageUri2; the
                // BACK_FROM_ACTIVITY branch reads the shared copy once cropping returns.
                selectedImageUri2 = intent.getData();
                Utils.selectedImageUri2 = selectedImageUri2;
                Intent intent1 = new Intent(getApplicationContext(), Card_Crop_Activity2.class);
                intent1.putExtra("isFromMain2", true);
                startActivityForResult(intent1, BACK_FROM_ACTIVITY);
                Log.d(Tag, "BACK_FROM_ACTIVITY");
            } else if (requestCode == BACK_FROM_ACTIVITY) {
                Log.d(Tag, "In BACK_FROM_ACTIVITY Yes*****");

              // After cropping, the shared URI is used when it is set; otherwise the photo is
              // decoded from temp2.jpg.
              if (Utils.selectedImageUri2 != null) {
                  Log.d(Tag, "Utils.selectedImageUri2 " + Utils.selectedImageUri2);
                    selectedImageUri2 = Utils.selectedImageUri2;
                    Log.d(Tag, "selectedImageUri2 " + selectedImageUri2);

                    // On any exception in this block the previous photo stays on screen and a toast
                    // says so.
                    try {
                        croppedEditImage = BitmapCompression.getCorrectlyOrientedImage(getApplicationContext(), selectedImageUri2, screenHeight);
                        BitWidth2 = croppedEditImage.getWidth();
                        BitHeight2 = croppedEditImage.getHeight();
                        croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                        croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                        croppedEditImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                        // The new bitmap replaces croppedImage, so after this branch the field
                        // matches what mycard_immg shows.
                        croppedImage = croppedEditImage;
                        Log.d(Tag, "croppedEditImage " + croppedEditImage);
                        mycard_immg.setImageBitmap(null);
                        mycard_immg.setImageBitmap(croppedImage);

                    } catch (Exception e) {
                        Toast.makeText(Card_Name_State_Set_Activity.this, "Unable to Load Image", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // This mirrors the temp.jpg path of onCreate, but reads temp2.jpg and updates
                    // the view in place.
                    croppedEditImage = BitmapCompression.decodeFile(mFileTemp2, screenHeight, screenWidth);
                    croppedEditImage = BitmapCompression.adjustImageOrientation(mFileTemp2, croppedEditImage);
                    BitWidth2 = croppedEditImage.getWidth();
                    BitHeight2 = croppedEditImage.getHeight();
                    croppedEditImage = Bitmap.createScaledBitmap(croppedEditImage, BitWidth2, BitHeight2, false);
                    croppedEditImage = croppedEditImage.copy(Bitmap.Config.ARGB_8888, true);
                    croppedEditImage.compress(Bitmap.CompressFormat.JPEG, 100, new ByteArrayOutputStream());
                    croppedImage = croppedEditImage;
                    mycard_immg.setImageBitmap(croppedImage);
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: position 3 gives "Bihar", because the adapter and this lookup share the same
        // array.
        userLocation = all_select_state[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onBackPressed() {
        // With an ad loaded, the move to Card_Maker_Activity waits for the ad's dismissal; without
        // one it happens at once. Either way this screen finishes.
        if (intertitial.isAdLoaded()) {
            intertitial.show();
        } else {
            startActivity(new Intent(Card_Name_State_Set_Activity.this, Card_Maker_Activity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the interstitial before the activity is torn down.
        intertitial.destroy();
        super.onDestroy();
    }
}
