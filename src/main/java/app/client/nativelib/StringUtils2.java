/*
 * Package-private string helper; true for null or zero-length input.
 */
package app.client.nativelib;

final class StringUtils2 {

    public static boolean isNullOrEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
