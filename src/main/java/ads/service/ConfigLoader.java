/*
 * Looks up a configuration marker for the app, first as a string resource and then as an asset
 * file, and records which one was found in a ConfigStatus. Constructing a ConfigStatus runs the
 * lookup once. When neither source exists, message and detail both stay null.
 */
package ads.service;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

import text.TextBuilders;

public final class ConfigLoader {
    static {
        TextBuilders.concat("", "", "", "");
    }

    public final Context context;
    @Nullable
    public ConfigStatus status;

    public ConfigLoader(Context context) {
        this.context = context;
        this.status = null;
    }

    public final class ConfigStatus {
        @Nullable
        public final String message;
        @Nullable
        public final String detail;

        public ConfigStatus() {
            int resourceId = CommonUtils.getResourcesIdentifier(context, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            // An id of zero means the resource is absent. Otherwise detail holds the resource's
            // string value.
            if (resourceId != 0) {
                message = BarcodeHelper.decode("");

                detail = context.getResources().getString(resourceId);

                Logger2 logger = Logger2.instance;
                BarcodeHelper.decode("");
                logger.isLoggable(2);

                return;
            }

            // If the resource is not there, check the asset
            String fileName = BarcodeHelper.decode("");
            AssetManager assetManager = context.getAssets();

            boolean found = false;
            if (assetManager != null) {
                try {
                    // Opening the asset only tests that it exists. The stream is closed at once,
                    // and an IOException counts as not found.
                    InputStream is = context.getAssets().open(fileName);
                    if (is != null) {
                        is.close();
                    }

                    found = true;
                } catch (IOException ignored) {
                }
            }

            if (found) {
                message = BarcodeHelper.decode("");
                detail = null;

                Logger2 logger = Logger2.instance;
                BarcodeHelper.decode("");
                logger.isLoggable(2);

                return;
            }

            // Neither source was found, so both fields are null.
            message = null;
            detail = null;
        }
    }
}
