/*
 * Six int constants, bool1 to bool6, in strictly rising order; as compile-time constants they are
 * inlined into callers.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class BoolIds {

    public static final int bool1 = 2131034239;
    public static final int bool2 = 2131034302;
    public static final int bool3 = 2131034327;
    public static final int bool4 = 2131034350;
    public static final int bool5 = 2131034351;
    public static final int bool6 = 2131034354;

}
