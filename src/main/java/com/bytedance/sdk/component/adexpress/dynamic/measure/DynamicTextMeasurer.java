/*
 * Estimates the size a dynamic ad text node will take, choosing a method from its type string and
 * a JSON style expression. calculateSize checks the type against a series of encoded constants,
 * and the first match returns. Some types get fixed or zero sizes. Others build a display string
 * from resources or a formatted number, or measure the node text as it is. Any remaining type
 * falls into an arithmetic estimate built from font size, letter spacing, line height and maximum
 * width. Real measurement runs measureTextSize, then measureJsonText, then measureTextPixels, then
 * measureText, which lays the string out in a throwaway TextView and converts its pixels to dp.
 * The static pendingText feeds resolveFallbackSize through hasPendingText and getPendingText.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import text.FragmentTextBuilders;

import Wd.VRf_2;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.render.AdController;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.util.SpecialUrlChecker;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTextMeasurer {
    /**
     * Shared by every call in the process; when non-empty it is measured in place of the node text
     * on the fallback path of the text branch.
     */
    private static String pendingText;
    private static final Set<String> knownTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            VRf_2.CJD(""),
            VRf_2.CJD(""),
            VRf_2.CJD(""),
            VRf_2.CJD("")
    )));

    public static DynamicSize.Size2 calculateSize(String originText, String type, String expr,
                                                  boolean enableWrap, boolean limitLines, int wrapLines,
                                                  DynamicNode node, double timeSec, int feature,
                                                  double score, String extraParam,
                                                  AdController adController) {
        String text = originText;
        String adTag = adController.getAdTag();
        int timesRemained = adController.getTimesRemained();
        String formattedNumber;
        // With the feature flag on, four types get a zero size whenever feature is anything other
        // than 4, so they take no space.
        if (AdConfig.isFeatureEnabled() && feature != 4 && (
                TextUtils.equals(type, VRf_2.CJD("")) ||
                        TextUtils.equals(type, VRf_2.CJD("")) ||
                        TextUtils.equals(type, VRf_2.CJD("")) ||
                        TextUtils.equals(type, VRf_2.CJD("")))) {
            return new DynamicSize.Size2(0, 0);
        }
        DynamicSize.Size2 sz = new DynamicSize.Size2();
        if (text.startsWith(VRf_2.CJD("")) || knownTypes.contains(type)) {
            try {
                if (VRf_2.CJD("").equals(type)) {
                    // For one type, width and height both take a single number from expr; if expr
                    // is not valid JSON, the swallowed exception leaves the 10 by 10 default
                    // below.
                    sz.width = sz.height = (float) new JSONObject(expr).optDouble(VRf_2.CJD(""));
                    return sz;
                }
            } catch (Exception ignored) {}
            sz.width = 10;
            sz.height = 10;
            return sz;
        }
        if (VRf_2.CJD("").equals(type)) {
            // With the flag off, the fallback runs when the text contains a marker or pendingText
            // is set, and pendingText takes priority over the node text.
            if (!AdConfig.isFeatureEnabled() && ((!TextUtils.isEmpty(text) && text.contains(VRf_2.CJD(""))) || hasPendingText())) {
                if (hasPendingText()) {
                    return resolveFallbackSize(sz,text,expr,getPendingText());
                } else {
                    return resolveFallbackSize(sz,text,expr,"");
                }
            }
            // Placeholder size: width 10 or 20 depending on whether the text matches a constant,
            // and height 10. With the flag on, the height becomes the parsed font size, which is 0
            // when the key is missing.
            sz.width = VRf_2.CJD("").equals(text) ? 10 : 20;
            sz.height = 10;
            if (AdConfig.isFeatureEnabled()) {
                String expression = FragmentTextBuilders.concat(type, text);
                float fontSize0 = (float) parseJsonDouble(expr);
                // The check runs on type joined with text, so a marker in either part switches to
                // measuring a constant string while keeping the font-size height.
                if (expression.contains(VRf_2.CJD(""))) {
                    DynamicSize.Size2 sz1 = measureTextSize(VRf_2.CJD(""), expr);
                    sz1.height = fontSize0;
                    return sz1;
                }
                sz.height = fontSize0;
                return sz;
            }
            return sz;
        }
        if (VRf_2.CJD("").equals(type)) {
            text = ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")) + text;
        }
        if (VRf_2.CJD("").equals(type)) {
            text = ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")) + text;
        }
        if (VRf_2.CJD("").equals(type)) {
            int text0 = 0;
            try {
                // Non-numeric text counts as 0 instead of failing; a negative value gives a zero
                // size only when the flag is on.
                text0 = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {}
            if (AdConfig.isFeatureEnabled()) {
                if (text0 < 0) {
                    return new DynamicSize.Size2(0, 0);
                }
            }
            formattedNumber = String.format(ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")), text0);
            return measureTextSize((VRf_2.CJD("")) + formattedNumber + (VRf_2.CJD("")),
                    expr);
        }
        if (VRf_2.CJD("").equals(type)) {
            int num = 0;
            try {
                num = Integer.parseInt(text);
            } catch (NumberFormatException ignored) {}
            if (AdConfig.isFeatureEnabled()) {
                if (num < 0) {
                    return new DynamicSize.Size2(0, 0);
                }
            }
            DecimalFormat format = new DecimalFormat(VRf_2.CJD(""));
            // The DecimalFormat output is itself used as the String.format pattern, with num as
            // its argument, before being wrapped in a prefix and a suffix.
            formattedNumber = String.format(format.format(num), num);
            return measureTextSize((VRf_2.CJD("")) + formattedNumber + (VRf_2.CJD("")), expr);
        }
        if (VRf_2.CJD("").equals(type)) {
            DynamicSize.Size2 sz1 = measureTextSize(ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")), expr);
            if (AdConfig.isFeatureEnabled()) {
                // With the flag on, the width is replaced by the height so the box is square.
                sz1.width = sz1.height;
            }
            return sz1;
        }
        if (VRf_2.CJD("").equals(type) || TextUtils.equals(VRf_2.CJD(""), type)) {
            // The duration is rounded to the nearest whole number, so timeSec 14.6 becomes 15. For
            // a special-template ad with between 1 and 14 times remaining, the gap 15 minus
            // remaining picks the string: 8 remaining gives a gap of 7, under 10, and 3 remaining
            // gives 12. Otherwise the unrounded timeSec below 10 picks between two fixed strings.
            if (SpecialUrlChecker.specialUrlTemplate(adTag) && timesRemained < (int) (timeSec + 0.5) && timesRemained > 0) {
                if ((int) (timeSec + 0.5) - timesRemained < 10) {
                    return measureTextSize((String.format(ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")),
                            VRf_2.CJD("")))
                            , expr);
                } else {
                    return measureTextSize((String.format(ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")),
                            VRf_2.CJD("")))
                            , expr);
                }
            } else if (timeSec < 10) {
                return measureTextSize((VRf_2.CJD(""))
                        , expr);
            } else {
                return measureTextSize((VRf_2.CJD(""))
                        , expr);
            }
        }
        if (TextUtils.equals(VRf_2.CJD(""), type)) {
            return measureTextSize((VRf_2.CJD("")) + ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")), expr);
        }
        if (TextUtils.equals(VRf_2.CJD(""), type)) {
            formattedNumber = String.format(ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")), VRf_2.CJD(""));
            return measureTextSize((VRf_2.CJD("")) + formattedNumber, expr);
        }
        if (VRf_2.CJD("").equals(type)) {
            DynamicSize.Size2 sz1 = measureTextSize((VRf_2.CJD("")) + ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")), expr);
            if (AdConfig.isFeatureEnabled()) {
                try {
                    JSONObject o = new JSONObject(expr);
                    double x = o.optDouble(VRf_2.CJD(""));
                    // The height is scaled by a factor from expr and divided by 1.2, so height 24
                    // with factor 0.6 gives 12; a missing key makes optDouble return NaN, which
                    // carries into both dimensions.
                    sz1.height = (float) (sz1.height * x / 1.2);
                } catch (Throwable ignored) {}
                sz1.width = sz1.height;
            }
            return sz1;
        }
        if (VRf_2.CJD("").equals(type)) {
            return measureTextSize(ResourceUtils.getString(AdConfig.getContext(), VRf_2.CJD("")), expr);
        }
        if (VRf_2.CJD("").equals(type)) {
            return measureTextSize(VRf_2.CJD(""), expr);
        }
        if (VRf_2.CJD("").equals(type)) {
            // A score outside 0 to 5 collapses the node only when the flag is on.
            if (AdConfig.isFeatureEnabled()) {
                if (score < 0) {
                    return new DynamicSize.Size2(0, 0);
                }
                if (score > 5) {
                    return new DynamicSize.Size2(0, 0);
                }
            }
            return measureTextSize((VRf_2.CJD("")), expr);
        }
        if (TextUtils.equals(VRf_2.CJD(""), type)) {
            return measureTextSize((VRf_2.CJD("")), expr);
        }
        if (VRf_2.CJD("").equals(type)) {
            return measureTextSize(VRf_2.CJD(""), expr);
        } else if (VRf_2.CJD("").equals(type)) {
            try {
                // Newlines become spaces and the text is measured on a single line; if this
                // throws, control falls through to the later checks instead of returning.
                return measureJsonText(text.replace('\n', ' '), expr, true);
            } catch (Exception ignored) {
            }
        }
        if (
                VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || VRf_2.CJD("").equals(type)
                        || TextUtils.equals(VRf_2.CJD(""), type)
                        || TextUtils.equals(VRf_2.CJD(""), type)
        ) {
            // These types measure the current text, including any prefix added above.
            return measureTextSize(text, expr);
        }
        // Estimate path. Keys missing from expr yield NaN from optDouble, and invalid JSON prints
        // a trace and returns sz unmodified.
        try {
            JSONObject exprJson = new JSONObject(expr);
            int nodeLength = text.length();
            float fontSizeD = (float) exprJson.optDouble(VRf_2.CJD(""));
            float letterSpace = (float) exprJson.optDouble(VRf_2.CJD(""));
            float lineHeight = (float) exprJson.optDouble(VRf_2.CJD(""));
            float singleMaxWidth = (float) exprJson.optDouble(VRf_2.CJD(""));
            // Each character takes the font size plus letter spacing, minus one trailing spacing;
            // 5 characters at font 12 and spacing 1 give 13 times 5 minus 1, which is 64.
            float textWidth = (fontSizeD + letterSpace) * nodeLength - letterSpace;
            Logger2.e(VRf_2.CJD(""), (VRf_2.CJD("")) + letterSpace + (VRf_2.CJD("")) + lineHeight + (VRf_2.CJD(""))
                    + singleMaxWidth + (VRf_2.CJD("")) + textWidth);
            if (VRf_2.CJD("").equals(type)) {
                sz.width = fontSizeD;
                sz.height = fontSizeD;
                return sz;
            } else if (VRf_2.CJD("").equals(type)) {
                if (AdConfig.isFeatureEnabled()) {
                    if (score < 0) {
                        return new DynamicSize.Size2(0, 0);
                    }
                    if (score > 5) {
                        return new DynamicSize.Size2(0, 0);
                    }
                    // With the flag on, this type also needs feature 4. Its width is five font
                    // sizes, and its height comes from measuring a constant string.
                    if (feature != 4) {
                        return new DynamicSize.Size2(0, 0);
                    }
                }
                DynamicSize.Size2 sz1 = measureTextSize(VRf_2.CJD(""), expr);
                sz1.width = fontSizeD * 5;
                return sz1;
            } else if (VRf_2.CJD("").equals(type)) {
                sz.width = fontSizeD;
                sz.height = fontSizeD;
                return sz;
            }
            float width, height;
            if (enableWrap) {
                // The line count is the truncated ratio plus one, so 64 over 30 gives 3 lines,
                // capped at wrapLines when limitLines is set. The height is lineHeight times font
                // times lines times 1.2, so 1, 12 and 3 give 43.2.
                int line = (int) (textWidth / singleMaxWidth) + 1;
                if (limitLines && line >= wrapLines) {
                    line = wrapLines;
                }
                width = singleMaxWidth;
                height = (float) (lineHeight * fontSizeD * line * 1.2);
            } else {
                // Without wrapping, the width is clamped to the maximum width and the height
                // covers one line.
                width = textWidth > singleMaxWidth ? singleMaxWidth : textWidth;
                height = (float) (lineHeight * fontSizeD * 1.2);
            }
            sz.width = width;
            sz.height = height;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sz;
    }

    public static double parseJsonDouble(String expr) {
        try {
            // The value is read as a string and then parsed, so bad JSON, a missing key or a
            // non-numeric value all fall back to 0.
            String seq = (new JSONObject(expr).optString(VRf_2.CJD("")));
            return Double.parseDouble(seq);
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * @return width, height
     */
    public static int[] measureText(String text, float sp, boolean isSingleLine) {
        try {
            // A new TextView is built on the AdConfig context for each call, with the size in sp
            // and font padding disabled so the height is just the glyph extent.
            TextView tv = new TextView(AdConfig.getContext());
            tv.setTextSize(sp);
            tv.setText(text);
            tv.setIncludeFontPadding(false);
            if (isSingleLine) {
                tv.setSingleLine();
            }
            tv.measure(-2, -2);
            // Two pixels are added to each dimension, and any exception during layout gives 0 by
            // 0.
            return new int[]{tv.getMeasuredWidth() + 2, tv.getMeasuredHeight() + 2};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    public static boolean hasPendingText() {
        // True only for a non-null, non-empty value.
        return !TextUtils.isEmpty(pendingText);
    }

    public static String getSecondSegment(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        String regex = VRf_2.CJD("");
        // The text is split on a regex constant; fewer than two pieces gives an empty result.
        String[] parts = str.split(regex);

        if (parts != null && parts.length >= 2) {
            return parts[1];
        } else {
            return "";
        }
    }

    private static DynamicSize.Size2 resolveFallbackSize(DynamicSize.Size2 sz, String text, String expr, String pendingText) {
        // A marker in the text forces a zero size before any pending text is considered.
        if (text.contains(VRf_2.CJD(""))) {
            sz.width = 0;
            sz.height = 0;
            return sz;
        }
        if (TextUtils.isEmpty(pendingText)) {
            // This assigns the parameter, which shadows the static field, so the shared
            // pendingText is left unchanged.
            pendingText = getSecondSegment(text);
        }
        if (!TextUtils.isEmpty(pendingText)) {
            return measureTextSize(pendingText, expr);
        }
        sz.width = 0;
        sz.height = 0;
        return sz;
    }

    public static DynamicSize.Size2 measureTextSize(String text, String styleExpr) {
        // Measures with wrapping allowed, that is, not forced onto a single line.
        return measureJsonText(text, styleExpr, false);
    }

    public static DynamicSize.Size2 measureJsonText(String text, String styleExpr, boolean isSingleLine) {
        DynamicSize.Size2 sz = new DynamicSize.Size2();
        try {
            JSONObject exprJson = new JSONObject(styleExpr);
            // The font size comes from parseJsonDouble, so a missing size key measures at 0 sp.
            float fontSize = (float) parseJsonDouble(styleExpr);
            int[] size = measureTextPixels(text, fontSize, isSingleLine);
            sz.width = size[0];
            sz.height = size[1];
            // This key defaults to 1; only an explicit 0 zeroes the height, and the measured width
            // is kept.
            if (exprJson.optDouble(VRf_2.CJD(""), 1) == 0) {
                sz.height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sz;
    }

    public static int[] measureTextPixels(String text, float sp, boolean isSingleLine) {
        int[] size = measureText(text, sp, isSingleLine);
        // Each pixel dimension is converted to dp separately through DisplayUtils.
        int width = DisplayUtils.pxToDp(AdConfig.getContext(), size[0]);
        int height = DisplayUtils.pxToDp(AdConfig.getContext(), size[1]);
        return new int[]{width, height};
    }

    public static String getPendingText() {
        // May return null when the field has never been set.
        return pendingText;
    }
}
