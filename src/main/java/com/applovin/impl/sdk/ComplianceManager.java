package com.applovin.impl.sdk;

import android.content.Context;
import com.applovin.impl.sdk.setting.SettingKey;
import com.applovin.impl.sdk.setting.SharedPreferencesManager;

/**
 * Stores and describes the user's privacy compliance flags.
 */
public class ComplianceManager
{
    private static final ComplianceFlag ageRestrictedUser = new ComplianceFlag( "Age Restricted User", SettingKey.isAgeRestrictedUser );
    private static final ComplianceFlag userConsent = new ComplianceFlag( "Has User Consent", SettingKey.hasUserConsent );
    /**
     * The name keeps literal quotes so descriptions show "Do Not Sell" quoted.
     */
    private static final ComplianceFlag doNotSell = new ComplianceFlag( "\"Do Not Sell\"", SettingKey.isDoNotSell );

    /**
     *
     * @param hasUserConsent the new value to assign, true if the user has given consent.
     * @param context context which accesses shared preferences
     * @return true if the value has changed to something different, false if this is the same value already assigned.
     */
    public static boolean setUserConsent(final boolean hasUserConsent, final Context context)
    {
        return updateFlag( SettingKey.hasUserConsent, hasUserConsent, context );
    }

    /**
     *
     * @param isUserAgeRestricted the new value to assign, true if the user is age restricted.
     * @param context context which accesses shared preferences
     * @return true if the value has changed to something different, false if this is the same value already assigned.
     */
    public static boolean setAgeRestrictedUser(final boolean isUserAgeRestricted, final Context context)
    {
        return updateFlag( SettingKey.isAgeRestrictedUser, isUserAgeRestricted, context );
    }

    /**
     *
     * @param isDoNotSell the new value to assign, true if "do not sell" is set
     * @param context context which accesses shared preferences
     * @return true if the value has changed to something different, false if this is the same value already assigned.
     */
    public static boolean setDoNotSell(final boolean isDoNotSell, final Context context)
    {
        return updateFlag( SettingKey.isDoNotSell, isDoNotSell, context );
    }

    /**
     * Pairs a display name with its preference key; it holds no value itself and reads preferences
     * on every call.
     */
    public static class ComplianceFlag
    {
        private final String name;
        private final SettingKey<Boolean> key;

        ComplianceFlag(final String name, final SettingKey<Boolean> key)
        {
            this.name = name;
            this.key = key;
        }

        /**
         *
         * @param context context which accesses preferences
         * @return the current value assigned to the flag, NULL when no flag has been assigned.
         */
        public Boolean getValue(final Context context)
        {
            // The null default keeps "never set" distinct from an explicit false.
            return SharedPreferencesManager.getWithContext( key, null, context );
        }

        /**
         *
         * @return the name of the logical flag to show in logging.
         */
        public String getName()
        {
            return name;
        }

        /**
         * Describes the value of the flag with context
         *
         * @param context which accesses shared preferences
         */
        public String describeValue(final Context context)
        {
            final Boolean value = getValue( context );
            // An unset flag is shown as text rather than as "null".
            return value != null ? value.toString() : "No value set";
        }
    }

    public static ComplianceFlag getUserConsentFlag() { return userConsent; }

    public static ComplianceFlag getAgeRestrictedUser() { return ageRestrictedUser; }

    public static ComplianceFlag getDoNotSellFlag() { return doNotSell; }

    /**
     * A description of the global compliance state.
     */
    public static String getDescription(final Context context)
    {
        // Each flag line begins with a newline, so the result starts with one, e.g. "\nAge
        // Restricted User - true\nHas User Consent - No value set\n..." in this fixed order.
        return describeFlag( ageRestrictedUser, context ) + describeFlag( userConsent, context ) + describeFlag( doNotSell, context );
    }

    /**
     * Describes the value of a single flag
     *
     * @param flag flag to describe
     * @param context which accesses shared preferences
     */
    private static String describeFlag(final ComplianceFlag flag, final Context context)
    {
        return "\n" + flag.getName() + " - " + flag.describeValue( context );
    }

    /**
     *
     * @param key the key under which the value is stored
     * @param newValue the new value to assign to the flag
     * @param context which accesses shared preferences
     * @return true if the value is a change or no value was stored before
     */
    private static boolean updateFlag(final SettingKey<Boolean> key, final Boolean newValue, final Context context)
    {
        // Without a context nothing is read or stored; false is returned, so callers cannot tell
        // this from an unchanged value.
        if ( context == null )
        {
            SessionLogger.logErrorMessage( "AppLovinSdk", "Failed to update compliance value for key: " + key );
            return false;
        }

        // The old value must be read before the write below, or the change check would compare the
        // new value with itself.
        final Boolean oldValue = SharedPreferencesManager.getWithContext( key, null, context );
        SharedPreferencesManager.putWithContext( key, newValue, context );
        // A missing stored value counts as a change, so the first assignment of any flag always
        // returns true.
        return oldValue != null ? oldValue != newValue : true;
    }
}
