/*
 * Helps custom views with precise division, dp-to-pixel conversion, reading XML attributes into a
 * string map, registering views with BindingManager according to that map's keys, and reading a
 * flag string. parseAttributes produces the kind of map bindView consumes: bindView checks only
 * which decoded keys are present and calls the matching BindingManager methods. Failures are
 * logged or printed rather than thrown, and each method falls back to a default value.
 */
package com.mbridge.msdk.dycreator.attribute;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mbridge.msdk.dycreator.binding.BindingManager;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义View 的属性帮助类
 */
public final class ViewUtils {

    /**
     * Get a double divide another precision value
     *
     * @param value1 double
     * @param value2 double
     * @param scale  precision
     * @return double
     */
    public static double divide2(double value1, double value2, int scale) {
        // Returns 1 when the scale is negative or the division fails, for example when value2 is
        // zero and BigDecimal throws ArithmeticException.
        double value = 1;
        if (scale < 0) {
            return value;
        }
        try {
            // Double.toString keeps the decimal form the double prints as, so 2 / 3 at scale 2
            // rounds half up to 0.67.
            BigDecimal b1 = new BigDecimal(Double.toString(value1));
            BigDecimal b2 = new BigDecimal(Double.toString(value2));
            value = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
        }
        return value;
    }

    /**
     * dp to px
     *
     * @param pDipValue dp
     * @return px
     */
    public static int dipToPx(Context pContext, float pDipValue) {
        // Returns 0 for a null context, null resources or any exception.
        if (pContext == null) {
            return 0;
        }
        int px = 0;
        try {
            Resources resources = pContext.getResources();
            if (resources == null) {
                return 0;
            }
            float scaleDensity = resources.getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
            px = (int) (pDipValue * scaleDensity + 0.5f);
        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
        }
        return px;
    }

    /**
     *  Parse the xml view attribute
     *
     * @param context must not be null, else an empty map is returned
     * @param attrs To get attributes
     * @return view attribute
     */
    public static Map<String, String> parseAttributes(Context context, AttributeSet attrs) {
        // Always returns a non-null map; with a null context or attribute set it stays empty.
        Map<String, String> valuesMap = new HashMap<>();
        if (context == null || attrs == null) {
            return valuesMap;
        }
        int attrCount = attrs.getAttributeCount();
        // A later attribute that yields the same result key overwrites the earlier one.
        for (int i = 0; i < attrCount; i++) {
            String key = attrs.getAttributeName(i);
            if (!TextUtils.isEmpty(key)) {
                // resource references are looked up without their prefix
                if (key.equals(StringDecoder.decode(""))) {
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        // A null value or one shorter than the prefix throws, which is caught and
                        // printed, so that key is skipped; a missing color entry is stored as
                        // null.
                        String resValue = AttributeMap.colorResMap.get(attributeValue.substring(StringDecoder.decode("").length()));
                        valuesMap.put(StringDecoder.decode(""), resValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (key.equals(StringDecoder.decode(""))) {
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        String resValue = AttributeMap.colorResMap.get(attributeValue.substring(StringDecoder.decode("").length()));
                        valuesMap.put(StringDecoder.decode(""), resValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (key.equals(StringDecoder.decode(""))) {
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        String resValue = AttributeMap.colorResMap.get(attributeValue.substring(StringDecoder.decode("").length()));
                        valuesMap.put(StringDecoder.decode(""), resValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (key.equals(StringDecoder.decode(""))) {
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        String resValue = AttributeMap.colorResMap.get(attributeValue.substring(StringDecoder.decode("").length()));
                        valuesMap.put(StringDecoder.decode(""), resValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This key's value is copied into the map as it stands, with no lookup.
                if (key.equals(StringDecoder.decode(""))) {
                    String attributeValue = attrs.getAttributeValue(i);
                    try {
                        valuesMap.put(StringDecoder.decode(""), attributeValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return valuesMap;
    }

    /**
     * Binding view attribute
     *
     * @param attr parseAttributes return result,The map key is stored attribute map
     * @param view current view
     */
    public static void bindView(Map<String, String> attr, View view) {
        // Only the presence of a key matters, so a key mapped to null still triggers its call, and
        // the four independent checks can run several calls in the order register, attach, add,
        // bind.
        if (attr == null || view == null) {
            return;
        }
        if (attr.containsKey(StringDecoder.decode(""))) {
            BindingManager.getInstance().registerView(view);
        }
        if (attr.containsKey(StringDecoder.decode(""))) {
            BindingManager.getInstance().attachView(view);
        }
        if (attr.containsKey(StringDecoder.decode(""))) {
            BindingManager.getInstance().addView(view);
        }
        if (attr.containsKey(StringDecoder.decode(""))) {
            BindingManager.getInstance().bindView(view);
        }
    }

    /**
     * Parse the flags
     *
     * @param flags String
     * @return Map<String,Boolean>
     */
    public static Map<String, Boolean> parseFlags(String flags) {
        // Null or empty input gives an empty map; unrecognized pieces are ignored, and flags that
        // are absent are left out rather than stored as false.
        Map<String, Boolean> valuesMap = new HashMap<>();
        String[] sizeArray;
        if (!TextUtils.isEmpty(flags)) {
            // String.split drops trailing empty strings, so input made only of separators gives an
            // empty array and control goes to the whole-string comparison below.
            sizeArray = flags.split(StringDecoder.decode(""));
            if (sizeArray != null && sizeArray.length > 0) {
                for (String temp : sizeArray) {
                    if (temp.equals(StringDecoder.decode(""))) {
                        valuesMap.put(StringDecoder.decode(""), true);
                    }
                    if (temp.equals(StringDecoder.decode(""))) {
                        valuesMap.put(StringDecoder.decode(""), true);
                    }
                }
            } else {
                if (flags.equals(StringDecoder.decode(""))) {
                    valuesMap.put(StringDecoder.decode(""), true);
                }
                if (flags.equals(StringDecoder.decode(""))) {
                    valuesMap.put(StringDecoder.decode(""), true);
                }
            }
        }
        return valuesMap;
    }

}
