/*
 * Eight int constants, drawable1 to drawable8, in strictly rising order; these are the lowest
 * values among this package's id classes, and they are inlined into callers.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class DrawableIds {

    public static final int drawable1 = 2130837505;
    public static final int drawable2 = 2130837506;
    public static final int drawable3 = 2130837513;
    public static final int drawable4 = 2130837514;
    public static final int drawable5 = 2130837515;
    public static final int drawable6 = 2130837516;
    public static final int drawable7 = 2130837528;
    public static final int drawable8 = 2130837529;

}
