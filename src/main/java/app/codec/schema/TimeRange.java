/*
 * Immutable range value with long start and end, a required tag and an optional label. Equality
 * and hashing cover all four fields, with null-aware handling only for the label. The nested
 * Builder holds boxed slots and requires start, end and tag before constructing a TimeRange.
 */
package app.codec.schema;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.codec.schema.Schema.Group.Block.Section.Record.Range;
import app.strings.StringTable;
import app.format.Formats;
import app.strings.Concat;
import app.support.ViewUtils;
import text.FragmentTextBuilders;
import text.TextBuilders;

public final class TimeRange extends Range {
  public final long start;
  public final long end;
  public final String tag;
  public final String label;

  public TimeRange(long start, long end, String tag, String label) {
    this.start = start;
    this.end = end;
    this.tag = tag;
    this.label = label;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Range is accepted and compared through its getters, not only another TimeRange.
    if (o instanceof Range) {
      Range that = (Range) o;
      // Start and end are compared by value only. Nothing in this class requires start to be less
      // than or equal to end.
      return this.start == that.getStart()
          && this.end == that.getEnd()
          && this.tag.equals(that.getTag())
          && (this.label == null ? that.getLabel() == null : this.label.equals(that.getLabel()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Each long is folded to an int by XOR-ing its high and low 32 bits. For example, start
    // 0x1_0000_0001 gives 1 ^ 0x1_0000_0001 = 0x1_0000_0000, which casts to 0 and contributes the
    // same as start 0.
    h ^= (int) ((start >>> 32) ^ start);
    h *= 1000003;
    h ^= (int) ((end >>> 32) ^ end);
    h *= 1000003;
    h ^= tag.hashCode();
    h *= 1000003;
    // A null label contributes 0, consistent with equals treating two null labels as equal.
    h ^= (label == null) ? 0 : label.hashCode();
    return h;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(StringTable.decode(""));
    ViewUtils.appendLong(builder, start, "");
    ViewUtils.appendLong(builder, end, "");
    TextBuilders.appendValue(builder, tag, "");
    // The label may be null here; the helper appends it and returns the finished string.
    return FragmentTextBuilders.appendAndBuild(builder, label, "");
  }

  @NonNull
  @Override
  public String getTag() {
    return tag;
  }

  @Nullable
  @Override
  public String getLabel() {
    return label;
  }

  @NonNull
  @Override
  public long getStart() {
    return start;
  }

  @Override
  public long getEnd() {
    return end;
  }

  public static final class Builder extends Range.Builder {
    /**
     * Start and end are boxed so that null can mean "not set", separate from a real value of 0.
     */
    public Long start;
    public Long end;
    public String tag;
    public String label;

    public final Range build() {
      // Start, end and tag are required; the label may stay null.
      String missing = "";
      if (start == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(""));
      }
      if (end == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(missing));
      }
      if (tag == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(missing));
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(Formats.concat("", new StringBuilder(), missing));
      }
      // Start and end are unboxed here; the checks above guarantee that both are non-null.
      return new TimeRange(
          start,
          end,
          tag,
          label);
    }
  }
}
