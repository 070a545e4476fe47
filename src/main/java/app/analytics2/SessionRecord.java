/*
 * Holds the mutable state kept for one key, owned by the executor thread of a MeasurementCore. The
 * constructor and every getter and setter assert that thread before touching any field. Setters
 * compare the old and new values and raise dirty only on a change. Nothing in this class clears
 * dirty, so once raised it stays true here.
 */
package app.analytics2;

import app.strings.StringTable;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class SessionRecord {
    public final MeasurementCore host;
    /**
     * Fixed identity of the record; the constructor rejects an empty key and, being final, the
     * field is never reassigned.
     */
    public final String key;
    @Nullable public String name;
    @Nullable public String campaign;
    @Nullable public String token;
    @Nullable public String deviceId;
    public long sequenceNumber;
    public long createdTime;
    public long timestamp;
    public long reserved;
    public long sendDelay;
    public long retryCount;
    @Nullable public String category;
    @Nullable public String path;
    @Nullable public String pendingTag;
    @Nullable public String referrer;
    public long startTime;
    public long endTime;
    public long lastEventTime;
    public long lastUpdate;
    public long duration;
    public long bytes;
    @Nullable public Boolean enabled;
    @Nullable public ArrayList items;
    @Nullable public String language;
    public boolean active;
    public boolean paused;
    /**
     * Raised by setters when a value actually changes, and always by incrementSequence. Setters
     * combine with |=, so a no-op set never undoes an earlier change.
     */
    public boolean dirty;
    public long expiry;
    public long reservedTime;
    public long isPaused;

    /**
     * Requires a non-null core and a non-empty key, and must run on the core's executor thread,
     * which is checked last.
     */
    public SessionRecord(MeasurementCore measurement, String str) {
        Validation.Checks.checkNotNull(measurement);
        Validation.Checks.checkNotEmpty(str);
        this.host = measurement;
        this.key = str;
        measurement.getExecutor().assertOnThread();
    }

    /**
     * Each accessor calls this first, so the executor's thread check runs before any field is read
     * or written.
     */
    public final void assertOwner() {
        this.host.getExecutor().assertOnThread();
    }

    public final String getKey() {
        assertOwner();
        return this.key;
    }

    public final boolean isPaused() {
        assertOwner();
        return this.paused;
    }

    public final void setPaused(boolean z) {
        assertOwner();
        // Example: with paused false, setPaused(false) leaves dirty as it was; setPaused(true)
        // raises it, and it stays raised even if paused is later set back to false.
        this.dirty |= this.paused != z;
        this.paused = z;
    }

    public final boolean isActive() {
        assertOwner();
        return this.active;
    }

    public final void setActive(boolean z) {
        assertOwner();
        this.dirty |= this.active != z;
        this.active = z;
    }

    public final long getStartTime() {
        assertOwner();
        return this.startTime;
    }

    public final void setStartTime(long j) {
        assertOwner();
        this.dirty |= this.startTime != j;
        this.startTime = j;
    }

    public final long getEndTime() {
        assertOwner();
        return this.endTime;
    }

    public final void setEndTime(long j) {
        assertOwner();
        this.dirty |= this.endTime != j;
        this.endTime = j;
    }

    public final long getTimestamp() {
        assertOwner();
        return this.timestamp;
    }

    public final void setTimestamp(long j) {
        assertOwner();
        this.dirty |= this.timestamp != j;
        this.timestamp = j;
    }

    public final long getExpiry() {
        assertOwner();
        return this.expiry;
    }

    public final void setExpiry(long j) {
        assertOwner();
        this.dirty |= this.expiry != j;
        this.expiry = j;
    }

    public final long getDuration() {
        assertOwner();
        return this.duration;
    }

    public final void setDuration(long j) {
        assertOwner();
        this.dirty |= this.duration != j;
        this.duration = j;
    }

    public final long getBytes() {
        assertOwner();
        return this.bytes;
    }

    public final void setBytes(long j) {
        assertOwner();
        this.dirty |= this.bytes != j;
        this.bytes = j;
    }

    public final long getSequenceNumber() {
        assertOwner();
        return this.sequenceNumber;
    }

    /**
     * Advances the counter and wraps it. At 2147483647 the next value, 2147483648, exceeds the
     * limit, so a warning with the wrapped key is logged and the counter restarts at 0. dirty is
     * set unconditionally.
     */
    public final void incrementSequence() {
        assertOwner();
        long sequenceNumber = this.sequenceNumber + 1;
        if (2147483647L < sequenceNumber) {
            this.host.getLogger().warnLogger.logArg(StringTable.BarcodeHelper.lookup(""), Logger2.wrapSensitive(this.key));
            sequenceNumber = 0;
        }
        this.dirty = true;
        this.sequenceNumber = sequenceNumber;
    }

    public final void setSequenceNumber(long j) {
        // Negative values are refused before the thread check runs.
        Validation.Checks.checkArgumentFlag(j >= 0);
        assertOwner();
        this.dirty |= this.sequenceNumber != j;
        this.sequenceNumber = j;
    }

    public final void setPath(@Nullable String str) {
        assertOwner();
        this.dirty |= !Flags.Equality.equal(this.path, str);
        this.path = str;
    }

    public final void setReferrer(@Nullable String str) {
        assertOwner();
        this.dirty |= !Flags.Equality.equal(this.referrer, str);
        this.referrer = str;
    }

    public final void setName(@Nullable String str) {
        assertOwner();
        // Empty strings are stored as null, so setName("") on a null name leaves dirty unchanged
        // and an empty name reads back as null.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.dirty |= !Flags.Equality.equal(this.name, str);
        this.name = str;
    }

    @Nullable
    public final String getName() {
        assertOwner();
        return this.name;
    }

    public final void setCampaign(@Nullable String str) {
        assertOwner();
        // Same normalisation as setName: empty input becomes null before the comparison.
        if (TextUtils.isEmpty(str)) {
            str = null;
        }
        this.dirty |= !Flags.Equality.equal(this.campaign, str);
        this.campaign = str;
    }

    @Nullable
    public final String getCampaign() {
        assertOwner();
        return this.campaign;
    }

    public final void setCategory(@Nullable String str) {
        assertOwner();
        this.dirty |= !Flags.Equality.equal(this.category, str);
        this.category = str;
    }

    public final void setToken(@Nullable String str) {
        assertOwner();
        this.dirty |= !Flags.Equality.equal(this.token, str);
        this.token = str;
    }

    @Nullable
    public final String getToken() {
        assertOwner();
        return this.token;
    }

    /**
     * Returns the stored list itself, so changes made through it do not raise dirty.
     */
    @Nullable
    public final List getItems() {
        assertOwner();
        return this.items;
    }

    public final void setItems(@Nullable List list) {
        assertOwner();
        // An equal list returns early without touching dirty or the stored list. Otherwise the
        // record keeps its own ArrayList copy, so later changes to the caller's list do not reach
        // it, and null is stored as null.
        if (Flags.Equality.equal(this.items, list)) {
            return;
        }
        this.dirty = true;
        this.items = list != null ? new ArrayList(list) : null;
    }

    /**
     * Read-once: the tag is returned and then cleared through setPendingTag(null), which raises
     * dirty if the equality check sees a change. A second call with no set in between returns
     * null.
     */
    @Nullable
    public final String getPendingTag() {
        assertOwner();
        String str = this.pendingTag;
        setPendingTag(null);
        return str;
    }

    public final void setPendingTag(@Nullable String str) {
        assertOwner();
        this.dirty |= !Flags.Equality.equal(this.pendingTag, str);
        this.pendingTag = str;
    }

    @Nullable
    public final String getReferrer() {
        assertOwner();
        return this.referrer;
    }

    @Nullable
    public final String getPath() {
        assertOwner();
        return this.path;
    }

    @Nullable
    public final String getCategory() {
        assertOwner();
        return this.category;
    }

    public final long getSendDelay() {
        assertOwner();
        return this.sendDelay;
    }

    public final void setSendDelay(long j) {
        assertOwner();
        this.dirty |= this.sendDelay != j;
        this.sendDelay = j;
    }

    public final void setRetryCount(long j) {
        assertOwner();
        this.dirty |= this.retryCount != j;
        this.retryCount = j;
    }

    public final long getRetryCount() {
        assertOwner();
        return this.retryCount;
    }

    public final void setDeviceId(@Nullable String str) {
        assertOwner();
        this.dirty |= !Flags.Equality.equal(this.deviceId, str);
        this.deviceId = str;
    }

    public final void setLanguage(@Nullable String str) {
        assertOwner();
        this.dirty |= !Flags.Equality.equal(this.language, str);
        this.language = str;
    }
}
