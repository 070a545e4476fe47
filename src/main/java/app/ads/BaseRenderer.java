/*
 * Base for track renderers: it holds the sample stream, the stream offset and the reading
 * position, and turns raw stream reads into position-adjusted results for subclasses. enable
 * installs the stream and formats, then reports the position through onPositionUpdated.
 * resetPosition clears the final flag and rewinds through onStreamChanged. disable asserts that
 * state is 0, clears the shared format holder and calls onReset. readSource is the one read path,
 * and it shifts buffer times and format subsample offsets by streamOffsetUs.
 * createRendererException wraps a failure with the renderer's name, index and format support
 * level.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzhj;

import java.io.IOException;
import java.util.Objects;

public abstract class BaseRenderer implements EventCallback {

  public final int trackType;
  public final ConfigHolder2 formatHolder;

  public int index;
  public int state;
  @Nullable
  public SampleStream sampleStream;
  @Nullable
  public FormatFlags[] streamFormats;
  public long streamOffsetUs;
  public long readingPositionUs;
  public boolean streamIsFinal;
  public boolean inErrorHandling;
  @Nullable
  public DrmSessionHolder drmSession;
  public StreamConfig stream;

  public BaseRenderer(int trackType) {
    this.trackType = trackType;
    formatHolder = new ConfigHolder2();
    // Long.MIN_VALUE marks the reading position as unset; enable adopts positionUs only while it
    // stays unset.
    readingPositionUs = Long.MIN_VALUE;
  }

  public final boolean isReadingPositionUnset() {
    return readingPositionUs == Long.MIN_VALUE;
  }

  @Nullable
  public final SampleStream getStream() {
    return sampleStream;
  }

  public final boolean isStreamFinal() {
    return streamIsFinal;
  }

  public void setOperatingRate(float currentPlaybackSpeed, float targetPlaybackSpeed) {}

  @Nullable
  public Stream getMediaClock() {
    return null;
  }

  public int getTrackState() throws zzhj {
    return 0;
  }

  public final void resetPosition(long positionUs) throws zzhj {
    // Clearing streamIsFinal makes readSource report a flag-4 buffer as nothing read (-3) until
    // the stream is marked final again.
    streamIsFinal = false;
    readingPositionUs = positionUs;
    onStreamChanged(positionUs, false);
  }

  public final void maybeThrowStreamError() throws IOException {
    // A stream must be set; with none, requireNonNull throws NullPointerException before any error
    // check.
    SampleStream sampleStream = this.sampleStream;
    Objects.requireNonNull(sampleStream);
    sampleStream.checkError();
  }

  public final void disable() {
    // Allowed only when state is 0; the holder's session and format are cleared before the onReset
    // hook runs.
    Assertions.checkState(state == 0);
    formatHolder.session = null;
    formatHolder.format = null;
    onReset();
  }

  public void onEnabled(boolean joining) throws zzhj {}

  public void onReset() {
  }

  public void onStarted() throws zzhj {
  }

  public abstract void onDisabled();

  public void onRelease() {
  }

  public abstract void onStreamChanged(long startPositionUs, boolean resetPosition) throws zzhj;

  public abstract void onPositionUpdated(long positionUs, long streamOffsetUs) throws zzhj;

  public abstract boolean isSourceReady();

  public final ConfigHolder2 getFormatHolder() {
    // Each call hands back the same holder instance with its session and format emptied, ready to
    // pass to readSource.
    formatHolder.session = null;
    formatHolder.format = null;
    return formatHolder;
  }

  public abstract String getName();

  public abstract int supportsFormat(FormatFlags format) throws zzhj;

  @Override
  public void onEvent(int id, @Nullable Object obj) throws zzhj {
  }

  public abstract void renderStream(long positionUs, long elapsedRealtimeUs) throws zzhj;

  public abstract boolean isEnded();

  // Result codes: -4 buffer read, -5 format read, -3 nothing read.
  public final int readSource(ConfigHolder2 formatHolder, GrowableBuffer buffer,
      int readFlags) {
    SampleStream sampleStream = this.sampleStream;
    Objects.requireNonNull(sampleStream);
    int result = sampleStream.readData(formatHolder, buffer, readFlags);
    // When a read buffer carries flag 4, the reading position goes back to unset, and the buffer
    // is passed on as -4 only once streamIsFinal is set; otherwise the caller sees -3.
    if (result == -4) {
      if (buffer.hasFlag(4)) {
        readingPositionUs = Long.MIN_VALUE;
        return streamIsFinal ? -4 : -3;
      }
      // Shifts sample time into renderer time, e.g. position 1000 with offset 500 becomes 1500;
      // the reading position only ever moves forward.
      buffer.position += streamOffsetUs;
      readingPositionUs = Math.max(readingPositionUs, buffer.position);
    } else if (result == -5) {
      FormatFlags format = formatHolder.format;
      Objects.requireNonNull(format);
      long subsampleOffsetUs = format.subsampleOffsetUs;
      // Long.MAX_VALUE means there is no subsample offset, so the format passes through unchanged;
      // otherwise a rebuilt copy carries the shifted offset, e.g. 200 plus offset 500 gives 700.
      if (subsampleOffsetUs != Long.MAX_VALUE) {
        FormatBuilder builder = new FormatBuilder(format);
        builder.subsampleOffsetUs = subsampleOffsetUs + streamOffsetUs;
        formatHolder.format = new FormatFlags(builder);
        return -5;
      }
    }

    return result;
  }

  public final zzhj createRendererException(Throwable cause, @Nullable FormatFlags format,
      boolean isRecoverable, int errorCode) {
    // Support level 4 is the fallback when no format is given or a support query is already
    // running.
    int formatSupport = 4;
    if (format != null && !inErrorHandling) {
      // Prevent recursive re-entry from subclass supportsFormat implementations.
      inErrorHandling = true;
      try {
        // Only the low three bits of the support value are kept, e.g. 0x1C becomes 4.
        formatSupport = this.supportsFormat(format) & 7;
      } catch (zzhj e) {
        // Ignore, we are already failing.
      } finally {
        inErrorHandling = false;
      }
    }
    return new zzhj(1, cause, errorCode, getName(), index, format,
        format == null ? 4
            : formatSupport, isRecoverable);
  }

  public final void enable(FormatFlags[] streamFormats, SampleStream sampleStream,
      long positionUs, long offsetUs) throws zzhj {
    // Enabling is refused once the stream has been marked final.
    Assertions.checkState(!streamIsFinal);
    this.sampleStream = sampleStream;
    // A position set earlier by resetPosition is kept; only an unset position takes positionUs.
    if (readingPositionUs == Long.MIN_VALUE) {
      readingPositionUs = positionUs;
    }
    this.streamFormats = streamFormats;
    streamOffsetUs = offsetUs;
    onPositionUpdated(positionUs, offsetUs);
  }

}
