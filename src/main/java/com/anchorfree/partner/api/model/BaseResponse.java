/*
 * Carries a result string, an error string and an HTTP code taken from a JSON response, and lets
 * the object cross Android Parcel boundaries. writeToParcel and the Parcel constructor form a pair
 * that must stay in step.
 */
package com.anchorfree.partner.api.model;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseResponse implements Parcelable {

    @SerializedName("result")
    private final String result;
    @SerializedName("error")
    private final String error;
    @SerializedName("httpCode")
    private int httpCode;

    public String getError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "result='" + result + '\'' +
                ", error='" + error + '\'' +
                ", httpCode='" + httpCode + '\'' +
                '}';
    }

    /**
     * Reads the fields in the order writeToParcel writes them: result, error, then httpCode.
     * Adding or moving a field on one side only would shift every later read onto the wrong value.
     */
    protected BaseResponse(Parcel in) {
        result = in.readString();
        error = in.readString();
        httpCode = in.readInt();
    }

    /**
     * Android calls this creator to rebuild instances from a Parcel, either one object or an empty
     * typed array of the requested size.
     */
    public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
        @Override
        public BaseResponse createFromParcel(Parcel in) {
            return new BaseResponse(in);
        }

        @Override
        public BaseResponse[] newArray(int size) {
            return new BaseResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(error);
        dest.writeInt(httpCode);
    }
}
