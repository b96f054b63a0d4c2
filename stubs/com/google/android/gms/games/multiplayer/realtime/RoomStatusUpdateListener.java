package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for Play Games' RoomStatusUpdateListener: how a room and its peers connect and leave.
 */
public interface RoomStatusUpdateListener {
    void onRoomConnecting(Room room);

    void onPeerInvitedToRoom(Room room, List<String> participantIds);

    void onP2PConnected(String participantId);

    void onRoomAutoMatching(Room room);

    void onPeerDeclined(Room room, List<String> participantIds);

    void onP2PDisconnected(String participantId);

    void onConnectedToRoom(Room room);

    void onPeerJoined(Room room, List<String> participantIds);

    void onDisconnectedFromRoom(Room room);

    void onPeersDisconnected(Room room, List<String> participantIds);

    void onPeerLeft(Room room, List<String> participantIds);

    void onPeersConnected(Room room, List<String> participantIds);
}
