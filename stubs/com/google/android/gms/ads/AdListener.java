package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener; c() hears that the ad was closed.
 */
public abstract class AdListener {
    public void c() {
    }
}
