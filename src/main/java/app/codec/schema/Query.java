/*
 * Immutable query record made of optional headers, cursor and filter, a required sort and a
 * required list of row ranges. Equality and hashing treat the three optional fields null-aware and
 * dereference sort and rows directly. The nested Builder exposes public fields plus a chaining
 * setRows that rejects null straight away. build() then requires only sort and rows before
 * creating the Query.
 */
package app.codec.schema;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.codec.schema.Schema.Group.Block.Section.Record;
import app.strings.StringTable;
import app.format.Formats;
import app.strings.Concat;

public final class Query extends Record {
  public final ForwardingList<Item> headers;
  public final TreeNode cursor;
  public final Schema.Filter filter;
  public final Sort sort;
  public final ForwardingList<Range> rows;

  public Query(ForwardingList<Item> headers, TreeNode cursor, Schema.Filter filter, Sort sort, ForwardingList<Range> rows) {
    this.headers = headers;
    this.cursor = cursor;
    this.filter = filter;
    this.sort = sort;
    this.rows = rows;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Record is accepted and compared through its getters, not only another Query.
    if (o instanceof Record) {
      Record that = (Record) o;
      // Headers, cursor and filter may each be null on both sides; sort and rows must be non-null,
      // as build() enforces.
      return (this.headers == null ? that.getHeaders() == null : this.headers.equals(that.getHeaders()))
          && (this.cursor == null ? that.getCursor() == null : this.cursor.equals(that.getCursor()))
          && (this.filter == null ? that.getFilter() == null : this.filter.equals(that.getFilter()))
          && this.sort.equals(that.getSort())
          && this.rows.equals(that.getRows());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Each null optional field contributes 0, matching equals, where two nulls are equal.
    h ^= (headers == null) ? 0 : headers.hashCode();
    h *= 1000003;
    h ^= (cursor == null) ? 0 : cursor.hashCode();
    h *= 1000003;
    h ^= (filter == null) ? 0 : filter.hashCode();
    h *= 1000003;
    h ^= sort.hashCode();
    h *= 1000003;
    h ^= rows.hashCode();
    return h;
  }

  @Override
  public String toString() {
    // String concatenation renders any null optional field as the text "null" instead of failing.
    return StringTable.decode("") + headers + StringTable.decode("") + cursor
        + StringTable.decode("") + filter + StringTable.decode("") + sort
        + StringTable.decode("") + rows + StringTable.decode("");
  }

  @NonNull
  @Override
  public ForwardingList<Range> getRows() {
    return rows;
  }

  @NonNull
  @Override
  public Sort getSort() {
    return sort;
  }

  @Nullable
  @Override
  public ForwardingList<Item> getHeaders() {
    return headers;
  }

  @Nullable
  @Override
  public Schema.Filter getFilter() {
    return filter;
  }

  @Nullable
  @Override
  public TreeNode getCursor() {
    return cursor;
  }

  public static final class Builder extends Record.Builder {
    public ForwardingList<Item> headers;
    public TreeNode cursor;
    public Schema.Filter filter;
    public Sort sort;
    public ForwardingList<Range> rows;

    /**
     * Null rows fail here with a NullPointerException instead of surfacing later in build(). The
     * method returns this so that calls can be chained.
     */
    public final Record.Builder setRows(ForwardingList<Range> rows) {
      if (rows == null) {
        throw new NullPointerException(StringTable.decode(""));
      }
      this.rows = rows;
      return this;
    }

    public final Record build() {
      // Only sort and rows are required; headers, cursor and filter pass through as null if they
      // were never set.
      String missing = "";
      if (sort == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(""));
      }
      if (rows == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(missing));
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(Formats.concat("", new StringBuilder(), missing));
      }
      // The fields go into the constructor in declaration order; the constructor does no checks of
      // its own.
      return new Query(
          headers,
          cursor,
          filter,
          sort,
          rows);
    }
  }
}
