/*
 * Decodes images at reduced memory cost in two passes: a bounds-only pass reads the pixel size,
 * and a real decode uses an inSampleSize from sampleSize. rotate then turns the result upright by
 * the EXIF orientation tag. getCorrectlyOrientedImage does all of this from a content Uri. For a
 * plain file, decodeFile and adjustImageOrientation split the same work, in that order. Nothing is
 * cached, and every call reopens its source.
 */
package com.zenbetro.online.membership.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes card photos sampled down to a size limit and turned upright by their EXIF orientation.
 */
public class BitmapCompression {

    /**
     * Decodes the image behind uri with its longer side at most maxSize, turned upright.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Each pass opens a fresh stream because decoding consumes it; the bounds pass returns no
        // bitmap and only fills outWidth and outHeight.
        InputStream is = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(is, null, bounds);
        is.close();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // For a 1600 by 1200 image and maxSize 500, sampleSize(1600, 500) gives 4, so the decoder
        // yields 400 by 300.
        options.inSampleSize = sampleSize(longer, maxSize);
        is = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();
        if (bitmap == null) {
            throw new IOException("Unable to decode " + uri);
        }

        is = context.getContentResolver().openInputStream(uri);
        // A missing tag reads as ORIENTATION_NORMAL, which rotate passes through unchanged.
        int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        is.close();
        return rotate(bitmap, orientation);
    }

    /**
     * Decodes the file sampled down to fit within height and width.
     */
    public static Bitmap decodeFile(File f, int height, int width) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Taking the larger sample makes both sides fit: for 1600 by 1200 within height 300 and
        // width 800, height needs 4 and width 2, so 4 gives 400 by 300.
        options.inSampleSize = Math.max(sampleSize(bounds.outHeight, height), sampleSize(bounds.outWidth, width));
        return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
    }

    /**
     * Gives the bitmap turned by the file's EXIF orientation, or as it was where there is none.
     */
    public static Bitmap adjustImageOrientation(File f, Bitmap image) {
        try {
            ExifInterface exif = new ExifInterface(f.getAbsolutePath());
            return rotate(image, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            e.printStackTrace();
            return image;
        }
    }

    /**
     * The smallest power of two that brings size down to limit; the decoder rounds other values
     * down to one.
     */
    private static int sampleSize(int size, int limit) {
        int sample = 1;
        // The ceiling division is the side length a given sample produces; doubling stops once
        // that fits limit or sample reaches size, so a zero or negative size returns 1.
        while (sample < size && (size + sample - 1) / sample > limit) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap rotate(Bitmap bitmap, int orientation) {
        int degrees;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degrees = 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degrees = 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degrees = 270;
        } else {
            // Mirrored and other orientations come back as the same object, not a copy.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps width and height; filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
