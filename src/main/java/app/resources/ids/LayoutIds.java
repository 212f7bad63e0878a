/*
 * Groups five fixed integer constants that other code references by name as compile-time values.
 */
package app.resources.ids;

public final class LayoutIds {

    public static final int value = 2131755104;

    public static final int value2 = 2131755105;

    public static final int value3 = 2131755106;

    public static final int value4 = 2131755458;

    public static final int error_vpn_config_missing = 2131755107;

}
