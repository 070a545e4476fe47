/*
 * Collects verification entries from an XML pull stream into a set of AdLink objects. For each
 * matching element it keeps the owner attribute, then scans the children for a required resource,
 * an optional resource and a descriptor text. Each resource is accepted only when one of its
 * attributes equals a decoded value. An entry becomes an AdLink through AdLink.create only when
 * its required resource is non-empty, and null results are dropped.
 */
package com.bytedance.sdk.openadsdk.core.video.xml;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.omid.AdLink;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VerificationParser {

    public static Set<AdLink> parseVerifications(XmlPullParser parser) throws XmlPullParserException, IOException {
        // A null parser yields an empty set rather than an exception.
        if (parser == null) return new HashSet<>();
        Set<AdLink> adVerificationSet = new HashSet<>();
        // Stops at the first END_TAG that next() returns at this level; nested elements are used
        // up either by the inner loop or by skip.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (StringDecoder.decode("").equals(parser.getName())) {
                String owner = parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode(""));
                String descriptor = null;
                String optionalResource = null;
                String resource = null;
                // Checks the current event before advancing, so the loop ends on the entry's own
                // closing tag, and the outer next() then moves past it.
                while (!(parser.getEventType() == XmlPullParser.END_TAG && StringDecoder.decode("").equals(parser.getName()))) {
                    parser.next();
                    if (parser.getEventType() != XmlPullParser.START_TAG) continue;
                    String name = parser.getName();
                    if (name.equals(StringDecoder.decode(""))) {
                        if (StringDecoder.decode("").equals(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")))) {
                            resource = XmlAdParser.readText(parser, StringDecoder.decode(""));
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        if (StringDecoder.decode("").equals(parser.getAttributeValue(XmlAdParser.namespace, StringDecoder.decode("")))) {
                            optionalResource = XmlAdParser.readText(parser, StringDecoder.decode(""));
                        }
                    } else if (name.equals(StringDecoder.decode(""))) {
                        descriptor = XmlAdParser.readText(parser, StringDecoder.decode(""));
                    }
                }
                if (!TextUtils.isEmpty(resource)) {
                    AdLink ad = AdLink.create(StringDecoder.decode(""), resource, owner, descriptor, optionalResource);
                    if (ad != null) {
                        // The HashSet drops any entry equal to one already added, judged by
                        // AdLink's equals and hashCode.
                        adVerificationSet.add(ad);
                    }
                }
            } else XmlAdParser.skip(parser);
        }
        return adVerificationSet;
    }
}
