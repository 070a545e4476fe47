/*
 * Identifies a media period through PeriodId's five fields. The convenience constructors fill the
 * unused fields with -1, so a plain key has no group or sample index. withPeriod returns a key for
 * another period uid. It reuses this key's fields unchanged when the uid is equal, and otherwise
 * copies the other four fields onto the new uid.
 */
package app.ads;

public final class PeriodKey extends PeriodId {
	public PeriodKey(Object periodUid, long windowSequence) {
		super(periodUid, -1, -1, windowSequence, -1);
	}

	public PeriodKey(Object periodUid, long windowSequence, int nextIndex) {
		super(periodUid, -1, -1, windowSequence, nextIndex);
	}

	public PeriodKey(Object periodUid, int groupIndex, int sampleIndex, long windowSequence) {
		super(periodUid, groupIndex, sampleIndex, windowSequence, -1);
	}

	public PeriodKey(Object periodUid) {
		super(periodUid, -1, -1, -1L, -1);
	}

	public PeriodKey(PeriodId attributionIds) {
		super(attributionIds);
	}

	public final PeriodKey withPeriod(Object periodUid) {
		return new PeriodKey(this.periodUid.equals(periodUid) ? this : new PeriodId(periodUid, this.groupIndex, this.indexInGroup, this.positionUs, this.nextIndex));
	}
}
