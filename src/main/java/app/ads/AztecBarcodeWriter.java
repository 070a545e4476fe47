/*
 * Gathers several small interface implementations in one stateless class, chiefly an Aztec barcode
 * encoder. encode turns text into bytes, finds the cheapest sequence of mode latches, shifts and
 * byte shifts, packs it into bits, picks or validates a layer count, adds check words, then draws
 * data layers, the mode message, the finder and reference grid, and scales the result into a
 * bitmap of at least 200 by 200. The other methods build a JSON event record, pick a
 * MessageDigest, release a resource and ignore a configure call.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import app.datamatrix.BarcodeHelper.StringDecoder;
import app.aztec.EncodingState;
import app.aztec.EncodingToken;
import app.aztec.StateComparator;
import app.aztec.TextEncoder;
import app.aztec.layout.SymbolBuilder;
import app.callbacks.Writer2;
import app.image.BitBuffer;
import app.image.BitGrid;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class AztecBarcodeWriter implements JsonBuilder, ProviderAwareFactory, Marker6, Writer2, Disposable, AdComponent {
    public static final AztecBarcodeWriter defaultInstance = new AztecBarcodeWriter();
    public static final IntCounter zeroCounter = new IntCounter(0);
    public static final AztecBarcodeWriter secondaryInstance = new AztecBarcodeWriter();
    public static final IntHolder zeroHolder = new IntHolder(0);
    public static final AztecBarcodeWriter tertiaryInstance = new AztecBarcodeWriter();

    /**
     * Uses the named provider when one is given, otherwise the platform's default lookup for the
     * algorithm name.
     */
    @Override // app.ads.ProviderAwareFactory
    public final Object getInstance(String keyOrAlgorithmName, Provider provider) throws GeneralSecurityException {
        return provider == null ? MessageDigest.getInstance(keyOrAlgorithmName) : MessageDigest.getInstance(keyOrAlgorithmName, provider);
    }

    /**
     * Hint values are parsed through toString, so a malformed number throws NumberFormatException
     * before the format check runs.
     */
    @Override // app.ads.Marker6
    public final BitGrid encode(String text, BarcodeFormat format, Map hints) {
        Charset defaultCharSet = StandardCharsets.ISO_8859_1;
        EncodeHintType hintCharset = EncodeHintType.CHARACTER_SET;
        if (hints.containsKey(hintCharset)) {
            defaultCharSet = Charset.forName(hints.get(hintCharset).toString());
        }
        EncodeHintType hintEccPercent = EncodeHintType.ERROR_CORRECTION;
        // The error-correction hint is a percentage of data bits, defaulting to 33.
        int errorCorrectionPercent = hints.containsKey(hintEccPercent) ? Integer.parseInt(hints.get(hintEccPercent).toString()) : 33;
        EncodeHintType hintLayers = EncodeHintType.AZTEC_LAYERS;
        int layersHint;
        if (hints.containsKey(hintLayers)) {
            layersHint = Integer.parseInt(hints.get(hintLayers).toString());
        } else {
            // A layer hint of 0 means choose the smallest symbol automatically; a negative value
            // asks for a compact symbol, a positive one for a full symbol.
            layersHint = 0;
        }
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException(StringDecoder.decode("").concat(String.valueOf(format)));
        }
        byte[] bytes = text.getBytes(defaultCharSet);
        TextEncoder encoder = new TextEncoder(bytes);
        // The search keeps a set of candidate states, starting from the single initial state, and
        // advances them one input byte at a time.
        Collection<EncodingState> optimalModes = Collections.singletonList(EncodingState.INITIAL);
        int i = 0;
        while (true) {
            byte[] data = encoder.text;
            if (i >= data.length) {
                break;
            }
            int nextIndex = i + 1;
            byte nextChar;
            if (nextIndex < data.length) {
                nextChar = data[nextIndex];
            } else {
                nextChar = 0;
            }
            byte current = data[i];
            // CR LF, ". ", ", " and ": " are encoded together as one punctuation code
            int pairCode;
            if (current != 13) {
                if (current != 44) {
                    if (current != 46) {
                        if (current == 58 && nextChar == 32) {
                            pairCode = 5;
                        } else {
                            pairCode = 0;
                        }
                    } else if (nextChar == 32) {
                        pairCode = 3;
                    } else {
                        pairCode = 0;
                    }
                } else if (nextChar == 32) {
                    pairCode = 4;
                } else {
                    pairCode = 0;
                }
            } else if (nextChar == 10) {
                pairCode = 2;
            } else {
                pairCode = 0;
            }
            // For example, in "a. b" the byte at index 1 is 46 followed by 32, so pairCode is 3
            // and both bytes are consumed together.
            if (pairCode > 0) {
                LinkedList<EncodingState> newNodes = new LinkedList<>();
                for (EncodingState state : optimalModes) {
                    EncodingState stateNoShift = state.endShift(i);
                    // A pair can be taken by latching into mode 4, or by a one-character shift
                    // into it when the state is not already there.
                    newNodes.add(stateNoShift.latch(4, pairCode));
                    if (state.mode != 4) {
                        newNodes.add(stateNoShift.shift(4, pairCode));
                    }
                    if (pairCode == 3 || pairCode == 4) {
                        // ". " and ", " can also be written as two codes in mode 2: 13 or 12, then
                        // 1 for the space.
                        newNodes.add(stateNoShift.latch(2, 16 - pairCode).latch(2, 1));
                    }
                    if (state.shiftByteCount > 0) {
                        // A state already inside a byte shift can instead take both bytes as raw
                        // bytes.
                        newNodes.add(state.appendShiftByte(i).appendShiftByte(nextIndex));
                    }
                }
                optimalModes = TextEncoder.simplify(newNodes);
                // Setting i to the second byte, plus the i++ below, skips past both bytes of the
                // pair.
                i = nextIndex;
            } else {
                LinkedList<EncodingState> newNodes = new LinkedList<>();
                for (EncodingState state : optimalModes) {
                    char ch = (char) (encoder.text[i] & 255);
                    // eligible0 is true when the current mode of this state can already encode the
                    // byte.
                    boolean eligible0 = TextEncoder.CHAR_MAP[state.mode][ch] > 0;
                    EncodingState stateNoShift = null;
                    for (int targetMode = 0; targetMode <= 4; targetMode++) {
                        int cost = TextEncoder.CHAR_MAP[targetMode][ch];
                        if (cost > 0) {
                            if (stateNoShift == null) {
                                stateNoShift = state.endShift(i);
                            }
                            // If the current mode can encode the byte, only staying in it or
                            // latching to mode 2 is tried; otherwise a latch to every mode that
                            // can encode it is tried.
                            if (!eligible0 || targetMode == state.mode || targetMode == 2) {
                                newNodes.add(stateNoShift.latch(targetMode, cost));
                            }
                            // A shift is tried only when the current mode cannot encode the byte
                            // and SHIFT_TABLE allows a shift to that mode.
                            if (!eligible0 && TextEncoder.SHIFT_TABLE[state.mode][targetMode] >= 0) {
                                newNodes.add(stateNoShift.shift(targetMode, cost));
                            }
                        }
                    }
                    // A raw byte is added when a byte shift is open or no code for the byte exists
                    // in the current mode.
                    if (state.shiftByteCount > 0 || TextEncoder.CHAR_MAP[state.mode][ch] == 0) {
                        newNodes.add(state.appendShiftByte(i));
                    }
                }
                optimalModes = TextEncoder.simplify(newNodes);
            }
            i++;
        }
        // The cheapest surviving state, by StateComparator, holds the chosen encoding.
        EncodingState optimalNode = (EncodingState) Collections.min(optimalModes, new StateComparator());
        byte[] messageData = encoder.text;
        Objects.requireNonNull(optimalNode);
        LinkedList segments = new LinkedList();
        // endShift closes any open byte shift at the end of the text; tokens link backwards
        // through previous, so addFirst rebuilds forward order.
        for (EncodingToken token = optimalNode.endShift(messageData.length).token; token != null; token = token.previous) {
            segments.addFirst(token);
        }
        BitBuffer rawData = new BitBuffer();
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            ((EncodingToken) it.next()).writeTo(rawData, messageData);
        }
        int numBits = rawData.size;
        // The check-bit budget comes from the percentage and the data size through the helper.
        int eccBits = android.support.v4.media.SXt7_2.SXt7(errorCorrectionPercent, numBits, 100, 11);
        int totalSizeBits = numBits + eccBits;
        boolean compact;
        int layers;
        int totalBitsInLayer;
        int wordSize;
        BitBuffer paddedBits;
        selection:
        {
            if (layersHint == 0) {
                paddedBits = null;
                wordSize = 0;
                // layerCount 0 to 3 try compact symbols of 1 to 4 layers, and 4 to 32 try full
                // symbols of 4 to 32 layers, smallest first.
                for (int layerCount = 0; layerCount <= 32; layerCount++) {
                    compact = layerCount <= 3;
                    if (compact) {
                        layers = layerCount + 1;
                    } else {
                        layers = layerCount;
                    }
                    // Capacity for a compact 1-layer symbol is (88 + 16) × 1 = 104 bits; for a
                    // full 4-layer symbol, (112 + 64) × 4 = 704 bits.
                    totalBitsInLayer = ((compact ? 88 : 112) + (layers << 4)) * layers;
                    if (totalSizeBits <= totalBitsInLayer) {
                        // Padding is redone only when the word size changes between candidate
                        // layer counts.
                        if (paddedBits == null || wordSize != SymbolBuilder.WORD_SIZES[layers]) {
                            wordSize = SymbolBuilder.WORD_SIZES[layers];
                            paddedBits = SymbolBuilder.padWords(rawData, wordSize);
                        }
                        // Usable capacity is rounded down to a whole number of words.
                        int usableBitsInLayer = totalBitsInLayer - totalBitsInLayer % wordSize;
                        // Compact symbols are limited to 64 words because the compact mode message
                        // stores the word count in 6 bits.
                        if ((!compact || paddedBits.size <= wordSize << 6) && paddedBits.size + eccBits <= usableBitsInLayer) {
                            break selection;
                        }
                    }
                }
                // Reached when no symbol up to 32 layers can hold the data and its check words.
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            compact = layersHint < 0;
            layers = Math.abs(layersHint);
            // A layer hint of magnitude 0 never reaches here; compact accepts up to 4 layers, full
            // up to 32.
            if (layers > (compact ? 4 : 32)) {
                throw new IllegalArgumentException(String.format(StringDecoder.decode(""), Integer.valueOf(layersHint)));
            }
            totalBitsInLayer = ((compact ? 88 : 112) + (layers << 4)) * layers;
            wordSize = SymbolBuilder.WORD_SIZES[layers];
            int usableBitsInLayer = totalBitsInLayer - totalBitsInLayer % wordSize;
            paddedBits = SymbolBuilder.padWords(rawData, wordSize);
            int paddedSize = paddedBits.size;
            if (eccBits + paddedSize > usableBitsInLayer) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            if (compact && paddedSize > wordSize << 6) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
        }
        // SymbolBuilder.withCheckWords builds the layer bit stream from the padded words, the
        // layer capacity and the word size.
        BitBuffer encodedMessage = SymbolBuilder.withCheckWords(paddedBits, totalBitsInLayer, wordSize);
        // The mode message stores layers minus 1 and words minus 1: 2 + 6 bits in compact symbols,
        // expanded to 28 bits, and 5 + 11 bits in full ones, expanded to 40, with 4-bit check
        // words.
        int totalWords = paddedBits.size / wordSize;
        BitBuffer modeMessageBits = new BitBuffer();
        BitBuffer encodedFullData;
        if (compact) {
            modeMessageBits.appendBits(layers - 1, 2);
            totalWords--;
            modeMessageBits.appendBits(totalWords, 6);
            encodedFullData = SymbolBuilder.withCheckWords(modeMessageBits, 28, 4);
        } else {
            modeMessageBits.appendBits(layers - 1, 5);
            totalWords--;
            modeMessageBits.appendBits(totalWords, 11);
            encodedFullData = SymbolBuilder.withCheckWords(modeMessageBits, 40, 4);
        }
        // For example, a compact 1-layer symbol is 15 modules wide and a full 4-layer symbol
        // starts at 30.
        int baseMatrixSize = (compact ? 11 : 14) + (layers << 2);
        int[] alignmentMap = new int[baseMatrixSize];
        int matrixSize;
        if (compact) {
            for (int i2 = 0; i2 < baseMatrixSize; i2++) {
                alignmentMap[i2] = i2;
            }
            matrixSize = baseMatrixSize;
        } else {
            // full symbols get a reference grid line every 15 modules from the center
            int originalCenter = baseMatrixSize / 2;
            // A full 8-layer symbol has a base of 46 and centre 23, giving (22 / 15) × 2 + 47 = 49
            // modules; alignmentMap then skips 8 and 40, the rows at 24 ± 16 kept for reference
            // lines.
            matrixSize = (originalCenter - 1) / 15 * 2 + (baseMatrixSize + 1);
            int currentRealPos = matrixSize / 2;
            for (int i3 = 0; i3 < originalCenter; i3++) {
                int newOffset = i3 / 15 + i3;
                alignmentMap[originalCenter - i3 - 1] = currentRealPos - newOffset - 1;
                alignmentMap[originalCenter + i3] = newOffset + currentRealPos + 1;
            }
        }
        BitGrid matrix = new BitGrid(matrixSize, matrixSize);
        int matrixPos = 0;
        // Layers are drawn from the outermost inwards; each uses 8 × rowSize bits, two modules
        // deep on each of the four sides.
        for (int layerIndex = 0; layerIndex < layers; layerIndex++) {
            int rowSize = ((layers - layerIndex) << 2) + (compact ? 9 : 12);
            for (int k = 0; k < rowSize; k++) {
                int bitOffset = k << 1;
                for (int j = 0; j < 2; j++) {
                    // The four tests place one bit on the top, right, bottom and left sides in
                    // turn, rotating around the centre.
                    if (encodedMessage.get(matrixPos + bitOffset + j)) {
                        int layerStart = layerIndex << 1;
                        matrix.set(alignmentMap[layerStart + j], alignmentMap[layerStart + k]);
                    }
                    if (encodedMessage.get((rowSize << 1) + matrixPos + bitOffset + j)) {
                        int layerStart = layerIndex << 1;
                        matrix.set(alignmentMap[layerStart + k], alignmentMap[baseMatrixSize - 1 - layerStart - j]);
                    }
                    if (encodedMessage.get((rowSize << 2) + matrixPos + bitOffset + j)) {
                        int layerEnd = baseMatrixSize - 1 - (layerIndex << 1);
                        matrix.set(alignmentMap[layerEnd - j], alignmentMap[layerEnd - k]);
                    }
                    if (encodedMessage.get(rowSize * 6 + matrixPos + bitOffset + j)) {
                        int layerStart = layerIndex << 1;
                        matrix.set(alignmentMap[baseMatrixSize - 1 - layerStart - k], alignmentMap[layerStart + j]);
                    }
                }
            }
            matrixPos += rowSize << 3;
        }
        int matrixMidIdx = matrixSize / 2;
        // The mode message surrounds the finder: 7 bits per side at distance 5 in compact symbols,
        // 10 per side at distance 7 in full ones.
        if (compact) {
            for (int k2 = 0; k2 < 7; k2++) {
                int posStart2 = matrixMidIdx - 3 + k2;
                if (encodedFullData.get(k2)) {
                    matrix.set(posStart2, matrixMidIdx - 5);
                }
                if (encodedFullData.get(k2 + 7)) {
                    matrix.set(matrixMidIdx + 5, posStart2);
                }
                // The bottom and left sides read their bits in reverse order, so the message runs
                // around the square.
                if (encodedFullData.get(20 - k2)) {
                    matrix.set(posStart2, matrixMidIdx + 5);
                }
                if (encodedFullData.get(27 - k2)) {
                    matrix.set(matrixMidIdx - 5, posStart2);
                }
            }
        } else {
            for (int j2 = 0; j2 < 10; j2++) {
                // j2 / 5 skips the centre module so the full-symbol mode message steps over the
                // central reference line.
                int posStart = j2 / 5 + (matrixMidIdx - 5 + j2);
                if (encodedFullData.get(j2)) {
                    matrix.set(posStart, matrixMidIdx - 7);
                }
                if (encodedFullData.get(j2 + 10)) {
                    matrix.set(matrixMidIdx + 7, posStart);
                }
                if (encodedFullData.get(29 - j2)) {
                    matrix.set(posStart, matrixMidIdx + 7);
                }
                if (encodedFullData.get(39 - j2)) {
                    matrix.set(matrixMidIdx - 7, posStart);
                }
            }
        }
        if (compact) {
            SymbolBuilder.drawFinder(matrix, matrixMidIdx, 5);
        } else {
            SymbolBuilder.drawFinder(matrix, matrixMidIdx, 7);
            int refCenter = 0;
            int refDist = 0;
            // Reference lines sit 16 modules apart in the final grid, matching the one extra
            // module inserted per 15 base modules, and are dotted on every other module.
            while (refCenter < baseMatrixSize / 2 - 1) {
                for (int refRun = matrixMidIdx & 1; refRun < matrixSize; refRun += 2) {
                    int low = matrixMidIdx - refDist;
                    matrix.set(low, refRun);
                    int high = matrixMidIdx + refDist;
                    matrix.set(high, refRun);
                    matrix.set(refRun, low);
                    matrix.set(refRun, high);
                }
                refCenter += 15;
                refDist += 16;
            }
        }
        int width = matrix.width;
        int height = matrix.height;
        // The output is at least 200 per side and scaled by a whole-number factor; a 31-module
        // symbol gives factor 6, 186 modules drawn and a 7-pixel margin.
        int outputWidth = Math.max(200, width);
        int outputHeight = Math.max(200, height);
        int innerWidth = outputWidth / width;
        int innerHeight = outputHeight / height;
        int multiple = Math.min(innerWidth, innerHeight);
        int leftPadding = (outputWidth - (width * multiple)) / 2;
        int topPadding = (outputHeight - (height * multiple)) / 2;
        BitGrid outputMatrix = new BitGrid(outputWidth, outputHeight);
        int outputY = topPadding;
        int inputY = 0;
        while (inputY < height) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < width) {
                if (matrix.get(inputX, inputY)) {
                    outputMatrix.setRegion(outputX, outputY, multiple, multiple);
                }
                outputX += multiple;
                inputX++;
            }
            outputY += multiple;
            inputY++;
        }
        return outputMatrix;
    }

    /**
     * The extended id and name go into the details object only when the remote flag is on; the
     * request params are converted through the shared zzay helper.
     */
    @Override // app.ads.JsonBuilder
    public final JSONObject toJson(Object obj) throws JSONException {
        AdEventData eventData = (AdEventData) obj;
        JSONObject result = new JSONObject();
        JSONObject detailsJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        BooleanFlag2 booleanFlag2 = AdConfig4.EXTENDED_EVENT_FIELDS;
        if (((Boolean) zzba.zzc().SXt7(booleanFlag2)).booleanValue()) {
            String extraId = eventData.details.extraId;
            detailsJson.put(StringDecoder.decode(""), extraId);
            String extraName = eventData.details.extraName;
            detailsJson.put(StringDecoder.decode(""), extraName);
        }
        String detailsName = eventData.details.name;
        detailsJson.put(StringDecoder.decode(""), detailsName);
        JSONObject extras = eventData.extras;
        detailsJson.put(StringDecoder.decode(""), extras);
        String requestName = eventData.request.name;
        requestJson.put(StringDecoder.decode(""), requestName);
        JSONObject params = zzay.zzb().FMa8j(eventData.request.params);
        requestJson.put(StringDecoder.decode(""), params);
        int code = eventData.request.code;
        requestJson.put(StringDecoder.decode(""), code);
        long timestamp = eventData.request.timestamp;
        requestJson.put(StringDecoder.decode(""), timestamp);
        result.put(StringDecoder.decode(""), detailsJson);
        result.put(StringDecoder.decode(""), requestJson);
        JSONObject payload = eventData.details.payload;
        result.put(StringDecoder.decode(""), payload);
        return result;
    }

    /**
     * Intentionally does nothing with its arguments.
     */
    @Override // app.callbacks.Writer2
    public final void configure(boolean enabled, Context context, TimedRefreshListener timedRefreshListener) {
    }

    @Override // app.ads.Disposable
    public final void release(Object obj) {
        ((Releasable) obj).release();
    }
}
