/*
 * Declares four int constants, each set to the number in its name, running consecutively from
 * 2131100120.
 */
package app.res;

/**
 * Resource identifiers of resource type 0x06.
 */
public final class ColorIds
{
    public static final int resId2131100120 = 2131100120;
    public static final int resId2131100121 = 2131100121;
    public static final int resId2131100122 = 2131100122;
    public static final int resId2131100123 = 2131100123;
}
