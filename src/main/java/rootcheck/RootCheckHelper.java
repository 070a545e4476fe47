package rootcheck;

import android.content.Context;
import android.content.pm.PackageManager;

import com.scottyab.rootbeer.RootBeer;

import java.util.List;

// The root checks of the served rootbeer library, with the two the device checks name.
public final class RootCheckHelper extends RootBeer {
    private final Context context;

    public RootCheckHelper(Context context) {
        super(context);
        this.context = context;
    }

    /** Whether any of the packages is installed. */
    public boolean anyPathExists(List<String> packages) {
        PackageManager pm = context.getPackageManager();
        for (String name : packages) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /** Whether the binary is found on one of the usual paths. */
    public boolean isPresent(String binary) {
        return checkForBinary(binary);
    }
}
