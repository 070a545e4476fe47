/*
 * Accumulates text segments, optionally flagged with a position rectangle, and keeps a score built
 * from their total length and a flush count. When the score beats the best seen so far, it
 * recomputes keyword hashes of all segments and of the flagged ones, and a signature of the
 * flagged ones, each gated by a runtime check. Mutations go through lock. equals and hashCode
 * depend only on contentHash, which changes as scoring proceeds.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class SegmentCollector
{
    /**
     * Guards the lists, counters and derived strings. append holds it while calling updateScore,
     * which takes it again; Java monitors are reentrant, so this nesting works.
     */
    public final Object lock = new Object();
    public final int weightX;
    public final int weightY;
    public final int minSegmentLength;
    public final boolean useFixedScore;
    public final ArrayList segments = new ArrayList();
    public final ArrayList flaggedSegments = new ArrayList();
    public final ArrayList flagPositions = new ArrayList();
    public final MetadataWriter textProcessor;
    public final TextSignatureGenerator signatureGenerator;
    /**
     * Best score so far, starting at zero. Derived strings are refreshed only when a strictly
     * higher score appears.
     */
    public int maxScore;
    
    public int totalLength = 0;
    public int flushCount = 0;
    public int errorCount = 0;
    public String contentHash = "";
    public String truncatedText = "";
    public String summary = "";
    
    public SegmentCollector(final int weightX, final int weightY, final int minSegmentLength, final int minKeywords, final int maxKeywords, final int segmentLength, final int minPeakSeparation, final boolean useFixedScore) {
        this.weightX = weightX;
        this.weightY = weightY;
        this.minSegmentLength = minSegmentLength;
        this.useFixedScore = useFixedScore;
        this.textProcessor = new MetadataWriter(minKeywords, 0);
        this.signatureGenerator = new TextSignatureGenerator(maxKeywords, segmentLength, minPeakSeparation);
    }
    
    /**
     * Joins segments with spaces, stops once the text passes 100 characters, then cuts it to 100.
     * For example, segments "ab" and "cd" give "ab cd". An empty list gives an empty string.
     */
    public static final String joinTruncated(final ArrayList segments) {
        if (segments.isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (final Object next : segments) {
            sb.append((String)next);
            sb.append(' ');
            if (sb.length() > 100) {
                break;
            }
        }
        // Drops the trailing space; the list is non-empty here, so at least one space was
        // appended.
        sb.deleteCharAt(sb.length() - 1);
        final String string = sb.toString();
        if (string.length() < 100) {
            return string;
        }
        return string.substring(0, 100);
    }
    
    public final void updateScore() {
        synchronized (this.lock) {
            final int totalLength = this.totalLength;
            final int flushCount = this.flushCount;
            int score;
            // Fixed mode ignores length and flush count. Otherwise, totalLength 40 with weightX 2
            // and flushCount 3 with weightY 5 gives 40*2 + 3*5 = 95.
            if (this.useFixedScore) {
                score = this.weightY;
            }
            else {
                score = totalLength * this.weightX + flushCount * this.weightY;
            }
            if (score > this.maxScore) {
                this.maxScore = score;
                // Each derived value is skipped when its check returns true, so it can keep an
                // older value even after maxScore rises.
                if (!zzt.zzo().VRf().zzM()) {
                    this.contentHash = this.textProcessor.buildKeywordHash(this.segments);
                    this.truncatedText = this.textProcessor.buildKeywordHash(this.flaggedSegments);
                }
                if (!zzt.zzo().VRf().zzN()) {
                    this.summary = this.signatureGenerator.computeSignature(this.flaggedSegments, this.flagPositions);
                }
            }
        }
    }
    
    /**
     * The segment is added first and rescoring follows, so a call whose text is rejected still
     * rescores.
     */
    public final void append(final String text, final boolean flagged, final float x, final float y, final float width, final float height) {
        this.addSegment(text, flagged, x, y, width, height);
        synchronized (this.lock) {
            if (this.errorCount < 0) {
                AdLogger.error(Strings.StringDecoder.decode(""));
            }
            this.updateScore();
        }
    }
    
    public final void addSegment(@Nullable final String text, final boolean flagged, final float x, final float y, final float width, final float height) {
        // Null text and text shorter than minSegmentLength are dropped without notice.
        if (text != null && text.length() >= this.minSegmentLength) {
            synchronized (this.lock) {
                this.segments.add(text);
                this.totalLength += text.length();
                if (flagged) {
                    this.flaggedSegments.add(text);
                    // Each position stores the index of its text in flaggedSegments, which keeps
                    // the two lists index-aligned for computeSignature.
                    this.flagPositions.add(new WeightedSegment(x, y, width, height, this.flaggedSegments.size() - 1));
                }
            }
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
    	if (!(o instanceof SegmentCollector)) {
    	    return false;
    	}
        if (o == this) {
            return true;
        }
        // Collectors are equal once they hold the same contentHash, whatever their segments are; a
        // null hash on the other collector gives false.
        final String contentHash = ((SegmentCollector)o).contentHash;
        return contentHash != null && contentHash.equals(this.contentHash);
    }
    
    @Override
    public final String toString() {
        final int flushCount = this.flushCount;
        final int maxScore = this.maxScore;
        final int totalLength = this.totalLength;
        // Both segment lists go through joinTruncated, so each appears capped at 100 characters.
        final String joinTruncated = joinTruncated(this.segments);
        final String joinTruncated2 = joinTruncated(this.flaggedSegments);
        final String contentHash = this.contentHash;
        final String truncatedText = this.truncatedText;
        final String summary = this.summary;
        return Strings.StringDecoder.decode("") + flushCount + Strings.StringDecoder.decode("") + maxScore
                + Strings.StringDecoder.decode("") + totalLength + Strings.StringDecoder.decode("") + joinTruncated
                + Strings.StringDecoder.decode("") + joinTruncated2 + Strings.StringDecoder.decode("") + contentHash
                + Strings.StringDecoder.decode("") + truncatedText
                + Strings.StringDecoder.decode("") + summary;
    }
    
    @Override
    public final int hashCode() {
        // Matches equals because both use only contentHash. The value changes whenever updateScore
        // rewrites that hash, so an instance's hash code can change while it is stored.
        return this.contentHash.hashCode();
    }
}
