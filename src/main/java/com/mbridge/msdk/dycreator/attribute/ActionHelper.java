/*
 * Decides from a view's action description whether taps on the whole screen stay enabled, hides
 * action views that match the same description, reads values through reflection, and builds a
 * countdown label. isClickScreenEnabled and hideActionView apply one test: the description is
 * split on a decoded separator, the first part must start with a decoded prefix, and the second
 * part must equal a decoded token. For the same view and description, passing the result of
 * isClickScreenEnabled to hideActionView hides the view exactly when a matching description came
 * back with screen clicks enabled.
 */
package com.mbridge.msdk.dycreator.attribute;

import MapKeyResolver.TextFormatter;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.view.View;

import com.anythink.basead.click.SXt7_2;
import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.model.holder.SplashEffectHolder;

import java.lang.reflect.Method;

/**
 * 动作的帮助类
 */
public final class ActionHelper {


    /**
     * Starts from true and replaces it with the effect data's flag only when the view implements
     * InterBase, the holder is non-null and the description passes the two-part test; any
     * exception is printed and the default true is returned.
     */
    public static boolean isClickScreenEnabled(View view, SplashEffectHolder effectHolder) {
        boolean clickScreen = true;
        try {
            if (view != null && view instanceof InterBase && effectHolder != null) {
                String actionDes = ((InterBase) view).getActionDes();
                if (!TextUtils.isEmpty(actionDes)) {
                    String array[] = actionDes.split(StringDecoder.decode(""));
                    // Fewer than two parts can never match, so the default true is kept.
                    if (array == null || array.length < 2) {
                        return clickScreen;
                    }
                    if (!TextUtils.isEmpty(array[0]) && array[0].startsWith(StringDecoder.decode(""))
                            && !TextUtils.isEmpty(array[1]) && array[1].equals(StringDecoder.decode(""))) {
                        // When effect data is missing, a matching description still reports true.
                        if (effectHolder.getEffectData() != null) {
                            clickScreen = effectHolder.getEffectData().isClickScreen();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return clickScreen;

    }

    /**
     * Reads the description from the argument rather than from the view, and leaves the view
     * untouched unless it implements InterBase, the description passes the two-part test and
     * isClickScreen is true.
     */
    public static void hideActionView(String actionDes, View view, boolean isClickScreen) {
        if (view == null) {
            return;
        }
        if (!(view instanceof InterBase)) {
            return;
        }
        if (TextUtils.isEmpty(actionDes)) {
            return;
        }
        try {
            String array[] = actionDes.split(StringDecoder.decode(""));
            if (array == null || array.length < 2) {
                return;
            }
            if (!TextUtils.isEmpty(array[0]) && array[0].startsWith(StringDecoder.decode(""))
                    && !TextUtils.isEmpty(array[1]) && array[1].equals(StringDecoder.decode(""))
                    && isClickScreen) {
                view.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Invoke the no-argument method named invokeName on invokeTarget,
     * or on its bind data when the target has no such method
     *
     * @param invokeTarget object to invoke the method on
     * @param invokeName   method name
     * @return Method invoke result, or null
     */
    public static Object invokeMethod(Object invokeTarget, String invokeName) {
        Method method = null;
        try {
            try {
                // getMethod finds only public methods that take no arguments, inherited ones
                // included; a failure inside invoke goes to the outer catch, and the method then
                // returns null.
                method = invokeTarget.getClass().getMethod(invokeName);
                if (method == null) {
                    return null;
                }
                return method.invoke(invokeTarget);
            } catch (NoSuchMethodException e) {
                //ignore
            }
            // Falls back to the holder's bind data only for SplashEffectHolder targets; if the
            // bind data is null, the resulting exception is caught and null is returned.
            if (invokeTarget instanceof SplashEffectHolder) {
                method = ((SplashEffectHolder) invokeTarget).getBindData()
                        .getClass().getMethod(invokeName);
            }
            if (method != null) {
                return method.invoke(((SplashEffectHolder) invokeTarget).getBindData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A null or empty unit becomes "" so it never appends the text "null".
     */
    public static String buildText(boolean isEndTime, int itemVaule, String itemUnit, String itemPattern) {
        if (TextUtils.isEmpty(itemUnit)) {
            itemUnit = "";
        }
        String result;
        if (!TextUtils.isEmpty(itemPattern) && itemPattern.contains(StringDecoder.decode(""))) {
            // Outside end time, the value and unit go through the formatter; at end time the unit
            // comes first with no gap, so unit "m" and value 5 give "m5".
            if (!isEndTime) {
                result = TextFormatter.format("", Base64Encoder.encode(itemVaule), itemUnit);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(itemUnit);
                sb.append(itemVaule);
                result = SXt7_2.A("", sb);
            }
        } else {
            // Without the decoded marker in the pattern, a space separates the parts, so unit "m"
            // and value 5 give "m 5".
            StringBuilder sb = new StringBuilder();
            sb.append(itemUnit);
            sb.append(" ");
            sb.append(itemVaule);
            result = SXt7_2.A("", sb);
        }
        return result;
    }

}
