package com.mbridge.msdk.video.dynview.util;

import text.StringConcat;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceUtils;

public final class RewardTemplateUtils {
    /**
     * Builds the template value for the given orientation, adjusted to the device.
     *
     * @param mContext    Application context
     * @param orientation 1 selects the first base value, any other value selects the second one.
     * @return the resulting value
     */
    public static String resolveTemplate(Context mContext, int orientation) {
        String value;
        switch (orientation) {
            case 1:
                value = StringDecoder.decode("");
                break;
            default:
                value = StringDecoder.decode("");
        }
        String model = DeviceUtils.getModel(mContext);
        if (model.startsWith(StringDecoder.decode(""))) {
            if (!model.contains(StringDecoder.decode("")) && !model.contains(StringDecoder.decode(""))) {
                value = StringDecoder.decode("");
            } else {
                value = StringDecoder.decode("");
            }
        } else if (model.startsWith(StringDecoder.decode(""))) {
            value = StringConcat.concat("", new StringBuilder(), value);
        } else if (model.startsWith(StringDecoder.decode(""))) {
            value = StringConcat.concat("", new StringBuilder(), value);
        } else if (model.startsWith(StringDecoder.decode(""))) {
            value = StringConcat.concat("", new StringBuilder(), value);
        } else if (model.startsWith(StringDecoder.decode(""))) {
            value = StringConcat.concat("", new StringBuilder(), value);
        } else if (model.startsWith(StringDecoder.decode(""))) {
            value = StringConcat.concat("", new StringBuilder(), value);
        } else if (model.startsWith(StringDecoder.decode(""))) {
            value = StringConcat.concat("", new StringBuilder(), value);
        } else {
            value = StringConcat.concat("", new StringBuilder(), value);
        }
        return value;
    }

    /**
     * Checks whether a query parameter of the URL has the expected value.
     *
     * @param url URL
     * @return true: conforms to, false: does not conform to
     */
    public static boolean isValidTemplateUrl(String url) {
        boolean returnBool = false;
        if (TextUtils.isEmpty(url)) {
            return returnBool;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String queryParameter = uri.getQueryParameter(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(queryParameter) && queryParameter.equals(StringDecoder.decode(""))) {
                    returnBool = true;
                }
            }
        } catch (Throwable e) {
        }
        return returnBool;
    }

    /**
     * @param campaignEx
     * @return -3: code 302 or 802, or code 904 with a valid URL
     * -1: code 904 with a URL that fails verification
     * 100: any other case
     */
    public static int getRewardTemplateCode(CampaignEx campaignEx) {
        int result = -3;
        if (campaignEx == null || campaignEx.getRewardTemplateMode() == null) {
            return 100;
        }
        int code = campaignEx.getRewardTemplateMode().getCode();
        if (code == 302 || code == 802) {
            return result;
        } else if (code == 904) {
            if (!RewardTemplateUtils.isValidTemplateUrl(campaignEx.getRewardTemplateMode().getTemplateUrl())) {
                result = -1;
            }
            return result;
        }
        return 100;
    }
}
