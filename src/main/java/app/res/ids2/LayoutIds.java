/*
 * Exposes a single layout id constant; callers inline its value at compile time.
 */
package app.res.ids2;

public final class LayoutIds {
    public static final int layoutId = 0x7f03008d;
}
