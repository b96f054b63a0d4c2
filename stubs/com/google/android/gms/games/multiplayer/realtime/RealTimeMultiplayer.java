package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Play Games' RealTimeMultiplayer api, implemented by games.internal.a.h.
 */
public interface RealTimeMultiplayer {

    /** Hears that a reliable message was sent, with its token. */
    interface ReliableMessageSentCallback {
        void onRealTimeMessageSent(int statusCode, int tokenId, String recipientId);
    }

    int sendReliableMessage(GoogleApiClient apiClient, ReliableMessageSentCallback callback, byte[] messageData,
            String roomId, String recipientId);

    void create(GoogleApiClient apiClient, RoomConfig config);

    void leave(GoogleApiClient apiClient, RoomUpdateListener listener, String roomId);
}
