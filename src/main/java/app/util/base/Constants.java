/*
 * Holds one library-wide constant, VERSION, set to 2 in a static initializer.
 */
package app.util.base;

public final class Constants
{
    public static final int VERSION;

    static {
        VERSION = 2;
    }
}
