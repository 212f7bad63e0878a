/*
 * Holds a single fixed integer constant exposed as a public static field.
 */
package app.resources.ids;

public final class StringIds {

    public static final int value = 2131689478;

}
