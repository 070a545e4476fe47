/*
 * Reads one ad element from a pull parser into an AdData, dispatching each direct child by its tag
 * name. Tracker lists are appended to the caller's reportTrackers list, which is finally attached
 * to the ad's JSON holder, so the caller's list is changed. Body elements go to parseAdBody, which
 * hands slot elements to VastXmlParser and size elements to CreativeSizeParser. Once a token or
 * time events exist, later matching elements are skipped, so the first usable one wins. Every
 * branch must consume its whole element so the loop stays on the ad's direct children.
 */
package com.bytedance.sdk.openadsdk.core.video.xml;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.omid.AdData;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AdXmlParser {
    public static AdData parseAd(Context context, XmlPullParser parser,
                                  List<EventDispatcher> reportTrackers,
                                  int scrW,
                                  double displayRatio)
            throws IOException, XmlPullParserException {
        // Throws XmlPullParserException unless the parser sits on the expected start tag, so
        // callers must advance to it first.
        parser.require(XmlPullParser.START_TAG, XmlAdParser.namespace, StringDecoder.decode(""));
        AdData adData = new AdData();
        while (parser.next() != XmlPullParser.END_TAG
                || !StringDecoder.decode("").equals(parser.getName())) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = parser.getName();
            // map the tag name to a branch index
            int tagIndex = -1;
            // The hash code switch narrows the candidate name, and each case still confirms it
            // with equals, since different strings can share a hash.
            switch (name.hashCode()) {
                case -2077435339:
                    if (name.equals(StringDecoder.decode(""))) {
                        tagIndex = 6;
                    }
                    break;
                case -1692490108:
                    if (name.equals(StringDecoder.decode(""))) {
                        tagIndex = 4;
                    }
                    break;
                case -56677412:
                    if (name.equals(StringDecoder.decode(""))) {
                        tagIndex = 1;
                    }
                    break;
                case 67232232:
                    if (name.equals(StringDecoder.decode(""))) {
                        tagIndex = 2;
                    }
                    break;
                case 184043572:
                    if (name.equals(StringDecoder.decode(""))) {
                        tagIndex = 5;
                    }
                    break;
                case 501930965:
                    if (name.equals(StringDecoder.decode(""))) {
                        tagIndex = 0;
                    }
                    break;
                case 2114088489:
                    if (name.equals(StringDecoder.decode(""))) {
                        tagIndex = 3;
                    }
                    break;
                default:
                    break;
            }
            switch (tagIndex) {
                case 2:
                    // The caller's list grows with every such element; nothing here clears it.
                    reportTrackers.addAll(XmlAdParser.readList(parser, name));
                    break;
                case 0:
                    // get log id
                    String logId = XmlAdParser.readText(parser, name);
                    adData.setLogId(logId);
                    break;
                case 1:
                    String text = XmlAdParser.readText(parser, name);
                    adData.reportLog(text);
                    break;
                case 3:
                    adData.toJson().addTrackers(XmlAdParser.readList(parser, name));
                    break;
                case 4:
                    // Only the first complete body is parsed. Once a token and time events are
                    // both present, the whole element is skipped.
                    if (TextUtils.isEmpty(adData.getToken())
                            || adData.timeEventsToJson() == null) {
                        // Stopping at the next END_TAG works because each child is either parsed
                        // or skipped entirely, so the first end tag met belongs to this element.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.getEventType() != XmlPullParser.START_TAG) {
                                continue;
                            }
                            String tagName = parser.getName();
                            if (StringDecoder.decode("").equals(tagName)) {
                                parseAdBody(context, parser, adData, scrW, displayRatio);
                            } else {
                                XmlAdParser.skip(parser);
                            }
                        }
                    } else {
                        XmlAdParser.skip(parser);
                    }
                    break;
                case 5:
                    // The parser starts on this element's start tag, so the loop is entered. It
                    // advances one event per pass until the matching end tag, and each matching
                    // child replaces any model set before.
                    while (parser.getEventType() != XmlPullParser.END_TAG
                            || !StringDecoder.decode("").equals(parser.getName())) {
                        parser.next();

                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String tagName = parser.getName();
                        if (StringDecoder.decode("").equals(tagName)) {
                            adData.setAdModel(ModelParser.parse(parser));
                        }
                    }
                    break;
                case 6:
                    adData.setAdModel(ModelParser.parse(parser));
                    break;
                default:
                    // Unknown elements are skipped together with their children, so nested tags
                    // are not read as direct children of the ad.
                    XmlAdParser.skip(parser);
                    break;
            }
        }
        // Attached after the loop so the list includes trackers from every matching element.
        adData.toJson().setReportTrackers(reportTrackers);
        return adData;
    }

    /**
     * i and d are the screen width and display ratio, passed unchanged to slot parsing.
     */
    public static void parseAdBody(Context context, XmlPullParser parser,
                                   AdData adData,
                                   int i,
                                   double d)
            throws IOException, XmlPullParserException {
        for (; parser.next() != XmlPullParser.END_TAG; ) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Slot elements are parsed only while no token exists. After that, the element is
            // compared with the second name and skipped if it does not match.
            if (StringDecoder.decode("").equals(parser.getName())
                    && TextUtils.isEmpty(adData.getToken())) {
                VastXmlParser.parseAdSlot(parser, adData, i, d);
            } else if (StringDecoder.decode("").equals(parser.getName())) {
                // When timeEventsToJson already returns a value, the element is skipped whole and
                // the loop moves to the next sibling.
                if (adData.timeEventsToJson() != null) {
                    XmlAdParser.skip(parser);
                    continue;
                }
                adData.setBaseInfo(CreativeSizeParser.parseSize(context, parser));
            } else {
                XmlAdParser.skip(parser);
            }
        }
    }
}
