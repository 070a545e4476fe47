/*
 * Holds one link entry, made of a URL and three optional strings, and converts it to and from
 * JSON. The two factory paths, create and fromJson, accept input only when the type string matches
 * a fixed constant (ignoring case) and the URL is non-empty. Both turn any parse failure into null
 * instead of throwing. parseSet builds a set from a JSON array through fromJson, and equals and
 * hashCode cover all four fields, so equal entries collapse in that set. toJson writes the keys
 * that fromJson reads and leaves out empty optional fields.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLink
{
    private final URL url;
    private final String label;
    private final String extra;
    private final String tag;

    /**
     * new URL throws MalformedURLException for text without a known protocol, such as "not a url",
     * so every instance holds a non-null parsed URL.
     */
    private AdLink(String url, String label, String tag, String extra) throws MalformedURLException
    {
        this.label = label;
        this.url = new URL(url);
        this.tag = tag;
        this.extra = extra;
    }

    public static AdLink create(String type, String url, String label, String tag, String extra)
    {
        if (StringDecoder.decode("").equalsIgnoreCase(type) && !TextUtils.isEmpty(url))
        {
            try
            {
                return new AdLink(url, label, tag, extra);
            }
            catch (Throwable throwable)
            {
                return null;
            }
        } else
        {
            return null;
        }
    }

    public static AdLink fromJson(JSONObject json)
    {
        try
        {
            // optString returns an empty string for a missing key, so an absent type fails the
            // match below and an absent url fails the emptiness check.
            String type = json.optString(StringDecoder.decode(""));
            String url = json.optString(StringDecoder.decode(""));
            if (!StringDecoder.decode("").equalsIgnoreCase(type) || TextUtils.isEmpty(url))
            {
                return null;
            }
            String label = json.optString(StringDecoder.decode(""));
            String tag = json.optString(StringDecoder.decode(""));
            String extra = json.optString(StringDecoder.decode(""));
            return new AdLink(url, label, tag, extra);
        }
        catch (Throwable throwable)
        {
            return null;
        }
    }

    public static Set<AdLink> parseSet(JSONArray array)
    {
        HashSet<AdLink> set = new HashSet<>();
        if (array == null)
        {
            return set;
        }
        int i = 0;
        int length;
        try
        {
            // getJSONObject throws when an element is not an object. The catch then returns the
            // entries gathered so far, so one bad element ends parsing early but does not discard
            // earlier entries.
            for (length = array.length(); i < length; i++)
            {
                set.add(fromJson(array.getJSONObject(i)));
            }

        }
        catch (Throwable throwable)
        {
            return set;
        }
        return set;
    }

    private boolean equalValues(Object first, Object second)
    {
        // True when both references are the same, including both null; otherwise defers to equals,
        // so a null first value matches only null.
        return first == second || first != null && first.equals(second);
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof AdLink))
        {
            return false;
        }
        AdLink link = (AdLink) other;
        if (!equalValues(label, link.label))
        {
            return false;
        }
        if (!equalValues(url, link.url))
        {
            return false;
        }
        if (!equalValues(tag, link.tag))
        {
            return false;
        } else
        {
            return equalValues(extra, link.extra);
        }
    }

    public String getLabel()
    {
        return label;
    }

    public String getTag()
    {
        return tag;
    }

    public URL getUrl()
    {
        return url;
    }

    @Override
    public int hashCode()
    {
        int extraHash = 0;
        int labelHash;
        if (label != null)
        {
            labelHash = label.hashCode();
        } else
        {
            labelHash = 0;
        }
        // url needs no null check because the constructor always assigns a parsed URL or throws.
        int urlHash = url.hashCode();
        int tagHash;
        if (tag != null)
        {
            tagHash = tag.hashCode();
        } else
        {
            tagHash = 0;
        }
        if (extra != null)
        {
            extraHash = extra.hashCode();
        }
        // Combines the fields with the usual multiplier of 31 in the order label, url, tag, extra.
        // With only url set and its hash u, the result is 961u. It uses the same four fields as
        // equals, so equal links hash alike.
        return ((labelHash * 31 + urlHash) * 31 + tagHash) * 31 + extraHash;
    }

    public JSONObject toJson()
    {
        try
        {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonobject.put(StringDecoder.decode(""), url.toString());
            // Empty optional fields are omitted. fromJson reads a missing key back as an empty
            // string, so a null label comes back as "" after a round trip.
            if (!TextUtils.isEmpty(label))
            {
                jsonobject.put(StringDecoder.decode(""), label);
            }
            if (!TextUtils.isEmpty(tag))
            {
                jsonobject.put(StringDecoder.decode(""), tag);
            }
            if (!TextUtils.isEmpty(extra))
            {
                jsonobject.put(StringDecoder.decode(""), extra);
            }
            return jsonobject;
        }
        catch (Throwable throwable)
        {
            return null;
        }
    }
}
