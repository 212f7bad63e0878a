package com.google.android.gms.common.internal;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Utility to make it easier to write self-consistent toString(), equals(), and hashCode().
 *
 */
public final class Objects {
    /**
     * Checks for the equality of two objects.
     *
     * @param a object to check for equality to b
     * @param b object to check for equality to a
     * @return whether a = b
     */
    public static boolean equal(Object a, Object b) {
        // Null-safe: two nulls are equal, and a null first argument gives false without calling
        // equals.
        return a == b || a != null && a.equals(b);
    }

    /**
     * Generates a hash code for a sequence of input values. The hash code is generated as if all the
     * input values were placed into an array, and that array were passed to
     * {@link java.util.Arrays#hashCode(Object[])}. This method is useful for implementing
     * {@link Object#hashCode()} on objects containing multiple fields.
     *
     * @param objects the values fed to the hashing algorithm
     * @return hash value
     */
    public static int hashCode(@RecentlyNonNull Object... objects) {
        // Element order matters: the same values in another order usually hash differently.
        return Arrays.hashCode(objects);
    }

    /**
     * Generates a string representation for the given object using the given fields.
     *
     * @param o the object to generate the string representation for
     * @return the pre populated string helper
     */
    @RecentlyNonNull
    public static ToStringHelper toStringHelper(@RecentlyNonNull Object o) {
        return new ToStringHelper(o, null);
    }

    /**
     * Collects "name=value" entries in insertion order and renders them as SimpleName{a=1, b=2}.
     */
    public static final class ToStringHelper {
        private final Object OooO0O0;
        private final List<String> OooO00o;

        ToStringHelper(Object subject, o0000O0 method) {
            Preconditions.checkNotNull(subject);
            this.OooO0O0 = subject;
            this.OooO00o = new ArrayList<>();
        }

        @RecentlyNonNull
        public ToStringHelper add(@RecentlyNonNull String fieldName, Object value) {
            Preconditions.checkNotNull(fieldName);
            // A null value becomes the text "null" instead of throwing.
            String valueOf = String.valueOf(value);
            int length = fieldName.length();
            // Capacity is exact, for example "id" and "42" give 2 + 1 + 2 = 5 chars.
            OooO00o.add(
                    new StringBuilder(length + 1 + valueOf.length()).append(fieldName).append("=").append(valueOf).toString());
            return this;
        }

        @Override
        @RecentlyNonNull
        public String toString() {
            StringBuilder sb = new StringBuilder(100);
            // Uses the simple class name, which is empty for anonymous classes.
            sb.append(OooO0O0.getClass().getSimpleName());
            sb.append('{');
            int entriesSize = OooO00o.size();
            for (int i = 0; i < entriesSize; i++) {
                sb.append(OooO00o.get(i));
                // The separator goes only between entries, so there is no trailing comma; no
                // entries yields Name{}.
                if (i < entriesSize - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
