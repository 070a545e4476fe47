/*
 * Works out from a nested JSON object whether an adapter's status entry is present, whether its
 * classes count as found, and which message to show. The device check from DeviceInfoUtils decides
 * the class result both when the nested object is missing and when it is present. The message
 * shown also depends on whether the SDK is enabled.
 */
package com.applovin.impl.mediation.debugger.model2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.DeviceInfoUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.SdkStatusUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdapterStatus2
{
    private final boolean sdkEnabled;
    private final boolean present;
    private final boolean allClassesFound;
    private final String message;

    public AdapterStatus2(JSONObject jsonObject, SdkCore sdk)
    {
        // Enabled state comes from the application context, not from the sdk argument.
        sdkEnabled = SdkStatusUtils.forSdk( SdkCore.getApplicationContext() ).isEnabled();

        JSONObject json = JsonUtils.getJSONObject( jsonObject, StringDecoder.decode( ""), null );

        // Every later field depends on whether this nested object exists.
        if ( json != null )
        {
            present = true;
            message = JsonUtils.getString( json, StringDecoder.decode( ""), "" );

            // When the device-wide check passes, the class list is skipped and all classes are
            // treated as found.
            if ( DeviceInfoUtils.isSupported() )
            {
                allClassesFound = true;
            }
            else
            {
                // An empty or missing list counts as not found. Otherwise the loop stops at the
                // first class that fails the check.
                List<String> classes = JsonUtils.getList( json, StringDecoder.decode( ""), new ArrayList<String>() );
                if ( classes.size() > 0 )
                {
                    boolean found = true;
                    for ( String clazz : classes )
                    {
                        if ( !DeviceInfoUtils.isSupported( clazz ) )
                        {
                            found = false;
                            break;
                        }
                    }
                    allClassesFound = found;
                }
                else
                {
                    allClassesFound = false;
                }
            }
        }
        else
        {
            // With no nested object there is no message, and the class result relies on the device
            // check alone.
            present = false;
            message = "";
            allClassesFound = DeviceInfoUtils.isSupported();
        }
    }

    public boolean isPresent()
    {
        return present;
    }

    public boolean isUsable()
    {
        return allClassesFound && ( sdkEnabled || allClassesFound );
    }

    /**
     * While the SDK is disabled, a fixed decoded text replaces the server message.
     */
    public String getMessage()
    {
        return sdkEnabled ? message : StringDecoder.decode( "" );
    }
}
