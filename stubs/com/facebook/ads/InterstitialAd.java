/*
 * Stand-in for the Audience Network ad service, which can't be had here: an interstitial that never
 * loads, so every back press takes the activities' own no-ad path.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Keeps no listener, whereas the library reports load events to it.
     */
    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
