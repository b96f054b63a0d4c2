package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' PendingResult: the result of a call, handed to a callback once it is
 * there.
 */
public interface PendingResult<R extends Result> {

    /** Gets the result when the call has ended. */
    interface ResultCallback<R> {
        void onResult(R result);
    }

    void setResultCallback(ResultCallback<R> callback);
}
