/*
 * Stand-in for the Audience Network ad service, which can't be had here: the error that an ad
 * listener receives. No ad is loaded, so none is ever handed on.
 */
package com.facebook.ads;

/**
 * Has no code or message, unlike the library's AdError.
 */
public class AdError {
}
