/*
 * Holds 54 int constants, each equal to the number in its own name, covering every integer from
 * 2131034385 (0x7F050111) to 2131034438 (0x7F050146) exactly once, though declared out of numeric
 * order. Every value has 0x7F05 as its top 16 bits, matching the type in the class comment. As
 * compile-time constants, they are copied into the classes that read them when those classes are
 * compiled.
 */
package app.res;

/**
 * Resource identifiers of resource type 0x05.
 */
public final class ResourceIds
{
    /**
     * 2131034393 is 0x7F050119. Adding 131689 to each of the first 53 values here, in declaration
     * order, gives the first 53 values declared in DimenIds, in the same order.
     */
    public static final int resId2131034393 = 2131034393;
    public static final int resId2131034385 = 2131034385;
    public static final int resId2131034386 = 2131034386;
    public static final int resId2131034387 = 2131034387;
    public static final int resId2131034388 = 2131034388;
    public static final int resId2131034390 = 2131034390;
    public static final int resId2131034389 = 2131034389;
    public static final int resId2131034391 = 2131034391;
    public static final int resId2131034392 = 2131034392;
    public static final int resId2131034394 = 2131034394;
    public static final int resId2131034395 = 2131034395;
    public static final int resId2131034396 = 2131034396;
    public static final int resId2131034398 = 2131034398;
    public static final int resId2131034397 = 2131034397;
    public static final int resId2131034399 = 2131034399;
    public static final int resId2131034400 = 2131034400;
    public static final int resId2131034402 = 2131034402;
    public static final int resId2131034401 = 2131034401;
    public static final int resId2131034403 = 2131034403;
    public static final int resId2131034408 = 2131034408;
    public static final int resId2131034405 = 2131034405;
    public static final int resId2131034404 = 2131034404;
    public static final int resId2131034406 = 2131034406;
    public static final int resId2131034407 = 2131034407;
    public static final int resId2131034410 = 2131034410;
    public static final int resId2131034409 = 2131034409;
    public static final int resId2131034411 = 2131034411;
    public static final int resId2131034413 = 2131034413;
    public static final int resId2131034412 = 2131034412;
    public static final int resId2131034414 = 2131034414;
    public static final int resId2131034415 = 2131034415;
    /**
     * 2131034426 (0x7F05013A) is 41 above the smallest value, yet it is declared before 2131034416
     * through 2131034425.
     */
    public static final int resId2131034426 = 2131034426;
    public static final int resId2131034419 = 2131034419;
    public static final int resId2131034416 = 2131034416;
    public static final int resId2131034417 = 2131034417;
    public static final int resId2131034418 = 2131034418;
    public static final int resId2131034420 = 2131034420;
    public static final int resId2131034421 = 2131034421;
    public static final int resId2131034423 = 2131034423;
    public static final int resId2131034422 = 2131034422;
    public static final int resId2131034424 = 2131034424;
    public static final int resId2131034425 = 2131034425;
    public static final int resId2131034430 = 2131034430;
    public static final int resId2131034428 = 2131034428;
    public static final int resId2131034427 = 2131034427;
    public static final int resId2131034429 = 2131034429;
    public static final int resId2131034431 = 2131034431;
    public static final int resId2131034433 = 2131034433;
    public static final int resId2131034434 = 2131034434;
    public static final int resId2131034435 = 2131034435;
    public static final int resId2131034436 = 2131034436;
    public static final int resId2131034437 = 2131034437;
    public static final int resId2131034438 = 2131034438;
    /**
     * 2131034432 (0x7F050140) is declared last, after 2131034433 to 2131034438. It completes the
     * range, which leaves no unused number between the smallest and largest values.
     */
    public static final int resId2131034432 = 2131034432;
}
