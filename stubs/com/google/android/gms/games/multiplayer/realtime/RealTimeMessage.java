package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play Games' RealTimeMessage: the bytes a participant sent.
 */
public final class RealTimeMessage {
    private final byte[] data;

    /**
     * Carries no sender id or reliability flag, unlike the Play Games message.
     */
    public RealTimeMessage(byte[] data) {
        this.data = data;
    }

    public byte[] getMessageData() {
        return data;
    }
}
