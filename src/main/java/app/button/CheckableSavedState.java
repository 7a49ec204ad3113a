/*
 * Extends view saved state with a checked flag, written as an int after the superclass data and
 * read back in the same order. Any value other than 1 reads as false. The Parcelable constructor
 * leaves checked false.
 */
package app.button;

import android.os.Parcel;
import android.os.Parcelable;

import state.SavedStateCreator;
import state.ViewSavedState;

public final class CheckableSavedState
extends ViewSavedState {
    public static final Parcelable.Creator<CheckableSavedState> CREATOR = new SavedStateCreator(2);
    public boolean checked;

    public CheckableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) {
            CheckableSavedState.class.getClassLoader();
        }
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public CheckableSavedState(Parcelable superState) {
        super(superState);
    }
}
