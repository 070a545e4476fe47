/*
 * Picks the best-scoring creative from the candidates inside one XML element and returns it as a
 * BaseAdData, or null when none qualifies. The screen size is converted to density-independent
 * units once. Each candidate of at least 300 by 250 then has its resource children scored against
 * that screen with BaseAdData.computeScore. A fresh ParseResult collects one candidate's best
 * resource, its click and show trackers, and its link text. bestScore carries across candidates,
 * so later resources must beat earlier winners.
 */
package com.bytedance.sdk.openadsdk.core.video.xml;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.core.omid.BaseAdData;
import com.bytedance.sdk.openadsdk.core.tracking.AdSpec;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreativeSizeParser {
    public static BaseAdData parseSize(Context context, XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Without a context the screen size is unknown, so the whole element is consumed and null
        // is returned, leaving the parser past this element.
        if (context == null) {
            XmlAdParser.skip(parser);
            return null;
        }
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        int rawWidth = m.widthPixels;
        int rawHeight = m.heightPixels;
        float density = m.density;
        // Screen size in density-independent units, truncated: 1080 by 1920 pixels at density 3.0
        // gives 360 by 640.
        int cssWidth = ((int) (rawWidth / density));
        int cssHeight = ((int) (rawHeight / density));
        // Float.MIN_VALUE is the smallest positive float, not the most negative one, so a resource
        // scoring zero or less is never chosen.
        float bestScore = Float.MIN_VALUE;
        BaseAdData best = null;
        // Advances one event at a time until the container's end tag; only start tags with the
        // candidate name are examined.
        while (parser.getEventType() != XmlPullParser.END_TAG
                || !parser.getName().equals(StringDecoder.decode(""))) {
            parser.next();
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (!parser.getName().equals(StringDecoder.decode("")))
                continue;
            int width = XmlAdParser.parseInt(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")));
            int height = XmlAdParser.parseInt(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")));
            // Candidates narrower than 300 or shorter than 250 are skipped with their children:
            // 320 by 50 is dropped, while 300 by 250 is kept.
            if (width < 300 || height < 250) {
                XmlAdParser.skip(parser);
                continue;
            }
            XmlAdParser.ParseResult result = new XmlAdParser.ParseResult();
            // Reads this candidate's children until its own end tag.
            while (parser.getEventType() != XmlPullParser.END_TAG
                    || !parser.getName().equals(StringDecoder.decode(""))) {
                parser.next();
                if (parser.getEventType() != XmlPullParser.START_TAG)
                    continue;
                String name = parser.getName();
                // map the tag name to a branch index
                int tagIndex;
                // The hash picks a branch, and equals confirms the name, since a hash match alone
                // does not prove it.
                switch (name.hashCode()) {
                    case 1928285401:
                        tagIndex = name.equals(StringDecoder.decode("")) ? 0 : -1;
                        break;
                    case -375340334:
                        tagIndex = name.equals(StringDecoder.decode("")) ? 1 : -1;
                        break;
                    case 676623548:
                        tagIndex = name.equals(StringDecoder.decode("")) ? 2 : -1;
                        break;
                    case 611554000:
                        tagIndex = name.equals(StringDecoder.decode("")) ? 3 : -1;
                        break;
                    case -348198615:
                        tagIndex = name.equals(StringDecoder.decode("")) ? 4 : -1;
                        break;
                    case 1877773523:
                        tagIndex = name.equals(StringDecoder.decode("")) ? 5 : -1;
                        break;
                    default:
                        tagIndex = -1;
                        break;
                }
                switch (tagIndex) {
                    case 0: {
                        Point size = AdSpec.resolveSize(context, width, height, AdSpec.MediaRole.LANDSCAPE);
                        float ratio = BaseAdData.computeScore(cssWidth, cssHeight, size.x, size.y,
                                AdSpec.MediaRole.LANDSCAPE, AdSpec.MediaKind.STATIC);
                        String url = XmlAdParser.readText(parser, StringDecoder.decode(""));
                        // A resource is kept only if its text is non-empty and its score is
                        // strictly above both this candidate's current best and the best of
                        // earlier candidates. Otherwise the parser skips ahead to the end tag.
                        if (TextUtils.isEmpty(url)
                                || ratio <= result.ratio
                                || ratio <= bestScore) {
                            XmlAdParser.skipUntil(parser, StringDecoder.decode(""), XmlPullParser.END_TAG);
                        } else {
                            result.ratio = ratio;
                            result.set(url, AdSpec.MediaKind.STATIC, AdSpec.MediaRole.LANDSCAPE);
                        }
                        break;
                    }
                    case 1: {
                        Point size = AdSpec.resolveSize(context, width, height, AdSpec.MediaRole.LANDSCAPE);
                        float ratio = BaseAdData.computeScore(cssWidth, cssHeight, size.x, size.y,
                                AdSpec.MediaRole.SQUARE, AdSpec.MediaKind.STATIC);
                        String url = XmlAdParser.readText(parser, StringDecoder.decode(""));
                        if (TextUtils.isEmpty(url)
                                || ratio <= result.ratio
                                || ratio <= bestScore) {
                            XmlAdParser.skipUntil(parser, StringDecoder.decode(""), XmlPullParser.END_TAG);
                        } else {
                            result.ratio = ratio;
                            result.set(url, AdSpec.MediaKind.STATIC, AdSpec.MediaRole.SQUARE);
                        }
                        break;
                    }
                    case 2: {
                        AdSpec.MediaKind kind = AdSpec.MediaKind.STATIC;
                        // The type attribute is lowercased before the set lookups, so matching
                        // ignores case.
                        String type = parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")).toLowerCase();
                        // Any type outside the HTML set is scored as IFRAME, including a type
                        // found in neither set.
                        if (AdSpec.htmlTypes.contains(type))
                            kind = AdSpec.MediaKind.HTML;
                        else
                            kind = AdSpec.MediaKind.IFRAME;
                        AdSpec.MediaRole mediaRole = AdSpec.MediaRole.PORTRAIT;
                        Point size = AdSpec.resolveSize(context, width, height, mediaRole);
                        float ratio = BaseAdData.computeScore(cssWidth, cssHeight, size.x, size.y,
                                mediaRole, kind);
                        String adId = null;
                        // Text is read only for types in one of the two sets. For any other type,
                        // adId stays null and the resource is rejected below.
                        if (AdSpec.htmlTypes.contains(type) || AdSpec.iframeTypes.contains(type))
                            adId = XmlAdParser.readText(parser, StringDecoder.decode(""));
                        // Unlike the static cases, a score equal to this candidate's current best
                        // is accepted here, so a later resource with an equal score replaces it.
                        // Against earlier candidates it must still score strictly higher.
                        if (ratio < result.ratio
                                || ratio <= bestScore
                                || TextUtils.isEmpty(adId)) {
                            XmlAdParser.skipUntil(parser, StringDecoder.decode(""), XmlPullParser.END_TAG);
                        } else {
                            result.ratio = ratio;
                            result.set(adId, kind, mediaRole);
                        }
                        break;
                    }
                    case 5:
                        result.addClickTracker(XmlAdParser.readText(parser, StringDecoder.decode("")));
                        break;
                    case 3:
                        // Collects every show tracker child until the tracker container's end tag;
                        // other events are passed over one by one.
                        do {
                            if (parser.next() == XmlPullParser.END_TAG
                                    && parser.getName().equals(StringDecoder.decode(""))) {
                                break;
                            } else if (parser.getEventType() != XmlPullParser.START_TAG
                                    || !parser.getName().equals(StringDecoder.decode(""))) {
                                continue;
                            } else {
                                result.addShowTracker(XmlAdParser.readText(parser, StringDecoder.decode("")));
                            }
                        } while (true);
                        break;
                    case 4:
                        result.url = XmlAdParser.readText(parser, StringDecoder.decode(""));
                        break;
                    default:
                        XmlAdParser.skip(parser);
                        break;
                }
            }
            // The candidate replaces the previous best only with a non-empty id and a score of at
            // least bestScore. bestScore then rises, so later candidates must beat it.
            if (!TextUtils.isEmpty(result.adId)
                    && result.ratio >= bestScore) {
                // create ad data
                best = new BaseAdData(width,
                        height,
                        result.source,
                        result.style,
                        result.adId,
                        result.clickTrackers,
                        result.showTrackers,
                        result.url);
                bestScore = result.ratio;
            }
        }
        // Null when no candidate qualified.
        return best;
    }
}
