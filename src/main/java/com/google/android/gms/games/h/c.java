/*
 * Rebuilds a VideoCapabilities object from a Parcel in the safe-parcel format, and makes typed
 * arrays of it for the Parcelable framework. createFromParcel reads the object header to learn
 * where the object ends, then reads tagged fields until that offset, keeping the five known ones
 * in locals. The locals go to the constructor in field-id order, 1 through 5.
 */
package com.google.android.gms.games.h;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class c implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A field missing from the parcel keeps its default here: false for the three flags, null
        // for the two arrays.
        boolean[] qualityLevels = null;
        boolean storageWriteSupported = false;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean[] captureModes = null;
        boolean micSupported = false;
        boolean cameraSupported = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & header) {
                case 1:
                    cameraSupported = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    micSupported = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    storageWriteSupported = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    captureModes = SafeParcelReader.createBooleanArray(parcel, header);
                    break;
                case 5:
                    qualityLevels = SafeParcelReader.createBooleanArray(parcel, header);
                    break;
                default:
                    // Skipping by the header's size lets a parcel that carries field ids this
                    // reader doesn't know still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop did not stop exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VideoCapabilities(cameraSupported, micSupported, storageWriteSupported, captureModes,
                qualityLevels);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VideoCapabilities[size];
    }
}
