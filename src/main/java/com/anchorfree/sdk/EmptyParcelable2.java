/*
 * Parcelable with no payload: writeToParcel writes nothing, the Parcel constructor reads nothing,
 * and CREATOR builds a fresh instance from any parcel, so only the type survives marshalling.
 */
package com.anchorfree.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyParcelable2 implements Parcelable {

	public EmptyParcelable2() {
	}

	protected EmptyParcelable2(Parcel in) {
	}

	public static final Creator<EmptyParcelable2> CREATOR = new Creator<EmptyParcelable2>() {
		public EmptyParcelable2 createFromParcel(Parcel source) {
			return new EmptyParcelable2(source);
		}

		public EmptyParcelable2[] newArray(int size) {
			return new EmptyParcelable2[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
