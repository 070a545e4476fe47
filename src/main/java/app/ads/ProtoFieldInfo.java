/*
 * Describes a message field by its type, its size and whether it repeats; being Comparable lets
 * descriptors be kept in order.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgtw;

public interface ProtoFieldInfo extends Comparable {
    zzgtw getFieldType();

    int getSize();

    boolean isRepeated();
}
