package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

/**
 * Stand-in for Play services' safe-parcel reader. An object starts with a header whose low 16 bits
 * are the object id 0x4F45 and whose size follows; each field starts with a header whose low 16
 * bits are the field id. A size stands in the header's high 16 bits, or, when they are all set,
 * in the int after it.
 */
public final class SafeParcelReader {
    private static final int OBJECT_ID = 0x4F45;

    private SafeParcelReader() {
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >>> 16);
    }

    /** Reads the object header, giving the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT_ID || size < 0 || start + size > parcel.dataSize()) {
            // Throws IllegalArgumentException here and in the other checks, where the library
            // throws SafeParcelReader.ParseException.
            throw new IllegalArgumentException("Not an object at " + start);
        }
        return start + size;
    }

    /** Skips a field. */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Reads a boolean field. */
    public static boolean readBoolean(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size != 4) {
            throw new IllegalArgumentException("A boolean field of size " + size);
        }
        return parcel.readInt() != 0;
    }

    /** Reads a boolean array field; an empty field is null. */
    public static boolean[] createBooleanArray(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        boolean[] values = parcel.createBooleanArray();
        parcel.setDataPosition(start + size);
        return values;
    }

    /** Checks that the object ended where its header said. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Object ended at " + parcel.dataPosition() + ", not " + end);
        }
    }
}
