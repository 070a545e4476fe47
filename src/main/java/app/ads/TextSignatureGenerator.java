/*
 * Builds a text fingerprint from word shingles. Blocks are taken in the order of the sorted
 * entries, and each line is normalized to NFKC, lower-cased, given an apostrophe pass and split
 * into words. Every run of ngramSize consecutive words within a line goes into a set until
 * signatureLimit distinct shingles are gathered. Each shingle is hashed by ByteHasher and written
 * through a Base64 stream, in HashSet iteration order rather than text order.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.util.Base64OutputStream;

import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

/**
 * Builds a signature from word shingles of text blocks.
 */
public final class TextSignatureGenerator {

    /** Maximum number of shingles to collect */
    public final int signatureLimit;

    /** Number of words per shingle (n-gram) */
    public final int ngramSize;

    /** Hasher for generating signature hashes */
    public final ByteHasher hasher;

    /**
     * Generates a signature from text using shingling.
     * @param textList All text blocks
     * @param rectList Entries that are sorted to pick the order of the text blocks
     * @return Base64-encoded signature
     */
    public final String computeSignature(ArrayList textList, ArrayList rectList) {
        // Sorts the caller's list in place; each entry's index then selects the block in textList.
        Collections.sort(rectList, new RectComparator());
        HashSet hashes = new HashSet();
        rectLoop:
        for (int rectIndex = 0; rectIndex < rectList.size(); rectIndex++) {
            // Splitting on newlines means shingles never span two lines or two blocks; a block of
            // only newlines splits to an empty array.
            String[] words = Normalizer.normalize((CharSequence) textList.get(((SignatureEntry) rectList.get(rectIndex)).index), Normalizer.Form.NFKC).toLowerCase(Locale.US).split("\n");
            if (words.length != 0) {
                for (int wordIndex = 0; wordIndex < words.length; wordIndex++) {
                    String word = words[wordIndex];
                    String fixedWord = null;
                    // Only lines containing the decoded marker get the apostrophe pass.
                    if (word.contains(Strings.StringDecoder.decode(""))) {
                        // Splits a trailing "'s" off its word and blanks out other apostrophes
                        StringBuilder buffer = new StringBuilder(word);
                        boolean changed = false;
                        int pos = 1;
                        while (pos + 2 <= buffer.length()) {
                            if (buffer.charAt(pos) == '\'') {
                                // For "john's car" the apostrophe at 4 has 's' then a space after
                                // it, so a space is inserted, giving "john 's car"; in "don't" the
                                // 't' fails the test and the apostrophe becomes a space, giving
                                // "don t". The loop starts at 1 and needs pos+2 within the length,
                                // so an apostrophe at the first or last index is never checked.
                                if (buffer.charAt(pos - 1) == ' ' || !(buffer.charAt(pos + 1) == 's' || buffer.charAt(pos + 1) == 'S') || (pos + 2 != buffer.length() && buffer.charAt(pos + 2) != ' ')) {
                                    buffer.setCharAt(pos, ' ');
                                } else {
                                    buffer.insert(pos, ' ');
                                    // After the insert the apostrophe sits at pos+1; this jump
                                    // plus the pos++ below moves past the 's', so the apostrophe
                                    // is not checked again.
                                    pos += 2;
                                }
                                changed = true;
                            }
                            pos++;
                        }
                        if (changed) {
                            fixedWord = buffer.toString();
                        }
                        if (fixedWord != null) {
                            word = fixedWord;
                        }
                    }
                    String[] wordArr = TextHelper.splitWords(word, true);
                    // Lines with fewer words than ngramSize add nothing.
                    if (wordArr.length >= this.ngramSize) {
                        for (int w = 0; w < wordArr.length; w++) {
                            String shingle = "";
                            int n = 0;
                            // With ngramSize 2 and words [a, b, c], this gives "a b" and then "b
                            // c"; at w=2 only one word is left, n ends at 1 and the loop stops.
                            while (n < this.ngramSize) {
                                int idx = w + n;
                                if (idx >= wordArr.length) {
                                    break;
                                }
                                if (n > 0) {
                                    shingle = shingle.concat(" ");
                                }
                                shingle = shingle.concat(String.valueOf(wordArr[idx]));
                                n++;
                            }
                            // Only complete shingles are kept
                            if (n < this.ngramSize) {
                                break;
                            }
                            hashes.add(shingle);
                            // The limit is checked after each add, and duplicates do not increase
                            // the set size; a limit of 0 or less still keeps exactly one shingle.
                            if (hashes.size() >= this.signatureLimit) {
                                break rectLoop;
                            }
                        }
                        if (hashes.size() >= this.signatureLimit) {
                            break rectLoop;
                        }
                    }
                }
            }
        }
        EncodedBuffer sigBuffer = new EncodedBuffer();
        Iterator itr = hashes.iterator();
        while (itr.hasNext()) {
            try {
                ((Base64OutputStream) sigBuffer.output).write(this.hasher.hash((String) itr.next()));
            } catch (IOException e) {
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
                break;
            }
        }
        return sigBuffer.toString();
    }

    public TextSignatureGenerator(int limit, int hashBits, int ngramSize) {
        this.signatureLimit = limit;

        // Widths outside 0 to 64 become 64, so 128 becomes 64.
        if (hashBits > 64 || hashBits < 0) {
            hashBits = 64;
        }

        // A zero or negative n-gram size becomes 1, so each word is its own shingle.
        if (ngramSize <= 0) {
            this.ngramSize = 1;
        } else {
            this.ngramSize = ngramSize;
        }

        this.hasher = new ByteHasher(hashBits);
    }
}
