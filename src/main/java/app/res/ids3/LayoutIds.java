/*
 * Twenty-six int constants, layout1 through layout26, in strictly rising order, so each value is
 * unique to one field. As compile-time constants they are inlined into the classes that use them,
 * so a changed value takes effect there only after those classes are recompiled.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class LayoutIds {

    /**
     * layout1 to layout11 sit in one close run of numbers, and layout12 onward start a second run
     * much higher up.
     */
    public static final int layout1 = 2131427374;
    public static final int layout2 = 2131427378;
    public static final int layout3 = 2131427379;
    public static final int layout4 = 2131427381;
    public static final int layout5 = 2131427382;
    public static final int layout6 = 2131427383;
    public static final int layout7 = 2131427384;
    public static final int layout8 = 2131427385;
    public static final int layout9 = 2131427386;
    public static final int layout10 = 2131427387;
    public static final int layout11 = 2131427388;
    public static final int layout12 = 2131427495;
    public static final int layout13 = 2131427496;
    public static final int layout14 = 2131427497;
    public static final int layout15 = 2131427499;
    public static final int layout16 = 2131427500;
    public static final int layout17 = 2131427501;
    public static final int layout18 = 2131427526;
    public static final int layout19 = 2131427527;
    public static final int layout20 = 2131427529;
    public static final int layout21 = 2131427531;
    public static final int layout22 = 2131427534;
    public static final int layout23 = 2131427535;
    public static final int layout24 = 2131427538;
    public static final int layout25 = 2131427540;
    public static final int layout26 = 2131427541;

}
