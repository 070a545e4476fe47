/*
 * Passes samples obtained through a(t(), a, 0) to a listener that is registered with message type
 * 8. Each 16-byte sample becomes three floats, stamped with the sample time minus the stream
 * offset. The render method reads ahead of the playback position. Position resets and r() notify
 * the listener through B(), and the renderer reports ended whenever g() holds.
 */
package com.applovin.exoplayer2.m.a;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.annotation.Nullable;

import com.applovin.exoplayer2.W2_2;
import com.applovin.exoplayer2.c.g;
import com.applovin.exoplayer2.e_2;
import com.applovin.exoplayer2.l.ai;
import com.applovin.exoplayer2.l.y;
import com.applovin.exoplayer2.p_2;
import com.applovin.exoplayer2.v_2;

import java.nio.ByteBuffer;

public final class b_2 extends e_2 {
    private final g a = new g(1);
    @Nullable
    private a_2 d;
    private long e;
    private final y b = new y();
    private long c;

    public b_2() {
        super(6);
    }

    @Override
    public String y() {
        return StringDecoder.decode("");
    }

    @Override
    public int a(v_2 format) {
        // Support depends only on whether the format's l field equals one decoded string: a match
        // gives W2_2.A(4), anything else A(0).
        return StringDecoder.decode("").equals(format.l) ? W2_2.A(4) : W2_2.A(0);
    }

    @Override
    public boolean z() {
        return true;
    }

    @Override
    public void a(int messageType, @Nullable Object message) throws p_2 {
        if (messageType == 8) {
            this.d = (a_2) message;
        } else {
            super.a(messageType, message);
        }
    }

    @Override
    public void a(v_2[] formats, long startPositionUs, long offsetUs) {
        // Stored so that times handed to the listener are relative: a sample at 5,000,000 with
        // offset 1,000,000 arrives as 4,000,000.
        this.c = offsetUs;
    }

    @Override
    public void a(long positionUs, boolean joining) {
        // MIN_VALUE lets the read-ahead loop start afresh after the jump, and B() notifies the
        // listener if one is set.
        this.e = Long.MIN_VALUE;
        B();
    }

    @Override
    public void a(long positionUs, long elapsedRealtimeUs) {
        // Reads until the last sample time reaches 100000 past the position, e.g. up to 2,100,000
        // for a position of 2,000,000. Any read result other than -4 ends this call.
        while (!g() && this.e < 100000 + positionUs) {
            this.a.a();
            if (a(t(), this.a, 0) == -4) {
                if (this.a.c()) {
                    break;
                }
                g inputBuffer = this.a;
                // The sample time is recorded even without a listener, so read-ahead still
                // advances.
                this.e = inputBuffer.d;
                if (this.d != null && !inputBuffer.b()) {
                    this.a.h();
                    float[] orientation = a(ai.a(this.a.b));
                    // Samples of any other size give null and are skipped without notifying the
                    // listener.
                    if (orientation != null) {
                        ai.a(this.d).a(this.e - this.c, orientation);
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    public boolean A() {
        return g();
    }

    @Override
    public void r() {
        B();
    }

    // Expects a 16-byte sample: a 4-byte prefix followed by three floats.
    @Nullable
    private float[] a(ByteBuffer byteBuffer) {
        if (byteBuffer.remaining() != 16) {
            return null;
        }
        // The values come from Float.intBitsToFloat applied to three successive r() reads,
        // starting at arrayOffset plus 4.
        this.b.a(byteBuffer.array(), byteBuffer.limit());
        this.b.d(byteBuffer.arrayOffset() + 4);
        float[] values = new float[3];
        for (int i = 0; i < 3; i++) {
            values[i] = Float.intBitsToFloat(this.b.r());
        }
        return values;
    }

    private void B() {
        a_2 listener = this.d;
        if (listener != null) {
            listener.a();
        }
    }
}
