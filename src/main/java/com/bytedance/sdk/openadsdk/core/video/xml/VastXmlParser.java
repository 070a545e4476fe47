/*
 * Pulls ad playback data out of an XML pull stream into an AdData. parseAdSlot walks the children
 * of one enclosing element and hands each recognised tag to parseDuration, parseTrackingEvents,
 * parseAdMeta, pickBestMediaUrl or parseVideoCreative, skipping the others. The helpers share the
 * parser's position: each advances it until the closing tag it looks for, and the caller's loop
 * then resumes with the next sibling. Media selection scores each candidate with ScoreCalculator
 * against the screen width and expected ratio, and only the winner's URL and size are written
 * back. Tracking URLs go into the VideoProgressTracker held by the AdData, keyed either to a point
 * in playback or to one of seven event lists.
 */
package com.bytedance.sdk.openadsdk.core.video.xml;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.omid.AdData;
import com.bytedance.sdk.openadsdk.core.omid.DetailedAdData;
import com.bytedance.sdk.openadsdk.core.omid.VideoProgressTracker;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.offset.TimeOffset;
import com.bytedance.sdk.openadsdk.core.tracking.AdSpec;
import com.bytedance.sdk.openadsdk.core.tracking.ScoreCalculator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VastXmlParser {

    // 解析广告投放信息
    public static void parseAdSlot(XmlPullParser parser, AdData adData, int screenWidth, double expectedRatio) throws IOException, XmlPullParserException {
        // Becomes true once a media-file group has been scored; after that, if no usable URL came
        // out of it, each later start tag is passed to XmlAdParser.skip before the dispatch below.
        boolean isMediaFileSet = false;
        // next() is evaluated first, so each pass starts on a fresh event; the loop ends only at
        // an end tag with the decoded name, and text or other end tags are filtered out by the
        // START_TAG check.
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decode("")))) {
            int seek = parser.getEventType();
            if (seek != XmlPullParser.START_TAG) continue;
            if (isMediaFileSet && TextUtils.isEmpty(adData.getMediaUrl())) {
                XmlAdParser.skip(parser);
            }
            String name = parser.getName();
            if (name.equals(StringDecoder.decode(""))) {
                adData.setDuration(VastXmlParser.parseDuration(parser));
            } else if (name.equals(StringDecoder.decode(""))) {
                VastXmlParser.parseTrackingEvents(parser, adData.getTracker());
            } else if (name.equals(StringDecoder.decode(""))) {
                VastXmlParser.parseAdMeta(parser, adData);
            } else if (name.equals(StringDecoder.decode(""))) {
                // The returned URL is ignored here because the method writes the winning URL,
                // width and height straight into adData.
                VastXmlParser.pickBestMediaUrl(parser, screenWidth, expectedRatio, adData);
                isMediaFileSet = true;
            } else if (name.equals(StringDecoder.decode(""))) {
                DetailedAdData tReplay = parseVideoCreative(parser);
                // Only the first interactive creative across the whole slot is kept; a later one
                // never replaces an interaction already set.
                if (tReplay != null && adData.getInteraction() == null) {
                    adData.setInteraction(tReplay);
                }
            } else {
                XmlAdParser.skip(parser);
            }
        }
    }
    /**
     * Splits the text on a decoded separator and needs exactly three fields: hours, minutes and
     * seconds. For example, fields 0, 1 and 30.5 give 0*3600 + 1*60 + 30.5 = 90.5. Any other field
     * count, or any field that fails to parse, yields 0.0.
     */
    public static double parseDuration(XmlPullParser parser) throws IOException, XmlPullParserException {
        // 时:分:秒
        String timerText = XmlAdParser.readText(parser, StringDecoder.decode(""));
        String[] timeArr = timerText.split(StringDecoder.decode(""));
        if (timeArr.length == 3) {
            float secondRes = 0.0f;
            try {
                int hour = Integer.parseInt(timeArr[0].trim());
                int minute = Integer.parseInt(timeArr[1].trim());
                float second = Float.parseFloat(timeArr[2].trim());
                secondRes += (hour * 60 * 60 + minute * 60);
                secondRes += second;
            } catch (Exception e) {
                return 0.0;
            }
            return secondRes;
        }
        return 0.0;
    }

    /**
     * Keeps the candidate with the highest ScoreCalculator score. It drops a candidate whose width
     * or height is not positive, whose MIME type is outside SUPPORTED_TYPES, or whose text is
     * empty. Because the comparison is strict, a tie keeps the earlier candidate. If nothing
     * survives, parent is left untouched and null is returned.
     */
    private static String pickBestMediaUrl(XmlPullParser parser, int screenWidth, double expectedRatio, AdData parent) throws IOException, XmlPullParserException {
        // These start values never reach parent: url only becomes non-empty together with a width
        // and height that passed the positive-size check.
        int h = Integer.MIN_VALUE;
        int w = Integer.MIN_VALUE;
        String url = null;
        // Negative infinity lets the first valid candidate win even when its finite score is
        // negative.
        double score = Double.NEGATIVE_INFINITY;
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decode("")))) {
            int seek = parser.getEventType();
            if (seek != XmlPullParser.START_TAG || !parser.getName().equals(StringDecoder.decode(""))) continue;
            String mimeType = parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode(""));
            int width = XmlAdParser.parseInt(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode(""))),
                    height = XmlAdParser.parseInt(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode(""))),
                    bitrate = XmlAdParser.parseInt(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")));
            // The text is read before the validity checks, so a rejected candidate's content is
            // read through as well.
            String xml = XmlAdParser.readText(parser, StringDecoder.decode(""));
            if (width <= 0 || height <= 0 || !ScoreCalculator.SUPPORTED_TYPES.contains(mimeType) || TextUtils.isEmpty(xml)){
                continue;
            }
            double currentScore = ScoreCalculator.calculate(screenWidth, expectedRatio, width, height, bitrate, mimeType);
            if (currentScore > score) {
                score = currentScore;
                url = xml;
                w = width;
                h = height;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            parent.setMediaUrl(url);
            parent.setWidth(w);
            parent.setHeight(h);
        }
        return url;
    }

    // 解析可交互素材
    public static DetailedAdData parseVideoCreative(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Stays null until a candidate sized 1..300 on both sides also yields a resource element.
        DetailedAdData ret = null;
        // Unlike the other loops, this one tests the current event before advancing, so it stops
        // as soon as the parser sits on a matching closing tag.
        while (!(parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decode("")))) {
            parser.next();
            int seek = parser.getEventType();
            if (seek != XmlPullParser.START_TAG || !parser.getName().equals(StringDecoder.decode(""))) continue;

            int width = XmlAdParser.parseInt(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode(""))),
                    height = XmlAdParser.parseInt(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")));
            // For example, a 320x50 candidate fails width > 300 and is skipped whole, while
            // 300x250 passes.
            if (width <= 0 || width > 300 || height <= 0 || height > 300) { // clearly not the one we want
                XmlAdParser.skip(parser);
                continue;
            }
            int startTime = TimeOffset.parseTime(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")));
            int endTime = TimeOffset.parseTime(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")));

            XmlAdParser.ParseResult tFile = null;
            String tExtraText = null;
            // Fresh lists for each candidate keep the trackers of a rejected or later candidate
            // out of the one that is kept.
            List<EventDispatcher> eventTrackingGroup = new ArrayList<>(),
                    extraTrackingGroup = new ArrayList<>();
            while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decode("")))) {
                seek = parser.getEventType();
                if (seek != XmlPullParser.START_TAG) continue;
                String name = parser.getName();
                // A typed resource always overwrites whatever was chosen before, including an
                // earlier typed one.
                if (name.equals(StringDecoder.decode(""))) {
                    AdSpec.MediaKind kind = AdSpec.MediaKind.DEFAULT;
                    String creativeTypeLowercase = parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")).toLowerCase();
                    // unsupported types still yield a result, just without text
                    String rawText = AdSpec.PRIMARY_TYPES.contains(creativeTypeLowercase) || AdSpec.SECONDARY_TYPES.contains(creativeTypeLowercase)
                            ? XmlAdParser.readText(parser, StringDecoder.decode("")) : null;
                    // Every type not in PRIMARY_TYPES is labelled SECONDARY, including types whose
                    // text was not read.
                    kind = AdSpec.PRIMARY_TYPES.contains(creativeTypeLowercase) ? AdSpec.MediaKind.PRIMARY : AdSpec.MediaKind.SECONDARY;
                    tFile = new XmlAdParser.ParseResult(rawText, kind, AdSpec.MediaRole.TYPED);
                } else if (name.equals(StringDecoder.decode(""))) {
                    // A PREFERRED resource replaces a FALLBACK one or fills an empty slot, but
                    // yields to a typed or earlier PREFERRED one. So fallback followed by
                    // preferred ends on preferred, and preferred followed by fallback stays
                    // preferred.
                    if (tFile != null && tFile.role != AdSpec.MediaRole.FALLBACK) {
                        XmlAdParser.skip(parser);
                    } else {
                        tFile = new XmlAdParser.ParseResult(XmlAdParser.readText(parser, StringDecoder.decode("")), AdSpec.MediaKind.DEFAULT, AdSpec.MediaRole.PREFERRED);
                    }
                } else if (name.equals(StringDecoder.decode(""))) {
                    if (tFile != null) {
                        XmlAdParser.skip(parser);
                    } else {
                        tFile = new XmlAdParser.ParseResult(XmlAdParser.readText(parser, StringDecoder.decode("")), AdSpec.MediaKind.DEFAULT, AdSpec.MediaRole.FALLBACK);
                    }
                } else if (name.equals(StringDecoder.decode(""))) {
                    // Inside this group, the decoded text element sets tExtraText (the last one
                    // read wins), and each other matching element adds one tracker.
                    while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decode("")))) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                        if (parser.getName().equals(StringDecoder.decode(""))) {
                            tExtraText = XmlAdParser.readText(parser, StringDecoder.decode(""));
                            continue;
                        }
                        if (parser.getName().equals(StringDecoder.decode(""))) {
                            eventTrackingGroup.add(new EventDispatcher.MediaFileBuilder(XmlAdParser.readText(parser, StringDecoder.decode(""))).build());
                        }
                    }
                } else if (name.equals(StringDecoder.decode(""))) {
                    extraTrackingGroup.add(new EventDispatcher.MediaFileBuilder(
                            XmlAdParser.readText(parser, StringDecoder.decode(""))
                    ).build());
                } else {
                    XmlAdParser.skip(parser);
                }
            }
            // The first candidate with a resource is kept. A later one replaces it only while the
            // kept one's getResource() is empty, for example a typed resource of unsupported type
            // whose text is null. skipUntil then jumps to an end tag with the decoded name, where
            // the outer loop condition checks for its closing tag.
            if (tFile != null && (ret == null || TextUtils.isEmpty(ret.getResource()))) { // only the first one
                ret = new DetailedAdData(width, height, startTime, endTime, tFile.kind, tFile.role, tFile.text, eventTrackingGroup, extraTrackingGroup, tExtraText);
                XmlAdParser.skipUntil(parser, StringDecoder.decode(""), XmlPullParser.END_TAG);
            }
        }
        return ret;
    }

    // 解析汇报相关
    private static void parseAdMeta(XmlPullParser parser, AdData adData) throws IOException, XmlPullParserException {
        // One element's text becomes adData's meta info, another's list becomes the tracker's meta
        // trackers, and all other children are skipped.
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decode("")))) {
            int seek = parser.getEventType();
            if (seek != XmlPullParser.START_TAG) continue;
            String name = parser.getName();
            if (name.equals(StringDecoder.decode(""))) {
                adData.setMetaInfo(XmlAdParser.readText(parser, StringDecoder.decode("")));
            } else if (name.equals(StringDecoder.decode(""))) {
                adData.getTracker().setMetaTrackers(XmlAdParser.readList(parser, StringDecoder.decode("")));
            } else {
                XmlAdParser.skip(parser);
            }
        }
    }

    /**
     * Shared by the seven event-list branches so that each reads its tracker list the same way.
     */
    private static List<EventDispatcher> parseMediaFiles(XmlPullParser parser) throws IOException, XmlPullParserException {
        return XmlAdParser.readList(parser, StringDecoder.decode(""));
    }

    /**
     * Routes each tracking element by its type attribute. Two types register an offset tracker at
     * 0. Three register progress trackers at 0.25, 0.5 and 0.75 of playback. Seven map to one list
     * setter each. For any other type nothing is recorded.
     */
    public static void parseTrackingEvents(XmlPullParser parser, VideoProgressTracker listener) throws IOException, XmlPullParserException {
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getName().equals(StringDecoder.decode("")))) {
            int seek = parser.getEventType();
            if (seek != XmlPullParser.START_TAG) continue;
            if (StringDecoder.decode("").equals(parser.getName())) {
                String type = parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode(""));
                if (TextUtils.isEmpty(type)) {
                    // An element with no type is stepped over to the decoded end tag, so its URL
                    // is never recorded.
                    XmlAdParser.skipUntil(parser, StringDecoder.decode(""), XmlPullParser.END_TAG);
                    continue;
                }
                if (type.equals(StringDecoder.decode("")) || type.equals(StringDecoder.decode(""))) {
                    listener.addOffsetTracker(XmlAdParser.readText(parser, StringDecoder.decode("")), 0L);
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.addProgressTracker(XmlAdParser.readText(parser, StringDecoder.decode("")), 0.25f);
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.addProgressTracker(XmlAdParser.readText(parser, StringDecoder.decode("")), 0.5f);
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.addProgressTracker(XmlAdParser.readText(parser, StringDecoder.decode("")), 0.75f);
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.setFirstEventTrackers(parseMediaFiles(parser));
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.setSecondEventTrackers(parseMediaFiles(parser));
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.setThirdEventTrackers(parseMediaFiles(parser));
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.setFourthEventTrackers(parseMediaFiles(parser));
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.setFifthEventTrackers(parseMediaFiles(parser));
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.setSixthEventTrackers(parseMediaFiles(parser));
                } else if (type.equals(StringDecoder.decode(""))) {
                    listener.setSeventhEventTrackers(parseMediaFiles(parser));
                }
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                parser.nextTag(); // skip text
            } else {
                XmlAdParser.skip(parser);
            }
        }
    }
}
