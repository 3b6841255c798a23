/*
 * Drives the saved-card screens through Robolectric, sharing one static saved folder that each
 * test first empties with savedFolder, so tests never see each other's cards. Activities are built
 * with the extras their callers would send, and clicks go through performClick. Started activities
 * are checked through ScreensTest.next. Asynchronous work is flushed by idling the main looper,
 * or, for Glide, by polling.
 */
package com.zenbetro.online.membership.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Compose and save, show and delete one card, saved cards, and TrimBitmap's rules. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {
    @Before
    public void oneExternalRoot() {
        // A device keeps one external root for the process, as Card_Save_Activity's static folder
        // assumes; Robolectric gives each test its own.
        ShadowEnvironment.setExternalStorageDirectory(Card_Save_Activity.mSdCard.toPath());
    }

    /**
     * Clicks one button of the most recent AlertDialog, then idles the main looper so the click's
     * posted work has run before the caller asserts.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File savedFolder() {
        // APP_DIRECTORY is static and shared by all tests, so its files are deleted here to start
        // each test from an empty list.
        File folder = Card_Save_Activity.APP_DIRECTORY;
        folder.mkdirs();
        for (File old : folder.listFiles()) {
            old.delete();
        }
        return folder;
    }

    @Test
    public void composeSavesFrameAsJpegAndShowsIt() throws IOException {
        File folder = savedFolder();
        // The photo goes in the folder's parent so it is never counted as a saved card.
        Utils.selectedImageUri = Uri.fromFile(PhotoTest.jpeg(new File(folder.getParentFile(), "photo.jpg"), 60, 80));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Ready_Card_Activity.class)
                .putExtra("name", "Asha").putExtra("alive", "Bihar");
        Ready_Card_Activity ready = Robolectric.buildActivity(Ready_Card_Activity.class, intent).setup().get();
        // Idling lets posted layout and loading work finish before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha", ((TextView) ready.findViewById(R.id.card_holder_name)).getText().toString());
        assertEquals("Bihar", ((TextView) ready.findViewById(R.id.card_holder_state)).getText().toString());
        // A width of 60 shows the 60 by 80 photo reached the card unsampled.
        assertEquals(60, PhotoTest.shown((ImageView) ready.findViewById(R.id.card_holder)).getWidth());

        // With the empty folder gone the save must fail, show the toast, start nothing and leave
        // the done button visible for a retry.
        folder.delete();
        ready.findViewById(R.id.crd_done).performClick();
        assertEquals("Card is not saved, please try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ready).getNextStartedActivity());
        assertEquals(View.VISIBLE, ready.findViewById(R.id.crd_done).getVisibility());

        folder.mkdirs();
        ready.findViewById(R.id.crd_done).performClick();
        // After mkdirs the same click saves exactly one file.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Pos_\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        View frame = ready.findViewById(R.id.my_farme);
        // The saved JPEG has the frame view's measured size, so the whole frame is captured.
        assertEquals(frame.getWidth(), options.outWidth);
        assertEquals(frame.getHeight(), options.outHeight);
        Intent myCard = shadowOf(ready).getNextStartedActivity();
        assertEquals(My_Ready_Card_Activity.class.getName(), myCard.getComponent().getClassName());
        assertEquals(saved[0].getAbsolutePath(), myCard.getStringExtra("ImagePath"));
        // isfrommain is the string 0 when the card screen is opened right after saving.
        assertEquals("0", myCard.getStringExtra("isfrommain"));

        ready.onBackPressed();
        assertEquals(start.class.getName(), ScreensTest.next(ready));
    }

    @Test
    public void trimBitmapKeepsBothEdgesOfContent() {
        Bitmap margin = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // Red fills columns 10 to 89 and rows 5 to 44 inclusive on a transparent background, so
        // the content is 80 by 40.
        for (int x = 10; x <= 89; x++) {
            for (int y = 5; y <= 44; y++) {
                margin.setPixel(x, y, Color.RED);
            }
        }
        Bitmap trimmed = Ready_Card_Activity.TrimBitmap(margin);
        assertEquals(80, trimmed.getWidth());
        assertEquals(40, trimmed.getHeight());
        // A red top-left pixel shows the trim keeps the first content column and row, and the size
        // shows it keeps the last.
        assertEquals(Color.RED, trimmed.getPixel(0, 0));

        Bitmap opaque = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        opaque.eraseColor(Color.BLUE);
        trimmed = Ready_Card_Activity.TrimBitmap(opaque);
        assertEquals(30, trimmed.getWidth());
        assertEquals(20, trimmed.getHeight());

        Bitmap empty = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // A bitmap with no non-transparent pixel must throw rather than trim to nothing.
        assertThrows(IllegalArgumentException.class, () -> Ready_Card_Activity.TrimBitmap(empty));
    }

    @Test
    public void readyCardShowsAndDeletesOnlyOnYes() throws IOException {
        // A 90 by 60 card; the displayed width of 90 shows it is loaded at full size.
        File card = PhotoTest.jpeg(new File(savedFolder(), "Pos_1.jpg"), 90, 60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), My_Ready_Card_Activity.class)
                .putExtra("ImagePath", card.getAbsolutePath()).putExtra("isfrommain", "0");
        My_Ready_Card_Activity mine = Robolectric.buildActivity(My_Ready_Card_Activity.class, intent).setup().get();
        assertEquals(90, PhotoTest.shown((ImageView) mine.findViewById(R.id.csrd_deleted)).getWidth());

        mine.findViewById(R.id.delete).performClick();
        // No keeps the file and stays on the screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(card.exists());
        assertNull(shadowOf(mine).getNextStartedActivity());

        mine.findViewById(R.id.delete).performClick();
        // Yes deletes the file, returns to start and finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(card.exists());
        assertEquals(start.class.getName(), ScreensTest.next(mine));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void savedCardsListJpegsToShareAndDelete() throws Exception {
        File folder = savedFolder();
        File first = PhotoTest.jpeg(new File(folder, "Pos_1.jpg"), 90, 60);
        File second = PhotoTest.jpeg(new File(folder, "Pos_2.jpg"), 90, 60);
        // other.png holds JPEG bytes too, so only its name keeps it out of the count of 2.
        PhotoTest.jpeg(new File(folder, "other.png"), 90, 60);
        Card_Save_Activity list = Robolectric.buildActivity(Card_Save_Activity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.save_cardd);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) rows.getLayoutManager()).getSpanCount());

        // Glide loads on its own threads and hands the images to the main looper.
        for (int wait = 0; wait < 200 && !(loaded(rows, 0) && loaded(rows, 1)); wait++) {
            // Each round sleeps 50 ms, so the 200 rounds give Glide about 10 seconds before the
            // assertion below.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded(rows, 0) && loaded(rows, 1));

        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.card_share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        File shared = new File(stream.getPath());
        // The list order is not assumed, so the file kept is whichever one row 1 did not share.
        File kept = shared.equals(first) ? second : first;
        assertTrue(shared.equals(first) || shared.equals(second));

        rows.getLayoutManager().findViewByPosition(1).findViewById(R.id.card_delete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(shared.exists());
        assertTrue(kept.exists());
        // Deleting restarts Card_Save_Activity rather than editing the list in place.
        assertEquals(Card_Save_Activity.class.getName(), ScreensTest.next(list));

        list.findViewById(R.id.my_backer).performClick();
        // my_backer leads to the hub, Second_Activity.
        assertEquals(Second_Activity.class.getName(), ScreensTest.next(list));
    }

    private static boolean loaded(RecyclerView rows, int position) {
        // A row is null until laid out, and shown is null until Glide has set a bitmap.
        View row = rows.getLayoutManager().findViewByPosition(position);
        return row != null && PhotoTest.shown((ImageView) row.findViewById(R.id.card_img)) != null;
    }
}
