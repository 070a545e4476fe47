/*
 * Adapter that writes protobuf fields, each keyed by its field number, through a J4fluk_2 output.
 * The constructor stores this writer in the output's E field, and message and group writing hand
 * that same writer to the schema. Nested fields therefore come back through these methods. Zigzag
 * encoding, raw float and double bits, and tag framing for nested messages are worked out here;
 * the other methods pass their values straight through.
 */
package app.analytics;

import app.strings.Decoder;

import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.G1F_2;
import com.google.android.gms.internal.measurement.J4fluk_2;
import com.google.android.gms.internal.measurement.zzje;

import java.io.IOException;
import java.nio.charset.Charset;

public final class ProtoWriter implements EmptyMarker {
    public final J4fluk_2 output;

    public ProtoWriter(J4fluk_2 protoOutput) {
        Decoder.decode("2d3q5+2n");
        Charset charset = ProtoCharsets.CHARSET;
        this.output = protoOutput;
        // Schema code reached through output.E writes nested fields through this writer, so this
        // link must be set before any message is written.
        protoOutput.E = this;
    }

    public final void writeInt32(int i, int i2) throws IOException {
        this.output.W2(i, i2);
    }

    public final void writeSInt32(int i, int i2) throws IOException {
        // Zigzag: (n >> 31) ^ 2n maps -1 to 1, 1 to 2 and -2 to 3, so small negative numbers stay
        // short as varints.
        this.output.duSk(i, (i2 >> 31) ^ (i2 + i2));
    }

    public final void writeFixed32(int i, int i2) throws IOException {
        this.output.W(i, i2);
    }

    public final void writeInt64(int i, long j) throws IOException {
        this.output.xzxsY(i, j);
    }

    public final void writeSInt64(int i, long j) throws IOException {
        // The same zigzag mapping in 64 bits; -3 becomes (-1) ^ (-6) = 5.
        this.output.xzxsY(i, (j >> 63) ^ (j + j));
    }

    public final void writeFixed64(int i, long j) throws IOException {
        this.output.hscMB(i, j);
    }

    public final void writeFloat(int i, float f) throws IOException {
        // Raw bits keep NaN payloads unchanged and go through the 32-bit fixed writer.
        this.output.W(i, Float.floatToRawIntBits(f));
    }

    public final void writeDouble(int i, double d) throws IOException {
        // Raw 64-bit pattern through the fixed 64-bit writer.
        this.output.hscMB(i, Double.doubleToRawLongBits(d));
    }

    public final void writeUInt32(int i, int i2) throws IOException {
        this.output.duSk(i, i2);
    }

    public final void writeEnum(int i, int i2) throws IOException {
        // Enum numbers use the same output call as writeUInt32.
        this.output.duSk(i, i2);
    }

    public final void writeSFixed32(int i, int i2) throws IOException {
        // Signed fixed values share the unsigned fixed writers because their bits are the same.
        this.output.W(i, i2);
    }

    public final void writeSFixed64(int i, long j) throws IOException {
        this.output.hscMB(i, j);
    }

    public final void writeUInt64(int i, long j) throws IOException {
        this.output.xzxsY(i, j);
    }

    public final void writeBool(int i, boolean z) throws IOException {
        this.output.CJD(i, z);
    }

    public final void writeByteString(int i, zzje zzje) throws IOException {
        this.output.FMa8j(i, zzje);
    }

    // Length-delimited: tag with wire type 2, then the serialized size, then the message body.
    public final void writeMessage(int i, Object obj, MessageSchema messageSchema) throws IOException {
        J4fluk_2 out = this.output;
        ProtoMessage message = (ProtoMessage) obj;
        G1F_2 bufferedOutput = (G1F_2) out;
        // Field number shifted left three bits, ORed with wire type 2; field 5 gives tag 42.
        bufferedOutput.V3(i << 3 | 2);
        // The length must be known before any body byte is written, so the message's G1F works it
        // out from the schema first.
        bufferedOutput.V3(((B_2) message).G1F(messageSchema));
        messageSchema.writeTo(message, bufferedOutput.E);
    }

    // Group: start tag (wire type 3), body, end tag (wire type 4).
    public final void writeGroup(int i, Object obj, MessageSchema messageSchema) throws IOException {
        J4fluk_2 out = this.output;
        ProtoMessage message = (ProtoMessage) obj;
        // The start tag and the end tag must carry the same field number; no length prefix sits
        // between them.
        out.E(i, 3);
        messageSchema.writeTo(message, out.E);
        out.E(i, 4);
    }
}
