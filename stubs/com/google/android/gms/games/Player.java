package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for Play Games' Player: the signed-in account's name and photo.
 */
public class Player {
    private final String name;
    private final Uri photo;

    public Player(String name, Uri photo) {
        this.name = name;
        this.photo = photo;
    }

    public String getDisplayName() {
        return name;
    }

    public Uri getIconImageUri() {
        return photo;
    }
}
