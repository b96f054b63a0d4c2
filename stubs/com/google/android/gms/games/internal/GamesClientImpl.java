package com.google.android.gms.games.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.b.AchievementBuffer;
import com.google.android.gms.games.b.Achievements;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.internal.ListenerHolder;

/**
 * Stand-in for the Play Games client: passes each call on to the Play Games service stand-in,
 * PlayGamesService.
 */
public final class GamesClientImpl implements Api.Client {
    private final GoogleApiClient apiClient;

    public GamesClientImpl(GoogleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public int connect() {
        return PlayGamesService.signIn();
    }

    public boolean isConnected() {
        return apiClient.isConnected();
    }

    /** The signed-in player. */
    public Player getCurrentPlayer() {
        return PlayGamesService.account;
    }

    public void incrementAchievement(String id, int steps) {
        PlayGamesService.increment(id, steps);
    }

    /** Loads all achievements. */
    public void loadAchievements(Games.BaseGamesApiMethodImpl call, boolean forceReload) {
        loadAchievements(call, forceReload, null);
    }

    /** Loads the achievements with the given ids, or all of them for null. */
    @SuppressWarnings("unchecked")
    public void loadAchievements(Games.BaseGamesApiMethodImpl call, boolean forceReload, String[] ids) {
        // Ignores forceReload and sets the result at once with status 0, unlike the library, which
        // asks the service and answers later.
        final DataHolder holder = PlayGamesService.achievements(ids);
        call.setResult(new Achievements.LoadAchievementsResult() {
            @Override
            public Status getStatus() {
                return new Status(0);
            }

            @Override
            public AchievementBuffer getAchievements() {
                return new AchievementBuffer(holder);
            }

            @Override
            public void release() {
            }
        });
    }

    /** Sends a reliable message, giving its token. */
    public int sendReliableMessage(ListenerHolder<RealTimeMultiplayer.ReliableMessageSentCallback> callback,
            byte[] messageData, String roomId, String recipientId) {
        return PlayGamesService.send(callback == null ? null : callback.getListener(), messageData, roomId,
                recipientId);
    }

    /** Creates an auto-matched room. */
    public void createRoom(ListenerHolder<RoomUpdateListener> roomListener,
            ListenerHolder<RoomStatusUpdateListener> statusListener,
            ListenerHolder<RealTimeMessageReceivedListener> messageListener, RoomConfig config) {
        // Ignores config, so its variant, auto-match criteria and invitees have no effect here.
        PlayGamesService.createRoom(roomListener.getListener(),
                statusListener == null ? null : statusListener.getListener(),
                messageListener == null ? null : messageListener.getListener());
    }

    public void leaveRoom(ListenerHolder<RoomUpdateListener> roomListener, String roomId) {
        PlayGamesService.leave(roomListener.getListener(), roomId);
    }
}
