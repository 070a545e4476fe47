/*
 * Holds one platform class name, stripped of a decoded substring, together with its adapter name
 * and whether the class is available in the given context.
 */
package com.applovin.impl.mediation.debugger.model2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.applovin.impl.sdk.utils.BundleWrapper;

public class PlatformInfo
{
    private final String className;
    private final String adapterName;
    private final boolean available;

    /**
     * Availability is checked with the unstripped rawClassName, not the stripped one. A null
     * rawClassName throws NullPointerException on replace.
     */
    public PlatformInfo(String rawClassName, String adapterName, Context context)
    {
        className = rawClassName.replace( StringDecoder.decode( ""), "" );
        this.adapterName = adapterName;
        available = BundleWrapper.isClassAvailable( rawClassName, context );
    }

    public String getClassName()
    {
        return className;
    }

    public String getAdapterName()
    {
        return adapterName;
    }

    public boolean isAvailable()
    {
        return available;
    }
}
