package com.google.android.gms.games.h;

/**
 * Stand-in for Play Games' VideoCapabilities, the record that games.h.c reads from a parcel.
 */
public final class VideoCapabilities {
    /**
     * Public fields stand in for Play Games' getters such as isCameraSupported().
     */
    public final boolean cameraSupported;
    public final boolean micSupported;
    public final boolean storageWriteSupported;
    public final boolean[] captureModes;
    public final boolean[] qualityLevels;

    public VideoCapabilities(boolean cameraSupported, boolean micSupported, boolean storageWriteSupported,
            boolean[] captureModes, boolean[] qualityLevels) {
        this.cameraSupported = cameraSupported;
        this.micSupported = micSupported;
        this.storageWriteSupported = storageWriteSupported;
        this.captureModes = captureModes;
        this.qualityLevels = qualityLevels;
    }
}
