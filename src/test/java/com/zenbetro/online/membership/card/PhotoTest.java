/*
 * Exercises photo intake under Robolectric, from pick or camera through the name screen and the
 * crop screen, plus BitmapCompression's sampling and rotation. CardTest also uses the static
 * helpers jpeg and shown. jpeg writes a solid-coloured JPEG of a chosen size, and shown reads back
 * the bitmap an ImageView displays. Because the Utils fields are static, each test sets them
 * before building the screen that reads them in onCreate.
 */
package com.zenbetro.online.membership.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.media.ExifInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pick a photo, name and state, crop, and BitmapCompression's rules. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a uniformly coloured JPEG at quality 90 and returns the same File; the parent folder
     * must already exist.
     */
    static File jpeg(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 30));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    private File jpeg(String name, int width, int height) throws IOException {
        // Cache-dir variant for tests that need no particular folder.
        return jpeg(new File(context.getCacheDir(), name), width, height);
    }

    /** The bitmap that the view shows, or null before it shows one. */
    static Bitmap shown(ImageView view) {
        // Assumes any drawable set is a BitmapDrawable, which setImageBitmap produces.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The device's media store: a camera request on a file Uri is scanned there first. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Answers every call, whatever the method, by returning arg as a file Uri under
         * EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the remaining methods answer with
            // nothing.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryOrCameraPhotoOpensNameScreen() throws IOException {
        // Registering under MediaStore.AUTHORITY makes media store calls reach MediaStoreProvider
        // before the camera result arrives.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Uri picked = Uri.fromFile(jpeg("picked.jpg", 40, 30));
        Card_Maker_Activity maker = Robolectric.buildActivity(Card_Maker_Activity.class).setup().get();

        maker.findViewById(R.id.gallery_btn).performClick();
        IntentForResult gallery = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        // A gallery result carries the picked Uri as data, which must land in selectedImageUri.
        shadowOf(maker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, Utils.selectedImageUri);
        assertEquals(Card_Name_State_Set_Activity.class.getName(), ScreensTest.next(maker));

        maker.findViewById(R.id.camera_btn).performClick();
        IntentForResult camera = shadowOf(maker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 50 by 20 JPEG at the EXTRA_OUTPUT path, as a camera app would.
        jpeg(new File(output.getPath()), 50, 20);
        // The camera returns no data Intent, and selectedImageUri must then be null.
        shadowOf(maker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNull(Utils.selectedImageUri);
        assertEquals(Card_Name_State_Set_Activity.class.getName(), ScreensTest.next(maker));
        // The name screen decodes the camera's photo from the same temp.jpg.
        Card_Name_State_Set_Activity name = Robolectric.buildActivity(Card_Name_State_Set_Activity.class).setup().get();
        // A width of 50 proves the name screen read temp.jpg, since no Uri was set.
        assertEquals(50, shown((ImageView) name.findViewById(R.id.mycard_immg)).getWidth());

        maker.findViewById(R.id.my_cards_btn).performClick();
        assertEquals(Card_Save_Activity.class.getName(), ScreensTest.next(maker));
    }

    @Test
    public void nameScreenNeedsNameAndSendsNameAndState() throws IOException {
        Uri picked = Uri.fromFile(jpeg("picked.jpg", 60, 40));
        // Set before building, because the name screen reads selectedImageUri as it is created.
        Utils.selectedImageUri = picked;
        Card_Name_State_Set_Activity name = Robolectric.buildActivity(Card_Name_State_Set_Activity.class).setup().get();
        CircleImageView photo = name.findViewById(R.id.mycard_immg);
        assertEquals(60, shown(photo).getWidth());
        // 60 by 40 is shown as is, so a small photo is not resampled.
        assertEquals(40, shown(photo).getHeight());

        name.findViewById(R.id.mycarddone).performClick();
        // Done with an empty name shows a toast and starts nothing.
        assertEquals("Please enter your name to continue", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(name).getNextStartedActivity());

        photo.performClick();
        // Item 0 of the photo dialog is the gallery, as the ACTION_PICK request confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult gallery = shadowOf(name).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(name).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(name).getNextStartedActivityForResult();
        assertEquals(Card_Crop_Activity2.class.getName(), crop.intent.getComponent().getClassName());
        // A picked photo goes on to the crop screen with BACK_FROM_ACTIVITY and isFromMain2, and
        // its Uri is kept in selectedImageUri2.
        assertEquals(Card_Name_State_Set_Activity.BACK_FROM_ACTIVITY, crop.requestCode);
        assertTrue(crop.intent.getBooleanExtra("isFromMain2", false));
        assertEquals(picked, Utils.selectedImageUri2);

        ((EditText) name.findViewById(R.id.enter_name)).setText("Asha");
        ((Spinner) name.findViewById(R.id.slect_state)).setSelection(3);
        // Position 3 of the state list must be Bihar, the value the alive extra is checked
        // against; idling lets the spinner deliver that selection before done is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        name.findViewById(R.id.mycarddone).performClick();
        Intent ready = shadowOf(name).getNextStartedActivity();
        assertEquals(Ready_Card_Activity.class.getName(), ready.getComponent().getClassName());
        assertEquals("Asha", ready.getStringExtra("name"));
        assertEquals("Bihar", ready.getStringExtra("alive"));
        // The name screen finishes once the card screen is started.
        assertTrue(name.isFinishing());

        Card_Name_State_Set_Activity other = Robolectric.buildActivity(Card_Name_State_Set_Activity.class).setup().get();
        other.findViewById(R.id.card_backk).performClick();
        // card_backk leads back to Card_Maker_Activity.
        assertEquals(Card_Maker_Activity.class.getName(), ScreensTest.next(other));
    }

    @Test
    public void cropWritesSquarePhotoThatNameScreenShows() throws IOException {
        Utils.selectedImageUri = Uri.fromFile(jpeg("picked.jpg", 60, 40));
        // The name screen is built first so its mFileTemp2 names the file the crop screen writes.
        Card_Name_State_Set_Activity name = Robolectric.buildActivity(Card_Name_State_Set_Activity.class).setup().get();

        Utils.selectedImageUri2 = Uri.fromFile(jpeg("again.jpg", 400, 300));
        Intent request = new Intent(context, Card_Crop_Activity2.class).putExtra("isFromMain2", true);
        // The crop screen is built after selectedImageUri2 is set, so it decodes the 400 by 300
        // photo rather than temp.jpg.
        Card_Crop_Activity2 crop = Robolectric.buildActivity(Card_Crop_Activity2.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.crop_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        // Success clears selectedImageUri2 so the name screen falls back to temp2.jpg.
        assertNull(Utils.selectedImageUri2);
        Bitmap cropped = BitmapFactory.decodeFile(name.mFileTemp2.getPath());
        // The saved crop is square and over 100 pixels wide, so the photo was not shrunk to a
        // thumbnail.
        assertTrue(cropped.getWidth() > 100);
        assertEquals(cropped.getWidth(), cropped.getHeight());

        // Passing RESULT_OK for BACK_FROM_ACTIVITY makes the name screen show the square crop.
        name.onActivityResult(Card_Name_State_Set_Activity.BACK_FROM_ACTIVITY, Activity.RESULT_OK, null);
        Bitmap shown = shown((ImageView) name.findViewById(R.id.mycard_immg));
        assertEquals(shown.getWidth(), shown.getHeight());
    }

    @Test
    public void bitmapCompressionSamplesAndTurnsUpright() throws IOException {
        File large = jpeg("large.jpg", 1600, 1200);
        // 1600 by 1200 with maxSize 500 samples by 4, giving 400 by 300.
        Bitmap fromUri = BitmapCompression.getCorrectlyOrientedImage(context, Uri.fromFile(large), 500);
        assertEquals(400, fromUri.getWidth());
        assertEquals(300, fromUri.getHeight());
        // Height 300 needs a sample of 4 and width 800 only 2; the larger wins, again 400 by 300.
        Bitmap fromFile = BitmapCompression.decodeFile(large, 300, 800);
        assertEquals(400, fromFile.getWidth());
        assertEquals(300, fromFile.getHeight());
        // No EXIF orientation: the bitmap comes back as it was.
        assertSame(fromFile, BitmapCompression.adjustImageOrientation(large, fromFile));

        File turned = jpeg("turned.jpg", 80, 40);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // Writes ORIENTATION_ROTATE_90 into the 80 by 40 JPEG's EXIF data.
        exif.saveAttributes();
        // Bounds of 1000 keep sample 1, so the quarter turn alone swaps 80 by 40 to 40 by 80, by
        // either path.
        Bitmap upright = BitmapCompression.adjustImageOrientation(turned, BitmapCompression.decodeFile(turned, 1000, 1000));
        assertEquals(40, upright.getWidth());
        assertEquals(80, upright.getHeight());
        upright = BitmapCompression.getCorrectlyOrientedImage(context, Uri.fromFile(turned), 1000);
        assertEquals(40, upright.getWidth());
        assertEquals(80, upright.getHeight());
    }
}
