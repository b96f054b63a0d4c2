package com.google.android.gms.internal;

/**
 * Stand-in for Play services' listener holder: the listener that a client calls back.
 */
public final class ListenerHolder<L> {
    private final L listener;

    public ListenerHolder(L listener) {
        this.listener = listener;
    }

    public L getListener() {
        return listener;
    }
}
