/*
 * Writes JSON text to a Writer as a stream of calls, tracking nesting with a stack of scope codes
 * so each call can emit the right comma, name separator or newline and reject calls that would
 * produce malformed output. A name waits in deferredName until its value arrives, which lets
 * nullValue drop a name-value pair when serializeNulls is off. Containers open with beginArray or
 * beginObject and close with the matching end call, and close checks that exactly one complete
 * top-level value was written.
 */
package com.bykv.vk.openvk.preload.json;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class JsonWriter2 implements Closeable, Flushable {
    /**
     * Scope codes kept on the stack; the top describes the innermost open container, and the
     * bottom frame describes the document.
     */
    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    private static final int NONEMPTY_OBJECT = 5;
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_DOCUMENT = 7;

    private static final int EMPTY_DOCUMENT = 6;

    private final Writer out;

    /**
     * Starts with room for 32 levels and doubles in push when full.
     */
    private int[] stack = new int[32];

    private int stackSize = 0;

    /*
     * Indent string for pretty output; null disables newlines and indentation.
     */
    private String indent;

    /**
     * Written between a name and its value; setIndent picks one of two strings depending on
     * whether indentation is on.
     */
    private String separator;

    /**
     * When true, more than one top-level value may be written and valueNumber skips its string
     * check.
     */
    public boolean lenient;

    public boolean htmlSafe;

    private String deferredName;


    /**
     * When false, nullValue drops a pending name together with the null; the constructor sets it
     * to true.
     */
    public boolean serializeNulls;

    /**
     * Indexed by character code below 128, where a null entry means the character is copied as is;
     * entries exist for every code from 0 through 0x1f, five control characters among them getting
     * their own strings, and for the quote and backslash.
     */
    private static final String[] REPLACEMENT_CHARS = new String[128];
    static {
        for (int i = 0; i <= 0x1f; i++) {
            REPLACEMENT_CHARS[i] = String.format(StringDecoder.decode(""), i);
        }
        REPLACEMENT_CHARS['"'] = StringDecoder.decode("");
        REPLACEMENT_CHARS['\\'] = StringDecoder.decode("");
        REPLACEMENT_CHARS['\t'] = StringDecoder.decode("");
        REPLACEMENT_CHARS['\b'] = StringDecoder.decode("");
        REPLACEMENT_CHARS['\n'] = StringDecoder.decode("");
        REPLACEMENT_CHARS['\r'] = StringDecoder.decode("");
        REPLACEMENT_CHARS['\f'] = StringDecoder.decode("");
    }

    private static final String[] HTML_SAFE_REPLACEMENT_CHARS;
    static {
        // Starts from the plain table, so HTML-safe output escapes everything the plain table does
        // plus five more characters.
        HTML_SAFE_REPLACEMENT_CHARS = REPLACEMENT_CHARS.clone();
        HTML_SAFE_REPLACEMENT_CHARS['<'] = StringDecoder.decode("");
        HTML_SAFE_REPLACEMENT_CHARS['>'] = StringDecoder.decode("");
        HTML_SAFE_REPLACEMENT_CHARS['&'] = StringDecoder.decode("");
        HTML_SAFE_REPLACEMENT_CHARS['='] = StringDecoder.decode("");
        HTML_SAFE_REPLACEMENT_CHARS['\''] = StringDecoder.decode("");
    }

    public JsonWriter2(Writer out) {
        this.push(EMPTY_DOCUMENT);
        this.separator = StringDecoder.decode("");
        this.serializeNulls = true;

        if (out == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }

        this.out = out;
    }

    /**
     * Throws once close has emptied the stack, which makes later writes fail.
     */
    private int peek() {
        if (stackSize == 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return stack[stackSize - 1];
    }

    private void writeDeferredName() throws IOException {
        if (deferredName != null) {
            // beforeName writes any comma and sets the scope to DANGLING_NAME, and the value
            // written next switches it to NONEMPTY_OBJECT.
            beforeName();
            writeString(deferredName);
            deferredName = null;
        }
    }

    private void newline() throws IOException {
        if (indent == null) {
            return;
        }

        out.write('\n');
        // One indent per open container: with the stack document, array, object the loop writes
        // two indents.
        for (int i = 1, size = stackSize; i < size; i++) {
            out.write(indent);
        }
    }

    private void beforeValue() throws IOException {
        switch (peek()) {
            // A second top-level value is allowed only when lenient, and then it falls through
            // like the first.
            case NONEMPTY_DOCUMENT:
                if (!lenient) {
                    throw new IllegalStateException(
                            StringDecoder.decode(""));
                }
                // fall-through
            case EMPTY_DOCUMENT: // first in document
                replaceTop(NONEMPTY_DOCUMENT);
                break;

            case EMPTY_ARRAY: // first in array
                replaceTop(NONEMPTY_ARRAY);
                newline();
                break;

            case NONEMPTY_ARRAY: // another in array
                out.append(',');
                newline();
                break;

            case DANGLING_NAME: // value for name
                out.append(separator);
                replaceTop(NONEMPTY_OBJECT);
                break;

            // Object scopes land here, so a value inside an object needs a name first.
            default:
                throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    // 开始数组
    public JsonWriter2 beginArray() throws IOException {
        writeDeferredName();
        return open(EMPTY_ARRAY, '[');
    }

    // 结束数组
    public JsonWriter2 endArray() throws IOException {
        return close2(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public final void setIndent(String indent) {
        // An empty string turns off newlines and indentation; a null argument throws
        // NullPointerException from length.
        if (indent.length() == 0) {
            this.indent = null;
            this.separator = StringDecoder.decode("");
        } else {
            this.indent = indent;
            this.separator = StringDecoder.decode("");
        }
    }


    @Override
    public void close() throws IOException {
        // The writer is closed before the check, so an incomplete document still closes out and
        // then throws IOException.
        out.close();

        int size = stackSize;
        // Complete means exactly one frame holding NONEMPTY_DOCUMENT; an already emptied stack
        // passes, so a second close only closes out again.
        if (size > 1 || size == 1 && stack[size - 1] != NONEMPTY_DOCUMENT) {
            throw new IOException(StringDecoder.decode(""));
        }
        stackSize = 0;
    }

    // 结束对象
    public JsonWriter2 endObject() throws IOException {
        return close2(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    // 写入空值
    public JsonWriter2 nullValue() throws IOException {
        if (deferredName != null) {
            if (serializeNulls) {
                writeDeferredName();
            } else {
                deferredName = null;
                return this; // skip the name and the value
            }
        }
        beforeValue();
        out.write(StringDecoder.decode(""));
        return this;
    }

    @Override
    public void flush() throws IOException {
        // A closed writer has an empty stack and refuses to flush.
        if (stackSize == 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        out.flush();
    }


    private void replaceTop(int topOfStack) {
        stack[stackSize - 1] = topOfStack;
    }



    private void writeString(String value) throws IOException {
        String[] replacements = htmlSafe ? HTML_SAFE_REPLACEMENT_CHARS : REPLACEMENT_CHARS;
        out.write('"');
        int last = 0;
        int length = value.length();
        // Unchanged characters are copied in runs: for a"b the loop writes a, then the quote's
        // replacement, and the final b is written after the loop.
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            // Characters from 128 up pass through unchanged except U+2028 and U+2029, which always
            // get a replacement.
            if (c < 128) {
                replacement = replacements[c];
                if (replacement == null) {
                    continue;
                }
            } else if (c == '\u2028') {
                replacement = StringDecoder.decode("");
            } else if (c == '\u2029') {
                replacement = StringDecoder.decode("");
            } else {
                continue;
            }
            if (last < i) {
                out.write(value, last, i - last);
            }
            out.write(replacement);
            last = i + 1;
        }
        if (last < length) {
            out.write(value, last, length - last);
        }
        out.write('"');
    }


    @SuppressWarnings("SameParameterValue")
    private JsonWriter2 open(int empty, char openBracket) throws IOException {
        // beforeValue runs before the push so the comma or separator belongs to the enclosing
        // scope.
        beforeValue();
        push(empty);
        out.write(openBracket);
        return this;
    }

    // 写入字符串
    public JsonWriter2 value(String value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        writeDeferredName();
        beforeValue();
        writeString(value);
        return this;
    }

    private JsonWriter2 close2(int empty, int nonempty, char closeBracket) throws IOException {
        int context = peek();
        // The closing bracket must match the open container, and a name still waiting for a value
        // blocks closing.
        if (context != nonempty && context != empty) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        if (deferredName != null) {
            throw new IllegalStateException(StringDecoder.decode("") + deferredName);
        }
        // Popping before newline puts the bracket at the parent's depth; an empty container closes
        // with no newline, giving [] or {}.
        stackSize--;
        if (context == nonempty) {
            newline();
        }
        out.write(closeBracket);
        return this;
    }

    // 开始对象
    public JsonWriter2 beginObject() throws IOException {
        writeDeferredName();
        return open(EMPTY_OBJECT, '{');
    }


    private void beforeName() throws IOException {
        int context = peek();
        if (context == NONEMPTY_OBJECT) { // another in object
            out.write(',');
        } else if (context != EMPTY_OBJECT) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        newline();
        replaceTop(DANGLING_NAME);
    }

    private void push(int newTop) {
        if (stackSize == stack.length) {
            stack = Arrays.copyOf(stack, stackSize * 2);
        }
        stack[stackSize++] = newTop;
    }

    // 设置字段名称
    public JsonWriter2 name(String name) throws IOException {
        // Only stores the name; nothing is written until a value or container follows, and a
        // second name before that throws.
        if (name == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        if (deferredName != null) {
            throw new IllegalStateException(); // Can't have dangling name.
        }
        // An empty stack means the writer was closed.
        if (stackSize == 0) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        deferredName = name;
        return this;
    }

    public JsonWriter2 valueBoolean(boolean val) throws IOException {
        writeDeferredName();
        beforeValue();
        out.write(val ? StringDecoder.decode("") : StringDecoder.decode(""));
        return this;
    }

    public JsonWriter2 valueBooleanObject(Boolean val) throws IOException {
        if (val == null) {
            return nullValue();
        }
        writeDeferredName();
        beforeValue();
        out.write(val ? StringDecoder.decode("") : StringDecoder.decode(""));
        return this;
    }

    // 写入Long 类型数据
    public JsonWriter2 valueLong(long val) throws IOException {
        writeDeferredName();
        beforeValue();
        // Long.toString gives plain decimal digits, so no escaping or leniency check is needed.
        out.write(Long.toString(val));
        return this;
    }

    // 写入number 类型数据
    public JsonWriter2 valueNumber(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }

        writeDeferredName();
        String string = value.toString();
        // Unless lenient, the number's toString is compared with three strings from StringDecoder,
        // and a match is rejected before beforeValue writes anything for the value.
        if (!lenient && (string.equals(StringDecoder.decode("")) || string.equals(StringDecoder.decode("")) || string.equals(StringDecoder.decode("")))) {
            throw new IllegalArgumentException(StringDecoder.decode("") + value);
        }

        beforeValue();
        out.append(string);
        return this;
    }
}
