/*
 * Holds one named dependency entry from a JSON check object and records at construction whether
 * its classes are present at runtime. An "existence_classes" list takes precedence. The single
 * "existence_class" string is checked only when that list key is absent.
 */
package com.applovin.impl.mediation.debugger.network;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class DependencyCheck
{
    private final String  name;
    private final String  description;
    private final boolean exists;

    /**
     * Package-private, so instances can only be built by code in this package.
     */
    DependencyCheck(final JSONObject checkObject, final CoreSdk sdk)
    {
        name = JsonUtils.getString( checkObject, "name", "" );
        description = JsonUtils.getString( checkObject, "description", "" );

        final List<String> classesToCheck = JsonUtils.getList( checkObject, "existence_classes", null );

        if ( classesToCheck != null )
        {
            exists = Utils.checkClassesExistence( classesToCheck );
        }
        else
        {
            final String classToCheck = JsonUtils.getString( checkObject, "existence_class", "" );
            exists = Utils.checkClassExistence( classToCheck );
        }
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public boolean doesExist()
    {
        return exists;
    }
}
