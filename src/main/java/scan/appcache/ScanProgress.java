/*
 * Holds a scan's count, a finished flag and the apps found.
 */
package scan.appcache;

import com.lorlebex.sdk.data.AppInfo;

import java.util.List;

public final class ScanProgress {
    public int count;
    public boolean finished;
    public List<AppInfo> apps;
}
