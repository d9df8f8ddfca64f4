/*
 * Writes two strings as fields 1 and 2 of a single parcel object bracketed by beginObject and
 * finishObject; CREATOR is the Parcelable factory for reading it back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.BaseParcelable;

import parcels.ParcelCreator;

import parcelwriter.ParcelWriter;

public final class TextPairParcel extends BaseParcelable {
    public static final Parcelable.Creator<TextPairParcel> CREATOR = new ParcelCreator(16);

    public final String first;
    public final String second;

    public TextPairParcel(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // This position must be kept and handed to finishObject once both fields are written.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.first);
        ParcelWriter.writeString(parcel, 2, this.second);
        ParcelWriter.finishObject(parcel, start);
    }
}
