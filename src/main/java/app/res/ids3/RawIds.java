/*
 * One int constant, raw1, inlined into any class that reads it.
 */
package app.res.ids3;

/**
 * Resource identifiers.
 */
public final class RawIds {

    public static final int raw1 = 2131623936;

}
