package com.anythink.core.common.report2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.SparseBooleanArray;

import java.util.List;

/**
 * Runs three availability checks and caches the result of each one.
 * The singleton uses thread-safe lazy initialization.
 */
public class SdkAvailabilityChecker {

    /* Cache keys of the checks */

    /** Key of the check done through o_2 */
    private static final int PACKAGE_CHECK = 1;

    /** Key of the service lookup check */
    private static final int SERVICE_CHECK = 2;

    /** Key of the class loading check */
    private static final int CLASS_CHECK = 3;

    /* Singleton implementation elements */

    /** Singleton instance */
    private static volatile SdkAvailabilityChecker instance;

    /** Cached check results */
    private final SparseBooleanArray resultCache = new SparseBooleanArray(3);

    /* Singleton access */

    /**
     * Returns the singleton instance, created with double-checked locking.
     *
     * @return the singleton instance of SdkAvailabilityChecker
     */
    public static SdkAvailabilityChecker getInstance() {
        if (instance == null) {
            synchronized (SdkAvailabilityChecker.class) {
                if (instance == null) {
                    instance = new SdkAvailabilityChecker();
                }
            }
        }
        return instance;
    }

    /* Service availability verification */

    /**
     * Checks whether any service resolves for an intent with a fixed action and package.
     *
     * @param context the context used for package manager access
     * @return true if at least one matching service is found, false otherwise or on failure
     */
    public final synchronized boolean isServiceAvailable(Context context) {
        // Check if we have previously performed this verification
        if (this.resultCache.indexOfKey(SERVICE_CHECK) >= 0) {
            return this.resultCache.get(SERVICE_CHECK);
        }

        boolean verificationResult = false;
        try {
            // Construct intent for service discovery
            Intent serviceIntent = new Intent(StringDecoder.decode(""));
            serviceIntent.setPackage(StringDecoder.decode(""));

            // Query package manager for matching service components
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolvedComponents = packageManager.queryIntentServices(serviceIntent, 0);

            verificationResult = (resolvedComponents != null && resolvedComponents.size() > 0);
        } catch (Exception serviceDiscoveryException) {
            verificationResult = false;
        }

        // Cache the verification result for future use
        this.resultCache.put(SERVICE_CHECK, verificationResult);
        return verificationResult;
    }

    /* Check through o_2 */

    /**
     * Checks that o_2 reports its first state for one key and a fixed value for another.
     *
     * @param context the context passed to o_2
     * @return true if both conditions hold, false otherwise or on failure
     */
    public final synchronized boolean isPackageCheckPassed(Context context) {
        // Check if we have previously performed this verification
        if (this.resultCache.indexOfKey(PACKAGE_CHECK) >= 0) {
            return this.resultCache.get(PACKAGE_CHECK);
        }

        boolean verificationResult = false;
        try {
            o_2 inspector = new o_2(context);

            o_2.a_2 inspectionResult = inspector.a(StringDecoder.decode(""));

            String appIdentifier = inspector.b(StringDecoder.decode(""));

            // Both the state and the value must match
            verificationResult = inspectionResult == o_2.a_2.a && StringDecoder.decode("").equalsIgnoreCase(appIdentifier);
        } catch (Exception packageInspectionException) {
            verificationResult = false;
        }

        // Store verification result in cache
        this.resultCache.put(PACKAGE_CHECK, verificationResult);
        return verificationResult;
    }

    /* Class loading verification */

    /**
     * Checks whether a fixed class can be loaded by name.
     *
     * @return true if the class loads, false if class resolution fails
     */
    public final synchronized boolean isClassAvailable() {
        // Check if we have previously performed this verification
        if (this.resultCache.indexOfKey(CLASS_CHECK) >= 0) {
            return this.resultCache.get(CLASS_CHECK);
        }

        boolean verificationResult = false;
        try {
            Class.forName(StringDecoder.decode(""));

            verificationResult = true;
        } catch (Exception classLoadingException) {
            verificationResult = false;
        }

        // Store verification result for future reference
        this.resultCache.put(CLASS_CHECK, verificationResult);
        return verificationResult;
    }

}
