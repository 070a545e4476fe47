package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.regex.Pattern;

import javax.crypto.KeyAgreement;

public class Mp4AudioSniffer implements ProviderAwareFactory, Marker2, Disposable, MatchScorer {
    public static boolean isMp4Stream(ExtractorInput2 input, boolean fragmented) throws IOException {
        long length = input.getLength();
        long knownLength = length;
        long limit = knownLength != -1L && length <= 4096L ? length : 4096L;
        ParsableBytes buffer = new ParsableBytes(64);
        int searchLength = (int) limit;
        int bytesSearched = 0;
        int foundBrand = 0;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < searchLength) {
                buffer.reset(8);
                if (input.peekFully(buffer.data, 0, 8, true)) {
                    long atomSize = buffer.readUnsignedInt();
                    int atomType = buffer.readInt();
                    int headerSize = 16;
                    if (atomSize == 1L) {
                        input.peekFully(buffer.data, 8, 8);
                        buffer.setLimit(16);
                        atomSize = buffer.readLong();
                    } else {
                        if (atomSize == 0L) {
                            long endPosition = input.getLength();
                            if (endPosition != -1L) {
                                atomSize = endPosition - input.getPosition() + 8L;
                            }
                        }
                        headerSize = 8;
                    }
                    long header = headerSize;
                    if (atomSize < header) {
                        return false;
                    }
                    bytesSearched += headerSize;
                    // 'moov'
                    if (atomType == 1836019574) {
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
                    if (bytesSearched + atomSize - header < searchLength) {
                        int atomDataSize = (int) (atomSize - header);
                        bytesSearched += atomDataSize;
                        // 'ftyp'
                        if (atomType == 1718909296) {
                            if (atomDataSize < 8) {
                                return false;
                            }
                            buffer.reset(atomDataSize);
                            input.peekFully(buffer.data, 0, atomDataSize);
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
                                        int[] compatible = EMPTY_INTS;
                                        int j = 0;
                                        while (true) {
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
                            return false;
                        }
                        if (atomDataSize != 0) {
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
        return (provider == null) ? KeyAgreement.getInstance(name) : KeyAgreement.getInstance(name, provider);
    }

    @Override
    public int scoreMatch(Object o) {
        NamedCandidate resolver = (NamedCandidate) o;
        Pattern pattern = CandidatePatterns.PATTERN;
        if (resolver.name.startsWith(Strings.StringDecoder.decode(""))) {
            return 1;
        }
        return 0;
    }

    public static int getFrameLength(int srate, int bitrate)
    {
        if (srate < 0 || srate >= 3)                return -1;
        if (bitrate < 0)                            return -1;
        int     index = bitrate >> 1;
        if (index >= 19)                            return -1;
        int     freq = SAMPLE_RATES[srate];
        int     ret  = 0;
        if (freq == 44100)
        {
            ret = FRAME_SIZES_B[index] + (bitrate & 1);
            ret+= ret;  // twice
        }
        else
        {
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
    public static final int[] EMPTY_INTS;
    public static final int[] CHANNEL_COUNTS;
    public static final int[] SAMPLE_RATES;
    public static final int[] SAMPLE_RATES_LOW;
    public static final int[] CHANNEL_COUNT_TABLE;
    public static final int[] FRAME_SIZES_A;
    public static final int[] FRAME_SIZES_B;
    @Override
    public void reset(Object o) {
        ((Releasable) o).release();
    }

    static {
        FRAME_SIZES_B = new int[]{};
        EMPTY_INTS = new int[]{};
        CHANNEL_COUNTS = new int[]{1, 2, 3, 6};
        SAMPLE_RATES = new int[]{48000, 44100, 32000};
        SAMPLE_RATES_LOW = new int[]{24000, 22050, 16000};
        CHANNEL_COUNT_TABLE = new int[]{2, 1, 2, 3, 3, 4, 4, 5};
        FRAME_SIZES_A = new int[]{};
    }

}
