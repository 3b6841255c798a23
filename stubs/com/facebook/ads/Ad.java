/*
 * Stand-in for the Audience Network ad service, which can't be had here: an ad as its listeners
 * receive it.
 */
package com.facebook.ads;

/**
 * Declares no methods, unlike the library's Ad, which has destroy.
 */
public interface Ad {
}
