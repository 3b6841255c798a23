package com.zenbetro.online.membership.card;

import android.net.Uri;

/**
 * Photos picked on one screen and read on the next. With a Uri left null, the screens decode
 * temp.jpg or temp2.jpg instead.
 */
public class Utils {
    /** The photo picked for the card. */
    public static Uri selectedImageUri;
    /** A photo picked again on the name screen, for Card_Crop_Activity2. */
    public static Uri selectedImageUri2;
}
