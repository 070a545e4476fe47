/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur and can create small solid-colour
 * placeholder bitmaps. blur is static, so callers need no instance. On each call it creates, uses
 * and destroys its own RenderScript context, taken from SdkCore's stats reporter. getInstance
 * separately offers a lazily created singleton. Any failure inside blur becomes a null return.
 */
package com.anythink.expressad.video.dynview.util;

import app.datamatrix.BarcodeHelper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.ExpressAdConstants;

/**
 * RenderScript 模糊工具
 */
public class BlurHelper {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile BlurHelper sInstance = null;
    private static final  float        RADIUS   = 18f;

    public static BlurHelper getInstance() {
        if (sInstance == null) {
            synchronized (BlurHelper.class) {
                if (sInstance == null) {
                    sInstance = new BlurHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 模糊半径固定为 RADIUS,失败返回 null
     */
    public static Bitmap blur(Bitmap bmp, int radius) {
        // The resources are declared outside the try so finally can release whichever ones were
        // created before a failure.
        Bitmap            output = null;
        RenderScript      rs     = null;
        ScriptIntrinsicBlur blur   = null;
        Allocation        input  = null;
        Allocation        t      = null;
        try {
            // The output has the source's size and uses ARGB_8888, the four 8-bit channels that
            // U8_4 expects.
            output = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
            rs = RenderScript.create(SdkCore.getStatsReporter().getContext());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            input = Allocation.createFromBitmap(rs, bmp);
            t = Allocation.createFromBitmap(rs, output);
            // A radius of 18 lies inside the (0, 25] range that ScriptIntrinsicBlur accepts.
            blur.setRadius(RADIUS);
            blur.setInput(input);
            blur.forEach(t);
            // copyTo moves the result into output, so the bitmap stays valid after finally
            // destroys the allocations.
            t.copyTo(output);
            return output;
        } catch (Throwable e) {
            return null;
        } finally {
            // Each release has its own try, so one destroy that throws does not skip the rest.
            try {
                if (rs != null) {
                    rs.destroy();
                }
            } catch (Throwable ignored) {
            }

            try {
                if (blur != null) {
                    blur.destroy();
                }
            } catch (Throwable ignored) {
            }

            try {
                if (input != null) {
                    input.destroy();
                }
            } catch (Throwable ignored) {
            }

            try {
                if (t != null) {
                    t.destroy();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 创建纯色占位 bitmap
     *
     * @param type 颜色类型
     *
     * @return 占位 bitmap,失败为 null
     */
    private static Bitmap createPlaceholderBitmap(int type) {
        Bitmap bitmap = null;
        try {
            // The bitmap is 100 by 100 in ARGB_4444. If parsing or filling throws, the unfilled
            // bitmap is still returned; the result is null only when createBitmap throws.
            bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_4444);
            switch (type) {
                default:
                    bitmap.eraseColor(Color.parseColor(BarcodeHelper.decode("")));
                    break;
                case 1:
                    bitmap.eraseColor(Color.parseColor(BarcodeHelper.decode("")));
                    break;
            }


        } catch (Exception e) {
            // Stack traces are printed only when ExpressAdConstants.debugEnabled is set; otherwise
            // the failure passes silently.
            if (ExpressAdConstants.debugEnabled) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
