/*
 * Makes blurred copies of bitmaps with RenderScript's intrinsic blur, through a lazily created
 * singleton. A private helper builds a small placeholder bitmap filled with one of two colours
 * chosen by an id.
 */
package com.mbridge.msdk.video.dynview.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;

public class BitmapBlurHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BitmapBlurHelper instance = null;

    public static BitmapBlurHelper getInstance() {
        if (instance == null) {
            synchronized (BitmapBlurHelper.class) {
                if (instance == null) {
                    instance = new BitmapBlurHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The output is a new ARGB_8888 bitmap the same size as the input, blurred with radius 18,
     * which lies within the intrinsic blur's limit of 25. Any Throwable, for example from a null
     * input, makes the method return null, so callers must handle null.
     */
    public final Bitmap blur(Bitmap sentBitmap, int errorColor) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(AppInfoManager.getInstance().getContext());
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation allocationIn = Allocation.createFromBitmap(rs, sentBitmap);
            Allocation allocationOut = Allocation.createFromBitmap(rs, bitmap);
            scriptIntrinsicBlur.setRadius(18f);
            scriptIntrinsicBlur.setInput(allocationIn);
            scriptIntrinsicBlur.forEach(allocationOut);
            allocationOut.copyTo(bitmap);
            rs.destroy();
            return bitmap;
        } catch (Throwable ignored) {

        }
        return null;
    }

    

    /**
     * The placeholder is 100 by 100. A colorId of 1 picks the first colour and any other value
     * picks the second. If createBitmap fails the result is null; if only the colour parse fails,
     * an unfilled bitmap is returned.
     */
    private static Bitmap createPlaceholderBitmap(int colorId) {
        Bitmap bitmap = null;
        try {
            // Kích thước placeholder nhỏ (100x100)
            int width = 100;
            int height = 100;

            // Tạo Bitmap rỗng
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

            // Đổ màu nền cho placeholder
            if (colorId == 1) {
                bitmap.eraseColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                bitmap.eraseColor(Color.parseColor(StringDecoder.decode("")));
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
