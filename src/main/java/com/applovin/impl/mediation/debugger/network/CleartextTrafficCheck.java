/*
 * Works out once, when constructed, whether the app may send cleartext HTTP traffic. It combines
 * an optional "cleartext_traffic" object from a JSON config with the platform's global and
 * per-domain cleartext policy. It also records whether the manifest declares a network security
 * config. getMessage returns the config's description when that config exists and a fixed manifest
 * instruction otherwise. All results are final fields, so the getters report the state as it was
 * at construction.
 */
package com.applovin.impl.mediation.debugger.network;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CleartextTrafficCheck
{
    private final boolean hasSettings;
    private final boolean allowed;
    private final boolean hasConfig;
    private final String  description;

    public CleartextTrafficCheck(final JSONObject configObject, final CoreSdk sdk)
    {
        hasConfig = com.applovin.impl.sdk.utils.AndroidManifest.getManifest( sdk.getContext() ).hasNetworkSecurityConfig();

        final JSONObject settingsObject = JsonUtils.getJSONObject( configObject, "cleartext_traffic", null );
        if ( settingsObject != null )
        {
            hasSettings = true;
            description = JsonUtils.getString( settingsObject, "description", "" );

            // A global allowance decides the result on its own, so the domain list is not read at
            // all.
            if ( ConnectionUtils.isCleartextTrafficAllowed() )
            {
                allowed = true;
            }
            else
            {
                // A missing "domains" key yields an empty list, which the loop below treats as not
                // allowed. For example, domains [a, b] with b blocked sets false at b and breaks.
                final List<String> domains = JsonUtils.getList( settingsObject, "domains", new ArrayList<String>() );

                // Allowed only if the list is non-empty and every listed domain permits cleartext traffic
                boolean allDomainsAllowed = domains.size() > 0;
                for ( final String domain : domains )
                {
                    if ( !ConnectionUtils.isCleartextTrafficAllowedFor( domain ) )
                    {
                        allDomainsAllowed = false;
                        break;
                    }
                }
                allowed = allDomainsAllowed;
            }
        }
        else
        {
            // With no "cleartext_traffic" object, the description stays empty and only
            // ConnectionUtils.isCleartextTrafficAllowed() decides.
            hasSettings = false;
            description = "";
            allowed = ConnectionUtils.isCleartextTrafficAllowed();
        }
    }

    public boolean hasSettings()
    {
        return hasSettings;
    }

    public boolean isAllowed()
    {
        return allowed;
    }

    public String getMessage()
    {
        // The description is returned whenever a security config exists, even without settings, in
        // which case it is empty.
        if ( hasConfig )
        {
            return description;
        }

        return "You must include an entry in your AndroidManifest.xml to point to your network_security_config.xml.\n\n" +
                "For more information, visit: " + "https://developer.android.com/training/articles/security-config";
    }
}
