/*
 * Base for audio processors that tracks an input format, an output format and pending copies of
 * both, plus one reusable buffer that also serves as the output. Subclasses implement configure to
 * map an input format to an output format, where NOT_SET means inactive, and may hook onFlush,
 * onEnded and onReset. applyFormat sets the current formats, and flush copies them to the pending
 * fields and clears output. reset flushes and then returns every format to NOT_SET.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzdd;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseAudioProcessor implements AudioProcessor {
    public ByteBuffer inputBuffer = AudioProcessor.EMPTY_BUFFER;
    public boolean inputEnded;
    /**
     * This starts as the same EMPTY_BUFFER instance as inputBuffer, and output counts as drained
     * whenever it is that instance again.
     */
    public ByteBuffer outputBuffer = this.inputBuffer;
    public AudioFormat inputFormat;
    public AudioFormat outputFormat;
    public AudioFormat pendingInputFormat;
    public AudioFormat pendingOutputFormat;

    public BaseAudioProcessor() {
        AudioFormat audioFormat = AudioFormat.NOT_SET;
        this.inputFormat = audioFormat;
        this.outputFormat = audioFormat;
        this.pendingInputFormat = audioFormat;
        this.pendingOutputFormat = audioFormat;
    }

    @Override
    public ByteBuffer getOutput() {
        ByteBuffer byteBuffer = this.outputBuffer;
        // Each output is handed out once, so a second call before new data returns EMPTY_BUFFER.
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        return byteBuffer;
    }

    @Override
    public final AudioFormat applyFormat(AudioFormat audioFormat) throws zzdd {
        this.inputFormat = audioFormat;
        this.outputFormat = configure(audioFormat);
        // isActive can be overridden, so the returned format follows that check rather than
        // configure's result alone.
        return isActive() ? this.outputFormat : AudioFormat.NOT_SET;
    }

    @Override
    public final void reset() {
        // flush runs first, so onFlush still sees the old formats before they are cleared to
        // NOT_SET.
        flush();
        this.inputBuffer = AudioProcessor.EMPTY_BUFFER;
        AudioFormat audioFormat = AudioFormat.NOT_SET;
        this.inputFormat = audioFormat;
        this.outputFormat = audioFormat;
        this.pendingInputFormat = audioFormat;
        this.pendingOutputFormat = audioFormat;
        onReset();
    }

    @Override
    public boolean isActive() {
        return this.outputFormat != AudioFormat.NOT_SET;
    }

    @Override
    public final void flush() {
        this.outputBuffer = AudioProcessor.EMPTY_BUFFER;
        this.inputEnded = false;
        this.pendingInputFormat = this.inputFormat;
        this.pendingOutputFormat = this.outputFormat;
        onFlush();
    }

    @Override
    public final void queueEndOfStream() {
        this.inputEnded = true;
        onEnded();
    }

    @Override
    public boolean isEnded() {
        // Ending needs both an end-of-stream call and the last output taken by getOutput.
        return this.inputEnded && this.outputBuffer == AudioProcessor.EMPTY_BUFFER;
    }

    public final ByteBuffer ensureBuffer(int i) {
        // The buffer is reallocated only when it is too small. For example, a 4096-byte buffer
        // asked for 1024 is cleared and reused, so the returned buffer may offer more room than
        // requested.
        if (this.inputBuffer.capacity() < i) {
            this.inputBuffer = ByteBuffer.allocateDirect(i).order(ByteOrder.nativeOrder());
        } else {
            ((Buffer) this.inputBuffer).clear();
        }
        // The same buffer object is published as output, so whatever is written into it is what
        // getOutput returns next.
        this.outputBuffer = this.inputBuffer;
        return this.inputBuffer;
    }

    public void onReset() {
    }

    public abstract AudioFormat configure(AudioFormat audioFormat) throws zzdd;

    public void onEnded() {
    }

    public void onFlush() {
    }
}
