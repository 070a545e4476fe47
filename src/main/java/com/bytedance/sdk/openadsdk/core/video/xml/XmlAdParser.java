/*
 * Parses an XML ad document held in a string into AdData, following wrapper elements into the
 * documents they resolve to. parse checks context and input, opens a pull parser on the string and
 * passes the root tag to parseRoot, then stores the outcome through recordResult. parseRoot looks
 * for ad elements and hands an inline child to AdXmlParser or a wrapper child to parseWrapper.
 * parseWrapper gathers trackers into the shared list and a VideoProgressTracker, then calls parse
 * again on the resolved string. The inherited errorCode, depth and redirectSize are shared, so
 * each nested parse overwrites them.
 */
package com.bytedance.sdk.openadsdk.core.video.xml;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.bytedance.sdk.openadsdk.core.omid.AdData;
import com.bytedance.sdk.openadsdk.core.omid.BaseAdData;
import com.bytedance.sdk.openadsdk.core.omid.VideoProgressTracker;
import com.bytedance.sdk.openadsdk.core.tracking.AdSpec;
import com.bytedance.sdk.openadsdk.core.tracking.listener.EventListener;
import com.bytedance.sdk.openadsdk.core.tracking.listener.UrlRedirector;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlAdParser extends UrlRedirector {
    /**
     * A null namespace makes each require call skip the namespace check and match on event type
     * and name only.
     */
    public static final String namespace = null;

    public XmlAdParser(Context context, int i, int i2) {
        super(context, i, i2);
    }

    /**
     * Returns Integer.MIN_VALUE for null, empty or non-integer text; e.g. "12" gives 12, while
     * "1.5" throws inside parseInt and gives MIN_VALUE.
     */
    public static int parseInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return Integer.MIN_VALUE;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Wraps one URL in an EventDispatcher and sends it at once, as REDIRECT_TRACK when depth is
     * above zero and DIRECT_TRACK otherwise; empty input sends nothing.
     */
    private void dispatchUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        EventDispatcher.sendUrls(EventDispatcher.buildUrls(Collections.singletonList(new EventDispatcher.MediaFileBuilder(str).build()), this.depth > 0 ? EventListener.REDIRECT_TRACK : EventListener.DIRECT_TRACK, -1L, null), null);
    }

    @Override
    public AdData parse(String str, List<EventDispatcher> list) {
        InputStream inputStream = null;
        this.errorCode = 0;
        if (this.context != null) {
            if (!TextUtils.isEmpty(str)) {
                try {
                    inputStream = new ByteArrayInputStream(str.getBytes(StringDecoder.decode("")));
                    XmlPullParser newPullParser = Xml.newPullParser();
                    newPullParser.setFeature(StringDecoder.decode(""), false);
                    newPullParser.setInput(inputStream, StringDecoder.decode(""));
                    // Moves to the root start tag, which parseRoot requires before scanning.
                    newPullParser.nextTag();
                    AdData adData = parseRoot(newPullParser, list);
                    // Recorded before returning, so redirectSize reflects this call's errorCode
                    // and depth on success as well.
                    recordResult(adData);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                    return adData;
                } catch (Exception unused3) {
                    this.errorCode = -3;
                    recordResult((AdData) null);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused4) {
                        }
                    }
                    return null;
                } catch (Throwable th) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused5) {
                        }
                    }
                    throw th;
                }
            }
            this.errorCode = -2;
        } else {
            this.errorCode = -1;
        }
        return null;
    }

    /**
     * Creates redirectSize on first use and stores errorCode as its width and depth as its height;
     * clickable becomes true only when the data's JSON entries are empty and is left unchanged for
     * null data.
     */
    private void recordResult(AdData adData) {
        if (this.redirectSize == null) {
            this.redirectSize = new UrlRedirector.RedirectSize();
        }
        UrlRedirector.RedirectSize redirectSize = this.redirectSize;
        redirectSize.width = this.errorCode;
        redirectSize.height = this.depth;
        if (adData != null) {
            redirectSize.clickable = adData.toJson().entries.size() <= 0;
        }
    }

    /**
     * Must start on a start tag named str (event 2) and leaves the parser on its end tag (event
     * 3); an element with no text child gives an empty string, and one whose first child is a tag
     * fails the second require with an exception.
     */
    public static String readText(XmlPullParser xmlPullParser, String str) throws IOException, XmlPullParserException {
        xmlPullParser.require(2, namespace, str);
        String str2 = "";
        if (xmlPullParser.next() == 4) {
            str2 = xmlPullParser.getText().trim();
            xmlPullParser.nextTag();
        }
        xmlPullParser.require(3, namespace, str);
        return str2;
    }

    /**
     * Requires the parser on the root start tag, then reads events until the end of the document
     * (event 1).
     */
    private AdData parseRoot(XmlPullParser xmlPullParser, List<EventDispatcher> list) throws IOException, XmlPullParserException {
        xmlPullParser.require(2, namespace, StringDecoder.decode(""));
        AdData adData;
        String str = null;
        boolean found = false;
        while (xmlPullParser.next() != 1) {
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                // This child's text is kept and sent through dispatchUrl only if no ad element
                // appears in the whole document.
                if (StringDecoder.decode("").equals(name)) {
                    str = readText(xmlPullParser, name);
                } else if (StringDecoder.decode("").equals(name)) {
                    // An ad element failing isValidAttribute is skipped whole but still sets
                    // found, so it prevents the -4 path.
                    if (isValidAttribute(xmlPullParser.getAttributeValue(namespace, StringDecoder.decode("")))) {
                        while (true) {
                            // Reads the accepted ad element's children until its end tag. An
                            // inline result without a token sets -6 and ends with null; a null
                            // result from either child parser moves on to the next child.
                            if (xmlPullParser.next() == 3 && StringDecoder.decode("").equals(xmlPullParser.getName())) {
                                break;
                            } else if (xmlPullParser.getEventType() == 2) {
                                String name2 = xmlPullParser.getName();
                                if (StringDecoder.decode("").equals(name2)) {
                                    adData = AdXmlParser.parse(this.context, xmlPullParser, list, this.targetWidth, this.targetHeight);
                                    if (adData != null) {
                                        if (!TextUtils.isEmpty(adData.getToken())) {
                                            return adData;
                                        }
                                        this.errorCode = -6;
                                        return null;
                                    }
                                } else if (StringDecoder.decode("").equals(name2)) {
                                    adData = parseWrapper(xmlPullParser, list);
                                    if (adData != null) {
                                        return adData;
                                    }
                                } else {
                                    skip(xmlPullParser);
                                }
                            }
                        }
                    } else {
                        skip(xmlPullParser);
                    }
                    // Reached once the ad element closes with no result, so scanning continues and
                    // a later ad element can still supply data.
                    found = true;
                } else {
                    skip(xmlPullParser);
                }
            }
        }
        // -4 marks a document with no ad element; any other null outcome still at 0 becomes -5,
        // while codes already set here or by nested calls are kept.
        if (!found) {
            this.errorCode = -4;
            dispatchUrl(str);
        }
        if (this.errorCode == 0) {
            this.errorCode = -5;
        }
        return null;
    }

    /**
     * Starts on the wrapper start tag and reads events until the matching end tag, dispatching
     * known child tags by name.
     */
    private AdData parseWrapper(XmlPullParser xmlPullParser, List<EventDispatcher> list) throws XmlPullParserException, IOException {
        char c;
        // Stops following nested wrappers once the depth limit is reached
        if (this.depth >= 5) {
            // The whole wrapper is skipped so the caller continues after it; errorCode is left
            // unchanged.
            skip(xmlPullParser);
            return null;
        }
        String str = null;
        // Collects this wrapper's one-time, tracking and mute events, merged into the nested
        // result after it is parsed.
        VideoProgressTracker videoProgressTracker = new VideoProgressTracker(null);
        BaseAdData baseAdData = null;
        while (true) {
            if (xmlPullParser.getEventType() == 3 && StringDecoder.decode("").equals(xmlPullParser.getName())) {
                break;
            }
            xmlPullParser.next();
            if (xmlPullParser.getEventType() == 2) {
                String name = xmlPullParser.getName();
                // Each hashCode case confirms the name with equals; c = 65535 marks an unknown
                // tag, which is not skipped, so its children reach this switch in later
                // iterations.
                switch (name.hashCode()) {
                    case -587420703:
                        if (name.equals(StringDecoder.decode(""))) {
                            c = 0;
                            break;
                        }
                        c = 65535;
                        break;
                    case 67232232:
                        if (name.equals(StringDecoder.decode(""))) {
                            c = 1;
                            break;
                        }
                        c = 65535;
                        break;
                    case 611554000:
                        if (name.equals(StringDecoder.decode(""))) {
                            c = 3;
                            break;
                        }
                        c = 65535;
                        break;
                    case 1150879268:
                        if (name.equals(StringDecoder.decode(""))) {
                            c = 5;
                            break;
                        }
                        c = 65535;
                        break;
                    case 2107600959:
                        if (name.equals(StringDecoder.decode(""))) {
                            c = 4;
                            break;
                        }
                        c = 65535;
                        break;
                    case 2114088489:
                        if (name.equals(StringDecoder.decode(""))) {
                            c = 2;
                            break;
                        }
                        c = 65535;
                        break;
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        // The text is passed through resolve with the shared list; an empty result
                        // moves the parser forward to an end tag, sets -2 and abandons the
                        // wrapper.
                        str = resolve(readText(xmlPullParser, StringDecoder.decode("")), list);
                        if (TextUtils.isEmpty(str)) {
                            skipUntil(xmlPullParser, StringDecoder.decode(""), 3);
                            this.errorCode = -2;
                            return null;
                        }
                        break;
                    case 1:
                        // Appended to the caller's list, so the nested parse and the caller see
                        // these trackers too.
                        list.add(new EventDispatcher.MediaFileBuilder(readText(xmlPullParser, StringDecoder.decode(""))).build());
                        break;
                    case 2:
                        videoProgressTracker.addOnceEvents(readList(xmlPullParser, name));
                        break;
                    case 3:
                        VastXmlParser.parseTracking(xmlPullParser, videoProgressTracker);
                        break;
                    case 4:
                        videoProgressTracker.addMuteEvents(readList(xmlPullParser, StringDecoder.decode("")));
                        break;
                    case 5:
                        baseAdData = CreativeSizeParser.parse(this.context, xmlPullParser);
                        break;
                }
            }
        }
        // Parses the resolved string as a full document; if no tag supplied it, str is null and
        // parse returns null with -2.
        AdData adData = parse(str, list);
        if (adData != null) {
            // This wrapper's base info is applied only when the nested result has no time-event
            // JSON; the tracker events are merged in either case.
            if (adData.timeEventsToJson() == null) {
                adData.setBaseInfo(baseAdData);
            }
            adData.toJson().merge(videoProgressTracker);
        }
        return adData;
    }

    // Skips the current start tag together with all of its children
    public static void skip(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        // The counter starts at 1 for the current tag, rises on each start tag and falls on each
        // end tag, so it stops on the matching end tag; e.g. <a><b/></a> goes 1, 2, 1, 0.
        if (xmlPullParser.getEventType() == 2) {
            int i = 1;
            while (i != 0) {
                int next = xmlPullParser.next();
                if (next == 2) {
                    i++;
                } else if (next == 3) {
                    i--;
                }
            }
            return;
        }
        throw new IllegalStateException();
    }

    /**
     * Advances until an event of type i with name str, or the end of the document; if already
     * there, the parser does not move.
     */
    public static void skipUntil(XmlPullParser xmlPullParser, String str, int i) throws XmlPullParserException, IOException {
        while (xmlPullParser.getEventType() != 1 && (!str.equals(xmlPullParser.getName()) || xmlPullParser.getEventType() != i)) {
            xmlPullParser.next();
        }
    }

    public static List<EventDispatcher> readList(XmlPullParser xmlPullParser, String str) throws IOException, XmlPullParserException {
        return toList(readText(xmlPullParser, str));
    }

    private static List<EventDispatcher> toList(String str) {
        return buildList(str, false);
    }

    /**
     * z is passed to setFlag, and toList always passes false. Empty text gives a new modifiable
     * ArrayList, while other text gives an immutable one-element list.
     */
    private static List<EventDispatcher> buildList(String str, boolean z) {
        if (TextUtils.isEmpty(str)) {
            return new ArrayList();
        }
        return Collections.singletonList(new EventDispatcher.MediaFileBuilder(str).setFlag(z).build());
    }

    /**
     * Mutable holder for one parsed media entry; ratio starts at Float.MIN_VALUE, the smallest
     * positive float, and each add method appends one built entry per URL to its final list.
     */
    public static class ParseResult {
        public final List<EventDispatcher> clickTrackers = new ArrayList();
        public String adId;
        public float ratio = Float.MIN_VALUE;
        public AdSpec.MediaKind source;
        public AdSpec.MediaRole style;
        public final List<EventDispatcher> showTrackers = new ArrayList();
        public String url;

        public ParseResult() {
        }

        public void set(String str, AdSpec.MediaKind mediaKind, AdSpec.MediaRole mediaRole) {
            this.adId = str;
            this.source = mediaKind;
            this.style = mediaRole;
        }

        public void addClickTracker(String str) {
            this.clickTrackers.add(new EventDispatcher.MediaFileBuilder(str).build());
        }

        public ParseResult(String str, AdSpec.MediaKind mediaKind, AdSpec.MediaRole mediaRole) {
            set(str, mediaKind, mediaRole);
        }

        public void addShowTracker(String str) {
            this.showTrackers.add(new EventDispatcher.MediaFileBuilder(str).build());
        }
    }
}
