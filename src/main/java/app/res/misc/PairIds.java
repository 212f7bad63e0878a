/*
 * Defines two adjacent id constants, first and second, whose values differ by one.
 */
package app.res.misc;

public final class PairIds {
    public static final int first  = 0x7f06005b;
    public static final int second = 0x7f06005c;
}
