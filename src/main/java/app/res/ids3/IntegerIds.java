/*
 * Two int constants, integer1 and integer2, inlined wherever they are read.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class IntegerIds {

    public static final int integer1 = 2131296258;
    public static final int integer2 = 2131296279;

}
