/*
 * Bundles unrelated helpers in one class: an MP4 sniffer, a KeyAgreement factory, a name-prefix
 * scorer, a frame-length lookup and a release hook. The sniffer only peeks at the input, reading
 * atom headers into a small reusable buffer within a bounded window. It decides whether the stream
 * has an accepted brand and whether it is fragmented. getFrameLength and the sniffer read static
 * tables filled in by the static initializer.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.regex.Pattern;

import javax.crypto.KeyAgreement;

public class Mp4AudioSniffer implements ProviderAwareFactory, Marker2, Disposable, MatchScorer {
    /**
     * True only when an accepted brand was found in ftyp and the presence of moof or mvex matches
     * the fragmented argument.
     */
    public static boolean isMp4Stream(ExtractorInput2 input, boolean fragmented) throws IOException {
        long length = input.getLength();
        long knownLength = length;
        // Searches at most 4096 bytes: a known length of 1000 searches 1000, while an unknown
        // length (-1) or 10000 searches 4096.
        long limit = knownLength != -1L && length <= 4096L ? length : 4096L;
        ParsableBytes buffer = new ParsableBytes(64);
        int searchLength = (int) limit;
        int bytesSearched = 0;
        int foundBrand = 0;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < searchLength) {
                buffer.reset(8);
                // With end of input allowed, the peek returns false at the end of the stream,
                // which ends the scan as unfragmented.
                if (input.peekFully(buffer.data, 0, 8, true)) {
                    long atomSize = buffer.readUnsignedInt();
                    int atomType = buffer.readInt();
                    int headerSize = 16;
                    // A size of 1 means a 64-bit size follows the type, so the header grows to 16
                    // bytes.
                    if (atomSize == 1L) {
                        input.peekFully(buffer.data, 8, 8);
                        buffer.setLimit(16);
                        atomSize = buffer.readLong();
                    } else {
                        // A size of 0 means the atom runs to the end of input; it is resolved only
                        // for a known length, otherwise it stays 0 and is rejected below.
                        if (atomSize == 0L) {
                            long endPosition = input.getLength();
                            if (endPosition != -1L) {
                                atomSize = endPosition - input.getPosition() + 8L;
                            }
                        }
                        headerSize = 8;
                    }
                    long header = headerSize;
                    // A size smaller than its own header is malformed, so the stream is rejected.
                    if (atomSize < header) {
                        return false;
                    }
                    bytesSearched += headerSize;
                    // 'moov'
                    if (atomType == 1836019574) {
                        // Only the header is consumed and the window grows by the atom size, so
                        // its children are scanned too; a 4096 window and a 2000-byte moov give
                        // 6096, capped at a known length.
                        searchLength += (int) atomSize;
                        if (knownLength != -1L && searchLength > length) {
                            searchLength = (int) length;
                        }
                        continue;
                    }
                    // 'moof' or 'mvex'
                    if (atomType == 1836019558 || atomType == 1836475768) {
                        isFragmented = true;
                        break;
                    }
                    // An atom whose body would reach past the window ends the scan as
                    // unfragmented.
                    if (bytesSearched + atomSize - header < searchLength) {
                        int atomDataSize = (int) (atomSize - header);
                        bytesSearched += atomDataSize;
                        // 'ftyp'
                        if (atomType == 1718909296) {
                            // Fewer than 8 bytes cannot hold the major brand and minor version, so
                            // the stream is rejected.
                            if (atomDataSize < 8) {
                                return false;
                            }
                            buffer.reset(atomDataSize);
                            input.peekFully(buffer.data, 0, atomDataSize);
                            // One brand per 4-byte word; a 16-byte body yields 4 words: major
                            // brand, minor version and two compatible brands.
                            int brandCount = atomDataSize >> 2;
                            brands: for (int i = 0; i < brandCount; i++) {
                                // the second word is the minor version
                                if (i != 1) {
                                    int brand = buffer.readInt();
                                    // '3gp' prefix
                                    if (brand >>> 8 != 3368816) {
                                        if (brand == 1751476579) {
                                            brand = 1751476579;
                                        }
                                        int[] compatible = COMPATIBLE_BRANDS;
                                        int j = 0;
                                        while (true) {
                                            // 29 is the length of COMPATIBLE_BRANDS; an unlisted
                                            // brand moves the scan on to the next word.
                                            if (j >= 29) {
                                                continue brands;
                                            }
                                            if (compatible[j] == brand) {
                                                break;
                                            }
                                            j++;
                                        }
                                    }
                                    foundBrand = 1;
                                    break;
                                }
                                buffer.skipBytes(4);
                            }
                            if (foundBrand != 0) {
                                continue;
                            }
                            // An ftyp with no accepted brand rejects the stream at once.
                            return false;
                        }
                        if (atomDataSize != 0) {
                            // Skips the body of any other atom so the next peek reads the
                            // following header.
                            input.advancePeekPosition(atomDataSize);
                        }
                        continue;
                    }
                }
            }
            isFragmented = false;
            break;
        }
        return foundBrand != 0 && fragmented == isFragmented;
    }

    @Override
    public Object getInstance(final String name, final Provider provider) throws GeneralSecurityException {
        // A null provider lets KeyAgreement search the registered providers; otherwise only the
        // given provider is asked.
        return (provider == null) ? KeyAgreement.getInstance(name) : KeyAgreement.getInstance(name, provider);
    }

    @Override
    public int scoreMatch(Object o) {
        // Scores 1 when the candidate's name starts with the decoded prefix and 0 otherwise; a
        // non-NamedCandidate argument throws ClassCastException.
        NamedCandidate resolver = (NamedCandidate) o;
        Pattern pattern = CandidatePatterns.PATTERN;
        if (resolver.name.startsWith(Strings.StringDecoder.decode(""))) {
            return 1;
        }
        return 0;
    }

    public static int getFrameLength(int srate, int bitrate)
    {
        // Valid input is a rate index of 0 to 2 and a code of 0 to 37, since the index is code / 2
        // and must stay below 19; anything else returns -1.
        if (srate < 0 || srate >= 3)                return -1;
        if (bitrate < 0)                            return -1;
        int     index = bitrate >> 1;
        if (index >= 19)                            return -1;
        int     freq = SAMPLE_RATES[srate];
        int     ret  = 0;
        // 44100 Hz uses table B plus the code's low bit, doubled: rate index 1 and code 5 give
        // index 2, so (104 + 1) * 2 = 210.
        if (freq == 44100)
        {
            ret = FRAME_SIZES_B[index] + (bitrate & 1);
            ret+= ret;  // twice
        }
        else
        {
            // Other rates use table A times 6 at 32000 or times 4 at 48000: code 8 gives index 4,
            // so 64 * 4 = 256 at rate index 0 and 64 * 6 = 384 at rate index 2.
            ret   = FRAME_SIZES_A[index];
            if (freq == 32000)
                ret *= 6;
            else
                ret *= 4;
        }
        return ret;
    }
    public static final Mp4AudioSniffer INSTANCE = new Mp4AudioSniffer();
    public static final ObjectFactory4 POOL_3 = new ObjectFactory4(3);
    public static final ObjectFactory4 POOL_6 = new ObjectFactory4(6);
    public static final Mp4AudioSniffer FALLBACK_INSTANCE = new Mp4AudioSniffer();
    public static final int[] COMPATIBLE_BRANDS;
    public static final int[] CHANNEL_COUNTS;
    public static final int[] SAMPLE_RATES;
    public static final int[] SAMPLE_RATES_LOW;
    public static final int[] CHANNEL_COUNT_TABLE;
    public static final int[] FRAME_SIZES_A;
    public static final int[] FRAME_SIZES_B;
    /**
     * Releases the object passed in, which must be a Releasable.
     */
    @Override
    public void reset(Object o) {
        ((Releasable) o).release();
    }

    static {
        // Holds 19 entries, as does FRAME_SIZES_A, matching the index bound checked in
        // getFrameLength.
        FRAME_SIZES_B = new int[]{69, 87, 104, 121, 139, 174, 208, 243, 278, 348, 417, 487, 557, 696, 835, 975, 1114, 1253, 1393};
        // isom iso2 iso3 iso4 iso5 iso6 iso9 avc1 hvc1 hev1 av01 mp41 mp42 3g2a 3g2b 3gr6 3gs6 3ge6 3gg6 M4V M4A f4v kddi M4VP qt MSNV dby1 isml piff
        COMPATIBLE_BRANDS = new int[]{0x69736f6d, 0x69736f32, 0x69736f33, 0x69736f34, 0x69736f35, 0x69736f36, 0x69736f39, 0x61766331, 0x68766331, 0x68657631,
                0x61763031, 0x6d703431, 0x6d703432, 0x33673261, 0x33673262, 0x33677236, 0x33677336, 0x33676536, 0x33676736, 0x4d345620,
                0x4d344120, 0x66347620, 0x6b646469, 0x4d345650, 0x71742020, 0x4d534e56, 0x64627931, 0x69736d6c, 0x70696666};
        CHANNEL_COUNTS = new int[]{1, 2, 3, 6};
        SAMPLE_RATES = new int[]{48000, 44100, 32000};
        SAMPLE_RATES_LOW = new int[]{24000, 22050, 16000};
        CHANNEL_COUNT_TABLE = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
        FRAME_SIZES_A = new int[]{32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384, 448, 512, 576, 640};
    }

}
