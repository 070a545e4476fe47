/*
 * Abstract schema for building, merging and sizing messages of unknown fields, with one concrete
 * routine that parses a single tagged field. parseField splits the reader's current tag into a
 * field number and a wire type, then dispatches to the abstract put methods, recursing for groups.
 * Subclasses supply storage, copying, merging, size computation and the final freeze step.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.ads.zzgqy;

import java.io.IOException;

public abstract class WireSchema {

  public abstract Object newInstance();

  public abstract Object copy(Object source);

  public abstract void mergeFrom(Object message, Object other);

  public abstract void mergeInto(Object message, ProtoWriterAdapter writer)
      throws IOException;

  public abstract int getSerializedSize(Object message);

  public abstract int computeSize(Object message);

  // Reads one field from the reader by its wire type; returns false at a group end tag.
  public final boolean parseField(Object builder, ProtoReader reader)
      throws IOException {
    int tag = reader.tag;
    // The tag packs the field number above three wire-type bits, e.g. tag 26 is field 3 with wire
    // type 2.
    int fieldNumber = tag >>> 3;
    int wireType = tag & 7;
    if (wireType != 0) {
      if (wireType != 1) {
        if (wireType != 2) {
          if (wireType != 3) {
            if (wireType != 4) {
              if (wireType != 5) {
                // Wire types 6 and 7 are invalid and raise the zzgqy error.
                throw zzgqy.SXt7();
              }
              putFixed32(builder, fieldNumber, reader.readFixed32());
              return true;
            }
            // Wire type 4 ends a group, so false tells the enclosing group loop to stop.
            return false;
          }
          Object group = newInstance();
          // The matching end tag for field n is (n << 3) | 4, e.g. field 3 needs tag 28; any other
          // tag after the loop is rejected.
          int shiftedFieldNumber = fieldNumber << 3;
          // Reads nested fields until the group's end tag.
          while (reader.getFieldNumber() != Integer.MAX_VALUE && parseField(group, reader)) {}
          if ((4 | shiftedFieldNumber) != reader.tag) {
            throw zzgqy.A();
          }
          // The nested builder is finished before it is stored under the group's field number.
          finishBuilder(group);
          putObject(builder, fieldNumber, group);
          return true;
        }
        // Length-delimited data is kept as raw bytes and not parsed further.
        putBytes(builder, fieldNumber, reader.readBytes());
        return true;
      }
      // Wire type 1 is read as a fixed 64-bit value.
      putFixed64(builder, fieldNumber, reader.readFixed64());
      return true;
    }
    // Wire type 0 is read as a 64-bit varint.
    putVarint64(builder, fieldNumber, reader.readInt64());
    return true;
  }

  public abstract void putVarint64(Object builder, int fieldNumber, long value);

  public abstract void putFixed32(Object builder, int fieldNumber, int value);

  public abstract void putFixed64(Object builder, int fieldNumber, long value);

  public abstract void putBytes(Object builder, int fieldNumber, zzgpe value);

  public abstract Object toBuilder(Object message);

  public abstract void mergeFields(Object targetBuilder, Object sourceBuilder);

  public abstract Object merge(Object message, Object other);

  public abstract void initialize();

  public abstract Object finishBuilder(Object builder);

  public abstract void putObject(Object builder, int fieldNumber, Object value);

  public abstract void makeImmutable(Object message);
}
