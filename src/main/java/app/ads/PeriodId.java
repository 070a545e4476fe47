/*
 * Value type that identifies a period by its uid, group index, index within the group, position
 * and next index. Equality and hashing cover all five fields.
 */
package app.ads;

import androidx.annotation.Nullable;

public class PeriodId {
    public final int groupIndex;
    public final int indexInGroup;
    public final long positionUs;
    public final int nextIndex;
    public final Object periodUid;

    public PeriodId(Object obj, int i, int i2, long j, int i3) {
        this.periodUid = obj;
        this.groupIndex = i;
        this.indexInGroup = i2;
        this.positionUs = j;
        this.nextIndex = i3;
    }

    /**
     * Copies each field, so the copy shares the same uid object.
     */
    public PeriodId(PeriodId periodId) {
        this.periodUid = periodId.periodUid;
        this.groupIndex = periodId.groupIndex;
        this.indexInGroup = periodId.indexInGroup;
        this.positionUs = periodId.positionUs;
        this.nextIndex = periodId.nextIndex;
    }

    public final boolean hasAdGroup() {
        // A groupIndex of -1 marks the absence of an ad group.
        return this.groupIndex != -1;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeriodId)) {
            return false;
        }
        PeriodId periodId = (PeriodId) obj;
        // periodUid must be non-null, or equals and hashCode throw a NullPointerException.
        return this.periodUid.equals(periodId.periodUid) && this.groupIndex == periodId.groupIndex && this.indexInGroup == periodId.indexInGroup && this.positionUs == periodId.positionUs && this.nextIndex == periodId.nextIndex;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31. The long position is cast to int, which keeps its low 32 bits, so
        // positions that differ only in the high bits hash the same.
        return ((((((((this.periodUid.hashCode() + 527) * 31) + this.groupIndex) * 31) + this.indexInGroup) * 31) + ((int) this.positionUs)) * 31) + this.nextIndex;
    }
}
