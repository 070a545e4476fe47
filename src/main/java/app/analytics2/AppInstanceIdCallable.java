/*
 * Callable that returns the app instance id from the app record for the request's app, but only
 * when both the stored permissions for that app and the permission settings carried by the request
 * allow the required type. If either one refuses, it logs at verbose level and returns null.
 */
package app.analytics2;

import com.google.android.gms.measurement.internal.zzah;

import java.util.concurrent.Callable;

import app.strings.StringTable;
import app.validation.Guard;

public final class AppInstanceIdCallable implements Callable {

    public final Checks helper;
    public final AppMetadata request;

    @Override
    public final Object call() throws Exception {
        String instanceId = null;
        Checks checks = helper;
        String appId = request.appId;
        // A null app id fails here before any permission lookup is made.
        Guard.checkNotNull(appId);
        PermissionSet permissions = checks.getPermissions(appId);
        zzah requiredType = zzah.W;
        // Both checks must pass; the request's settings string is parsed fresh on each call.
        if (permissions.allows(requiredType) && PermissionSet.parse(request.permissionSettings).allows(requiredType)) {
            instanceId = helper.getAppRecord(request).getInstanceId();
        } else {
            helper.getLogger().verbose.log(StringTable.decode(""));
        }
        return instanceId;
    }

    public AppInstanceIdCallable(Checks checks, AppMetadata metadata) {
        helper = checks;
        request = metadata;
    }
}
