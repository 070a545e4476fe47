/*
 * Activates the OM SDK on the UI thread, then reads a bundled raw resource into memory as the
 * service script. The script is later injected into HTML or handed to callers. activate() only
 * posts this work, so serviceScript stays null until the posted task has read the resource, and it
 * stays null for good if activation is skipped or the read fails. getPartner builds the partner
 * identity from a value read through sdk.a(b_2.aE) and the AppLovin SDK version.
 */
package com.applovin.impl.sdk.omid;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.cache.b_2;
import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;
import com.iab.omid.library.applovin.Omid;
import com.iab.omid.library.applovin.ScriptInjector;
import com.iab.omid.library.applovin.adsession.Partner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OmidManager
{
    private final Context context;
    private final p_2 sdk;

    /**
     * Written once on the UI thread by activate()'s task; read by injectScript and
     * getServiceScript from whichever thread calls them.
     */
    private String serviceScript;

    public OmidManager(final p_2 sdk) {
        this.sdk = sdk;
        this.context = p_2.y();
    }

    public boolean isActive() {
        return Omid.isActive();
    }

    public void activate() {
        // Nothing happens unless sdk.a(b_2.aD) is true, in which case serviceScript is never
        // loaded.
        if (sdk.a(b_2.aD)) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + getVersion() + BarcodeHelper.decode(""));
            }

            // Activation and the resource read run in the posted runnable, so activate() returns
            // before the script exists.
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Taken just before Omid.activate so the log line below can report how many
                    // milliseconds activation took.
                    long timerStartMillis = System.currentTimeMillis();
                    Omid.activate(context);

                    sdk.L();
                    if (y.a()) {
                        sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode("") + BarcodeHelper.decode(isActive() ? "" : "") + BarcodeHelper.decode("") + (System.currentTimeMillis() - timerStartMillis) + BarcodeHelper.decode(""));
                    }

                    // Load the bundled OM SDK service script
                    BufferedReader reader;
                    try {
                        // If opening the resource throws, the error is logged and the task returns
                        // without reading, so serviceScript stays null.
                        final InputStream inputStream = context.getResources().openRawResource(R.raw.omsdk_v_1_0);
                        reader = new BufferedReader(new InputStreamReader(inputStream));
                    } catch (Throwable th) {
                        sdk.L();
                        if (y.a()) {
                            sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th);
                        }
                        return;
                    }

                    try {
                        final StringBuilder builder = new StringBuilder();
                        String line;
                        // readLine drops line terminators and nothing is re-added, so lines "a"
                        // and "b" are stored as "ab".
                        while ((line = reader.readLine()) != null) {
                            builder.append(line);
                        }
                        // Assigned only after the whole resource has been read, so a failure
                        // mid-read leaves serviceScript unset.
                        serviceScript = builder.toString();
                    } catch (Throwable th) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                    } finally {
                        try {
                            // Closing the BufferedReader also closes the wrapped resource stream,
                            // on success and on failure.
                            reader.close();
                        } catch (final IOException exception) {
                            BarcodeHelper.decode("");
                            BarcodeHelper.decode("");
                        }
                    }

                }
            });
        }
    }

    public String injectScript(final String html) {
        // Any Throwable from injection is logged and the untouched HTML is returned instead.
        try {
            return ScriptInjector.injectScriptContentIntoHtml(serviceScript, html);
        } catch (final Throwable th) {
            sdk.L();
            if (y.a()) {
                sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th);
            }

            return html;
        }
    }

    public Partner getPartner() {
        final String partnerVersion = sdk.a(b_2.aE);

        return Partner.createPartner(partnerVersion, AppLovinSdk.VERSION);
    }

    public String getVersion() {
        return Omid.getVersion();
    }

    @Nullable
    public String getServiceScript() {
        return serviceScript;
    }

}
