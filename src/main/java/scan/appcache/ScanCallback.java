/*
 * Receives scan events: start, each scanned app, progress percent, completion and cancel.
 * CloudScanTask installs one as the scanner's listener.
 */
package scan.appcache;

import com.lorlebex.sdk.data.AppInfo;

import logging.LogManager;

public abstract class ScanCallback {
    public static LogManager.Logger log;

    public abstract void onAppScanned(AppInfo appInfo);

    public abstract void onCancel();

    public abstract void onComplete();

    public abstract void onProgress(int percent);

    public abstract void onStart();
}
