/*
 * Forty-eight int constants, view1 through view48, name identifier values so code elsewhere need
 * not embed raw numbers. Each is a static final int set from a literal, which makes it a constant
 * expression. The compiler therefore inlines it into callers and accepts it as a switch case
 * label. Callers built against an old value keep that value until they are recompiled.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class ViewIds {

    /**
     * Values rise strictly from view1 to view48, so a value identifies at most one field here. The
     * range sits between the dimen and integer classes of this package and overlaps neither.
     */
    public static final int view1 = 2131230851;
    public static final int view2 = 2131230868;
    public static final int view3 = 2131230885;
    public static final int view4 = 2131230915;
    public static final int view5 = 2131230916;
    public static final int view6 = 2131231035;
    public static final int view7 = 2131231036;
    public static final int view8 = 2131231037;
    public static final int view9 = 2131231039;
    public static final int view10 = 2131231040;
    public static final int view11 = 2131231042;
    public static final int view12 = 2131231043;
    public static final int view13 = 2131231045;
    public static final int view14 = 2131231053;
    public static final int view15 = 2131231060;
    public static final int view16 = 2131231062;
    public static final int view17 = 2131231063;
    public static final int view18 = 2131231064;
    public static final int view19 = 2131231065;
    public static final int view20 = 2131231070;
    public static final int view21 = 2131231071;
    public static final int view22 = 2131231072;
    public static final int view23 = 2131231073;
    public static final int view24 = 2131231074;
    public static final int view25 = 2131231075;
    public static final int view26 = 2131231078;
    public static final int view27 = 2131231080;
    public static final int view28 = 2131231081;
    public static final int view29 = 2131231085;
    public static final int view30 = 2131231087;
    public static final int view31 = 2131231091;
    public static final int view32 = 2131231092;
    public static final int view33 = 2131231118;
    public static final int view34 = 2131231119;
    public static final int view35 = 2131231120;
    public static final int view36 = 2131231121;
    public static final int view37 = 2131231195;
    public static final int view38 = 2131231220;
    public static final int view39 = 2131231233;
    public static final int view40 = 2131231234;
    public static final int view41 = 2131231291;
    public static final int view42 = 2131231293;
    public static final int view43 = 2131231294;
    public static final int view44 = 2131231295;
    public static final int view45 = 2131231296;
    public static final int view46 = 2131231297;
    public static final int view47 = 2131231298;
    public static final int view48 = 2131231530;

}
