package junk.model;

import app.datamatrix.BarcodeHelper;

import text.TextBuilders;

public final class ScanConfig {

    public final int categoryId;
    public final int sourceType;
    public final int flags;
    public boolean enabled;
    public boolean hidden;
    public boolean expanded;
    public int sortOrder;
    public long timestamp;

    public ScanConfig(int categoryId, int sourceType, int flags) {
        this.categoryId = categoryId;
        this.sourceType = sourceType;
        this.flags = flags;
        this.enabled = true;
        this.hidden = false;
        this.expanded = true;
        this.sortOrder = 0;
        this.timestamp = 0L;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BarcodeHelper.decode(""));
        TextBuilders.append(sb, categoryId, "");
        TextBuilders.append(sb, sourceType, "");
        TextBuilders.append(sb, flags, "");
        TextBuilders.append(sb, enabled, "");
        TextBuilders.append(sb, hidden, "");
        TextBuilders.append(sb, expanded, "");
        TextBuilders.append(sb, sortOrder, "");
        return sb.append(timestamp).append(')').toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ScanConfig)) {
            return false;
        } else {
            ScanConfig config = (ScanConfig) other;
            if (this.categoryId != config.categoryId) {
                return false;
            } else if (this.sourceType != config.sourceType) {
                return false;
            } else if (this.flags != config.flags) {
                return false;
            } else if (this.enabled != config.enabled) {
                return false;
            } else if (this.hidden != config.hidden) {
                return false;
            } else if (this.expanded != config.expanded) {
                return false;
            } else if (this.sortOrder != config.sortOrder) {
                return false;
            } else {
                return this.timestamp == config.timestamp;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.categoryId;
        result = 31 * result + this.sourceType;
        result = 31 * result + this.flags;
        result = 31 * result + (this.enabled ? 1 : 0);
        result = 31 * result + (this.hidden ? 1 : 0);
        result = 31 * result + (this.expanded ? 1 : 0);
        result = 31 * result + this.sortOrder;
        result = 31 * result + (int) (this.timestamp ^ this.timestamp >>> 32);
        return result;
    }
}
