/*
 * Adapts a protobuf-style writer to typed field-writing methods. Each call converts its value to
 * the form its wire type needs, such as raw bits or zigzag, and forwards it with the field number
 * to one of the writer's primitive methods. The constructor links the writer back to this adapter,
 * and nested groups use that link to recurse through a MessageSchema.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.internal.ads.A1Sa_2;
import com.google.android.gms.internal.ads.zzgpe;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ProtoWriterAdapter {
    public final A1Sa_2 writer;

    public ProtoWriterAdapter(A1Sa_2 writer) {
        Strings.StringDecoder.decode("2d3q5+2n");
        Charset charset = ProtoInternal.CHARSET;
        this.writer = writer;
        // writeGroup depends on this back-link, because it hands output.SXt7 to the schema as the
        // writer for the nested fields.
        writer.SXt7 = this;
    }

    public final void writeDouble(int fieldNumber, double d) throws IOException {
        // Raw bits preserve NaN payloads rather than collapsing them to one canonical NaN; fixed64
        // and sfixed64 share this same 64-bit call.
        writer.olw(fieldNumber, Double.doubleToRawLongBits(d));
    }

    public final void writeFloat(int fieldNumber, float f) throws IOException {
        writer.FMa8j(fieldNumber, Float.floatToRawIntBits(f));
    }

    public final void writeGroup(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        A1Sa_2 output = writer;
        SignalInfo signalInfo = (SignalInfo) value;
        // A group is bracketed by a tag with wire type 3 (start group) before its fields and wire
        // type 4 (end group) after them, both under the same field number.
        output.E(fieldNumber, 3);
        schema.writeTo(signalInfo, output.SXt7);
        output.E(fieldNumber, 4);
    }

    /**
     * int64 and uint64 share one writer call, since protobuf encodes both the same way on the
     * wire.
     */
    public final void writeInt64(int fieldNumber, long value) throws IOException {
        writer.xzxsY(fieldNumber, value);
    }

    /**
     * Maps signed to unsigned so small magnitudes stay short: 0 to 0, -1 to 1, 1 to 2 and -2 to 3.
     * value >> 63 is all ones for negatives.
     */
    public final void writeSInt64(int fieldNumber, long value) throws IOException {
        // ZigZag encoding
        writer.xzxsY(fieldNumber, (value >> 63) ^ (value + value));
    }

    public final void writeUInt64(int fieldNumber, long value) throws IOException {
        writer.xzxsY(fieldNumber, value);
    }

    public final void writeFixed64(int fieldNumber, long value) throws IOException {
        writer.olw(fieldNumber, value);
    }

    public final void writeSFixed64(int fieldNumber, long value) throws IOException {
        writer.olw(fieldNumber, value);
    }

    /**
     * Signed int32 and enum values go through o8Q, while uint32 and zigzagged sint32 go through
     * duSk; keep that split when adding types.
     */
    public final void writeInt32(int fieldNumber, int value) throws IOException {
        writer.o8Q(fieldNumber, value);
    }

    /**
     * value >> 31 is all ones for negatives; for example, -3 becomes (-1) ^ (-6) = 5.
     */
    public final void writeSInt32(int fieldNumber, int value) throws IOException {
        // ZigZag encoding
        writer.duSk(fieldNumber, (value >> 31) ^ (value + value));
    }

    public final void writeUInt32(int fieldNumber, int value) throws IOException {
        writer.duSk(fieldNumber, value);
    }

    /**
     * fixed32, sfixed32 and float all share the 32-bit FMa8j call.
     */
    public final void writeFixed32(int fieldNumber, int value) throws IOException {
        writer.FMa8j(fieldNumber, value);
    }

    public final void writeSFixed32(int fieldNumber, int value) throws IOException {
        writer.FMa8j(fieldNumber, value);
    }

    public final void writeBool(int fieldNumber, boolean z) throws IOException {
        writer.LwcRF(fieldNumber, z);
    }

    public final void writeBytes(int fieldNumber, zzgpe bytes) throws IOException {
        writer.CJD(fieldNumber, bytes);
    }

    public final void writeEnumValue(int fieldNumber, int value) throws IOException {
        writer.o8Q(fieldNumber, value);
    }

    /**
     * Unlike writeGroup, the nested message is passed whole to the writer with its schema; value
     * must be a SignalInfo or the cast throws.
     */
    public final void writeMessage(int fieldNumber, Object value, MessageSchema schema) throws IOException {
        writer.h(fieldNumber, (SignalInfo) value, schema);
    }
}
