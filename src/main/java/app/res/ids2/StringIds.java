/*
 * Provides one string id constant so callers avoid repeating the literal.
 */
package app.res.ids2;

public final class StringIds {
    public static final int stringId = 0x7f1100e8;
}
