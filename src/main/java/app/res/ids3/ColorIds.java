/*
 * Fifty-six int constants, color1 through color56, give callers stable names for these identifier
 * values. Each is static, final and set from a literal, so the compiler inlines it and it can
 * serve as a switch case label. Editing a value therefore needs a rebuild of every class that uses
 * it.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class ColorIds {

    /**
     * The numbers climb strictly from color1 to color56, so each value belongs to exactly one
     * field. The whole run lies above the bool values and below the dimen values of this package.
     */
    public static final int color1 = 2131099771;
    public static final int color2 = 2131099781;
    public static final int color3 = 2131099786;
    public static final int color4 = 2131099790;
    public static final int color5 = 2131099791;
    public static final int color6 = 2131099796;
    public static final int color7 = 2131099801;
    public static final int color8 = 2131099810;
    public static final int color9 = 2131099811;
    public static final int color10 = 2131099817;
    public static final int color11 = 2131099854;
    public static final int color12 = 2131099855;
    public static final int color13 = 2131099856;
    public static final int color14 = 2131099861;
    /**
     * color15 through color24 are ten consecutive numbers, one apart; the field numbering follows
     * value order here as everywhere else in the class.
     */
    public static final int color15 = 2131099868;
    public static final int color16 = 2131099869;
    public static final int color17 = 2131099870;
    public static final int color18 = 2131099871;
    public static final int color19 = 2131099872;
    public static final int color20 = 2131099873;
    public static final int color21 = 2131099874;
    public static final int color22 = 2131099875;
    public static final int color23 = 2131099876;
    public static final int color24 = 2131099877;
    public static final int color25 = 2131099883;
    public static final int color26 = 2131099884;
    public static final int color27 = 2131099891;
    public static final int color28 = 2131099892;
    public static final int color29 = 2131099893;
    public static final int color30 = 2131099894;
    public static final int color31 = 2131099898;
    public static final int color32 = 2131099900;
    public static final int color33 = 2131099932;
    public static final int color34 = 2131099933;
    public static final int color35 = 2131099935;
    public static final int color36 = 2131099939;
    public static final int color37 = 2131099940;
    public static final int color38 = 2131099941;
    public static final int color39 = 2131099953;
    public static final int color40 = 2131099954;
    public static final int color41 = 2131099955;
    public static final int color42 = 2131099956;
    public static final int color43 = 2131099957;
    public static final int color44 = 2131099979;
    public static final int color45 = 2131099980;
    public static final int color46 = 2131099982;
    public static final int color47 = 2131100013;
    public static final int color48 = 2131100015;
    public static final int color49 = 2131100026;
    public static final int color50 = 2131100047;
    public static final int color51 = 2131100059;
    public static final int color52 = 2131100064;
    public static final int color53 = 2131100067;
    public static final int color54 = 2131100068;
    public static final int color55 = 2131100069;
    public static final int color56 = 2131100070;

}
