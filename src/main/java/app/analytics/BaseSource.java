/*
 * Abstract base that passes null to PreferenceKeys and defines NO_VALUE as zero.
 */
package app.analytics;

public abstract class BaseSource extends PreferenceKeys implements BundleService {
    public static final int NO_VALUE = 0;

    protected BaseSource() {
        super(null);
    }


}
