/*
 * Parcelable creator that rebuilds a BodyHandlerEntry from the single strong binder in the parcel,
 * wrapped through BodyHandler.Stub.asInterface, so a null binder leaves that field null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.entity.BodyHandlerEntry;

public final class BodyHandlerEntryCreator implements Parcelable.Creator<BodyHandlerEntry> {

    @Override
    public BodyHandlerEntry createFromParcel(Parcel source) {
        BodyHandlerEntry parcel = new BodyHandlerEntry(null);
        parcel.a_4 = BodyHandler.Stub.asInterface(source.readStrongBinder());
        return parcel;
    }

    @Override
    public BodyHandlerEntry[] newArray(int size) {
        return new BodyHandlerEntry[size];
    }
}
