package parcels;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.NameCountParcel;
import app.parcel.TextPairParcel;

/**
 * Reads back what ParcelWriter wrote: kind 16 a TextPairParcel, 17 a NameCountParcel. Fields
 * are found by id, and ids it does not know are skipped.
 */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    private static final int OBJECT_HEADER = 20293;
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        if ((header & 0xFFFF) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        int end = parcel.dataPosition() + size;
        String first = null;
        String second = null;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int next = readSize(parcel, field);
            next += parcel.dataPosition();
            int id = field & 0xFFFF;
            if (id == 1) {
                first = parcel.readString();
            } else if (id == 2 && kind == 16) {
                second = parcel.readString();
            } else if (id == 2) {
                count = parcel.readInt();
            }
            parcel.setDataPosition(next);
        }
        return (T) (kind == 16 ? new TextPairParcel(first, second) : new NameCountParcel(first, count));
    }

    private static int readSize(Parcel parcel, int header) {
        int size = header >>> 16;
        return size == 0xFFFF ? parcel.readInt() : size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        return (T[]) (kind == 16 ? new TextPairParcel[size] : new NameCountParcel[size]);
    }
}
