/*
 * Holds two integer attribute identifier constants used as resource IDs.
 */
package app.client.res.attr;

public final class AttrIds {
    public static final int firstId = 2131689480;
    public static final int secondId = 2131689481;
}
