package com.google.android.gms.games.h;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.b;

public final class c implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields missing from the parcel keep these defaults: false for the three flags, null for
        // both arrays.
        boolean[] field5 = null;
        boolean field3 = false;
        int end = b.a(parcel);
        boolean[] field4 = null;
        boolean field2 = false;
        boolean field1 = false;
        // Fields are matched by id, so their order in the parcel does not matter; ids other than 1
        // to 5 take the default branch.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id sits in the low 16 bits of the header
            switch (0xffff & header) {
                case 1:
                    field1 = b.c(parcel, header);
                    break;
                case 2:
                    field2 = b.c(parcel, header);
                    break;
                case 3:
                    field3 = b.c(parcel, header);
                    break;
                case 4:
                    field4 = b.l(parcel, header);
                    break;
                case 5:
                    field5 = b.l(parcel, header);
                    break;
                default:
                    b.b(parcel, header);
                    break;
            }
        }
        b.q(parcel, end);
        return new a(field1, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int i) {
        return new a[i];
    }
}
