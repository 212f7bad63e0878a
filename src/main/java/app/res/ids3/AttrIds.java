/*
 * Holds thirty-three named int constants, attr1 through attr33, so other code can refer to these
 * values by name instead of by raw number. Each is a compile-time constant, so the compiler copies
 * its value into every class that reads it. After a number here changes, those classes must be
 * recompiled or they keep the old value.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class AttrIds {

    /**
     * Values rise strictly from attr1 to attr33, so no two fields share a number, and none falls
     * within the range used by another class in this package.
     */
    public static final int attr1 = 2130903101;
    public static final int attr2 = 2130903122;
    public static final int attr3 = 2130903147;
    public static final int attr4 = 2130903193;
    public static final int attr5 = 2130903206;
    public static final int attr6 = 2130903221;
    public static final int attr7 = 2130903255;
    public static final int attr8 = 2130903256;
    public static final int attr9 = 2130903264;
    public static final int attr10 = 2130903265;
    public static final int attr11 = 2130903268;
    public static final int attr12 = 2130903272;
    public static final int attr13 = 2130903379;
    public static final int attr14 = 2130903381;
    public static final int attr15 = 2130903382;
    public static final int attr16 = 2130903516;
    public static final int attr17 = 2130903669;
    public static final int attr18 = 2130903670;
    public static final int attr19 = 2130903682;
    public static final int attr20 = 2130903687;
    public static final int attr21 = 2130903688;
    public static final int attr22 = 2130903750;
    public static final int attr23 = 2130903752;
    public static final int attr24 = 2130903814;
    public static final int attr25 = 2130903889;
    public static final int attr26 = 2130903890;
    public static final int attr27 = 2130903891;
    public static final int attr28 = 2130903892;
    public static final int attr29 = 2130903893;
    public static final int attr30 = 2130903957;
    public static final int attr31 = 2130903978;
    public static final int attr32 = 2130903989;
    public static final int attr33 = 2130904024;

}
