/*
 * Abstract callback that fills a dialog's views through convert(holder, dialog) and implements
 * Parcelable so it can be written into a Parcel. writeToParcel writes nothing, so no subclass
 * state survives the round trip.
 */
package com.evterix.patient.ui.dialog.nicedialog;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ViewConvertListener implements Parcelable {
    protected abstract void convert(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel in) {
    }

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel source) {
            // A listener rebuilt from a Parcel is this anonymous subclass, whose convert does
            // nothing.
            return new ViewConvertListener(source) {
                @Override
                protected void convert(ViewHolder holder, BaseNiceDialog dialog) {

                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };
}
