/*
 * Orders apps by ascending install time, reducing the difference to -1, 0 or 1.
 */
package scan.appcache;

import com.lorlebex.sdk.data.AppInfo;

import java.util.Comparator;

public final class InstallTimeComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo lhs, AppInfo rhs) {
        long diff = lhs.installTime - rhs.installTime;
        return diff == 0L ? 0 : diff > 0L ? 1 : -1;
    }
}
