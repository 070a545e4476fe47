/*
 * Runs one of three computations chosen by kind. Kind 0 lists the app's granted permissions. Kind
 * 1 wraps a time difference in a LongBundleSetter. Any other kind returns a bundle consumer that
 * depends on the state of a session's signal list.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PermissionsCallable implements Callable {
    public final int kind;
    public final Object source;

    public PermissionsCallable(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The application context is unwrapped from the settings object's context before
                // the package lookup.
                Context context = SafeContextWrapper.unwrapApplicationContext(((AdGlobalSettings) this.source).appContext);
                ArrayList arrayList = new ArrayList();
                try {
                    // Flag 4096 is PackageManager.GET_PERMISSIONS, which is needed for
                    // requestedPermissions and their flags to be filled in.
                    PackageInfo info = AppPackages.PackageManagers.get(context).getPackageInfo(context.getApplicationInfo().packageName, 4096);
                    // A package that requests no permissions leaves both arrays null, and the
                    // result is then an empty list.
                    if (info.requestedPermissions != null && info.requestedPermissionsFlags != null) {
                        int i = 0;
                        while (true) {
                            String[] permissions = info.requestedPermissions;
                            if (i >= permissions.length) {
                                break;
                            }
                            // Bit 2 is PackageInfo.REQUESTED_PERMISSION_GRANTED, so only
                            // permissions currently granted are collected. For example, flags {2,
                            // 0, 3} keep entries 0 and 2.
                            if ((info.requestedPermissionsFlags[i] & 2) != 0) {
                                arrayList.add(permissions[i]);
                            }
                            i++;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                return arrayList;
            case 1:
                // The value is the current reading of zzt.zzB().A() minus the stored J4fluk field,
                // boxed as a Long.
                return new LongBundleSetter(Long.valueOf(zzt.zzB().A() - zzt.zzo().VRf().zzh().J4fluk));
            default:
                PackageInfoSignalTask s = (PackageInfoSignalTask) this.source;
                ArrayList arrayList2 = s.adSession.signalEntries;
                // A null list yields the no-op consumer, an empty list the shared empty-list
                // consumer, and only a non-empty list a SignalBundleWriter bound to this task.
                return arrayList2 == null ? NoOpBundleConsumer.INSTANCE : arrayList2.isEmpty() ? EmptyListBundleConsumer.INSTANCE : new SignalBundleWriter(s, arrayList2);
        }
    }
}
