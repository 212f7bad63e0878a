/*
 * Builds objects from ClassSpec descriptions by reflection. instantiate loads the named class and
 * tries its public constructors in turn. matchArguments checks the arity, and convertParam turns
 * each JSON argument into the constructor's parameter type, recursing into arrays and into nested
 * objects that carry a type key. A constructor whose arguments fail to convert is skipped, and the
 * first one whose arguments all convert is invoked. One shared instance is reached through
 * getInstance.
 */
package app.spec.reflect;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import app.util.check.ObjectUtils;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

public class SpecInstantiator {
	private static final SpecInstantiator instance = new SpecInstantiator();
	private final Gson mapper = new Gson();

	private SpecInstantiator() {

	}

	public static SpecInstantiator getInstance() {
		return instance;
	}

	// Returns null when the constructor's arity differs from the number of parameters.
	private Object[] matchArguments(Constructor<?> constructor, JsonArray parameters) throws SpecException {
		final Class<?>[] types = constructor.getParameterTypes();
		int paramsCount = parameters != null ? parameters.size() : 0;
		// For example, two params against a one-argument constructor returns null, so instantiate
		// moves on to the next constructor.
		if (paramsCount != (constructor.getParameterTypes().length))
			return null;

		Object[] args = new Object[paramsCount];
		for (int i = 0; i < paramsCount; i++) {
			final Class<?> type = types[i];
			final JsonElement paramValue = ObjectUtils.requireNonNull(parameters).get(i);
			args[i] = convertParam(type, paramValue);
		}
		return args;
	}

	private boolean isBooleanType(Class type) {
		return type.equals(Boolean.class) || type.equals(boolean.class);
	}

	private boolean isNumericType(Class type) {
		return Number.class.isAssignableFrom(type) ||
				type.equals(int.class) ||
				type.equals(long.class) ||
				type.equals(double.class) ||
				type.equals(float.class) ||
				type.equals(byte.class) ||
				type.equals(short.class);
	}

	private boolean isStringType(Class type) {
		return type.equals(String.class);
	}

	private Object convertParam(Class<?> type, JsonElement paramValue) throws SpecException {
		// A primitive is accepted only when its JSON kind fits the parameter type. A JSON number
		// works for int or Integer, but a JSON string for an int parameter falls through to the
		// final mismatch error.
		if (paramValue.isJsonPrimitive() && matchesKind(type, paramValue.getAsJsonPrimitive())) {
			try {
				return mapper.fromJson(paramValue, type);
			} catch (Exception e) {
				throw new SpecException(e);
			}
		} else if (paramValue.isJsonArray() && type.isArray()) {
			Class arrayClass = type.getComponentType();
			final JsonArray arrayList = paramValue.getAsJsonArray();
			// Each element converts against the component type, so nested arrays recurse one level
			// per dimension.
			final Object array = Array.newInstance(type.getComponentType(), arrayList.size());
			for (int i = 0; i < arrayList.size(); i++) {
				ObjectUtils.requireNonNull(arrayClass);
				final JsonElement arrayVal = arrayList.get(i);
				Object element = convertParam(arrayClass, arrayVal);
				Array.set(array, i, element);
			}
			return array;
		} else if (paramValue.isJsonObject()) {
			// An object carrying a "type" key describes a nested class spec to instantiate.
			if (hasTypeKey(paramValue)) {
				try {
					final ClassSpec spec = mapper.fromJson(paramValue, ClassSpec.class);
					// Checks that the nested spec's class fits this parameter's type before
					// building it.
					spec.cast(type);
					return instantiate(spec);
				} catch (Exception e) {
					throw new SpecException(e);
				}
			} else {
				try {
					// Objects without a type key are mapped straight onto the parameter type by
					// Gson.
					return mapper.fromJson(paramValue.toString(), type);
				} catch (Exception e) {
					throw new SpecException(e);
				}
			}
		} else if (paramValue.isJsonNull()) {
			return null;
		} else {
			throw new SpecException(type.toString() + " doesn't match " + paramValue.toString());
		}
	}

	private boolean hasTypeKey(JsonElement val) {
		return val.isJsonObject() && val.getAsJsonObject().has("type");
	}

	private boolean matchesKind(Class type, JsonPrimitive kind) {
		return kind.isBoolean() && isBooleanType(type) ||
				kind.isNumber() && isNumericType(type) ||
				kind.isString() && isStringType(type);
	}

	public <T> T instantiate(ClassSpec<T> spec) throws SpecException {
		try {
			Class<T> clazz = (Class<T>) Class.forName(spec.getClassName());
			// getConstructors returns only public constructors, in no set order, so when two
			// constructors could match, which one is chosen is not fixed.
			for (Constructor<?> constructor : clazz.getConstructors()) {
				try {
					Object[] args = matchArguments(constructor, spec.getParams());
					if (args != null) {
						return (T) constructor.newInstance(args);
					}
				} catch (SpecException ignored) {

				}
			}
			throw new SpecException("Now matching constructor found. " + spec.toString());
		} catch (Exception e) {
			throw new SpecException(e);
		}
	}
}
