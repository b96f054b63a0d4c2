package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener; onAdClosed() hears that the ad was closed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
