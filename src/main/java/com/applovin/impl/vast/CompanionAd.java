/*
 * Builds a companion ad from an XML node: an image URL that must be valid, an optional
 * click-through URL, and a display size scaled from the node's width and height attributes and
 * capped by the COMPANION_IMAGE_MAX_SIZE setting. parse returns null when the image URL is missing
 * or invalid. createImageView separately builds a hidden, clickable image view for a given URI.
 * The impression and click sets start empty, and parse adds nothing to them.
 */
package com.applovin.impl.vast;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.cache.SdkSetting;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Represents a VAST companion ad.
 */
public class CompanionAd
{
    private Uri imageUrl;
    private Uri clickUrl;
    private int width;
    private int height;

    /**
     * Public final sets that the getters also return, so every caller fills and reads the same
     * instances.
     */
    public final Set<VastTrackingEvent> impressions = new HashSet<>();
    public final Set<VastTrackingEvent> clicks = new HashSet<>();

    @Nullable
    public static CompanionAd parse(XmlNode companionAdNode, SdkCore sdk)
    {
        // Both arguments are required. A null throws here, whereas an unusable resource below only
        // makes the method return null.
        if (companionAdNode == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));
        if (sdk == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));

        // Parse creative data
        final XmlNode staticResourceNode = companionAdNode.findChild(BarcodeHelper.decode(""));
        // Without a static resource whose text URLUtil accepts as a URL there is nothing to show.
        // A warning is logged when logging is enabled, and null is returned.
        if (staticResourceNode == null || !URLUtil.isValidUrl(staticResourceNode.getText()))
        {
            sdk.getLogger();
            if (Logger2.isEnabled())
                sdk.getLogger().warn(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            return null;
        }

        final CompanionAd companionAd = new CompanionAd();
        companionAd.imageUrl = Uri.parse(staticResourceNode.getText());


        // Parse click through URL
        final XmlNode companionClickThroughNode = companionAdNode.getChild(BarcodeHelper.decode(""));
        // The click URL is optional. When the child is absent or its text is not a valid URL,
        // clickUrl stays null, which is why its getter is marked Nullable.
        if (companionClickThroughNode != null && URLUtil.isValidUrl(companionClickThroughNode.getText()))
        {
            companionAd.clickUrl = Uri.parse(companionClickThroughNode.getText());
        }

        // Parse resource dimensions
        final String widthValue = companionAdNode.getAttributes().get(BarcodeHelper.decode(""));
        int resourceWidth = 0;
        // An attribute that is missing or does not parse to a positive number leaves its dimension
        // at 0. That sends sizing to the square fallback below.
        if (widthValue != null && StringUtils.parseInt(widthValue) > 0)
        {
            resourceWidth = StringUtils.parseInt(widthValue);
        }
        final String heightValue = companionAdNode.getAttributes().get(BarcodeHelper.decode(""));
        int resourceHeight = 0;
        if (heightValue != null && StringUtils.parseInt(heightValue) > 0)
        {
            resourceHeight = StringUtils.parseInt(heightValue);
        }
        final int maxSize = sdk.get(SdkSetting.COMPANION_IMAGE_MAX_SIZE);

        // The larger side becomes min(largest, maxSize), and the other side is derived from the
        // ratio and truncated by the int cast. Example with maxSize 400: 600x300 gives ratio 2.0,
        // width 400, height 200. 300x600 gives ratio 0.5, height 400, width 200. 200x100 is under
        // the cap and stays 200x100.
        if (resourceWidth > 0 && resourceHeight > 0)
        {
            double aspectRatio = ((float) resourceWidth) / ((float) resourceHeight);
            int largestDimen = Math.max(resourceWidth, resourceHeight);
            int screenSize = Math.min(largestDimen, maxSize); // Cap the size at the configured maximum

            if (resourceWidth >= resourceHeight)
            {
                companionAd.width = screenSize;
                companionAd.height = (int) (screenSize / aspectRatio);
            }
            else
            {
                companionAd.height = screenSize;
                companionAd.width = (int) (screenSize * aspectRatio);
            }
        }
        else
        {
            // When either dimension is unknown, the ad is sized as a maxSize by maxSize square.
            companionAd.width = maxSize;
            companionAd.height = maxSize;
        }

        return companionAd;
    }

    @NonNull
    @Override
    public String toString()
    {
        return BarcodeHelper.decode("") +
                getImageUrl() + BarcodeHelper.decode("") +
                getClickUrl() + BarcodeHelper.decode("") +
                getWidth() + BarcodeHelper.decode("") +
                getHeight() + BarcodeHelper.decode("");
    }

    public static ImageView createImageView(Uri uri, Context context, SdkCore sdk)
    {
        // FIT_XY stretches the image to fill the view's bounds. The view starts GONE, so it stays
        // hidden until the caller changes its visibility. The image is loaded through
        // Utils.setImageUrl using the URI's string form.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setClickable(true);
        imageView.setVisibility(View.GONE);

        Utils.setImageUrl(uri.toString(), imageView, sdk);
        return imageView;
    }

    @NonNull
    public Uri getImageUrl() { return imageUrl; }
    @Nullable
    public Uri getClickUrl() { return clickUrl; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    @NonNull
    public Set<VastTrackingEvent> getImpressions() { return impressions; }
    @NonNull
    public Set<VastTrackingEvent> getClicks() { return clicks; }
}
