/*
 * Wraps one data object and an int level that three methods read differently. writeJson emits the
 * level and a map as JSON. buildKeywordHash breaks keyword lines into six-word windows, hashes
 * them into a priority queue and Base64-encodes the queued entries. apply hands an EventSubject
 * and the level to a listener. Each method casts data to the type it needs, so an instance only
 * works with the methods matching the constructor that built it.
 */
package app.ads;

import android.util.Base64OutputStream;
import android.util.JsonWriter;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.internal.ads.EventDispatcher;
import com.google.android.gms.internal.ads.EventSubject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

public final class MetadataWriter implements JsonWritable, Consumer {
    public final Object data;
    public int level;

    public MetadataWriter(int levelIn, Map mapIn) {
        this.level = levelIn;
        this.data = mapIn;
    }

    /**
     * A flag of 3 makes data a byte array of levelIn bytes and sets level to 0; any other flag
     * keeps levelIn as the level and creates a ShortHashFunction.
     */
    public MetadataWriter(int levelIn, int flag) {
        if (flag != 3) {
            this.data = new ShortHashFunction();
            this.level = levelIn;
        } else {
            this.data = new byte[levelIn];
            this.level = 0;
        }
    }

    public MetadataWriter(EventSubject fpqA, int levelIn) {
        this.data = fpqA;
        this.level = levelIn;
    }

    @Override
    public final void writeJson(JsonWriter writer) throws IOException {
        int maxLevel = this.level;
        Map items = (Map) this.data;
        Object header = NetworkLogger.LOCK;
        String rootKey = StringDecoder.decode("");
        // JsonWriter calls return the same writer, so root, header2 and writer are one object; the
        // first endObject closes the inner level object and the last one closes the outer object
        // opened here.
        JsonWriter root = writer.name(rootKey).beginObject();
        String headerKey = StringDecoder.decode("");
        JsonWriter header2 = root.name(headerKey).beginObject();
        String levelKey = StringDecoder.decode("");
        header2.name(levelKey).value(maxLevel);
        root.endObject();
        NetworkLogger.writeMap(root, items);
        writer.endObject();
    }

    public final String buildKeywordHash(ArrayList keywords) {
        StringBuilder builder = new StringBuilder();
        List kw = keywords;
        int index = 0;
        while (true) {
            int size = kw.size();
            if (index >= size) {
                break;
            }
            String part = (String) kw.get(index);
            // Locale.US makes the lowercasing independent of the device locale before the keywords
            // are joined one per line.
            Locale loc = Locale.US;
            String lower = part.toLowerCase(loc);
            builder.append(lower);
            builder.append('\n');
            index++;
        }
        String text = builder.toString();
        String[] splits = text.split("\n");
        // String.split drops trailing empty strings: a single empty keyword gives "\n", which
        // splits to zero elements and returns "", while an empty list gives "" and still yields
        // one empty element.
        if (splits.length != 0) {
            EncodedOutput hasher = new EncodedOutput();
            int cap = this.level;
            SortKeyComparator comp = new SortKeyComparator(this);
            // PriorityQueue rejects an initial capacity below 1, so level must be positive once
            // this point is reached.
            PriorityQueue queue = new PriorityQueue(cap, comp);
            for (int line = 0; line < splits.length; line++) {
                String lineVal = splits[line];
                String[] words = TextHelper.splitWords(lineVal, false);
                if (words.length != 0) {
                    int count = this.level;
                    int wordCount = words.length;
                    // Lines under six words are offered as one window; longer lines start with
                    // words 0 to 5 and then slide one word at a time, so eight words give windows
                    // starting at 0, 1 and 2.
                    if (wordCount < 6) {
                        long value = ByteUtil.initialHash(words, wordCount);
                        String segment = ByteUtil.join(words, 0, wordCount);
                        ByteUtil.offer(count, value, segment, wordCount, queue);
                    } else {
                        long base = ByteUtil.initialHash(words, 6);
                        String first = ByteUtil.join(words, 0, 6);
                        ByteUtil.offer(count, base, first, 6, queue);
                        int prev = 1;
                        // Rolling hash over each further six-word window
                        while (true) {
                            int limit = words.length;
                            int end = limit - 5;
                            if (prev >= end) {
                                break;
                            }
                            int oldVal = TextHelper.wordHash(words[prev - 1]);
                            int newVal = TextHelper.wordHash(words[prev + 5]);
                            String piece = ByteUtil.join(words, prev, 6);
                            long currentHash = base;
                            long modulo = 1073807359L;
                            long factor = ByteUtil.pow(16785407L, 5);
                            // Each step removes the outgoing word's hash times the multiplier to
                            // the fifth power, multiplies what remains by the multiplier and adds
                            // the incoming word's hash, all modulo the constant; the result then
                            // becomes the base for the next window.
                            long oldPart = (oldVal + 2147483647L) % modulo * factor % modulo;
                            long updated = (((currentHash + modulo) - oldPart) % modulo * 16785407L) % modulo;
                            long contribution = ((newVal + 2147483647L) % modulo + updated) % modulo;
                            ByteUtil.offer(count, contribution, piece, limit, queue);
                            base = contribution;
                            prev++;
                        }
                    }
                }
            }
            // A PriorityQueue iterator returns elements in no particular order, so entries are
            // encoded in heap order rather than sorted order.
            Iterator iter = queue.iterator();
            while (iter.hasNext()) {
                Object entry = iter.next();
                ScoredEntry scored = (ScoredEntry) entry;
                try {
                    // Each entry's value is encoded by data, which must be an EntryEncoder here,
                    // and written to the Base64 stream behind hasher.
                    EntryEncoder encoder = (EntryEncoder) this.data;
                    int entryVal = scored.value;
                    byte[] encoded = encoder.encode(entryVal);
                    ((Base64OutputStream) hasher.stream).write(encoded);
                } catch (IOException ex) {
                    String emptyMsg = StringDecoder.decode("");
                    LogUtil.errorWithCause(emptyMsg, ex);
                    // Stop encoding after the first write failure
                    break;
                }
            }
            String hash = hasher.toString();
            return hash;
        }
        return "";
    }

    @Override
    public final void apply(Object obj) {
        // Needs an instance built with the EventSubject constructor; that subject and the level go
        // to the listener's onEvent.
        EventSubject data = (EventSubject) this.data;
        int level = this.level;
        SubjectListener fpq = (SubjectListener) obj;
        int unused = EventDispatcher.code;
        fpq.onEvent(data, level);
    }
}
