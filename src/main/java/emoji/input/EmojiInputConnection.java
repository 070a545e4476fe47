package emoji.input;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.emoji2.text.G1F_2;
import androidx.emoji2.text.LwcRF_2;

import buffers.BufferTable;
import app.strings.StringTable;
/**
 * Wrapper implementation of an {@link InputConnection} that deletes emoji spans as a whole.
 * <p>
 * To delete an emoji from the EditText the EmojiInputConnection handles deleteSurroundingText
 * events and checks if spans lie in the range that is being deleted.
 */
public final class EmojiInputConnection extends InputConnectionWrapper {

    public final TextView textView;
    public final SpanDeleter deleter;

    /**
     * Default constructor.
     *
     * @param textView        instance that created the InputConnection and we use it to get the
     *                        text and selection
     * @param inputConnection InputConnection to proxy the calls to
     * @param outAttrs        outAttrs to be used by the IME
     */
    public EmojiInputConnection(@NonNull final TextView textView,
                         @NonNull final InputConnection inputConnection,
                         @NonNull final EditorInfo outAttrs) {
        super(inputConnection, false);

        this.textView = textView;
        this.deleter = new SpanDeleter();

        if (G1F_2.VRf()) {
            final G1F_2 payloadBuilder = G1F_2.SXt7();
            if (payloadBuilder.B()
                    && outAttrs != null) {
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }
                final BufferTable metadata = payloadBuilder.G1F.VRf.SXt7;
                // Read the int field at vtable slot 4 of the table, 0 if it is absent.
                final int fieldOffset = metadata.offset(4);
                outAttrs.extras.putInt(StringTable.decode(""),
                        fieldOffset != 0 ? metadata.buffer.getInt(fieldOffset + metadata.position) : 0);
                outAttrs.extras.putBoolean(StringTable.decode(""), false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(final int beforeLength, final int afterLength) {
        return deleter.deleteSurrounding(this, textView.getEditableText(), beforeLength,
                afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(final int beforeLength,
                                                     final int afterLength) {
        return deleter.deleteSurrounding(this, textView.getEditableText(), beforeLength,
                afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength,
                afterLength);
    }

    /**
     * Deletes the spans around the cursor together with the characters they contain.
     */
    public static final class SpanDeleter {

        /**
         * Checks if there is any span in the given {@link Editable} within the range that should be
         * deleted around the cursor.
         * <p>
         * If there are matching spans, the range is widened to cover them and the text is deleted
         * inside a batch edit of the {@link InputConnection}.
         *
         * @param inputConnection {@link InputConnection} instance
         * @param editable        instance of the {@link Editable} which is being edited
         * @param beforeLength    length to delete before the cursor
         * @param afterLength     length to delete after the cursor
         * @param inCodePoints    {@code true} if the lengths are in code points, {@code false} if
         *                        they are in characters
         *
         * @return {@code true} if a span is deleted, {@code false} otherwise
         */
        public final boolean deleteSurrounding(@NonNull final InputConnection inputConnection,
                                          @NonNull final Editable editable, final int beforeLength, final int afterLength,
                                          final boolean inCodePoints) {
            if (editable == null || inputConnection == null) {
                return false;
            }
            if (beforeLength < 0 || afterLength < 0) {
                return false;
            }
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);

            final boolean hasInvalidSelection = selectionStart == -1 || selectionEnd == -1
                    || selectionStart != selectionEnd;

            if (hasInvalidSelection) {
                return false;
            }
            final int[] metadataRepoRanges;

            if (inCodePoints) {
                // If we're deleting code points, translate the given beforeLength/afterLength, which
                // are in code points, into a range in characters.
                int rangeStart = selectionStart;
                {
                    // Find candidate range.
                    int remainingCharacterCount = Math.max(beforeLength, 0);
                    final int charSequenceLength = editable.length();
                    boolean lastHighSurrogateFound = false;
                    if (rangeStart < 0 || charSequenceLength < rangeStart) {
                        rangeStart = -1;
                    }
                    while (rangeStart >= 0 && charSequenceLength >= rangeStart
                            && remainingCharacterCount != 0) {
                        --rangeStart;
                        if (rangeStart < 0) {
                            // Reached the beginning of the text; a pending low surrogate there is
                            // un-paired.
                            rangeStart = lastHighSurrogateFound ? -1 : 0;
                            break;
                        }
                        if (lastHighSurrogateFound) {
                            if (Character.isHighSurrogate(editable.charAt(rangeStart))) {
                                // If we find paired surrogate here, no need to additional operation since we
                                // reached at the beginning of the next code point already.
                                --remainingCharacterCount;
                                lastHighSurrogateFound = false;
                            } else {
                                // If we find un-paired surrogate here, no need to additional operation since we
                                // can detect that we reached at the beginning of an code point.
                                rangeStart = -1;
                                break;
                            }
                        } else if (Character.isSurrogate(editable.charAt(rangeStart))) {
                            if (Character.isHighSurrogate(editable.charAt(rangeStart))) {
                                // If we find un-paired surrogate here, no need to additional operation since we
                                // can detect that we reached at the beginning of an code point.
                                rangeStart = -1;
                                break;
                            } else {
                                lastHighSurrogateFound = true;
                            }
                        } else {
                            // Normal character.
                            --remainingCharacterCount;
                        }
                    }
                }

                int rangeEnd = selectionEnd;
                {
                    // Find candidate range.
                    int remainingCharacterCount = Math.max(afterLength, 0);
                    final int charSequenceLength = editable.length();
                    boolean needHighSurrogateForLastCodePoint = false;
                    if (rangeEnd < 0 || charSequenceLength < rangeEnd) {
                        rangeEnd = -1;
                    }
                    while (rangeEnd >= 0 && charSequenceLength >= rangeEnd && remainingCharacterCount
                            != 0) {
                        if (rangeEnd >= charSequenceLength) {
                            // Already reached at the end of the character sequence and needs more characters
                            // to satisfies the given length. Just reset the position and break.
                            if (needHighSurrogateForLastCodePoint) {
                                rangeEnd = -1;
                            }
                            break;
                        }
                        if (needHighSurrogateForLastCodePoint) {
                            if (Character.isLowSurrogate(editable.charAt(rangeEnd))) {
                                // If we find paired surrogate here, no need to additional operation since we
                                // reached at the end of the codepoint.
                                --remainingCharacterCount;
                                ++rangeEnd;
                                needHighSurrogateForLastCodePoint = false;
                            } else {
                                // Low surrogate is needed but found another character. Now we can't tell if we
                                // reached at the end of a code point or not. Just reset the position and break.
                                rangeEnd = -1;
                                break;
                            }
                        } else if (Character.isSurrogate(editable.charAt(rangeEnd))) {
                            if (Character.isLowSurrogate(editable.charAt(rangeEnd))) {
                                // If we find un-paired surrogate here, no need to additional operation since we
                                // can detect that we reached at the beginning of an code point.
                                rangeEnd = -1;
                                break;
                            } else {
                                // Found high surrogate. Keep moving.
                                needHighSurrogateForLastCodePoint = true;
                            }
                            ++rangeEnd;
                        } else {
                            // Normal character.
                            --remainingCharacterCount;
                            ++rangeEnd;
                        }
                    }
                }

                if (rangeStart == -1 || rangeEnd == -1) {
                    return false;
                }

                metadataRepoRanges = new int[]{rangeStart, rangeEnd};
            } else {
                // If we're deleting chars, we already have the beforeLength/afterLength in chars, so just
                // compute the candidate range.
                final int candidateRangeStart = Math.max(selectionStart - beforeLength, 0);
                final int candidateRangeEnd = Math.min(selectionEnd + afterLength,
                        editable.length());
                metadataRepoRanges = new int[]{candidateRangeStart, candidateRangeEnd};
            }

            boolean delete = false;
            final LwcRF_2[] spans = editable.getSpans(
                    metadataRepoRanges[0],
                    metadataRepoRanges[1],
                    LwcRF_2.class);

            if (spans != null && spans.length > 0) {
                for (final LwcRF_2 span : spans) {
                    final int foundStart = editable.getSpanStart(span);
                    final int foundEnd = editable.getSpanEnd(span);

                    metadataRepoRanges[0] = Math.min(foundStart, metadataRepoRanges[0]);
                    metadataRepoRanges[1] = Math.max(foundEnd, metadataRepoRanges[1]);
                }

                final int deleteOffset = Math.max(metadataRepoRanges[0], 0);
                final int deleteLength = Math.min(metadataRepoRanges[1], editable.length()) - deleteOffset;
                // Delete the spans and the characters they contain all at once.
                inputConnection.beginBatchEdit();
                editable.delete(deleteOffset, deleteOffset + deleteLength);
                inputConnection.endBatchEdit();
                delete = true;
            }
            return delete;
        }
    }
}
