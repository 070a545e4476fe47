/*
 * Reads an adapter's name and version from a JSON object and checks, once at construction, whether
 * the adapter's classes can be loaded. All three results are stored in final fields, so the
 * getters never re-read the JSON or repeat the class check. A separate static helper tests a
 * version string against optional lower and upper bounds.
 */
package com.applovin.impl.mediation.debugger.model2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class AdapterEntry
{
    private final String name;
    private final String version;
    private final boolean classesExist;

    /**
     * Name and version fall back to the literal default when their keys are absent. The sdk
     * argument is not used.
     */
    public AdapterEntry(JSONObject jsonObject, SdkCore sdk)
    {
        name = JsonUtils.getString( jsonObject, StringDecoder.decode( ""), "" );
        version = JsonUtils.getString( jsonObject, StringDecoder.decode( ""), "" );

        // The list key takes priority: the single class name is read and checked only when the
        // list lookup returns its null default.
        List<String> classesToLoad = JsonUtils.getList( jsonObject, StringDecoder.decode( ""), null );

        if ( classesToLoad != null )
        {
            classesExist = Utils.checkClassesExistence( classesToLoad );
        }
        else
        {
            String classToLoad = JsonUtils.getString( jsonObject, StringDecoder.decode( ""), "" );
            classesExist = Utils.checkClassExistence( classToLoad );
        }
    }

    public String getName()
    {
        return name;
    }

    /**
     * A null currentVersion always passes. Otherwise the version is rejected only if comparing
     * minVersion with it returns 1, or comparing maxVersion with it returns -1. Any other result
     * passes, and so does a null bound.
     */
    public static boolean isVersionSupported(String currentVersion, String minVersion, String maxVersion)
    {
        if ( currentVersion == null ) return true;

        if ( minVersion != null && Utils.compare( minVersion, currentVersion ) == 1 )
        {
            return false;
        }

        if ( maxVersion != null && Utils.compare( maxVersion, currentVersion ) == -1 )
        {
            return false ;
        }

        return true;
    }

    public String getVersion()
    {
        return version;
    }

    public boolean hasClasses()
    {
        return classesExist;
    }
}
