/*
 * Streams a media resource through an extractor in repeated passes. Each pass opens the data
 * source at the position held in timer and turns selected response headers into a TrackMetadata
 * stored on the host. It may wrap the source in an IntervalDataSource with a metadata track, then
 * initialises the extractor source and reads until the extractor returns non-zero or cancelled is
 * set. Between reads it waits on the LoadGate. After each checkIntervalBytes of progress it closes
 * the gate and posts the host's progress runnable.
 */
package app.ads;

import android.net.Uri;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MediaLoader {
    /**
     * Track output for the metadata track, set only in passes where the host metadata has a block
     * size; null until then.
     */
    @Nullable
    public MediaTrackOutput pendingRequest;
    public final ExtractorSource extractors;
    public final MediaLoadHost owner;
    /**
     * Passed as the second argument of the extractor's seek on the first pass; not assigned in
     * this class.
     */
    public long bytesRead;
    public final ForwardingDataSource dataSource;
    /**
     * True until the first pass has seeked the extractor, so that seek happens once per loader.
     */
    public boolean firstLoad;
    /**
     * Volatile so a write from another thread is seen here; it is checked before each pass and
     * before each read.
     */
    public volatile boolean cancelled;
    public boolean opened;
    /**
     * Distinct per instance, drawn from a shared atomic counter at construction.
     */
    public final long loadId;
    public final Callback4 allocator;
    public final Uri uri;
    /**
     * Its timestampMillis is the resume position for each pass; the extractor also receives it on
     * every read.
     */
    public final TimestampHolder2 timer;
    public DataSpec dataSpec;
    /**
     * Reads block while this gate is closed; load closes it after each progress interval.
     */
    public final LoadGate loadCondition;

    public MediaLoader(
            MediaLoadHost owner,
            Uri uri,
            TaskHandle source,
            ExtractorSource extractors,
            Callback4 allocator,
            LoadGate loadCondition) {

        this.owner = owner;
        this.uri = uri;
        // The given source is wrapped so that open, getResponseHeaders and close go through one
        // ForwardingDataSource.
        this.dataSource = new ForwardingDataSource(source);
        this.extractors = extractors;
        this.allocator = allocator;
        this.loadCondition = loadCondition;
        this.timer = new TimestampHolder2();
        this.firstLoad = true;
        this.loadId = IdRegistry.idCounter.getAndIncrement();
        // The initial spec starts at position 0; load rebuilds it at the saved position on every
        // pass.
        this.dataSpec = this.buildDataSpec(0L);
    }

    /**
     * Builds a spec for the stored uri at the given position with the host's shared default
     * headers and fixed values 0, -1 and 6; a null uri throws IllegalStateException.
     */
    public final DataSpec buildDataSpec(long position) {
        Collections.emptyMap();
        Uri uri = this.uri;
        Map defaultHeaders = MediaLoadHost.defaultHeaders;
        if (uri == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return new DataSpec(uri, 0L, defaultHeaders, position, -1L, 6);
    }

    /**
     * Runs on the calling thread until cancelled or until the extractor ends the load; IO errors
     * and interruption reach the caller.
     */
    public final void load() throws IOException {
        try {
            while (!this.cancelled) {
                int result = 0;
                try {
                    // pos starts at the position saved by the previous pass, 0 on the first, and
                    // moves forward at each progress check.
                    long pos = this.timer.timestampMillis;
                    this.dataSpec = this.buildDataSpec(pos);

                    // A length other than -1 is offset by pos, and a DispatchTask2 is posted to
                    // the host. For example, pos 500 and length 2000 give 2500, which is passed on
                    // to init.
                    long known = this.dataSource.open(this.dataSpec);

                    if (known != -1L) {
                        known += pos;
                        MediaLoadHost owner = this.owner;
                        owner.handler.post(new DispatchTask2(owner, 6));
                    }

                    MediaLoadHost o = this.owner;
                    Map headers = this.dataSource.getResponseHeaders();
                    // Becomes true once any recognised header yields a usable value; only then is
                    // a TrackMetadata created.
                    boolean foundAny = false;

                    List values = (List) headers.get(StringDecoder.decode(""));
                    int chunkSizeUs = -1;
                    if (values != null) {
                        String first = (String) values.get(0);
                        try {
                            // The first value is parsed and multiplied by 1000, so 4 gives 4000.
                            // Zero, negative or non-numeric text logs a warning, leaves -1 and
                            // does not count as found.
                            chunkSizeUs = Integer.parseInt(first) * 1000;
                            if (chunkSizeUs > 0) {
                                foundAny = true;
                            } else {
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                Trace2.warn();
                                chunkSizeUs = -1;
                            }
                        } catch (NumberFormatException nfe) {
                            chunkSizeUs = -1;
                            StringDecoder.decode("");
                            StringDecoder.decode("")
                                    .concat(String.valueOf(first));
                            Trace2.warn();
                        }
                    }

                    values = (List) headers.get(StringDecoder.decode(""));
                    String channelLayout = null;
                    if (values != null) {
                        channelLayout = (String) values.get(0);
                        foundAny = true;
                    }

                    values = (List) headers.get(StringDecoder.decode(""));
                    String sampleRate = null;
                    if (values != null) {
                        sampleRate = (String) values.get(0);
                        foundAny = true;
                    }

                    values = (List) headers.get(StringDecoder.decode(""));
                    String stereo = null;
                    if (values != null) {
                        stereo = (String) values.get(0);
                        foundAny = true;
                    }

                    values = (List) headers.get(StringDecoder.decode(""));
                    boolean hasStereo = false;
                    if (values != null) {
                        // Only the first value is compared; text that does not match gives false
                        // but still counts as found.
                        hasStereo = ((String) values.get(0)).equals(StringDecoder.decode("")) ? true : false;
                        foundAny = true;
                    }

                    values = (List) headers.get(StringDecoder.decode(""));
                    int maxWidth = -1;
                    if (values != null) {
                        String widthStr = (String) values.get(0);
                        try {
                            // Same rule as above without scaling: only a positive integer is kept
                            // and counts as found.
                            maxWidth = Integer.parseInt(widthStr);
                            if (maxWidth > 0) {
                                foundAny = true;
                            } else {
                                StringDecoder.decode("");
                                StringDecoder.decode("");
                                Trace2.warn();
                                maxWidth = -1;
                            }
                        } catch (NumberFormatException nfe) {
                            maxWidth = -1;
                            StringDecoder.decode("");
                            StringDecoder.decode("")
                                    .concat(String.valueOf(widthStr));
                            Trace2.warn();
                        }
                    }

                    TrackMetadata track = null;
                    if (foundAny) {
                        track = new TrackMetadata(chunkSizeUs, channelLayout, sampleRate, stereo, hasStereo, maxWidth);
                    }

                    // Written on every pass, so a response lacking these headers clears metadata
                    // left by an earlier pass.
                    o.trackMetadata = track;

                    ForwardingDataSource source = this.dataSource;
                    TrackMetadata metadata = this.owner.trackMetadata;
                    DataSource extractorSource;
                    int blockSize;
                    // The interval wrapper and metadata track are used only when the host metadata
                    // has a block size other than -1; otherwise the extractor reads the source
                    // directly.
                    if (metadata != null && (blockSize = metadata.blockSize) != -1) {
                        extractorSource = new IntervalDataSource(source, blockSize, this);
                        MediaLoadHost host = this.owner;
                        Objects.requireNonNull(host);
                        // The metadata track is requested with id 0 and flag true, and is given
                        // the host's shared metadata format.
                        MediaTrackOutput output = this.pendingRequest = host.createTrackOutput(new TrackId(0, true));
                        TrackFormat format = MediaLoadHost.metadataFormat;
                        ((FormatTrackOutput) output).setFormat(format);
                    } else {
                        extractorSource = source;
                    }

                    ExtractorSource extractors = this.extractors;
                    Uri uri = this.uri;
                    Map responseHeaders = this.dataSource.getResponseHeaders();
                    Callback4 allocator = this.allocator;
                    ((DefaultExtractorSource) extractors).init(extractorSource, uri, responseHeaders, pos, known, allocator);

                    // Sets hasMetadata only when this pass produced metadata and the extractor is
                    // a HeaderAwareExtractor.
                    if (this.owner.trackMetadata != null) {
                        MediaExtractor extractor = ((DefaultExtractorSource) this.extractors).extractor;
                        if (extractor instanceof HeaderAwareExtractor) {
                            ((HeaderAwareExtractor) extractor).hasMetadata = true;
                        }
                    }

                    // Only the first pass seeks, to pos with bytesRead; later passes skip the
                    // seek.
                    if (this.firstLoad) {
                        long seekTime = this.bytesRead;
                        MediaExtractor extractor = ((DefaultExtractorSource) this.extractors).extractor;
                        Objects.requireNonNull(extractor);
                        extractor.seek(pos, seekTime);
                        this.firstLoad = false;
                    }

                    // Reading continues while the extractor returns 0 and the load is not
                    // cancelled.
                    while (result == 0 && !this.cancelled) {
                        try {
                            LoadGate gate = this.loadCondition;
                            // Waits until the gate reports open; interruption becomes
                            // InterruptedIOException, so it surfaces as an IOException.
                            synchronized (gate) {
                                while (!gate.isOpen) {
                                    gate.wait();
                                }
                            }
                        } catch (InterruptedException ie) {
                            throw new InterruptedIOException();
                        }

                        DefaultExtractorSource holder = (DefaultExtractorSource) this.extractors;
                        MediaExtractor extractor = holder.extractor;
                        Objects.requireNonNull(extractor);
                        BufferedStreamReader input = holder.input;
                        Objects.requireNonNull(input);
                        result = extractor.read(input, this.timer);

                        long position = ((DefaultExtractorSource) this.extractors).getPosition();
                        // With checkIntervalBytes 1000 and pos 0, reaching 1001 closes the gate,
                        // posts progress and moves pos to 1001, so the next check fires past 2001.
                        if (position > this.owner.checkIntervalBytes + pos) {
                            this.loadCondition.close();
                            MediaLoadHost host = this.owner;
                            host.handler.post(host.progressRunnable);
                            pos = position;
                        }
                    }
                } finally {
                    // Unless the result was 1, the reached position is saved for the next pass; a
                    // position of -1 leaves the old value. On result 1, whatever timer already
                    // holds is used for the reopen.
                    if (result != 1) {
                        DefaultExtractorSource holder = (DefaultExtractorSource) this.extractors;
                        if (holder.getPosition() != -1L) {
                            this.timer.timestampMillis = holder.getPosition();
                        }
                    }

                    // Runs on every exit from a pass, including exceptions; close errors are
                    // dropped so they cannot replace an exception already in flight.
                    try {
                        this.dataSource.close();
                    } catch (IOException ioe) {
                        // errors while closing are ignored
                    }
                }

                // 1 reopens the source at the stored position; any other non-zero result ends the load
                if (result != 0 && result != 1) {
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through the generic helper.
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast lets a checked throwable leave without wrapping; the RuntimeException
     * return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
