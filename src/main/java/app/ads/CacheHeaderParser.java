/*
 * Builds a CacheEntry from an HTTP response's headers. Soft and hard expiry times come from either
 * a directives header or a date and expiry header pair, relative to the current clock. Dates go
 * through parseDate, which turns any unparsable value into 0, so a bad date behaves like a missing
 * one. A null return means the response is not to be cached: the header map was null or a
 * directive forbade it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class CacheHeaderParser {

    @Nullable
    public static CacheEntry parseCacheEntry(HttpResponseData responseData) {
        boolean hasDirectives;
        boolean noGrace;
        long serverDate;
        long softExpiry;
        long softTtlSeconds;
        long graceSeconds;
        long expiryDate;
        long lastModified;
        long hardExpiry;
        // Read once so every expiry computed below shares the same base time.
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> map = responseData.headers;
        if (map == null) {
            return null;
        }
        String dateHeader = map.get(Strings.StringDecoder.decode(""));
        if (dateHeader != null) {
            serverDate = parseDate(dateHeader);
        } else {
            serverDate = 0;
        }
        String directivesHeader = map.get(Strings.StringDecoder.decode(""));
        if (directivesHeader != null) {
            // Directives are processed left to right, so a repeated numeric directive keeps its
            // last parsable value.
            String[] directives = directivesHeader.split(Strings.StringDecoder.decode(""), 0);
            softTtlSeconds = 0;
            graceSeconds = 0;
            noGrace = false;
            for (String directive : directives) {
                String trimmed = directive.trim();
                // Either of two exact directives aborts parsing and returns null, discarding any
                // values already read.
                if (trimmed.equals(Strings.StringDecoder.decode(""))) {
                    return null;
                }
                if (trimmed.equals(Strings.StringDecoder.decode(""))) {
                    return null;
                }
                if (trimmed.startsWith(Strings.StringDecoder.decode(""))) {
                    try {
                        // The text from index 8 onward is taken as a count of seconds.
                        softTtlSeconds = Long.parseLong(trimmed.substring(8));
                    } catch (Exception e) {
                        // an unparsable value keeps the previous one
                    }
                } else if (trimmed.startsWith(Strings.StringDecoder.decode(""))) {
                    try {
                        graceSeconds = Long.parseLong(trimmed.substring(23));
                    } catch (Exception e2) {
                        // an unparsable value keeps the previous one
                    }
                } else if (trimmed.equals(Strings.StringDecoder.decode(""))
                        || trimmed.equals(Strings.StringDecoder.decode(""))) {
                    // Either of two exact directives makes the hard expiry equal the soft one,
                    // dropping the grace period.
                    noGrace = true;
                }
            }
            hasDirectives = true;
        } else {
            hasDirectives = false;
            noGrace = false;
            graceSeconds = 0;
            softTtlSeconds = 0;
        }
        String expiryHeader = map.get(Strings.StringDecoder.decode(""));
        if (expiryHeader != null) {
            expiryDate = parseDate(expiryHeader);
        } else {
            expiryDate = 0;
        }
        String modifiedHeader = map.get(Strings.StringDecoder.decode(""));
        if (modifiedHeader != null) {
            lastModified = parseDate(modifiedHeader);
        } else {
            lastModified = 0;
        }
        String etag = map.get(Strings.StringDecoder.decode(""));
        // Once the directives header exists it alone decides expiry, even if it held no recognised
        // directive; both expiries then equal the current time. Example: a 60 s TTL and 30 s grace
        // at time 1,000,000 give soft 1,060,000 and hard 1,090,000.
        if (hasDirectives) {
            softExpiry = (softTtlSeconds * 1000) + currentTimeMillis;
            if (noGrace) {
                hardExpiry = softExpiry;
            } else {
                hardExpiry = softExpiry + (graceSeconds * 1000);
            }
        } else if (serverDate > 0 && expiryDate >= serverDate) {
            softExpiry = (expiryDate - serverDate) + currentTimeMillis;
            hardExpiry = softExpiry;
        } else {
            softExpiry = 0;
            hardExpiry = 0;
        }
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.body = responseData.body;
        cacheEntry.etag = etag;
        cacheEntry.softExpiry = softExpiry;
        cacheEntry.hardExpiry = hardExpiry;
        cacheEntry.serverDate = serverDate;
        cacheEntry.lastModified = lastModified;
        cacheEntry.headers = map;
        cacheEntry.extraList = responseData.extraList;
        return cacheEntry;
    }

    /**
     * Parses with a fresh formatter and returns epoch milliseconds. On ParseException it logs and
     * returns 0; two specific inputs are logged through debug, any other through formatMessage.
     */
    public static long parseDate(String str) {
        try {
            return createDateFormat(Strings.StringDecoder.decode("")).parse(str).getTime();
        } catch (ParseException e) {
            if (Strings.StringDecoder.decode("").equals(str) || Strings.StringDecoder.decode("").equals(str)) {
                DebugLog.debug(Strings.StringDecoder.decode(""), str);
            } else {
                DebugLog.formatMessage(Strings.StringDecoder.decode(""), str);
            }
            return 0;
        }
    }

    public static SimpleDateFormat createDateFormat(String str) {
        // A new instance is made per call and none is shared. Locale.US keeps month and day names
        // parsing the same whatever the device locale, and the time zone is fixed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(Strings.StringDecoder.decode("")));
        return simpleDateFormat;
    }
}
