/*
 * Runs one cloud scan of an app list on a CloudScanner and reports each stage as a message the
 * scanner posts. The task claims the scanner by installing its callback as the listener, then
 * resets the cancel flag and counters. It then scans, posts the results and schedules a follow-up
 * job. Any exception becomes an error message posted with code 4.
 */
package scan.appcache;

import com.lorlebex.sdk.cloudscan.CloudScanner;
import com.lorlebex.sdk.data.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CloudScanTask implements Runnable {

    public final CloudScanner scanner;
    public final ScanCallback callback;
    public final List apps;

    public CloudScanTask(CloudScanner cloudScanner, ScanCallback scanCallback, List list) {
        this.scanner = cloudScanner;
        this.callback = scanCallback;
        this.apps = list;
    }

    @Override
    public final void run() {
        try {
            // A listener that is already set means another scan owns the scanner, so this task
            // does nothing.
            if (scanner.listener != null) {
                return;
            }
            CloudScanner cloudScanner = this.scanner;
            cloudScanner.listener = this.callback;
            cloudScanner.cancelled = Boolean.FALSE;
            cloudScanner.postMessage(1, null);
            if (this.apps == null) {
                this.scanner.postMessage(4, 2);
                return;
            }
            CloudScanner cloudScanner2 = this.scanner;
            // progress is set to the number of APK paths collected before scanning, and
            // scannedCount restarts at zero.
            this.scanner.progress = ((ArrayList) CloudScanner.collectApkPaths(cloudScanner2, this.apps)).size();
            CloudScanner cloudScanner3 = this.scanner;
            cloudScanner3.scannedCount = 0;
            List scanApps = CloudScanner.scanApps(cloudScanner3, this.apps);
            Iterator it = scanApps.iterator();
            while (it.hasNext()) {
                AppInfo appInfo = (AppInfo) it.next();
                // getClass throws NullPointerException on a null result, which sends the task to
                // the error branch instead of posting results.
                appInfo.getClass();
            }
            this.scanner.postMessage(5, scanApps);
            CloudScanner.scheduleJob(this.scanner);
        } catch (Exception e) {
            int errorCode = this.scanner.toErrorCode(e);
            if (errorCode == 0) {
                this.scanner.postMessage(4, e.getMessage());
            } else {
                this.scanner.postMessage(4, errorCode);
            }
        }
    }
}
