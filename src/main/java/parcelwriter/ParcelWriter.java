package parcelwriter;

import android.os.Parcel;

/**
 * Writes objects as a header and fields. A header is one int, the size in its high 16 bits over
 * the id; a size of 0xFFFF or more is written as the 0xFFFF marker and a second int. An object's
 * header always takes the marker form, its size patched in when the object is finished.
 */
public final class ParcelWriter {
    private static final int MARKER = 0xFFFF;

    /** Returns the position after the header, which finishObject needs. */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(MARKER << 16 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** A null value writes nothing, so the reader leaves that field null. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObject(parcel, id);
        parcel.writeString(value);
        finishObject(parcel, start);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size < MARKER) {
            parcel.writeInt(size << 16 | id);
        } else {
            parcel.writeInt(MARKER << 16 | id);
            parcel.writeInt(size);
        }
    }

    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
