package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' RealTimeMultiplayer api, implemented by games.internal.a.h.
 */
public interface c {

    /** Hears that a reliable message was sent, with its token. */
    interface a {
        void a(int statusCode, int tokenId, String recipientId);
    }

    int a(GoogleApiClient apiClient, a listener, byte[] messageData, String roomId, String recipientId);

    void a(GoogleApiClient apiClient, RoomConfig config);

    void a(GoogleApiClient apiClient, RoomUpdateListener listener, String roomId);
}
