/*
 * Turns the head of an HTTP-style message read from a stream into a first line split by spaces, a
 * list of header lines and a ContentInfo. ContentInfo is built from the parameters after a
 * separator in the path, plus an optional range header. parse reads lines until a blank line or
 * end of stream, then passes the first line and the headers to parseContentInfo. That method
 * rejects input that lacks the name, value or extras parameters. Every malformed input surfaces as
 * ParseException2, never as null fields.
 */
package com.bykv.vk.openvk.component.video.cache2;

import MapKeyResolver.ErrorMessages;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache3.CacheUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import text.FragmentTextBuilders;

public class ProxyResponse {

    public final StatusLine statusLine;
    public final List<Header2> headers;
    public final ContentInfo contentInfo;

    public ProxyResponse(StatusLine statusLine, List<Header2> headers, ContentInfo contentInfo) {
        this.statusLine = statusLine;
        this.headers = headers;
        this.contentInfo = contentInfo;
    }


    public static ProxyResponse parse(InputStream input) throws IOException, ParseException2 {
        // BufferedReader may read ahead past the blank line, so bytes after the head can end up in
        // its buffer and are then no longer readable from input.
        final BufferedReader reader = new BufferedReader(new InputStreamReader(input, CacheUtils.charset));
        String line;
        StatusLine requestLine = null;
        final List<Header2> headerList = new ArrayList<>();
        while (true) {
            line = reader.readLine();
            // isEmpty covers both the null returned at end of stream and the empty line that ends
            // the head. Empty input therefore leaves requestLine null and fails below.
            if (TextUtils.isEmpty(line)) {
                break;
            }

            // Trimming after the emptiness check means a line of only spaces does not end the
            // head. As a first line it trims to nothing, has no space, and StatusLine.parse
            // rejects it.
            line = line.trim();
            if (requestLine == null) {
                requestLine = StatusLine.parse(line);
            } else {
                final Header2 header2 = Header2.parse(line);
                headerList.add(header2);
            }
        }

        if (requestLine == null) {
            throw new ParseException2(BarcodeHelper.decode(""));
        }

        // Of the headers, only the range header is read by parseContentInfo.
        final ContentInfo contentInfo = ContentInfo.parseContentInfo(requestLine, headerList);
        return new ProxyResponse(requestLine, headerList, contentInfo);
    }

    @Override
    public String toString() {
        return BarcodeHelper.decode("") + statusLine + BarcodeHelper.decode("") +  headers + BarcodeHelper.decode("") +  contentInfo +  '}';
    }


    public static final class ContentInfo {

        public final int flag;
        public final String name;
        public final String value;
        // начало диапазона загрузки
        public final int rangeStart;
        // конец диапазона загрузки
        public final int rangeEnd;
        // информация заголовка
        public final String header;
        public final List<String> extras;

        private ContentInfo(int flag, String name, String value, int rangeStart, int rangeEnd, String header, List<String> path) {
            this.flag = flag;
            this.name = name;
            this.value = value;
            this.rangeStart = rangeStart;
            this.rangeEnd = rangeEnd;
            this.header = header;
            this.extras = path;
        }

        public static ContentInfo parseContentInfo(StatusLine statusLine, List<Header2> headers) throws ParseException2 {
            // Only the text after the first separator is parsed. A path without one is rejected
            // before any parameter is examined.
            final int separatorPos = statusLine.path.indexOf(BarcodeHelper.decode(""));
            if (separatorPos == -1) {
                throw new ParseException2(BarcodeHelper.decode("") + statusLine.path);
            }
            int flag = 0;
            String name = null;
            String value = null;
            final List<String> extras = new ArrayList<>();
            final String nameValueString = statusLine.path.substring(separatorPos + 1);
            final String[] nameValuePairs = nameValueString.split(BarcodeHelper.decode(""));
            for (String paramPair : nameValuePairs) {
                // A pair that splits into anything other than exactly two parts, such as a key
                // with no value, is skipped rather than rejected.
                final String[] paramArray = paramPair.split(BarcodeHelper.decode(""));
                if (paramArray.length != 2) {
                    continue;
                }

                // A repeated name or value key overwrites the earlier one, and each key with the
                // extras prefix appends in order. The flag key sets 1 only when its value parses
                // to 1, and otherwise leaves flag unchanged. Keys are tested in this order, and
                // the first matching branch wins.
                if (BarcodeHelper.decode("").equals(paramArray[0])) {
                    // Uri.decode undoes percent-encoding, so the caller receives decoded text.
                    name = android.net.Uri.decode(paramArray[1]);
                } else if (BarcodeHelper.decode("").equals(paramArray[0])) {
                    value = android.net.Uri.decode(paramArray[1]);
                } else if (paramArray[0].startsWith(BarcodeHelper.decode(""))) {
                    extras.add(android.net.Uri.decode(paramArray[1]));
                } else if (BarcodeHelper.decode("").equals(paramArray[0])
                        && CacheUtils.parseIntOrZero(paramArray[1]) == 1) {
                    flag = 1;
                }
            }

            // name and value are checked here, but the extras check waits until after the range
            // header. When both are wrong, a bad range is reported first.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                throw new ParseException2(BarcodeHelper.decode("") + statusLine.path);
            }

            int rangeStart = 0;
            int rangeEnd = 0;
            String rangeLine = null;

