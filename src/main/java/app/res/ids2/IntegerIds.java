/*
 * Supplies one named integer id as a compile-time constant for callers.
 */
package app.res.ids2;

public final class IntegerIds {
    public static final int integerId = 0x7f06005d;
}
