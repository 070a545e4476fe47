/*
 * Contract for comparable values that report an integer value, a zzne value type and whether they
 * may be null.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzne;

public interface ComparableValue extends Comparable {
    int getValue();
    zzne getValueType();
    boolean isNullable();
}
