/*
 * Declares the operations used to drive a media codec through MediaCodec types, with input and
 * output buffers addressed by integer index; the buffer getters may return null.
 */
package app.ads;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface CodecController {
    int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo);

    @Nullable
    ByteBuffer getInputBuffer(int index);

    int getInputBufferCount();

    MediaFormat getOutputFormat();

    @Nullable
    ByteBuffer getOutputBuffer(int index);

    void flush();

    void release();

    void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags);

    /**
     * Takes the crypto data as a CryptoInfoHolder rather than a MediaCodec.CryptoInfo.
     */
    void queueEncryptedBuffer(int index, CryptoInfoHolder cryptoInfo, long presentationTimeUs);

    void setOutputSurface(Surface surface);

    void setParameters(Bundle bundle);

    void setPresentationTime(int index, long presentationTimeUs);

    void releaseOutputBuffer(int index);

    void setOutputBufferRender(int index, boolean render);

    void start();
}
