package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

/**
 * Stand-in for Play Games' Room: its id and its participants.
 */
public class Room {
    private final String id;
    private final ArrayList<Participant> participants = new ArrayList<>();

    /**
     * Play Games' Room is an interface that the service fills in, but this stub is a class that
     * can be built from only an id.
     */
    public Room(String id) {
        this.id = id;
    }

    public ArrayList<Participant> getParticipants() {
        return participants;
    }

    public String getRoomId() {
        return id;
    }
}
