/*
 * Holds eighteen int constants with distinct values. Java copies these compile-time constants into
 * each class that reads them, so a changed value reaches those classes only when they are
 * recompiled.
 */
package app.res.ids3;

/**
 * String resource ids.
 */
public final class StringIds2 {
    public static final int string1 = 2131820879;
    public static final int string2 = 2131820944;
    public static final int string3 = 2131821104;
    public static final int string4 = 2131821171;
    public static final int string5 = 2131821174;
    public static final int string6 = 2131821175;
    public static final int string7 = 2131821178;
    public static final int string8 = 2131821179;
    public static final int string9 = 2131821191;
    public static final int string10 = 2131821200;
    public static final int string11 = 2131821218;
    /**
     * string12 is lower than string11, so declaration order is not numeric order.
     */
    public static final int string12 = 2131821214;
    public static final int string13 = 2131821224;
    public static final int string14 = 2131821225;
    public static final int string15 = 2131821232;
    public static final int string16 = 2131821233;
    public static final int string17 = 2131821289;
    public static final int string18 = 2131821294;
}
