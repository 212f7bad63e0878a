/*
 * Captures a generic type at runtime. An anonymous subclass reads its own type argument, while get
 * and of wrap a given Type or Class. The type is canonicalized through TypeUtils, and its raw
 * class and hash code are computed once. Equality delegates to TypeUtils.typesEqual.
 */
package com.bytedance.sdk.openadsdk.typetoken;

import com.bytedance.sdk.openadsdk.support.reflect.util.Preconditions;
import com.bytedance.sdk.openadsdk.support.reflect.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    final Type type;
    final Class<? super T> rawType;
    final int hashCodeValue;

    protected TypeToken() {
        this.type = resolveTypeArgument(this.getClass());
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hashCodeValue = this.type.hashCode();
    }

    TypeToken(Type type) {
        Preconditions.checkNotNull(type);
        this.type = TypeUtils.canonicalize(type);
        this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
        this.hashCodeValue = this.type.hashCode();
    }

    static Type resolveTypeArgument(Class<?> subclass) {
        // Only the direct superclass is read. new TypeToken<List<String>>() {} yields
        // List<String>. A raw subclass throws, and so does a subclass of a subclass whose own
        // generic superclass is a plain Class.
        Type superClass = subclass.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            return TypeUtils.canonicalize(((ParameterizedType)superClass).getActualTypeArguments()[0]);
        }
    }

    public final Class<? super T> getRawType() {
        return this.rawType;
    }

    public final Type getType() {
        return this.type;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken && TypeUtils.typesEqual(this.type, ((TypeToken)o).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final String toString() {
        return TypeUtils.typeToString(this.type);
    }

    public static TypeToken<?> get(Type type) {
        return new TypeToken(type);
    }

    public static <T> TypeToken<T> of(Class<T> type) {
        return new TypeToken<T>(type);
    }
}
