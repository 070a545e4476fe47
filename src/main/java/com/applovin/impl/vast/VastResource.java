/*
 * Fills a resource's content from the node text and its name from an attribute, merging into an
 * existing instance when one is passed. A field that already holds a string accepted by
 * StringUtils.isValidString keeps its value. The first node that supplies a field therefore wins,
 * and later nodes only fill gaps. The existing instance is changed in place and returned. Null
 * arguments throw, and a failure while reading logs the error and returns null.
 */
package com.applovin.impl.vast;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

/**
 * Represents a VAST resource.
 */
public class VastResource
{
    private String content;
    private String name;

    public static VastResource parse(XmlNode resourceXmlNode, VastResource existingVastResource, SdkCore sdk)
    {
        if (resourceXmlNode == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));
        if (sdk == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));

        try
        {
            // Check for existing vast resource
            final VastResource result;
            // Reusing the passed instance means callers holding it also see the merged fields.
            if (existingVastResource != null)
            {
                result = existingVastResource;
            }
            else
            {
                result = new VastResource();
            }

            // Values that are already set are kept; only missing ones are filled in.

            // Parse content if value not already present
            if (!StringUtils.isValidString(result.content))
            {
                // Example: an existing resource with content "a" and no name is merged with a node
                // whose text is "b" and whose attribute is "n". It ends with content "a" and name
                // "n".
                String content = resourceXmlNode.getText();
                // Node text that isValidString rejects is not stored, so content may stay null
                // after parsing.
                if (StringUtils.isValidString(content))
                {
                    result.content = content;
                }
            }

            // Parse name if value not already present
            if (!StringUtils.isValidString(result.name))
            {
                String name = resourceXmlNode.getAttributes().get(BarcodeHelper.decode(""));
                if (StringUtils.isValidString(name))
                {
                    result.name = name;
                }
            }

            return result;
        }
        catch (Throwable th)
        {
            sdk.getLogger();
            if (Logger2.isEnabled())
                sdk.getLogger().error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th);

            return null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof VastResource)) return false;

        VastResource that = (VastResource) o;

        // Compares both fields with null matching null. It uses instanceof rather than an exact
        // class check.
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode()
    {
        int result = content != null ? content.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendField(builder, content, '\'', "");
        return builder.append(name).append('\'').append('}').toString();
    }

    /**
     * Private, so instances come only from parse.
     */
    private VastResource() { }
}
