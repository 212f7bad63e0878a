/*
 * Describes an object to build, as a class name plus a JSON array of constructor arguments. of()
 * builds one from a Class and argument values. Gson reads and writes it through the type and
 * params keys, and the Parcelable methods carry it as two strings. cast() loads the named class to
 * check that it fits a wanted type, then returns the same spec under the new type parameter.
 */
package app.spec.reflect;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import app.util.check.ObjectUtils;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassSpec<T> implements Parcelable {
	@SerializedName("type")
	private final String className;

	@SerializedName("params")
	private final JsonArray params;

	/**
	 * Gson can use this no-argument constructor when it deserializes, and then sets both fields by
	 * reflection.
	 */
	private ClassSpec() {
		this.className = "";
		this.params = new JsonArray();
	}

	public static <T> ClassSpec<T> of(Class<T> cls, Object... params) {
		Gson mapper = new Gson();
		JsonArray paramList = new JsonArray();
		// A null params array gives an empty array. Booleans, numbers and strings become JSON
		// primitives; anything else, null included, goes through Gson's toJsonTree.
		if (params != null && params.length > 0) {
			for (Object p : params) {
				if (p instanceof Boolean) {
					paramList.add((Boolean) p);
				} else if (p instanceof Number) {
					paramList.add((Number) p);
				} else if (p instanceof String) {
					paramList.add((String) p);
				} else {
					paramList.add(mapper.toJsonTree(p));
				}
			}
		}
		return new ClassSpec(cls.getName(), paramList);
	}

	private Class<T> resolvedClass;

	/**
	 * Loads the class once and caches it. The second null check inside the lock stops two threads
	 * from both loading it.
	 */
	private Class<T> resolveClass() throws ClassNotFoundException {
		if (resolvedClass == null) {
			synchronized (this) {
				if (resolvedClass == null) {
					Class<T> clazz = (Class<T>) Class.forName(className);
					resolvedClass = clazz;
				}
			}
		}
		return resolvedClass;
	}

	public <R> ClassSpec<R> cast(Class<R> cast) {
		try {
			final Class<T> self = resolveClass();
			// Throws unless the named class is the wanted type or a subtype. For example, a spec
			// for ArrayList cast to List passes, but cast to String throws.
			if (!(cast.isAssignableFrom(self))) {
				throw new ClassCastException(cast + " is not assignable from" + self);
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
		return (ClassSpec<R>) this;
	}

	public String getClassName() {
		return className;
	}

	public JsonArray getParams() {
		return params;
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

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ClassSpec<?> that = (ClassSpec<?>) o;

		if (!className.equals(that.className)) return false;
		return ObjectUtils.equal(params, that.params);
	}

	@Override
	public int hashCode() {
		int result = className.hashCode();
		result = 31 * result + (params != null ? params.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "ClassSpec{" +
				"type='" + className + '\'' +
				", params=" + params +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(className);
		// A null params array is written as a null string, which the Parcel constructor reads back
		// as null params.
		dest.writeString(params != null ? params.toString() : null);
	}

	ClassSpec(String className, JsonArray params) {
		this.className = className;
		this.params = params;
	}

	protected ClassSpec(Parcel in) {
		this.className = ObjectUtils.requireNonNull(in.readString());
		final String paramsJson = in.readString();
		// An empty string also maps to null params, so such a spec matches only no-argument
		// constructors.
		if (paramsJson == null || paramsJson.isEmpty()) {
			this.params = null;
		} else {
			this.params = new Gson().fromJson(paramsJson, JsonArray.class);
		}
	}
}
