/*
 * Holds 17 compile-time int constants, each named resId plus its own value. All exceed 2131820780,
 * so none collides with a value in ResourceIdsOne or ResourceIdsThree.
 */
package app.res;

public final class ResourceIdsTwo {
    public static final int resId2131821334 = 2131821334;

    /**
     * 2131820781, 2131820992 and 2131820993 lie far below the rest. The remaining values run from
     * 2131821328 to 2131821342, with only 2131821329 missing.
     */
    public static final int resId2131820781 = 2131820781;

    public static final int resId2131820992 = 2131820992;

    public static final int resId2131820993 = 2131820993;

    public static final int resId2131821328 = 2131821328;

    public static final int resId2131821331 = 2131821331;

    public static final int resId2131821330 = 2131821330;

    public static final int resId2131821332 = 2131821332;

    public static final int resId2131821333 = 2131821333;

    public static final int resId2131821335 = 2131821335;

    public static final int resId2131821336 = 2131821336;

    public static final int resId2131821337 = 2131821337;

    public static final int resId2131821339 = 2131821339;

    public static final int resId2131821338 = 2131821338;

    public static final int resId2131821340 = 2131821340;

    public static final int resId2131821341 = 2131821341;

    public static final int resId2131821342 = 2131821342;
}
