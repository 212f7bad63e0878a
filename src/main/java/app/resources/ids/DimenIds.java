/*
 * Holds a single fixed integer constant exposed as a public static field.
 */
package app.resources.ids;

public final class DimenIds {

    public static final int value = 2131165618;

}
