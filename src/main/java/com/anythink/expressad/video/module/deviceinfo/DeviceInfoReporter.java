/*
 * Adds device and app details to the shared request parameters before a request is sent.
 * addCommonParams first lets RequestSender add its own entries. It then writes the OS release,
 * package name, version name, version code, screen orientation and a settings value into the same
 * RequestParams, each under a key decoded at call time. When a global config is cached, it also
 * adds a Base64 string built from a JSON object.
 */
package com.anythink.expressad.video.module.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.net.request2.RequestParams;
import com.anythink.expressad.foundation.net.request2.RequestSender;
import com.anythink.expressad.foundation.util.Base64Util;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.out.ExpressAdSettings;

import org.json.JSONObject;

public final class DeviceInfoReporter extends RequestSender {

    public DeviceInfoReporter(Context context) {
        super(context);
    }
    @Override
    public final void addCommonParams(final String url, final RequestParams params) {
        super.addCommonParams(url, params);
        params.put(BarcodeHelper.decode(""),
                BarcodeHelper.decode(""));
        params.put(BarcodeHelper.decode(""), Build.VERSION.RELEASE);
        params.put(BarcodeHelper.decode(""), DeviceInfo2.getPackageName(context));
        params.put(BarcodeHelper.decode(""), DeviceInfo2.getVersionName(context));
        // Version code and orientation are ints, so concatenating them with "" turns them into
        // strings before they are stored.
        params.put(BarcodeHelper.decode(""), "" + DeviceInfo2.getVersionCode(context));
        params.put(BarcodeHelper.decode(""), "" + DeviceInfo2.getScreenOrientation(context));
        params.put(BarcodeHelper.decode(""), "");
        params.put(BarcodeHelper.decode(""), ExpressAdSettings.settingValue);

        ConfigCacheManager.getInstance();
        SdkConfig.getInstance().getAppId();
        // The Base64 entry is added only when a global config is cached, and it is added after all
        // the entries above.
        if (ConfigCacheManager.getGlobalConfig() != null) {
            JSONObject jsonObject = new JSONObject();
        // An empty JSON text or an empty encoding adds no key, so the map never holds a blank
        // value here.
        try {if(!TextUtils.isEmpty(jsonObject.toString())){
            String base64= Base64Util.encode(jsonObject.toString());
            if(!TextUtils.isEmpty(base64)){
                params.put(BarcodeHelper.decode(""), base64);
            }
        }
        } catch (Exception e) {
            // A failure while encoding is printed and swallowed, and the parameters already put
            // stay in place.
            e.printStackTrace();
        }
        }
    }

}
