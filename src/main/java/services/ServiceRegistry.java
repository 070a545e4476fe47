/*
 * Static accessor that returns the default FirebaseRemoteConfig instance after checking that it is
 * non-null. The class initializer and each call also invoke decode and ignore its result.
 */
package services;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.datamatrix.BarcodeHelper;

import Flags.Checks;

public final class ServiceRegistry {
    static {
        BarcodeHelper.decode("");
    }

    public static final FirebaseRemoteConfig createService() {
        BarcodeHelper.decode("");
        // Resolves the registered remote-config instance.
        FirebaseRemoteConfig property = FirebaseRemoteConfig.getInstance();
        Checks.checkNotNullValue(property, BarcodeHelper.decode(""));
        return property;
    }
}
