/*
 * Twenty int constants, string1 through string20, in strictly rising order, so none repeats. They
 * carry the highest values of any class in this package. As compile-time constants they are copied
 * into every class that reads them, and those classes must be rebuilt after a value changes.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class StringIds {

    public static final int string1 = 2131755051;
    public static final int string2 = 2131755053;
    public static final int string3 = 2131755054;
    public static final int string4 = 2131755055;
    public static final int string5 = 2131755057;
    public static final int string6 = 2131755115;
    public static final int string7 = 2131755116;
    public static final int string8 = 2131755127;
    public static final int string9 = 2131755459;
    public static final int string10 = 2131755460;
    public static final int string11 = 2131755461;
    public static final int string12 = 2131755462;
    public static final int string13 = 2131755465;
    public static final int string14 = 2131755471;
    public static final int string15 = 2131755476;
    public static final int string16 = 2131755490;
    public static final int string17 = 2131755491;
    public static final int string18 = 2131755492;
    public static final int string19 = 2131755493;
    public static final int string20 = 2131755513;

}
