/*
 * Passes each constructor through to the library view unchanged, so layouts can inflate it by this
 * package's name with any attributes or default style the library supports.
 */
package com.zenbetro.online.membership.card;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round photo of the name screen, drawn by the circleimageview library.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
