/*
 * Pairs an event name, read from an attribute, with a URL, read from the element text. Both are
 * stored as given, without validation. Instances are immutable and built only through parse, which
 * needs non-null arguments. If reading the node throws, parse logs the error and returns null.
 */
package com.applovin.impl.vast;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.XmlNode;

/**
 * Represents a VAST event.
 */
public class VastEventTracker
{
    private final String eventName;
    private final String url;

    private VastEventTracker(String eventName, String url)
    {
        this.eventName = eventName;
        this.url = url;
    }

    @Nullable
    public static VastEventTracker parse(XmlNode eventXmlNode, SdkCore sdk)
    {
        // Null arguments throw right away. Only a failure while reading the node produces a null
        // result.
        if (eventXmlNode == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));
        if (sdk == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));

        try
        {
            // eventName is null when the attribute is absent.
            final String eventName = eventXmlNode.getAttributes().get(BarcodeHelper.decode(""));
            final String url = eventXmlNode.getText();

            return new VastEventTracker(eventName, url);
        }
        catch (Throwable th)
        {
            sdk.getLogger();
            if (Logger2.isEnabled())
                sdk.getLogger().error(BarcodeHelper.decode(""),
                                           BarcodeHelper.decode(""), th);

            return null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VastEventTracker that = (VastEventTracker) o;

        if (eventName != null ? !eventName.equals(that.eventName) : that.eventName != null)
            return false;
        // Two trackers are equal only when both name and URL match, with null matching null.
        // VastAd relies on this when it compares its event lists.
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode()
    {
        int result = eventName != null ? eventName.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendField(builder, eventName, '\'', "");
        return builder.append(url).append('\'').append('}').toString();
    }

    public String getEventName() { return eventName; }
    public String getUrl() { return url; }
}
