/*
 * Holds three int constants assigned in a static block, so callers read them at runtime.
 */
package app.resources.ids2;

public final class ResourceIdsOne {

    public static final int idFirst;
    public static final int idSecond;
    public static final int idThird;

    static {
        idFirst = 0x7f050058;
        idSecond = 0x7f05005d;
        idThird = 0x7f050062;
    }
}
