/*
 * Stand-in for the Audience Network ad service, which can't be had here: the banner sizes that the
 * activities ask for.
 */
package com.facebook.ads;

public class AdSize {
    /**
     * Carries no height, unlike the library's constant for a 50-dp banner.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
