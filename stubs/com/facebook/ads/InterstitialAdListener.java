/*
 * Stand-in for the Audience Network ad service, which can't be had here: the callbacks that the
 * activities override. The stand-in InterstitialAd calls none of them.
 */
package com.facebook.ads;

/**
 * Declares all six callbacks itself; the library's interface inherits four from AdListener.
 */
public interface InterstitialAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
