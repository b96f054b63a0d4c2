package com.google.android.gms.common;

import android.app.Activity;

/**
 * Stand-in for Play services' connection result: the status code of a failed connection.
 */
public final class ConnectionResult {
    /** The account has to sign in first. */
    public static final int SIGN_IN_REQUIRED = 4;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Starts the resolution of the failure. The Play Games stand-in has no sign-in screen to start,
     * so the game's own prompt is all the player sees.
     */
    public void startResolutionForResult(Activity activity, int requestCode) {
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + (statusCode == SIGN_IN_REQUIRED ? "SIGN_IN_REQUIRED" : statusCode) + "}";
    }
}
