/*
 * Immutable catalog entry holding five references (name, path, kind, description and a loader
 * source) and an int code. The constructor validates every reference eagerly, so each instance
 * that exists has all five non-null. equals and hashCode rely on this and dereference the fields
 * directly. There is no builder; the constructor is the only way to create one.
 */
package app.codec.schema;

import app.strings.StringTable;
import ads.service.ConfigLoader;
import text.TextBuilders;

public final class Resource extends Catalog.Entry {
  public final String name;
  public final String path;
  public final String kind;
  public final String description;
  public final int code;
  public final ConfigLoader source;

  public Resource(String name, String path, String kind, String description, int code, ConfigLoader source) {
    // The checks are interleaved with the assignments. The first null argument throws a
    // NullPointerException, and no partly built object is ever returned.
    if (name == null) {
      throw new NullPointerException(StringTable.decode(""));
    }
    this.name = name;
    if (path == null) {
      throw new NullPointerException(StringTable.decode(""));
    }
    this.path = path;
    if (kind == null) {
      throw new NullPointerException(StringTable.decode(""));
    }
    this.kind = kind;
    if (description == null) {
      throw new NullPointerException(StringTable.decode(""));
    }
    this.description = description;
    // The code is a primitive int, so it needs no null check, and any value, including 0 or a
    // negative number, is accepted.
    this.code = code;
    if (source == null) {
      throw new NullPointerException(StringTable.decode(""));
    }
    this.source = source;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Catalog.Entry is accepted and compared through its getters, so a Resource can equal a
    // different Entry implementation with the same values.
    if (o instanceof Catalog.Entry) {
      Catalog.Entry that = (Catalog.Entry) o;
      // No null guards are needed because the constructor has already rejected null in all five
      // reference fields.
      return this.name.equals(that.getName())
          && this.path.equals(that.getPath())
          && this.kind.equals(that.getKind())
          && this.description.equals(that.getDescription())
          && this.code == that.getCode()
          && this.source.equals(that.getSource());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= path.hashCode();
    h *= 1000003;
    h ^= kind.hashCode();
    h *= 1000003;
    h ^= description.hashCode();
    h *= 1000003;
    // The int code is XOR-ed in directly without conversion, after the same multiply step applied
    // to every field.
    h ^= code;
    h *= 1000003;
    h ^= source.hashCode();
    return h;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(StringTable.decode(""));
    TextBuilders.appendValue(builder, name, "");
    TextBuilders.appendValue(builder, path, "");
    TextBuilders.appendValue(builder, kind, "");
    TextBuilders.appendValue(builder, description, "");
    android.support.v4.media.SXt7_2.G1F(builder, code, "");
    // The source's own toString supplies its text, followed by a closing piece.
    return builder.append(source).append(StringTable.decode("")).toString();
  }

  @Override
  public int getCode() {
    return code;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public String getPath() {
    return path;
  }

  @Override
  public String getKind() {
    return kind;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public ConfigLoader getSource() {
    return source;
  }
}
