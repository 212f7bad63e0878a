/*
 * Builds objects by reflection from a ClassSpec, a class name plus a JSON array of constructor
 * arguments. inflate loads the class and walks its public constructors, and buildArgs turns the
 * params into an argument array for each one. The first constructor whose argument count matches
 * and whose arguments all convert is invoked. resolveValue converts each JSON element by the
 * declared parameter type, recursing into arrays and back into inflate for nested specs. One
 * shared instance holds the logger and Gson.
 */
package com.anchorfree.vpnsdk.vpnservice.config;

import app.util.task.TaggedLogger;
import app.util.check.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;

public class ClassInflator {

    /**
     * The constructor is private, so this is the only instance.
     */
    private static final ClassInflator INSTANCE = new ClassInflator();
    private final TaggedLogger logger = TaggedLogger.forTag("ClassInflator");
    private final Gson gson = new Gson();

    private ClassInflator() {
    }

    public static ClassInflator getInstance() {
        return INSTANCE;
    }

    /**
     * A null args array means the argument count differs, and a ConfigException means some
     * argument didn't convert; either way the next constructor is tried. Example: params [1, "a"]
     * against constructors (int) and (int, String) skips the first (1 ≠ 2) and builds the second.
     */
    public <T> T inflate(ClassSpec<T> spec) throws ConfigException {
        try {
            Class<T> resolvedClass = (Class<T>) Class.forName(spec.getType());
            for (Constructor<?> constructor : resolvedClass.getConstructors()) {
                try {
                    Object[] args = buildArgs(constructor, spec.getParams());
                    if (args != null) {
                        @SuppressWarnings("unchecked")
                        T instance = (T) constructor.newInstance(args);
                        return instance;
                    }
                } catch (ConfigException e) {
                    logger.warnError(e);
                }
            }
            throw new ConfigException("Now matching constructor found. " + spec);
        } catch (Exception e) {
            // Any failure, from class lookup, instantiation or finding no constructor, reaches the
            // caller as a ConfigException wrapping the original.
            throw new ConfigException(e);
        }
    }

    private Object[] buildArgs(Constructor<?> constructor, JsonArray params) throws ConfigException {
        Class<?>[] args = constructor.getParameterTypes();
        // Null params count as zero arguments, so only a no-argument constructor can match them.
        int ilen = params != null ? params.size() : 0;
        int clen = constructor.getParameterTypes().length;
        if (ilen != clen) {
            return null;
        }
        Object[] result = new Object[ilen];
        for (int i = 0; i < ilen; i++) {
            Class<?> constructorParamType = args[i];
            // This is reached only when ilen > 0, which already implies params is non-null.
            ObjectUtils.requireNonNull(params);
            result[i] = resolveValue(constructorParamType, params.get(i));
        }
        return result;
    }

    private Object resolveValue(Class<?> constructorType, JsonElement paramValue) throws ConfigException {
        // The JSON kind must agree with the parameter type: a string "5" for an int parameter
        // fails here and falls through to the final branch, which throws.
        if (paramValue.isJsonPrimitive() && matchesType(constructorType, paramValue.getAsJsonPrimitive())) {
            return gson.fromJson(
                    paramValue,
                    constructorType);
        } else if (paramValue.isJsonArray() && constructorType.isArray()) {
            Class<?> componentType = constructorType.getComponentType();
            JsonArray paramsList = paramValue.getAsJsonArray();
            // Creating the array from the component type lets primitive arrays such as int[] work;
            // Array.set unboxes each converted element.
            Object array = Array.newInstance(constructorType.getComponentType(), paramsList.size());
            for (int i = 0; i < paramsList.size(); i++) {
                ObjectUtils.requireNonNull(componentType);
                Array.set(array, i, resolveValue(componentType, paramsList.get(i)));
            }
            return array;
        } else if (paramValue.isJsonObject()) {
            if (hasTypeKey(paramValue)) {
                try {
                    ClassSpec classSpec = gson.fromJson(paramValue, ClassSpec.class);
                    // Nested specs must name a class assignable to the parameter type, or castTo
                    // throws ClassCastException, which is wrapped here.
                    classSpec.castTo(constructorType);
                    return inflate(classSpec);
                } catch (Exception e) {
                    throw new ConfigException(e);
                }
            } else {
                //not a ClassSpec, probably new POJO
                try {
                    return gson.fromJson(paramValue.toString(), constructorType);
                } catch (Exception e) {
                    throw new ConfigException(e);
                }
            }
        } else if (paramValue.isJsonNull()) {
            // A null for a primitive parameter makes newInstance throw IllegalArgumentException,
            // which inflate wraps.
            return null;
        } else {
            throw new ConfigException(
                    constructorType.toString() + " doesn't match " + paramValue.toString());
        }
    }

    private boolean isBooleanType(Class<?> clz) {

        return clz.equals(Boolean.class) || clz.equals(boolean.class);
    }

    private boolean isNumberType(Class<?> clz) {
        // Boxed types count through Number assignability; char and Character are not treated as
        // numbers.
        return Number.class.isAssignableFrom(clz)
                || (clz.equals(int.class)
                || clz.equals(long.class)
                || clz.equals(double.class)
                || clz.equals(float.class)
                || clz.equals(byte.class)
                || clz.equals(short.class));
    }

    private boolean isStringType(Class<?> clz) {
        return clz.equals(String.class);
    }

    private boolean hasTypeKey(JsonElement paramValue) {
        return paramValue.isJsonObject() &&
                paramValue.getAsJsonObject().has("type");
    }

    /**
     * A JSON primitive matches only one of three type families, boolean, number or String; any
     * other parameter type fails.
     */
    private boolean matchesType(Class<?> clz, JsonPrimitive primitiveKind) {
        return (primitiveKind.isBoolean() && isBooleanType(clz))
                || (primitiveKind.isNumber() && isNumberType(clz))
                || (primitiveKind.isString() && isStringType(clz));

    }
}
