package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: an api that an api client adds builds its own client.
 */
public abstract class a {

    /** The client of one api, built when the api client is built. */
    public interface c {
        /** Connects, giving 0 or the connection's failure code. */
        int d();
    }

    public abstract c a(e apiClient);
}
