package com.google.android.gms.internal;

/**
 * Stand-in for Play services' listener holder: the listener that a client calls back.
 */
public final class qx<L> {
    private final L listener;

    public qx(L listener) {
        this.listener = listener;
    }

    public L a() {
        return listener;
    }
}
