package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.b_2;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.c;
import com.google.android.gms.internal.qx;

/**
 * Stand-in for the Play Games client: passes each call on to the Play Games service stand-in,
 * PlayGamesService.
 */
public final class a_2 implements com.google.android.gms.common.api.Api.Client {
    private final GoogleApiClient apiClient;

    public a_2(GoogleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public int connect() {
        return PlayGamesService.signIn();
    }

    /** Connected. */
    public boolean b() {
        return apiClient.isConnected();
    }

    /** The signed-in player. */
    public Player c() {
        return PlayGamesService.account;
    }

    /** Increments an achievement. */
    public void a(String id, int steps) {
        PlayGamesService.increment(id, steps);
    }

    /** Loads all achievements. */
    public void a(b_2.b call, boolean forceReload) {
        a(call, forceReload, null);
    }

    /** Loads the achievements with the given ids, or all of them for null. */
    @SuppressWarnings("unchecked")
    public void a(b_2.b call, boolean forceReload, String[] ids) {
        final DataHolder holder = PlayGamesService.achievements(ids);
        call.b(new com.google.android.gms.games.b.e.a() {
            @Override
            public Status b() {
                return new Status(0);
            }

            @Override
            public com.google.android.gms.games.b.b c() {
                return new com.google.android.gms.games.b.b(holder);
            }

            @Override
            public void a() {
            }
        });
    }

    /** Sends a reliable message, giving its token. */
    public int a(qx<c.a> listener, byte[] messageData, String roomId, String recipientId) {
        return PlayGamesService.send(listener == null ? null : listener.a(), messageData, roomId, recipientId);
    }

    /** Creates an auto-matched room. */
    public void a(qx<RoomUpdateListener> roomListener, qx<RoomStatusUpdateListener> statusListener,
            qx<RealTimeMessageReceivedListener> messageListener, RoomConfig config) {
        PlayGamesService.createRoom(roomListener.a(), statusListener == null ? null : statusListener.a(),
                messageListener == null ? null : messageListener.a());
    }

    /** Leaves the room. */
    public void a(qx<RoomUpdateListener> roomListener, String roomId) {
        PlayGamesService.leave(roomListener.a(), roomId);
    }
}
