package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' Api: an api that an api client adds builds its own client.
 */
public abstract class Api {

    /** The client of one api, built when the api client is built. */
    public interface Client {
        /** Connects, giving 0 or the connection's failure code. */
        int connect();
    }

    public abstract Client buildClient(GoogleApiClient apiClient);
}
