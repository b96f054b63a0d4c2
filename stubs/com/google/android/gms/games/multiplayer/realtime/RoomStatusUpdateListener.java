package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

/**
 * Stand-in for Play Games' RoomStatusUpdateListener; d(Room, List) hears peers that left the room.
 */
public interface RoomStatusUpdateListener {
    void a(Room room);

    void a(Room room, List<String> participantIds);

    void a(String participantId);

    void b(Room room);

    void b(Room room, List<String> participantIds);

    void b(String participantId);

    void c(Room room);

    void c(Room room, List<String> participantIds);

    void d(Room room);

    /** Peers disconnected. */
    void d(Room room, List<String> participantIds);

    void e(Room room, List<String> participantIds);

    void f(Room room, List<String> participantIds);
}
