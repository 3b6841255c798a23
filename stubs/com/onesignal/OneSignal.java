/*
 * Stand-in for the OneSignal push service, which can't be had here: startInit gives a builder whose
 * init() does nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Offers no settings, unlike the library's builder.
     */
    public static class Builder {
        public void init() {
        }
    }
}
