package com.google.android.gms.games.internal;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play Games service, which cannot be had here. It signs in only the account that
 * the start or a test names, keeps achievements in memory, and runs one auto-matched room at a
 * time with an opponent that the start or a test brings. Room events reach the game on the main
 * looper, as the service's answers do.
 */
public final class PlayGamesService {
    /** The signed-in account; with none, connecting needs a sign-in. */
    public static Player account;
    /** What the opponent has been sent, oldest first. */
    public static final List<byte[]> opponentInbox = new ArrayList<>();

    private static final Map<String, Integer> achievements = new LinkedHashMap<>();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Participant opponent;
    private static Room room;
    private static RoomUpdateListener roomListener;
    private static RoomStatusUpdateListener statusListener;
    private static RealTimeMessageReceivedListener messageListener;
    private static int rooms;
    private static int tokens;

    private PlayGamesService() {
    }

    /** Names the account that signs in, or none. Everything else starts anew. */
    public static void reset(String name, Uri photo) {
        account = name == null ? null : new Player(name, photo);
        achievements.clear();
        opponentInbox.clear();
        opponent = null;
        room = null;
    }

    /** An opponent that joins the open room, or the next one created. */
    public static void bringOpponent(String name, Uri photo) {
        opponent = new Participant("p_2", name, photo);
        if (room != null && room.getParticipants().size() == 1) {
            join();
        }
    }

    /** The opponent sends a message to the room. */
    public static void opponentSends(String message) {
        final RealTimeMessage received = new RealTimeMessage(message.getBytes(StandardCharsets.UTF_8));
        final RealTimeMessageReceivedListener listener = messageListener;
        if (room != null && listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRealTimeMessageReceived(received);
                }
            });
        }
    }

    /** The opponent leaves the room. */
    public static void opponentLeaves() {
        final Room left = room;
        final RoomStatusUpdateListener listener = statusListener;
        if (left != null && opponent != null && left.getParticipants().remove(opponent) && listener != null) {
            final List<String> ids = Collections.singletonList(opponent.getParticipantId());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPeersDisconnected(left, ids);
                }
            });
        }
    }

    static int signIn() {
        return account == null ? ConnectionResult.SIGN_IN_REQUIRED : 0;
    }

    static void increment(String id, int steps) {
        Integer now = achievements.get(id);
        // Steps grow without bound and nothing unlocks, unlike Play Games, which stops an
        // incremental achievement at its total steps.
        achievements.put(id, (now == null ? 0 : now) + steps);
    }

    static DataHolder achievements(String[] only) {
        List<String> ids = new ArrayList<>();
        for (String id : achievements.keySet()) {
            if (only == null || Arrays.asList(only).contains(id)) {
                ids.add(id);
            }
        }
        int[] steps = new int[ids.size()];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = achievements.get(ids.get(i));
        }
        return new DataHolder(ids.toArray(new String[0]), steps, 0);
    }

    static void createRoom(RoomUpdateListener listener, RoomStatusUpdateListener status,
            RealTimeMessageReceivedListener messages) {
        room = new Room("room_" + (++rooms));
        room.getParticipants().add(new Participant("p_1", account.getDisplayName(), account.getIconImageUri()));
        roomListener = listener;
        statusListener = status;
        messageListener = messages;
        final Room created = room;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomCreated(0, created);
            }
        });
        if (opponent != null) {
            join();
        }
    }

    private static void join() {
        final Room connected = room;
        final RoomUpdateListener listener = roomListener;
        connected.getParticipants().add(opponent);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRoomConnected(0, connected);
            }
        });
    }

    static int send(final RealTimeMultiplayer.ReliableMessageSentCallback callback, byte[] data, String roomId,
            final String recipientId) {
        final int token = ++tokens;
        final boolean delivered = room != null && room.getRoomId().equals(roomId) && opponent != null
                && opponent.getParticipantId().equals(recipientId);
        if (delivered) {
            opponentInbox.add(data);
        }
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reports a failed send as 1, where Play Games uses
                    // GamesStatusCodes.STATUS_REAL_TIME_MESSAGE_SEND_FAILED.
                    callback.onRealTimeMessageSent(delivered ? 0 : 1, token, recipientId);
                }
            });
        }
        return token;
    }

    static void leave(final RoomUpdateListener listener, final String roomId) {
        if (room != null && room.getRoomId().equals(roomId)) {
            room = null;
            messageListener = null;
            statusListener = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLeftRoom(0, roomId);
            }
        });
    }
}