            if (headers != null) {
                for (Header2 header2 : headers) {
                    // Names match ignoring case, and every matching header is parsed in turn. A
                    // later one overwrites only the bounds it actually gives, so a side it leaves
                    // empty keeps the value from an earlier header.
                    if (header2 != null && BarcodeHelper.decode("").equalsIgnoreCase(header2.name)) {
                        final int pos = header2.value.indexOf(BarcodeHelper.decode(""));
                        if (pos == -1) {
                            throw new ParseException2(BarcodeHelper.decode("") + header2.value);
                        }

                        final String prefix = header2.value.substring(0, pos).trim();
                        // The unit before the separator must equal the expected unit, ignoring
                        // case and surrounding spaces.
                        if (!BarcodeHelper.decode("").equalsIgnoreCase(prefix)) {
                            throw new ParseException2(BarcodeHelper.decode("") + header2.value);
                        }

                        final String rangeValue = header2.value.substring(pos + 1);
                        if (rangeValue.contains(BarcodeHelper.decode(""))) {
                            throw new ParseException2(BarcodeHelper.decode("") + header2.value);
                        } else {
                            // Splits at the first separator into start and end, each trimmed. An
                            // empty side keeps its current value, which is 0 unless an earlier
                            // header set it.
                            final int descPos = rangeValue.indexOf(BarcodeHelper.decode(""));
                            if (descPos == -1) {
                                throw new ParseException2(BarcodeHelper.decode("") + header2.value);
                            }

                            final String start = rangeValue.substring(0, descPos).trim();
                            final String end = rangeValue.substring(descPos + 1).trim();
                            // The ParseException2 for an inverted range passes straight through,
                            // because only NumberFormatException is caught here.
                            try {
                                // Traces: start 100 with end empty gives 100 and 0 with no order
                                // check, and start empty with end 499 gives 0 and 499. Start 500
                                // with end 100 is rejected. A bound that is not an int, or is too
                                // large for one, becomes ParseException2.
                                if (start.length() > 0) {
                                    rangeStart = Integer.parseInt(start);
                                }
                                if (end.length() > 0) {
                                    rangeEnd = Integer.parseInt(end);
                                    if (rangeStart > rangeEnd) {
                                        // недопустимый диапазон
                                        throw new ParseException2(BarcodeHelper.decode("") + header2.value);
                                    }
                                }

                                // The raw header value is kept only after both bounds parsed.
                                rangeLine = header2.value;
                            } catch (NumberFormatException e) {
                                throw new ParseException2(BarcodeHelper.decode("") + header2.value);
                            }
                        }
                    }
                }
            }

            if (extras.isEmpty()) {
                throw new ParseException2(BarcodeHelper.decode("") + statusLine.path);
            }

            // The last constructor parameter, named path, receives the extras list.
            return new ContentInfo(flag, name, value, rangeStart, rangeEnd, rangeLine, extras);
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            result.append(BarcodeHelper.decode(""));
            // The header field is not included in this text.
            SXt7_2.G1F(result, flag, "");
            FragmentTextBuilders.appendChar(result, name, '\'', "");
            FragmentTextBuilders.appendChar(result, value, '\'', "");
            SXt7_2.G1F(result, rangeStart, "");
            SXt7_2.G1F(result, rangeEnd, "");
            result.append(extras);
            result.append('}');
            return result.toString();
        }
    }

    public static final class Header2 {

        public final String name;
        public final String value;

        public Header2(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Splits at the first separator only, so the value may contain that separator again. Both
         * sides are trimmed, and an empty name or value is rejected.
         */
        public static Header2 parse(String line) throws ParseException2 {
            final int separatorPos = line.indexOf(BarcodeHelper.decode(""));
            if (separatorPos == -1) {
                throw new ParseException2(ErrorMessages.concat("", new StringBuilder(), line));
            }

            final String name = line.substring(0, separatorPos).trim();
            final String value = line.substring(separatorPos + 1).trim();
            if (name.length() == 0 || value.length() == 0) {
                throw new ParseException2(ErrorMessages.concat("", new StringBuilder(), line));
            }
            return new Header2(name, value);
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            result.append(BarcodeHelper.decode(""));
            FragmentTextBuilders.appendChar(result, name, '\'', "");
            result.append(value);
            result.append('\'');
            result.append('}');
            return result.toString();
        }
    }

    public static final class StatusLine {

        public final String method;
        public final String path;
        public final String protocol;

        private StatusLine(String method, String path, String protocol) {
            this.method = method;
            this.path = path;
            this.protocol = protocol;
        }

        /**
         * Uses the first and the last space, so the middle part may itself hold spaces: the line A
         * b c d gives method A, path b c and protocol d. With a single space the two positions
         * coincide and the line is rejected, as it is when any part trims to nothing.
         */
        public static StatusLine parse(String line) throws ParseException2 {
            final int spacePos1 = line.indexOf(' ');
            if (spacePos1 == -1) {
                throw new ParseException2(ErrorMessages.concat("", new StringBuilder(), line));
            }

            final int spacePos2 = line.lastIndexOf(' ');
            if (spacePos2 <= spacePos1) {
                throw new ParseException2(ErrorMessages.concat("", new StringBuilder(), line));
            }

            final String method = line.substring(0, spacePos1).trim();
            final String path = line.substring(spacePos1 + 1, spacePos2).trim();
            final String protocol = line.substring(spacePos2 + 1).trim();
            if (method.length() == 0 || path.length() == 0 || protocol.length() == 0) {
                throw new ParseException2(ErrorMessages.concat("", new StringBuilder(), line));
            }

            return new StatusLine(method, path, protocol);
        }

        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            result.append(BarcodeHelper.decode(""));
            FragmentTextBuilders.appendChar(result, method, '\'', "");
            FragmentTextBuilders.appendChar(result, path, '\'', "");
            result.append(protocol);
            result.append('\'');
            result.append('}');
            return result.toString();
        }
    }

    /**
     * Checked exception raised for every format error found by parse and the parsers it calls.
     */
    public static final class ParseException2 extends Exception {

        public ParseException2(String message) {
            super(message);
        }
    }
}
