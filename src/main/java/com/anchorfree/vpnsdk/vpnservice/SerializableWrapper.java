/*
 * Wraps one ErrorWrapper so it can go into a Parcel. writeToParcel stores it with
 * writeSerializable; CREATOR calls the Parcel constructor, which reads it back with
 * readSerializable and casts it. The Parcel holds only this one value, so the read has to mirror
 * the write exactly.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.core.errors.ErrorWrapper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries an ErrorWrapper across processes. The error travels as a Serializable, so its concrete
 * class, message and cause arrive intact.
 */
public class SerializableWrapper implements Parcelable {

    private final ErrorWrapper value;

    public SerializableWrapper(ErrorWrapper value) {
        this.value = value;
    }

    public ErrorWrapper getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "SerializableWrapper{" +
                "value=" + value +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(value);
    }

    protected SerializableWrapper(Parcel in) {
        // A Parcel whose serialized object is not an ErrorWrapper makes this cast throw
        // ClassCastException while the wrapper is being built.
        this.value = (ErrorWrapper) in.readSerializable();
    }

    public static final Creator<SerializableWrapper> CREATOR = new Creator<SerializableWrapper>() {
        @Override
        public SerializableWrapper createFromParcel(Parcel source) {
            return new SerializableWrapper(source);
        }

        @Override
        public SerializableWrapper[] newArray(int size) {
            return new SerializableWrapper[size];
        }
    };
}
