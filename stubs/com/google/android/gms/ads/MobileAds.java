package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads SDK's entry point; the ad service cannot be had here.
 */
public final class MobileAds {
    private MobileAds() {
    }

    /**
     * Does nothing here, unlike the SDK, which starts its ad service.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
