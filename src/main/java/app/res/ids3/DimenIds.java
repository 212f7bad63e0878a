/*
 * Eight int constants, dimen1 to dimen8, in strictly rising order; as compile-time constants,
 * their values are copied into each class that reads them.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class DimenIds {

    public static final int dimen1 = 2131165681;
    public static final int dimen2 = 2131166022;
    public static final int dimen3 = 2131166024;
    public static final int dimen4 = 2131166041;
    public static final int dimen5 = 2131166042;
    public static final int dimen6 = 2131166044;
    public static final int dimen7 = 2131166046;
    public static final int dimen8 = 2131166051;

}
