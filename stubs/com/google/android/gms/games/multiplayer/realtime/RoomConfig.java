package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

/**
 * Stand-in for Play Games' RoomConfig: the listeners of a room to create and how to match it.
 */
public final class RoomConfig {
    /**
     * The config keeps its builder instead of copying its fields, so a setter called on that
     * builder after build() still changes what this config returns, unlike Play Games, whose
     * RoomConfig copies the values when it is built.
     */
    private final Builder builder;

    private RoomConfig(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minPlayers, int maxPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minPlayers);
        criteria.putInt("max_automatch_players", maxPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    public RoomUpdateListener getRoomUpdateListener() {
        return builder.roomListener;
    }

    public RoomStatusUpdateListener getRoomStatusUpdateListener() {
        return builder.statusListener;
    }

    public RealTimeMessageReceivedListener getMessageReceivedListener() {
        return builder.messageListener;
    }

    public static final class Builder {
        private final RoomUpdateListener roomListener;
        private RoomStatusUpdateListener statusListener;
        private RealTimeMessageReceivedListener messageListener;

        private Builder(RoomUpdateListener roomListener) {
            this.roomListener = roomListener;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            statusListener = listener;
            return this;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageListener = listener;
            return this;
        }

        /** The stand-in matches every room with the opponent it has, whatever the criteria. */
        public Builder setAutoMatchCriteria(Bundle criteria) {
            return this;
        }

        /** Nor does it match by variant. */
        public Builder setVariant(int variant) {
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
