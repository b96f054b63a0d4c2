package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Result: what a call gives back, with its status.
 */
public interface Result {
    Status getStatus();
}
