/*
 * Immutable value holding a name, a count and a list of entries, read back through the Item
 * getters. Equality and hashing cover exactly these three fields. The nested Builder collects them
 * in nullable slots and constructs an Album only once all three have been set.
 */
package app.codec.schema;

import androidx.annotation.NonNull;
import app.codec.schema.Schema.Group.Block.Section.Record.Item;
import app.strings.StringTable;
import app.format.Formats;
import app.strings.Concat;
import text.TextBuilders;

public final class Album extends Item {
  public final String name;
  public final int count;
  public final ForwardingList<Entry> items;

  public Album(String name, int count, ForwardingList<Entry> items) {
    this.name = name;
    this.count = count;
    this.items = items;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Item is accepted, not only Album, and is compared through its getters, so an Album can
    // equal an instance of another Item subclass that returns the same three values.
    if (o instanceof Item) {
      Item that = (Item) o;
      // This assumes name and items are non-null; build() enforces that, but the constructor
      // itself does not check.
      return this.name.equals(that.getName())
          && this.count == that.getCount()
          && this.items.equals(that.getItems());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing the field's hash, in the
    // same order that equals compares them. Equal Albums therefore hash alike, and int overflow
    // simply wraps.
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= count;
    h *= 1000003;
    h ^= items.hashCode();
    return h;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(StringTable.decode(""));
    TextBuilders.appendValue(builder, name, "");
    android.support.v4.media.SXt7_2.G1F(builder, count, "");
    return builder.append(items).append(StringTable.decode("")).toString();
  }

  @Override
  public int getCount() {
    return count;
  }

  @NonNull
  @Override
  public ForwardingList<Entry> getItems() {
    return items;
  }

  @NonNull
  @Override
  public String getName() {
    return name;
  }

  public static final class Builder extends Item.Builder {
    public String name;
    /**
     * The count is boxed so that null can mean "not set", which stays distinct from a real count
     * of 0.
     */
    public Integer count;
    public ForwardingList<Entry> items;

    public final Item build() {
      // Each unset required field adds a fragment to missing. The single check after all three
      // tests reports every absent field at once instead of stopping at the first.
      String missing = "";
      if (name == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(""));
      }
      if (count == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(missing));
      }
      if (items == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(missing));
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(Formats.concat("", new StringBuilder(), missing));
      }
      // The count is unboxed here; the null check above guarantees that it is present.
      return new Album(
          name,
          count,
          items);
    }
  }
}
