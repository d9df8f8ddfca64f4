/*
 * Serializes a name and a count as fields 1 and 2 of one parcel object, written between
 * beginObject and finishObject; CREATOR is the Parcelable factory used to read it back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;

import parcels.ParcelCreator;

import parcelwriter.ParcelWriter;

public final class NameCountParcel extends BaseParcelable {
    public static final Parcelable.Creator<NameCountParcel> CREATOR = new ParcelCreator(17);

    public final String name;
    public final int count;

    public NameCountParcel(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        // field 2 holds a 4-byte int
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        // finishObject takes the position returned by beginObject to close the object written
        // since then.
        ParcelWriter.finishObject(parcel, start);
    }
}
