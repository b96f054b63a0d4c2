/*
 * A class here, while Play Games' Participant is an interface.
 */
package com.google.android.gms.games.multiplayer;

import android.net.Uri;

/**
 * Stand-in for Play Games' Participant: one player in a room.
 */
public class Participant {
    private final String id;
    private final String name;
    private final Uri photo;

    public Participant(String id, String name, Uri photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public String getDisplayName() {
        return name;
    }

    public Uri getIconImageUri() {
        return photo;
    }

    public String getParticipantId() {
        return id;
    }
}
