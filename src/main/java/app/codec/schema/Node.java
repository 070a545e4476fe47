/*
 * Immutable tree node value with a required title and entry list, an optional subtitle and parent
 * link, and an int position. Equality and hashing cover all five fields, and the two optional ones
 * are compared null-aware. Because each node refers upward through parent, equals and hashCode
 * follow the parent chain, so two nodes match only if their whole ancestor lines match. The nested
 * Builder requires title, entries and position and leaves subtitle and parent unset if the caller
 * does not provide them.
 */
package app.codec.schema;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.codec.schema.Schema.Group.Block.Section.Record.Item;
import app.codec.schema.Schema.Group.Block.Section.Record.TreeNode;
import app.strings.StringTable;
import app.format.Formats;
import app.strings.Concat;
import text.TextBuilders;

public final class Node extends TreeNode {
  public final String title;
  public final String subtitle;
  public final ForwardingList<Item.Entry> entries;
  public final TreeNode parent;
  public final int position;

  public Node(String title, String subtitle, ForwardingList<Item.Entry> entries, TreeNode parent, int position) {
    this.title = title;
    this.subtitle = subtitle;
    this.entries = entries;
    this.parent = parent;
    this.position = position;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TreeNode is accepted and read through its getters, so a Node can equal another TreeNode
    // subclass that reports the same values.
    if (o instanceof TreeNode) {
      TreeNode that = (TreeNode) o;
      // Subtitle and parent may be null, so two nulls count as equal. Title and entries are
      // dereferenced directly and must be non-null, which build() ensures.
      return this.title.equals(that.getTitle())
          && (this.subtitle == null ? that.getSubtitle() == null : this.subtitle.equals(that.getSubtitle()))
          && this.entries.equals(that.getEntries())
          && (this.parent == null ? that.getParent() == null : this.parent.equals(that.getParent()))
          && this.position == that.getPosition();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    // A null subtitle or parent contributes 0. This keeps the hash consistent with equals, which
    // treats two nulls as equal.
    h ^= (subtitle == null) ? 0 : subtitle.hashCode();
    h *= 1000003;
    h ^= entries.hashCode();
    h *= 1000003;
    // Hashing the parent also walks up the ancestor chain, so a node's hash reflects every
    // ancestor's fields.
    h ^= (parent == null) ? 0 : parent.hashCode();
    h *= 1000003;
    h ^= position;
    return h;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(StringTable.decode(""));
    TextBuilders.appendValue(builder, title, "");
    TextBuilders.appendValue(builder, subtitle, "");
    // The position is appended last, and the helper's return value becomes the finished string.
    return Formats.appendAndBuild(builder.append(entries).append(StringTable.decode("")).append(parent)
        .append(StringTable.decode("")), position, "");
  }

  @NonNull
  @Override
  public ForwardingList<Item.Entry> getEntries() {
    return entries;
  }

  @Nullable
  @Override
  public String getSubtitle() {
    return subtitle;
  }

  @NonNull
  @Override
  public String getTitle() {
    return title;
  }

  @Nullable
  @Override
  public TreeNode getParent() {
    return parent;
  }

  @Override
  public int getPosition() {
    return position;
  }

  public static final class Builder extends TreeNode.Builder {
    public String title;
    public String subtitle;
    public ForwardingList<Item.Entry> entries;
    public TreeNode parent;
    /**
     * The position is boxed so that null can mean "not set", separate from position 0.
     */
    public Integer position;

    public final TreeNode build() {
      // Only title, entries and position are checked; subtitle and parent may legitimately stay
      // null.
      String missing = "";
      if (title == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(""));
      }
      if (entries == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(missing));
      }
      if (position == null) {
        missing = com.anythink.basead.click.SXt7_2.A("", Concat.begin(missing));
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException(Formats.concat("", new StringBuilder(), missing));
      }
      // The position is unboxed here; the check above guarantees that it is non-null.
      return new Node(
          title,
          subtitle,
          entries,
          parent,
          position);
    }
  }
}
