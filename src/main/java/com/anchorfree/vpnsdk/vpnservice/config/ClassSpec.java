/*
 * Describes a class to create: its fully qualified name under "type" and its constructor arguments
 * as a JSON array under "params". Instances come from Gson through the private no-argument
 * constructor, or from a Parcel. The Class is loaded lazily and cached. castTo re-types the same
 * spec after checking assignability, and ClassInflator uses the result to inflate it.
 */
package com.anchorfree.vpnsdk.vpnservice.config;

import app.util.check.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassSpec<T> implements Parcelable {

    private Class<T> resolvedClass;

    /**
     * Returns this same object, not a copy. If the class can't be loaded, the
     * ClassNotFoundException is rethrown as a RuntimeException.
     */
    public <R> ClassSpec<R> castTo(Class<R> clz) {
        try {
            Class<T> currentResolvedClass = resolveClass();
            if (clz.isAssignableFrom(currentResolvedClass)) {
                @SuppressWarnings("unchecked")
                ClassSpec<R> result = (ClassSpec<R>) this;
                return result;
            } else {
                throw new ClassCastException(clz + " is not assignable from" + currentResolvedClass);
            }
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SerializedName("type")
    private final String type;
    @SerializedName("params")
    private final JsonArray params;

    /**
     * Used by Gson, which then overwrites these defaults with the fields found in the JSON.
     */
    private ClassSpec() {
        type = "";
        params = new JsonArray();
    }

    /**
     * Loads the class on the first call while holding this object's lock and caches it; later
     * calls skip the lock.
     */
    private Class<T> resolveClass() throws ClassNotFoundException {
        Class<T> currentResolvedClass = this.resolvedClass;
        if (currentResolvedClass == null) {
            synchronized (this) {
                currentResolvedClass = this.resolvedClass;
                if (currentResolvedClass == null) {
                    @SuppressWarnings("unchecked")
                    Class<T> tmpClz = (Class<T>) Class.forName(type);
                    currentResolvedClass = tmpClz;
                    this.resolvedClass = tmpClz;
                }
            }
        }
        return currentResolvedClass;
    }

    public JsonArray getParams() {
        return params;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ClassSpec<?> classSpec = (ClassSpec<?>) o;

        if (!type.equals(classSpec.type)) return false;
        if (!ObjectUtils.equal(params, classSpec.params)) return false;
        // The cached class takes part, so equality depends on whether castTo has already run on
        // each spec.
        if (!ObjectUtils.equal(resolvedClass, classSpec.resolvedClass)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + (resolvedClass != null ? resolvedClass.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClassSpec{" +
                "type='" + type + '\'' +
                ", params=" + params +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // resolvedClass is not written, so it is loaded again after unparceling. The order
        // type-then-params must match the Parcel constructor.
        dest.writeString(type);
        dest.writeString(params != null ? params.toString() : null);
    }

    protected ClassSpec(Parcel in) {
        String readType = in.readString();
        ObjectUtils.requireNonNull(readType);
        type = readType;

        String readParams = in.readString();
        // Null or empty text becomes null params, which ClassInflator treats as zero arguments.
        if (readParams == null || readParams.isEmpty()) {
            params = null;
        } else {
            params = new Gson().fromJson(readParams, JsonArray.class);
        }
    }

    public static final Creator<ClassSpec> CREATOR = new Creator<ClassSpec>() {
        @Override
        public ClassSpec createFromParcel(Parcel in) {
            return new ClassSpec(in);
        }

        @Override
        public ClassSpec[] newArray(int size) {
            return new ClassSpec[size];
        }
    };
}
