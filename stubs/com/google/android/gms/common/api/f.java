package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' PendingResult: the result of a call, handed to a callback once it is
 * there.
 */
public interface f<R extends i> {

    /** Gets the result when the call has ended. */
    interface a<R> {
        void a(R result);
    }

    void a(a<R> callback);
}
