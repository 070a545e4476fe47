/*
 * Runnable that, when a context is present, reads two string values for it and stores each
 * non-empty one on the target, converting the second to a Boolean.
 */
package device;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.environment.device.a_2;
import com.ironsource.environment.h_2;

public final class DeviceInfoCollector implements Runnable {
    public Context context;
    public a_2 target;

    public DeviceInfoCollector(a_2 target, Context context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            a_2 collector = this.target;
            Context context = this.context;
            if (context != null) {
                String advertisingId = h_2.C(context);
                if (!TextUtils.isEmpty(advertisingId)) {
                    collector.a(BarcodeHelper.decode("0cnf2w=="), advertisingId);
                }
                String limitAdTracking = h_2.D(context);
                if (!TextUtils.isEmpty(limitAdTracking)) {
                    // parseBoolean yields true only for "true" in any letter case, so any other
                    // non-empty value is stored as false.
                    Boolean limited = Boolean.parseBoolean(limitAdTracking);
                    collector.a(BarcodeHelper.decode("1snq"), limited);
                }
            }
        } catch (Exception ignored) {
        }
        // This reset runs after the try block whether the reads succeed, throw, or are skipped
        // because the context is null.
        this.target.SXt7.set(false);
    }
}
