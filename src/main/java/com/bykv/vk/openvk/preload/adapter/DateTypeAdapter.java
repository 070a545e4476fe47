/*
 * Converts Date values and their java.sql.Date and Timestamp subtypes to and from JSON strings.
 * Writing always uses the first format in the list, which is built with Locale.US, so output does
 * not depend on the device locale. Reading tries every format in order, then falls back to an ISO
 * parser, and finally throws JsonParseException. The list is locked during use because DateFormat
 * objects are not thread-safe.
 */
package com.bykv.vk.openvk.preload.adapter;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.adapter.internal.JavaSupport;
import com.bykv.vk.openvk.preload.adapter.internal.LocaleDateFormats;
import com.bykv.vk.openvk.preload.adapter.internal.bind.util.IsoDateParser;
import com.bykv.vk.openvk.preload.json.JsonReader2;
import com.bykv.vk.openvk.preload.json.JsonToken;
import com.bykv.vk.openvk.preload.json.JsonWriter2;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    private final Class<? extends Date> dateType;
    /**
     * Index 0 is always the Locale.US format and is the only one used for writing; the entries
     * after it only widen what parsing accepts.
     */
    private final List<DateFormat> formats = new ArrayList<DateFormat>();
    public DateTypeAdapter(Class<? extends Date> dateType, String datePattern) {
        this.dateType = checkDateType(dateType);
        formats.add(new SimpleDateFormat(datePattern, Locale.US));
        // A second format in the default locale is added only when that locale differs, so the
        // same pattern is never tried twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(new SimpleDateFormat(datePattern));
        }
    }
    @Override public final void write(JsonWriter2 out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        synchronized (formats) {
            String dateFormatAsString = formats.get(0).format(value);
            out.value(dateFormatAsString);
        }
    }

    @Override
    public final String toString() {
        DateFormat defaultFormat = formats.get(0);
        if (defaultFormat instanceof SimpleDateFormat) {
            return StringDecoder.decode("") + ((SimpleDateFormat) defaultFormat).toPattern() + ')';
        } else {
            return StringDecoder.decode("") + defaultFormat.getClass().getSimpleName() + ')';
        }
    }

    /**
     * Same ordering as the pattern constructor. When JavaSupport.isNewerVersion() is true, a third
     * format from LocaleDateFormats is added last.
     */
    public DateTypeAdapter(Class<? extends Date> dateType, int dateStyle, int timeStyle) {
        this.dateType = checkDateType(dateType);
        formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.US));
        if (!Locale.getDefault().equals(Locale.US)) {
            formats.add(DateFormat.getDateTimeInstance(dateStyle, timeStyle));
        }
        if (JavaSupport.isNewerVersion()) {
            formats.add(LocaleDateFormats.getDateTimeFormat(dateStyle, timeStyle));
        }
    }

    /**
     * Rejects any class other than Date, java.sql.Date or Timestamp, so read can only reach one of
     * its three branches.
     */
    private static Class<? extends Date> checkDateType(Class<? extends Date> dateType) {
        if (dateType != Date.class && dateType != java.sql.Date.class && dateType != Timestamp.class) {
            throw new IllegalArgumentException(StringDecoder.decode("") + Date.class + StringDecoder.decode("") + Timestamp.class + StringDecoder.decode("") + java.sql.Date.class + StringDecoder.decode("") + dateType);
        }
        return dateType;
    }

    private Date parse(String s) {
        synchronized (formats) {
            for (DateFormat format : formats) {
                try {
                    // The first format that succeeds wins. DateFormat.parse only needs the start
                    // of the string to match, so text after a parsed date is ignored.
                    return format.parse(s);
                } catch (ParseException ignored) {
                }
            }
            try {
                return IsoDateParser.parse(s, new ParsePosition(0));
            } catch (ParseException e) {
                throw new JsonParseException(s, e);
            }
        }
    }

    @Override public final Date read(JsonReader2 in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The parsed value is a plain Date, and Timestamp and java.sql.Date are rebuilt from its
        // millisecond time.
        Date date = parse(in.nextString());
        if (dateType == Date.class) {
            return date;
        } else if (dateType == Timestamp.class) {
            return new Timestamp(date.getTime());
        } else if (dateType == java.sql.Date.class) {
            return new java.sql.Date(date.getTime());
        } else {
            throw new AssertionError();
        }
    }
}
