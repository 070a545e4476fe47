/*
 * Collects the ads parsed from an XML node's matching children into a list. It can extend the list
 * of an earlier VastAdList, so ads from several nodes accumulate in one place. Failures are logged
 * and give a null result. Equality and hash depend only on the ad list.
 */
package com.applovin.impl.vast;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a VAST ad list.
 */
public class VastAdList
{
    private final List<VastAd> ads;

    private VastAdList(List<VastAd> ads)
    {
        this.ads = ads;
    }

    @Nullable
    public static VastAdList parse(XmlNode wrapperXmlNode, @Nullable VastAdList existingVastAdList, AdContext context, SdkCore sdk)
    {
        try
        {
            // Reuse the existing list of ads if there is one
            final List<VastAd> ads = existingVastAdList != null ? existingVastAdList.getAds() : new ArrayList<VastAd>();

            // Parse child ads
            List<XmlNode> adXmlNodes = wrapperXmlNode.getChildren(BarcodeHelper.decode(""));
            for (XmlNode adXmlNode : adXmlNodes)
            {
                VastAd vastAd = VastAd.parse(adXmlNode, context, sdk);
                // Ads whose parse returned null are skipped.
                if (vastAd != null) ads.add(vastAd);
            }

            // When existingVastAdList was given, this wraps that same list object. Both instances
            // then share it, and both see the appended ads.
            return new VastAdList(ads);
        }
        catch (Throwable th)
        {
            // If an error occurs midway, ads already appended to a reused list stay in it, even
            // though null is returned.
            sdk.getLogger();
            if (Logger2.isEnabled())
                sdk.getLogger().error(BarcodeHelper.decode(""),
                                           BarcodeHelper.decode(""), th);

            return null;
        }
    }

    public List<VastAd> getAds() { return ads; }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof VastAdList)) return false;

        VastAdList vastAdList = (VastAdList) o;
        return ads.equals(vastAdList.ads);
    }

    @Override
    public int hashCode()
    {
        return ads.hashCode();
    }

    @NonNull
    @Override
    public String toString()
    {
        return BarcodeHelper.decode("") + ads + "'}";
    }
}
