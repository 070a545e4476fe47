/*
 * Works out the size, in dp, that the renderer gets on this device, oriented to the requested
 * window orientation. getScreenSize measures the window's decor view. If either side is under 10
 * dp, it falls back to computeSizeWithOffset, which uses the display size with the status bar
 * height taken off the longer side. Both paths end with the larger value as height for portrait
 * and as width otherwise.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.info;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;

public class ViewSizeUtil {

    /**
     * 获取 render 在当前设备上的渲染宽高，需要包含转向逻辑
     *
     * @param window: 用于获取 decorView 及 context
     * @param orientation: 期望的窗口方向
     * @return Pair<渲染宽度, 渲染高度>
     */
    @NonNull
    public static Pair<Float, Float> getScreenSize(Window window, int orientation) {
        float width, height;
        // 获取渲染空间的宽高
        View decorView = window.getDecorView();
        // Padding is treated as symmetric: left and top padding are doubled rather than right and
        // bottom padding being read.
        width = decorView.getWidth() - decorView.getPaddingLeft() * 2;
        height = decorView.getHeight() - decorView.getPaddingTop() * 2;

        width = ScreenUtils.pxToDp(window.getContext(), width);
        height = ScreenUtils.pxToDp(window.getContext(), height);

        // 如果根据上文获取到的宽高小于 10dp，则需要 hack 其处理，并打印 log
        if (width < 10 || height < 10) {
            Logger2.debug(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            int tempOffset = ScreenUtils.pxToDp(window.getContext(), ScreenUtils.getStatusBarHeight());
            float[] offsetSize = computeSizeWithOffset(window.getContext(), tempOffset, orientation);
            width = offsetSize[0];
            height = offsetSize[1];
        }


        // 根据窗口的期望方向，置换宽高数值
        float maxValue = Math.max(width, height);
        float minValue = Math.min(width, height);
        // Any orientation other than ORIENTATION_PORTRAIT, including undefined, is handled as
        // landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = minValue;
            height = maxValue;
        } else {
            width = maxValue;
            height = minValue;
        }

        return new Pair<>(width, height);
    }

    public static float getDisplayHeight(Context context) {
        return ScreenUtils.pxToDp(context, ScreenUtils.getScreenHeight(context));
    }

    /**
     * Example with a 400x800 dp display, a 24 dp status bar and portrait: needChange is true, so
     * the values swap to big 800 and small 400, big drops to 776, and [400, 776] is returned.
     * Landscape on an 800x400 display also swaps, then subtracts from small, giving [776, 400]. In
     * both cases index 0 is the width and the offset comes off the longer side.
     */
    private static float[] computeSizeWithOffset(Context context, int tempOffset, int orientation) {
        float bigSize = getDisplayWidth(context);
        float smallSize = getDisplayHeight(context);
        // Relational and equality operators bind tighter than ^, so this is true when exactly one
        // of "portrait requested" and "display width greater than height" holds.
        boolean needChange = orientation == Configuration.ORIENTATION_PORTRAIT ^ bigSize > smallSize;
        if (needChange) {
            // 通过求和交换两个数值
            float sum = bigSize + smallSize;
            smallSize = sum - smallSize;
            bigSize = sum - smallSize;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            bigSize = bigSize - tempOffset;
        } else {
            smallSize = smallSize - tempOffset;
        }
        return new float[]{smallSize, bigSize};
    }

    public static float getDisplayWidth(Context context) {
        return ScreenUtils.pxToDp(context, ScreenUtils.getScreenWidth(context));
    }
}
