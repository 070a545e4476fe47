/*
 * Turns throwables and thread stacks into text, frame arrays and JSON for crash reports.
 * printThrowable prints a throwable, then its suppressed list and cause chain through
 * printCauseChain, tracking visited throwables by identity and eliding the middle of long traces.
 * collectFrames repeats that walk into a flat list, putting emptyFrame where the printer writes
 * header, caption, elision or seen lines. A separate path writes the chain to a native file
 * descriptor through NativeImpl.writeFd without truncation. Other helpers read a size-capped log
 * file, hash a dump, find runs of frames that match markers and snapshot every thread's stack.
 */
package com.ralnevan.insight.util;

import text.FragmentTextBuilders;

import MapKeyResolver.StringBuilders;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.nativecrash.NativeImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StackTraceUtils {

    /**
     * Marker frame inserted for throwable headers, elided frames and already seen throwables.
     */
    private static final StackTraceElement emptyFrame = new StackTraceElement(
            "",
            "",
            "",
            0);

    /**
     * Shared budget for traces and log files. The top-level trace is cut only above one and a half
     * times this (384 frames), keeping 257 head and 128 tail frames; nested throwables start from
     * half of it.
     */
    private static final int FULL_DUMP_LIMIT = 256;

    /**
     * A run of frames held as a start index and an exclusive end index; -1 in both fields means no
     * run is open.
     */
    public static class FrameRange {
        public int startIndex;
        public int endIndex;

        public FrameRange(int start, int end) {
            startIndex = start;
            endIndex = end;
        }

        /**
         * Key names come from BarcodeHelper.decode. A failing put is swallowed, which can leave a
         * partial or empty object.
         */
        public JSONObject toJson() {
            JSONObject object = new JSONObject();
            try {
                object.put(BarcodeHelper.decode(""), startIndex);
                object.put(BarcodeHelper.decode(""), endIndex);
            } catch (Throwable ignored) {
            }
            return object;
        }
    }


    /**
     * Reads the head of the file and its last lines, noting how many lines in between were dropped.
     */
    public static String readLogFile(String filePath) {
        // Returns null for an empty path or a missing file. A read error partway through is
        // swallowed, and whatever was gathered is returned.
        if (TextUtils.isEmpty(filePath)) return null;
        File file = new File(filePath);
        if (!file.exists()) return null;
        BufferedReader reader = null;
        LinkedList<String> headLines = new LinkedList<>();
        LinkedList<String> tailLines = new LinkedList<>();
        StringBuilder stringBuilder = new StringBuilder();
        int line = 0;
        int limit = FULL_DUMP_LIMIT;
        int deletedLines = 0;
        try {
            reader = new BufferedReader(new FileReader(file));
            String text;
            while ((text = reader.readLine()) != null) {
                if (line <= limit) {
                    headLines.add(text);
                    stringBuilder.append(text).append('\n');
                } else {
                    tailLines.add(text);
                    if (tailLines.size() > limit) {
                        tailLines.poll();
                        ++deletedLines;
                    }
                }
                ++line;
            }
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(reader);
        }
        if (!tailLines.isEmpty()) {
            if (deletedLines != 0) {
                // The dropped-line note goes between head and tail, and only when lines were
                // actually dropped.
                StringBuilders.appendWrapped("", stringBuilder, deletedLines, "");
            }
            for (String tl : tailLines) {
                stringBuilder.append(tl).append('\n');
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Recursive step of the descriptor path. It writes indent, caption, header and every frame,
     * then suppressed throwables one tab deeper, then the cause at the same indent. Unlike
     * printCauseChain, it never elides frames.
     */
    private static void writeThrowableNative(Throwable thr, int fd,
                                             String causedMsg, String indent
    ) {
        StackTraceElement[] causalStacktrace = thr.getStackTrace();
        // A failed caption write is ignored, so the header and frames are still attempted.
        try {
            NativeImpl.writeFd(fd, indent);
            NativeImpl.writeFd(fd, causedMsg);
        } catch (Throwable e) {
        }
        writeExceptionHeader(thr, fd);
        for (StackTraceElement s : causalStacktrace) {
            writeFrame(s, fd);
        }
        Throwable[] suppressedExceptions = thr.getSuppressed();
        for (Throwable s : suppressedExceptions) {
            writeThrowableNative(s, fd, BarcodeHelper.decode(""), FragmentTextBuilders.concat(indent, "\t"));
        }
        Throwable cause = thr.getCause();
        if (cause != null) {
            writeThrowableNative(cause, fd, BarcodeHelper.decode(""), indent);
        }
    }


    /**
     * Prints one nested throwable, then recurses into its suppressed throwables (one tab deeper)
     * and its cause (same indent). limit halves at each level with a floor of 10, so starting from
     * 128 it runs 64, 32, 16, 10, 10.
     */
    private static void printCauseChain(
            Throwable throwable,
            PrintWriter stream,
            StackTraceElement[] causalStacktrace,
            String causedMsg,
            String indent,
            Set<Throwable> seen,
            int limit
    ) {
        // The identity-based seen set stops repeated throwables and loops in the chain. A
        // throwable already printed gets a one-line reference instead of its trace.
        if (seen.contains(throwable)) {
            stream.println(BarcodeHelper.decode("") +
                    throwable +
                    BarcodeHelper.decode(""));
            return;
        }
        seen.add(throwable);
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        // Nested traces are cut once they exceed limit. With limit 128 and 300 frames, frames 0 to
        // 128 print and the loop stops at i = 129. It reports 300 - 129 - 64 = 107 omitted frames,
        // then prints the last 64 (236 to 299).
        boolean printPartial = stackTrace.length > limit;
        stream.println(indent + causedMsg + throwable);
        int i = 0;
        for (StackTraceElement e : stackTrace) {
            if (printPartial && i > limit) {
                stream
                        .println(BarcodeHelper.decode("")
                                + (stackTrace.length - i - limit / 2)
                                + BarcodeHelper.decode(""));
                break;
            }
            stream.println(BarcodeHelper.decode("") + e);
            ++i;
        }
        if (printPartial) {
            for (i = stackTrace.length - limit / 2; i < stackTrace.length; ++i) {
                stream.println(BarcodeHelper.decode("") + stackTrace[i]);
            }
        }
        Throwable[] suppressedExceptions = throwable.getSuppressed();
        for (Throwable t : suppressedExceptions) {
            printCauseChain(t, stream, stackTrace, BarcodeHelper.decode(""), FragmentTextBuilders.concat(indent, "\t"), seen, Math.max(limit / 2, 10));
        }
        Throwable cause = throwable.getCause();
        if (cause != null) {
            printCauseChain(cause, stream, stackTrace, BarcodeHelper.decode(""), indent, seen, Math.max(limit / 2, 10));
        }
    }

    /**
     * Same walk and limits as printCauseChain, but it adds emptyFrame where the printer writes the
     * seen reference, the caption line or the elision line, so both outputs keep the same order.
     */
    private static void collectCauseFrames(
            Throwable throwable,
            List<StackTraceElement> frames,
            StackTraceElement[] causalStacktrace,
            String causedMsg,
            String indent,
            Set<Throwable> seen,
            int limit
    ) {
        if (seen.contains(throwable)) {
            frames.add(emptyFrame);
            return;
        }
        seen.add(throwable);
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        boolean printPartial = stackTrace.length > limit;
        frames.add(emptyFrame);
        int i = 0;
        for (StackTraceElement e : stackTrace) {
            if (printPartial && i > limit) {
                frames.add(emptyFrame);
                break;
            }
            frames.add(e);
            ++i;
        }
        if (printPartial) {
            for (i = stackTrace.length - limit / 2; i < stackTrace.length; ++i) {
                frames.add(stackTrace[i]);
            }
        }
        Throwable[] suppressedExceptions = throwable.getSuppressed();
        for (Throwable t : suppressedExceptions) {
            collectCauseFrames(t, frames, stackTrace, BarcodeHelper.decode(""), FragmentTextBuilders.concat(indent, "\t"), seen, Math.max(limit / 2, 10));
        }
        Throwable cause = throwable.getCause();
        if (cause != null) {
            collectCauseFrames(cause, frames, stackTrace, BarcodeHelper.decode(""), indent, seen, Math.max(limit / 2, 10));
        }
    }

    /**
     * Returns an empty string if printing throws; the writer is closed either way.
     */
    @NonNull
    public static String getStackTraceString(@NonNull Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            printThrowable(throwable, pw);
            return sw.toString();
        } catch (Throwable e) {
            return "";
        } finally {
            pw.close();
        }
    }

    @NonNull
    public static String dumpThrowable(@NonNull Throwable throwable, Thread crashedThread, PrintStream printOut, DumpWriter.DumpListener listener) throws IOException {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(BarcodeHelper.decode(""));
        } catch (Throwable ignored) {
        }
        DumpWriter writer = new DumpWriter(printOut, digest, listener);
        try {
            printThrowable(throwable, writer);
        } catch (Throwable ignored) {
        }
        writer.close();
        return digest != null ? toHexString(digest.digest()) : null;
    }

    /**
     * Produces two lowercase hex digits per byte, high nibble first. For byte 0xAF (-81), the
     * sign-extended int shifted right by 4 and masked with 15 gives 10 ('a'), and the low nibble
     * gives 15 ('f'). Null or empty input yields an empty string.
     */
    private static String toHexString(byte[] data) {
        if (data != null && data.length > 0) {
            char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            char[] encoded = new char[2 * data.length];
            int i = 0;
            for (byte b : data) {
                encoded[i++] = HEX_DIGITS[b >>> 4 & 15];
                encoded[i++] = HEX_DIGITS[b & 15];
            }
            return new String(encoded);
        } else {
            return "";
        }
    }

    public static String stackTraceToString(StackTraceElement[] stackTraceElements) {
        StringBuilder stringBuilder = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            appendFrame(element, stringBuilder);
        }
        return stringBuilder.toString();
    }

    /**
     * Appends class, method, file name and line number with separators from BarcodeHelper.decode.
     * A null file name appears as "null", as StringBuilder renders it.
     */
    public static StringBuilder appendFrame(StackTraceElement element, StringBuilder sb) {
        String className = element.getClassName();
        sb.append(BarcodeHelper.decode(""))
                .append(className)
                .append(BarcodeHelper.decode(""))
                .append(element.getMethodName())
                .append(BarcodeHelper.decode(""))
                .append(element.getFileName())
                .append(BarcodeHelper.decode(""))
                .append(element.getLineNumber())
                .append(BarcodeHelper.decode(""));
        return sb;
    }

    /**
     * Finds maximal runs of consecutive frames whose class name contains any marker. endIndex is
     * the first non-matching index after the run, or stack.length if the run reaches the end.
     * Example: with 9 frames where frames 2, 3, 4 and 7 match, the result is {2,5} and {7,8}.
     */
    public static JSONArray findFrameRanges(StackTraceElement[] stack, String[] markers) {
        FrameRange range = new FrameRange(-1, -1);
        JSONArray ranges = new JSONArray();
        for (int i = 0; i < stack.length; i++) {
            if (range.startIndex == -1) {
                if (containsAny(stack[i].getClassName(), markers)) {
                    range.startIndex = i;
                    range.endIndex = i;
                }
            } else {
                if (!containsAny(stack[i].getClassName(), markers)) {
                    range.endIndex = i;
                    ranges.put(range.toJson());
                    range = new FrameRange(-1, -1);
                }
            }
        }
        if (range.startIndex != -1) {
            range.endIndex = stack.length;
            ranges.put(range.toJson());
        }
        return ranges;
    }

    /**
     * Same run detection as findFrameRanges, applied to raw strings instead of frame class names.
     */
    public static JSONArray findMatchingRanges(String[] stack, String[] markers) {
        FrameRange range = new FrameRange(-1, -1);
        JSONArray ranges = new JSONArray();
        for (int i = 0; i < stack.length; i++) {
            if (range.startIndex == -1) {
                if (containsAny(stack[i], markers)) {
                    range.startIndex = i;
                    range.endIndex = i;
                }
            } else {
                if (!containsAny(stack[i], markers)) {
                    range.endIndex = i;
                    ranges.put(range.toJson());
                    range = new FrameRange(-1, -1);
                }
            }
        }
        if (range.startIndex != -1) {
            range.endIndex = stack.length;
            ranges.put(range.toJson());
        }
        return ranges;
    }


    /**
     * Writes one frame in one of five forms: native method, file with line, file without line,
     * neither, or line without file. A write failure abandons the rest of this frame silently.
     */
    private static void writeFrame(StackTraceElement element, int fd) {
        try {

            writeString(BarcodeHelper.decode(""), fd);
            writeString(element.getClassName(), fd);
            writeString(BarcodeHelper.decode(""), fd);
            writeString(element.getMethodName(), fd);
            if (!element.isNativeMethod()) {
                if (element.getFileName() != null) {
                    if (element.getLineNumber() >= 0) {
                        writeString(BarcodeHelper.decode(""), fd);
                        writeString(element.getFileName(), fd);
                        writeString(BarcodeHelper.decode(""), fd);
                        writeString(String.valueOf(element.getLineNumber()), fd);
                    } else {
                        writeString(BarcodeHelper.decode(""), fd);
                        writeString(element.getFileName(), fd);
                    }
                    writeString(BarcodeHelper.decode(""), fd);

                } else if (element.getLineNumber() < 0) {
                    writeString(BarcodeHelper.decode(""), fd);
                } else {
                    writeString(BarcodeHelper.decode(""), fd);
                    writeString(String.valueOf(element.getLineNumber()), fd);
                    writeString(BarcodeHelper.decode(""), fd);
                }
            } else {
                writeString(BarcodeHelper.decode(""), fd);
            }
            writeString("\n", fd);
        } catch (Throwable e) {
        }
    }


    private static void writeString(String str, int fd) {
        NativeImpl.writeFd(fd, str);
    }

    /**
     * Entry point of the descriptor path; any error while writing is swallowed, so the caller
     * never sees an exception from the dump.
     */
    public static void writeThrowable(
            @NonNull Throwable throwable,
            int fd
    ) {
        try {
            writeCauseChain(throwable, fd);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Gives the top-level throwable a larger budget than nested ones: elision starts only above
     * 384 frames. For 500 frames, 257 print, 500 - 257 - 128 = 115 are reported omitted, then
     * frames 372 to 499 print. Suppressed throwables and the cause then start at limit 128.
     */
    private static void printThrowable(Throwable throwable, PrintWriter pw) {
        if (throwable == null || pw == null) return;
        Set<Throwable> visited = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        // The top-level throwable is marked visited first, so a chain that loops back to it prints
        // a reference instead of repeating its trace.
        visited.add(throwable);
        pw.println(throwable);
        StackTraceElement[] trace = throwable.getStackTrace();
        int total = FULL_DUMP_LIMIT * 3 / 2;
        boolean printPartial = trace.length > total;
        int limit = FULL_DUMP_LIMIT;
        int i = 0;
        for (StackTraceElement traceElement : trace) {
            if (printPartial && i > limit) {
                pw.println(BarcodeHelper.decode("")
                        + (trace.length - i - limit / 2)
                        + BarcodeHelper.decode(""));
                break;
            }
            pw.println(BarcodeHelper.decode("") + traceElement);
            i++;
        }
        if (printPartial) {
            for (i = trace.length - limit / 2; i < trace.length; ++i) {
                pw.println(BarcodeHelper.decode("") + trace[i]);
            }
        }
        Throwable[] suppressed = throwable.getSuppressed();
        for (Throwable t : suppressed) {
            printCauseChain(t, pw, trace, BarcodeHelper.decode(""), "\t", visited, FrameLimit.DEFAULT_FRAME_LIMIT / 2);
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            printCauseChain(cause, pw, trace, BarcodeHelper.decode(""), "", visited, FrameLimit.DEFAULT_FRAME_LIMIT / 2);
        }
    }

    /**
     * Mirrors printThrowable with the same limits. emptyFrame stands for the header line and the
     * elision line, and entries come in the same order as the printed text.
     */
    private static void collectFrames(Throwable throwable, List<StackTraceElement> frames) {
        if (throwable == null || frames == null) return;
        Set<Throwable> visited = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        visited.add(throwable);
        frames.add(emptyFrame);
        StackTraceElement[] trace = throwable.getStackTrace();
        int total = FULL_DUMP_LIMIT * 3 / 2;
        boolean printPartial = trace.length > total;
        int limit = FULL_DUMP_LIMIT;
        int i = 0;
        for (StackTraceElement traceElement : trace) {
            if (printPartial && i > limit) {
                frames.add(emptyFrame);
                break;
            }
            frames.add(traceElement);
            i++;
        }
        if (printPartial) {
            for (i = trace.length - limit / 2; i < trace.length; ++i) {
                frames.add(trace[i]);
            }
        }
        Throwable[] suppressed = throwable.getSuppressed();
        for (Throwable t : suppressed) {
            collectCauseFrames(t, frames, trace, BarcodeHelper.decode(""), "\t", visited, FrameLimit.DEFAULT_FRAME_LIMIT / 2);
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            collectCauseFrames(cause, frames, trace, BarcodeHelper.decode(""), "", visited, FrameLimit.DEFAULT_FRAME_LIMIT / 2);
        }
    }


    /**
     * False for null keywords or empty text; otherwise true at the first keyword found as a
     * substring. An empty keyword matches any non-empty text, because String.contains("") is true.
     */
    public static boolean containsAny(String text, String[] keywords) {
        if (keywords == null || TextUtils.isEmpty(text)) return false;
        for (String flag : keywords) {
            if (text.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static JSONObject getThreadStacks(String ensuredThreadName) {
        try {
            Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
            JSONObject threadJson = new JSONObject();
            if (stacks == null) {
                return null;
            }
            threadJson.put(BarcodeHelper.decode(""), stacks.size());
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
                JSONObject obj = new JSONObject();
                Thread thread = entry.getKey();
                String threadName = thread.getName();
                if (isIgnoredThread(threadName)) {
                    continue;
                }
                if (ensuredThreadName != null &&
                        !ensuredThreadName.equals(threadName) &&
                        !threadName.startsWith(ensuredThreadName) &&
                        !threadName.endsWith(ensuredThreadName)) {
                    continue;
                }
                // A thread without a stack array is still reported
                boolean accepted = true;
                obj.put(BarcodeHelper.decode(""), thread.getName() + BarcodeHelper.decode("") + thread.getId() + BarcodeHelper.decode(""));
                StackTraceElement[] stackTrace = entry.getValue();
                if (stackTrace != null) {
                    JSONArray stack = new JSONArray();
                    for (StackTraceElement element : stackTrace) {
                        stack.put(element.getClassName() + BarcodeHelper.decode("")
                                + element.getMethodName() + BarcodeHelper.decode("")
                                + element.getLineNumber() + BarcodeHelper.decode(""));
                    }
                    obj.put(BarcodeHelper.decode(""), stack);
                    // An empty stack array drops the thread from the output.
                    accepted = stack.length() > 0;
                }
                if (accepted) {
                    jsonArray.put(obj);
                }
            }
            threadJson.put(BarcodeHelper.decode(""), jsonArray);
            return threadJson;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Writes the class name, then the localized message after a separator when it is non-null,
     * then a newline.
     */
    private static void writeExceptionHeader(Throwable thr, int fd) {
        String localizedMessage = thr.getLocalizedMessage();
        try {
            writeString(thr.getClass().getName(), fd);


            if (localizedMessage != null) {
                writeString(BarcodeHelper.decode(""), fd);
                writeString(localizedMessage, fd);
            }
            writeString("\n", fd);
        } catch (Throwable e) {
        }
    }

    /**
     * Never throws; if collection fails partway, the frames gathered so far are returned.
     */
    public static StackTraceElement[] getStackTraceArray(@NonNull Throwable throwable) {
        ArrayList<StackTraceElement> elements = new ArrayList<>();
        try {
            collectFrames(throwable, elements);
        } catch (Throwable e) {
        }
        return elements.toArray(new StackTraceElement[elements.size()]);
    }


    /**
     * Requires a positive descriptor, so 0 or a negative fd writes nothing. Suppressed throwables
     * get one tab and the cause none, the same layout printThrowable uses.
     */
    private static void writeCauseChain(Throwable e, int fd) {
        if (e == null || fd <= 0) return;
        writeExceptionHeader(e, fd);
        StackTraceElement[] causalStacktrace = e.getStackTrace();
        for (StackTraceElement s : causalStacktrace) {
            writeFrame(s, fd);
        }
        Throwable[] suppressedExceptions = e.getSuppressed();
        for (Throwable s : suppressedExceptions) {
            writeThrowableNative(s, fd, BarcodeHelper.decode(""), "\t");
        }
        Throwable cause = e.getCause();
        if (cause != null) {
            writeThrowableNative(cause, fd, BarcodeHelper.decode(""), "");
        }
    }


    /**
     * A thread is ignored when its name is in the keyword set exactly, or when a non-empty name
     * starts with any keyword in it.
     */
    private static boolean isIgnoredThread(String threadName) {
        Set<String> errs = NetworkErrors.getErrorKeywords();
        boolean set = errs.contains(threadName);
        if (!set) {
            for (String s : errs) {
                if (!TextUtils.isEmpty(threadName) && threadName.startsWith(s)) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * Looks for an OutOfMemoryError at any depth of the cause chain. The count check stops the
     * walk after 22 throwables, so a looping chain cannot spin forever; an exception during the
     * walk yields false.
     */
    public static boolean hasOomCause(Throwable throwable) {
        if (throwable == null) return false;
        try {
            int count = 0;
            Throwable cause = throwable;
            while (cause != null) {
                if (cause instanceof OutOfMemoryError) {
                    return true;
                }
                if (count > 20) return false;
                ++count;
                cause = cause.getCause();
            }

        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Same bounded walk as hasOomCause, but the error's message must also contain one of two
     * keywords from BarcodeHelper.decode. Unlike hasOomCause, any throwable raised during the walk
     * returns true.
     */
    public static boolean isOomWithMessage(Throwable throwable) {
        if (throwable == null) return false;
        try {
            Throwable cause = throwable;
            int count = 0;
            while (cause != null) {
                if (cause instanceof OutOfMemoryError && (cause.getMessage().contains(BarcodeHelper.decode("")) ||
                        cause.getMessage().contains(BarcodeHelper.decode("")))) {
                    return true;
                }
                if (count > 20) return false;
                ++count;
                cause = cause.getCause();
            }
        } catch (Throwable ignored) {
            return true;
        }
        return false;
    }

    /**
     * Equals FULL_DUMP_LIMIT, so after halving, the first suppressed or cause level starts at 128
     * frames.
     */
    private static class FrameLimit {
        private static final int DEFAULT_FRAME_LIMIT = FULL_DUMP_LIMIT;
    }

}
