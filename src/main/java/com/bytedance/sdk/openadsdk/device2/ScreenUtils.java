/*
 * Static helpers for screen metrics, view layout and visibility, fade animations, rating and count
 * widgets, WebView screenshots and device checks. Density, dpi, scaled density and screen size are
 * cached in static fields that refreshMetrics fills; the converters and size getters call it
 * first, and it swaps width and height to match the current orientation. isSpecialDevice runs
 * several reflective, resource and feature probes once and caches the combined answer. A bitmap
 * can be reported through AdEventLogger with flags that include whether one color covers every
 * pixel, either directly or as a delayed background task.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import strings.StringBuilderHelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.ExpandedTouchDelegate;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.video.cache.VideoCacheManager;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenUtils {
   /**
    * The metric caches start at -1 so that isMetricsUnset can tell they were never filled;
    * refreshMetrics writes them and the getters read them.
    */
   private static float density = -1.0F;
   private static int densityDpi = -1;
   private static float scaledDensity = -1.0F;
   private static int screenWidth = -1;
   private static int screenHeight = -1;
   /**
    * Reassigned on every refreshMetrics call and set lazily by getScreenSize from the application
    * context, so both methods share it.
    */
   private static WindowManager windowManager;
   /**
    * Null until isSpecialDevice first runs; from then on it holds that answer for the life of the
    * process, whichever activity asked first.
    */
   private static Boolean cachedSpecialDevice;

   /**
    * Only API 28 and up can report a cutout. Root insets are null before the decor view is
    * attached, which also gives false, and any exception is printed and gives false.
    */
   public static boolean hasDisplayCutout(Activity activity) {
      int sdkInt = Build.VERSION.SDK_INT;
      boolean hasCutout = false;
      if (sdkInt >= 28) {
         try {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
            if (cutout != null) {
               hasCutout = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return hasCutout;
   }

   public static boolean hasPackageFeature(Context context) {
      return context.getPackageManager().hasSystemFeature(StringDecoder.decode(""));
   }

   /**
    * Compares Build.MODEL against three exact names and one prefix.
    */
   public static boolean isBlacklistedModel(Context context) {
      String model = Build.MODEL;
      return model.equals(StringDecoder.decode("")) || model.equals(StringDecoder.decode(""))
            || model.equals(StringDecoder.decode("")) || model.startsWith(StringDecoder.decode(""));
   }

   public static boolean isSpecialDevice(Activity activity) {
      if (cachedSpecialDevice == null) {
         // The || chain short-circuits, so the probes after the first true one never run.
         cachedSpecialDevice = hasDisplayCutout(activity) || getSystemPropertyInt(StringDecoder.decode(""), activity) == 1
               || isSystemFlagOne(activity) || hasPackageFeature(activity) || isSystemFlagTwo(activity)
               || isBlacklistedModel(activity) || hasResourceString(activity);
      }

      return cachedSpecialDevice;
   }

   // Share of pixels (0-100) taken by the most frequent color, or -1.
   public static int getDominantColorPercent(Bitmap bitmap) {
      float dominantShare;
      int width;
      int height;
      try {
         // Holds one opaque color per pixel, or null when the pixels cannot be read.
         ArrayList<Integer> colors = getPixelColors(bitmap);
         if (colors == null) {
            return -1;
         }

         HashMap<Integer, Integer> counts = new HashMap<>();
         for (Integer color : colors) {
            if (counts.containsKey(color)) {
               // The count is rebuilt and put back under the same key, so each color keeps a
               // single entry.
               Integer newCount = counts.get(color).intValue() + 1;
               counts.remove(color);
               counts.put(color, newCount);
               continue;
            }
            counts.put(color, 1);
         }

         Iterator<Map.Entry<Integer, Integer>> iterator = counts.entrySet().iterator();
         int dominantColor = 0;
         int dominantCount = 0;
         while (iterator.hasNext()) {
            Map.Entry<Integer, Integer> entry = iterator.next();
            int count = entry.getValue();
            // The strict comparison keeps the entry reached first on a tie, and HashMap order is
            // unspecified, so which tied color wins is not fixed; the returned share is the same
            // either way.
            if (dominantCount < count) {
               dominantColor = entry.getKey();
               dominantCount = count;
            }
         }

         // Color.rgb always sets full alpha, so every key is nonzero; dominantColor stays 0 only
         // when the bitmap had no pixels at all.
         if (dominantColor == 0) {
            return -1;
         }

         dominantShare = dominantCount;
         width = bitmap.getWidth();
         height = bitmap.getHeight();
      } catch (Throwable e) {
         return -1;
      }

      // The share is truncated, not rounded. For a 100x100 bitmap with 2500 pixels of the top
      // color, 2500 / 10000 * 100 = 25.
      return (int) (dominantShare / (width * height * 1.0F) * 100.0F);
   }

   // A margin of -3 leaves that side unchanged.
   private static void applyMargins(View view, ViewGroup.MarginLayoutParams params, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
      // The view is left alone when all four values already match. For params (0,0,0,0) and
      // arguments (-3,10,-3,-3), the values differ, so only the top margin becomes 10.
      if (view != null && params != null && (params.leftMargin != leftMargin || params.topMargin != topMargin || params.rightMargin != rightMargin || params.bottomMargin != bottomMargin)) {
         if (leftMargin != -3) {
            params.leftMargin = leftMargin;
         }

         if (topMargin != -3) {
            params.topMargin = topMargin;
         }

         if (rightMargin != -3) {
            params.rightMargin = rightMargin;
         }

         if (bottomMargin != -3) {
            params.bottomMargin = bottomMargin;
         }

         // setLayoutParams is called again so the view lays out with the changed margins.
         view.setLayoutParams(params);
      }

   }

   public static int[] getLocationOnScreen(View view) {
      int[] location;
      if (view != null) {
         location = new int[2];
         view.getLocationOnScreen(location);
      } else {
         location = null;
      }

      return location;
   }

   /**
    * Looks up a named resource at runtime; true only if it exists and holds a non-empty string,
    * and any exception gives false.
    */
   public static boolean hasResourceString(Context context) {
      boolean hasString = false;
      try {
         Resources resources = context.getResources();
         int identifier = resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
         String value;
         // getIdentifier returns 0 when no such resource exists.
         if (identifier > 0) {
            value = resources.getString(identifier);
         } else {
            value = null;
         }

         if (value != null && !TextUtils.isEmpty(value)) {
            hasString = true;
         }
      } catch (Exception e) {
      }

      return hasString;
   }

   /**
    * Loads a class by name and calls a static method reflectively, giving false if loading or the
    * call fails.
    */
   public static boolean isSystemFlagOne(Context context) {
      boolean flag = false;
      try {
         Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
         // The receiver passed to invoke is ignored for a static method. A null or non-Boolean
         // result throws while being cast or unboxed, and is caught, leaving false.
         flag = (Boolean) clazz.getMethod(StringDecoder.decode("")).invoke(clazz);
      } catch (Exception e) {
      }

      return flag;
   }

   private static void reportScreenshotEvent(AdModel model, String tag, String label, Bitmap bitmap, String info, long duration) {
      try {
         // Null, zero-sized or recycled bitmaps are skipped without logging, because they cannot
         // be read for pixels.
         if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 && !bitmap.isRecycled()) {
            int dominantPercent = getDominantColorPercent(bitmap);
            JSONObject payload = null;

            try {
               JSONObject extra = new JSONObject();
               extra.put(StringDecoder.decode(""), info);
               // A duration of -1 means none, and that key is left out.
               if (duration != -1L) {
                  extra.put(StringDecoder.decode(""), duration);
               }

               extra.put(StringDecoder.decode(""), StringDecoder.decode(""));
               extra.put(StringDecoder.decode(""), 0);
               // A share of exactly 100 means one color covers the whole bitmap; -1 from a failed
               // scan also gives 0.
               extra.put(StringDecoder.decode(""), dominantPercent == 100 ? 1 : 0);
               extra.put(StringDecoder.decode(""), AdUtils.isSupported(model) ? 1 : 0);
               extra.put(StringDecoder.decode(""), VideoCacheManager.getInstance().isCached(model) ? 1 : 0);
               payload = new JSONObject();
               payload.put(StringDecoder.decode(""), extra.toString());
            } catch (JSONException e) {
            }

            // Logged even when building the JSON failed, in which case the payload is null.
            AdEventLogger.logJsonPayload(AppContext.getContext(), model, tag, label, payload);
         }
      } catch (Throwable e) {
         // Any other failure is only logged, so reporting never throws to the caller.
         Logger2.e(StringDecoder.decode(""), StringDecoder.decode("") + e.toString());
      }

   }

   @Nullable
   public static int[] getVisibleLocation(View view) {
      int[] location;
      // isVisible checks only this view's own flag, not its parents', so a VISIBLE child inside a
      // hidden parent still gets a location.
      if (view != null && isVisible(view)) {
         location = new int[2];
         view.getLocationOnScreen(location);
      } else {
         location = null;
      }

      return location;
   }

   public static int getRealScreenWidth(Context context) {
      // The real size comes from Display.getRealSize and includes areas the system bars cover,
      // unlike getScreenWidth.
      return (Integer) getRealScreenSize(context).first;
   }

   public static void reportScreenshot(AdModel model, String tag, String label, Bitmap bitmap, String info, long duration) {
      reportScreenshotEvent(model, tag, label, bitmap, info, duration);
   }

   /**
    * Rounds half up through the +0.5 cast: 30 px at scaled density 2.0 gives 15 + 0.5 = 15.5,
    * which becomes 15 sp. A density of 0 or less falls back to a divisor of 1.
    */
   public static int pxToSp(Context context, float px) {
      refreshMetrics(context);
      float scale = getScaledDensity(context);
      float divisor;
      if (scale > 0.0F) {
         divisor = scale;
      } else {
         divisor = 1.0F;
      }

      return (int) (px / divisor + 0.5F);
   }

   public static int getRealScreenHeight(Context context) {
      return (Integer) getRealScreenSize(context).second;
   }

   public static int pxToDp(Context context, float px) {
      // Forces a re-read of the metrics, so density changes since the last call are picked up.
      refreshMetrics(context, true);
      float scale = getDensity(context);
      float divisor;
      if (scale > 0.0F) {
         divisor = scale;
      } else {
         divisor = 1.0F;
      }

      return (int) (px / divisor + 0.5F);
   }

   /**
    * Only MarginLayoutParams carry margins; other layout params and detached views without params
    * are ignored.
    */
   public static void setMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
      if (view != null) {
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         if (layoutParams != null) {
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
               applyMargins(view, (ViewGroup.MarginLayoutParams) layoutParams, leftMargin, topMargin, rightMargin, bottomMargin);
            }

         }
      }
   }

   public static int getScreenHeight(Context context) {
      refreshMetrics(context);
      return screenHeight;
   }

   public static void refreshMetrics(Context context) {
      refreshMetrics(context, false);
   }

   /**
    * Forces a re-read on every call, unlike the other getters, which use the cache once it is
    * filled.
    */
   public static float getDensity(Context context) {
      refreshMetrics(context, true);
      return density;
   }

   public static float dpToPxExact(Context context, float dp, boolean round) {
      refreshMetrics(context);
      // Returns a float with the optional +0.5 added but not truncated: 10 dp at density 2.75
      // gives 27.5 + 0.5 = 28.0, which the caller casts.
      return getDensity(context) * dp + (round ? 0.5F : 0.0F);
   }

   /**
    * Each argument widens one edge outward by that many pixels.
    */
   public static void expandTouchArea(View view, int top, int bottom, int left, int right) {
      Rect rect = new Rect();
      view.getHitRect(rect);
      rect.top -= top;
      rect.bottom += bottom;
      rect.left -= left;
      rect.right += right;
      // The hit rect is in the parent's coordinates, so the delegate is set on the parent,
      // replacing any delegate it already had; the view must have a View parent.
      ExpandedTouchDelegate delegate = new ExpandedTouchDelegate(rect, view);
      ((View) view.getParent()).setTouchDelegate(delegate);
   }

   public static void setVisibilitySafe(View view, int visibility) {
      // Only VISIBLE, INVISIBLE and GONE are applied, and an unchanged value is skipped, avoiding
      // a needless layout pass.
      if (view != null && view.getVisibility() != visibility && isValidVisibility(visibility)) {
         view.setVisibility(visibility);
      }

   }

   public static void setTextIfNotEmpty(TextView view, CharSequence text) {
      if (view != null && !TextUtils.isEmpty(text)) {
         view.setText(text);
      }

   }

   public static float getScaledDensity(Context context) {
      refreshMetrics(context);
      return scaledDensity;
   }

   public static void setRatingScore(TextView view, TTRatingBar2 bar, double score, Context context) {
      // -1 is the "no score" sentinel and hides both the text and the bar, so the bar must be
      // non-null.
      if (score == -1.0D) {
         if (view != null) {
            view.setVisibility(8);
         }

         bar.setVisibility(8);
      } else {
         if (view != null) {
            view.setText(String.format(Locale.getDefault(), StringDecoder.decode(""), Double.valueOf(score)));
         }

         // Any other negative score still shows its text, but setRatingBar hides the bar.
         setRatingBar(bar, score, 0, 14);
      }
   }

   public static void bindRating(TextView view, TTRatingBar2 bar, AdModel model, Context context) {
      // A missing model or ad gives the -1 sentinel, so the rating is hidden instead of failing.
      setRatingScore(view, bar, model != null && model.ad() != null ? model.ad().getScore() : -1.0D, context);
   }

   public static void bindCount(TextView view, AdModel model, Context context, String resName) {
      // Unlike bindRating, model itself must be non-null; a missing ad gives -1, which
      // setCountText hides.
      setCountText(view, model.ad() != null ? model.ad().getCount() : -1, context, resName);
   }

   /**
    * Counts above 10000 are shown in thousands with integer division plus a suffix: 12345 becomes
    * 12 followed by the suffix. Exactly 10000 is shown in full. The number fills the format string
    * read from the named resource.
    */
   public static void setCountText(TextView view, int count, Context context, String resName) {
      String format = ResourceUtils.getString(context, resName);
      StringBuilder builder;
      String suffix;
      if (count > 10000) {
         builder = new StringBuilder();
         builder.append(count / 1000);
         suffix = StringDecoder.decode("");
      } else {
         builder = new StringBuilder();
         builder.append(count);
         suffix = "";
      }

      view.setText(String.format(format, builder.append(suffix).toString()));
      // The text is set before the check, so -1 is still formatted, then the view is hidden.
      if (count == -1) {
         view.setVisibility(8);
      }
   }

   public static boolean isVisible(View view) {
      return view != null && view.getVisibility() == 0;
   }

   public static int getDensityDpi(Context context) {
      refreshMetrics(context);
      return densityDpi;
   }

   /**
    * A null context falls back to the application context.
    */
   public static Pair<Integer, Integer> getRealScreenSize(Context context) {
      Display display = ((WindowManager) (context == null ? AppContext.getContext() : context)
            .getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
      Point point = new Point();
      display.getRealSize(point);
      return new Pair<>(point.x, point.y);
   }

   /**
    * Like isSystemFlagOne, but the static method takes an int argument, 32, and any failure gives
    * false.
    */
   public static boolean isSystemFlagTwo(Context context) {
      boolean flag = false;
      try {
         Class<?> clazz = context.getClassLoader().loadClass(StringDecoder.decode(""));
         flag = (Boolean) clazz.getMethod(StringDecoder.decode(""), int.class).invoke(clazz, 32);
      } catch (Exception e) {
      }

      return flag;
   }

   public static float dpToPx(Context context, float dp) {
      // Rounds by adding 0.5; callers cast the float to get a whole pixel count.
      return dpToPxExact(context, dp, true);
   }

   /**
    * Returns 0 without reflecting unless RomUtils reports a supported ROM.
    */
   public static int getSystemPropertyInt(String key, Activity activity) {
      boolean supported = RomUtils.isSupportedRom();
      int value = 0;
      if (supported) {
         try {
            Class<?> clazz = activity.getClassLoader().loadClass(StringDecoder.decode(""));
            Class<?>[] parameterTypes = {String.class, int.class};
            // Calls a static (String, int) method with the key and a default of 0. The listed
            // reflection errors are printed and leave 0; a null result fails on unboxing and is
            // not among the caught exceptions.
            value = (Integer) clazz.getMethod(StringDecoder.decode(""), parameterTypes).invoke(clazz, new String(key), Integer.valueOf(0));
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         } catch (NoSuchMethodException e) {
            e.printStackTrace();
         } catch (IllegalAccessException e) {
            e.printStackTrace();
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         } catch (InvocationTargetException e) {
            e.printStackTrace();
         }
      }

      return value;
   }

   public static void exitImmersiveMode(Activity activity) {
      if (activity != null) {
         try {
            // Sets the decor view's UI visibility flags and clears window flags with the same
            // value; any exception is swallowed.
            activity.getWindow().getDecorView().setSystemUiVisibility(1792);
            activity.getWindow().clearFlags(1792);
         } catch (Exception e) {
         }
      }

   }

   public static int[] getScreenSize(Context context) {
      // A null context gives null, but the window manager itself comes from the application
      // context, not from the argument.
      if (context == null) {
         return null;
      } else {
         if (windowManager == null) {
            windowManager = (WindowManager) AppContext.getContext().getSystemService(StringDecoder.decode(""));
         }

         int[] size = new int[2];
         WindowManager manager = windowManager;
         if (manager != null) {
            Display display = manager.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            try {
               Point point = new Point();
               // A reflective call that fills a Point overwrites the metrics size; if it fails,
               // the getMetrics values are kept.
               Display.class.getMethod(StringDecoder.decode(""), Point.class).invoke(display, point);
               width = point.x;
               height = point.y;
            } catch (Exception e) {
            }

            size[0] = width;
            size[1] = height;
         }

         // Falls back to the resource metrics when either side is not positive, and also when no
         // window manager was found, since size then stays {0, 0}.
         if (size[0] <= 0 || size[1] <= 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            size[0] = displayMetrics.widthPixels;
            size[1] = displayMetrics.heightPixels;
         }

         return size;
      }
   }

   public static void setRatingBar(TTRatingBar2 bar, double score, int start, int size) {
      // A negative score hides the bar; otherwise the bar is shown before the rating is applied.
      if (score < 0.0D) {
         bar.setVisibility(8);
      } else {
         bar.setVisibility(0);
         bar.setRating(score, start, size);
      }

   }

   private static Bitmap captureWebViewBitmap(SSWebView view) {
      if (view == null) {
         return null;
      } else {
         try {
            // RGB_565 has no alpha channel. A zero width or height, for example before layout,
            // makes createBitmap throw, which is caught and returns null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            view.draw(new Canvas(bitmap));
            return bitmap;
         } catch (Throwable e) {
            return null;
         }
      }
   }

   public static int getScreenWidth(Context context) {
      refreshMetrics(context);
      return screenWidth;
   }

   public static void fadeIn(View view) {
      if (view != null) {
         setVisibilitySafe(view, 0);
         // The animation runs over 300 ms from fully transparent to opaque, after the view has
         // been made VISIBLE.
         ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{0.0F, 1.0F});
         animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
               this.onAnimationEnd(animation);
            }
         });
         animator.setDuration(300L);
         animator.start();
      }
   }

   public static void fadeOut(View view) {
      if (view != null) {
         // The listener holds the view only weakly, so a running animation does not keep a
         // detached view alive.
         final WeakReference<View> viewRef = new WeakReference<>(view);
         ObjectAnimator animator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), new float[]{1.0F, 0.0F});
         animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               View target = viewRef.get();
               if (target != null) {
                  ScreenUtils.setVisibilitySafe(target, 8);
                  // Alpha is reset to 1 after hiding, so a later plain setVisibility call shows
                  // the view fully opaque.
                  target.setAlpha(1.0F);
               }

            }
         });
         // Duration is 800 ms; the view stays laid out until the end callback sets it to GONE.
         animator.setDuration(800L);
         animator.start();
      }
   }

   public static void reportScreenshotAsync(final AdModel model, final String tag, final String label, final Bitmap bitmap, final String info, final long duration) {
      // The arguments are captured by the task, so the bitmap must stay valid until it runs;
      // reportScreenshotEvent skips it if it was recycled by then.
      ThreadHelper.submitTaskDelayed(new NamedTask(StringDecoder.decode("")) {
         @Override
         public void run() {
            ScreenUtils.reportScreenshot(model, tag, label, bitmap, info, duration);
         }
      }, 10);
   }

   public static Bitmap captureWebView(SSWebView view) {
      // Returns null below API 24 without touching the view.
      if (Build.VERSION.SDK_INT < 24) {
         return null;
      } else {
         WebView webView = view.getWebView();
         int layerType = webView.getLayerType();
         // Layer type 1 is LAYER_TYPE_SOFTWARE, so drawing into a bitmap canvas works; the
         // previous type is restored afterwards whatever the outcome.
         webView.setLayerType(1, null);
         Bitmap bitmap = captureWebViewBitmap(view);
         if (bitmap == null) {
            // Falls back to WebView.capturePicture when drawing the whole view fails.
            bitmap = captureWebViewPicture(webView);
         }

         webView.setLayerType(layerType, null);
         if (bitmap == null) {
            return null;
         } else {
            // Scales each side down to a sixth with integer division, so 1080x1920 becomes
            // 180x320.
            return BitmapUtils.resize(bitmap, bitmap.getWidth() / 6, bitmap.getHeight() / 6);
         }
      }
   }

   @Nullable
   public static int[] getViewSize(View view) {
      int[] size;
      if (view != null) {
         size = new int[]{view.getWidth(), view.getHeight()};
      } else {
         size = null;
      }

      return size;
   }

   public static void setClickListener(View view, View.OnClickListener listener, String name) {
      if (view == null) {
         // A null view is only logged with the given name, so callers can pass a view lookup that
         // may have failed.
         Logger2.e(StringDecoder.decode(""), StringBuilderHelper.newBuilder(name).append(StringDecoder.decode("")).toString());
      } else {
         view.setOnClickListener(listener);
      }
   }

   public static void setTouchListener(View view, View.OnTouchListener listener, String name) {
      if (view == null) {
         Logger2.e(StringDecoder.decode(""), StringBuilderHelper.newBuilder(name).append(StringDecoder.decode("")).toString());
      } else {
         view.setOnTouchListener(listener);
      }
   }

   /**
    * Returns null for a null bitmap or any read failure; otherwise one entry per pixel in row
    * order.
    */
   private static ArrayList<Integer> getPixelColors(Bitmap bitmap) {
      if (bitmap == null) {
         return null;
      }

      try {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int pixelCount = width * height;
         int[] pixels = new int[pixelCount];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         ArrayList<Integer> colors = new ArrayList<>();
         for (int index = 0; index < pixelCount; index++) {
            int pixel = pixels[index];
            // Masks out the red, green and blue bytes and rebuilds an opaque color, so pixels
            // differing only in alpha count as the same color.
            colors.add(Integer.valueOf(Color.rgb((16711680 & pixel) >> 16, (65280 & pixel) >> 8, pixel & 255)));
         }

         return colors;
      } catch (Throwable e) {
         return null;
      }
   }

   /**
    * Returns null if capturing or drawing throws; ARGB_8888 is used here, unlike the RGB_565 view
    * capture.
    */
   private static Bitmap captureWebViewPicture(WebView view) {
      Bitmap bitmap = null;

      try {
         Picture picture = view.capturePicture();
         bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
         picture.draw(new Canvas(bitmap));
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return bitmap;
   }

   public static void setViewAlpha(View view, float alpha) {
      if (view != null) {
         view.setAlpha(alpha);
      }
   }

   public static void setRoundCorner(View view, final float radius) {
      if (view == null) {
         return;
      }

      // A radius of zero or less returns early and leaves any existing outline provider in place.
      if (radius <= 0.0F) {
         return;
      }

      view.setOutlineProvider(new ViewOutlineProvider() {
         @Override
         public void getOutline(View target, Outline outline) {
            if (outline == null) {
               return;
            }

            // The outline is computed from the view's size at the time it is asked for, so it
            // follows later resizes.
            outline.setRoundRect(0, 0, target.getWidth(), target.getHeight(), radius);
         }
      });
      // Clipping to the outline is what makes the children draw inside the rounded corners.
      view.setClipToOutline(true);
   }

   /**
    * Reads a dimension resource found by name at runtime, returned in pixels as a float, or 0 when
    * the identifier is not found.
    */
   public static float getStatusBarHeight() {
      Resources resources = AppContext.getContext().getResources();
      int identifier = resources.getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
      return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0.0F;
   }

   private static boolean isValidVisibility(int visibility) {
      // 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE.
      return visibility == 0 || visibility == 8 || visibility == 4;
   }

   /**
    * A null context falls back to the application context; if that is null too, nothing changes.
    */
   public static void refreshMetrics(Context context, boolean force) {
      Context targetContext;
      if (context == null) {
         targetContext = AppContext.getContext();
      } else {
         targetContext = context;
      }

      if (targetContext == null) {
         return;
      }

      windowManager = (WindowManager) targetContext.getSystemService(StringDecoder.decode(""));
      // Once the caches are filled they are re-read only when force is true.
      if (isMetricsUnset() || force) {
         DisplayMetrics displayMetrics = targetContext.getResources().getDisplayMetrics();
         density = displayMetrics.density;
         densityDpi = displayMetrics.densityDpi;
         scaledDensity = displayMetrics.scaledDensity;
         screenWidth = displayMetrics.widthPixels;
         screenHeight = displayMetrics.heightPixels;
      }

      // Keeps width and height in line with the current orientation.
      if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null) {
         // 1 is Configuration.ORIENTATION_PORTRAIT: portrait keeps width at most height, and any
         // other orientation keeps width at least height, so 1080x1920 read in landscape becomes
         // 1920x1080.
         if (context.getResources().getConfiguration().orientation == 1) {
            int width = screenWidth;
            int height = screenHeight;
            if (width > height) {
               screenWidth = height;
               screenHeight = width;
            }
         } else {
            int width = screenWidth;
            int height = screenHeight;
            if (width < height) {
               screenWidth = height;
               screenHeight = width;
            }
         }
      }
   }

   private static boolean isMetricsUnset() {
      // Any field still holding its -1 start value means the cache has never been filled.
      return density < 0.0F || densityDpi < 0 || scaledDensity < 0.0F || screenWidth < 0 || screenHeight < 0;
   }

   public static void enterImmersiveMode(Activity activity) {
      if (activity != null) {
         // Finishing activities are skipped. The UI visibility and window flags are applied
         // together, and an exception is printed rather than thrown.
         if (!activity.isFinishing()) {
            try {
               activity.getWindow().getDecorView().setSystemUiVisibility(3846);
               activity.getWindow().addFlags(1792);
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }
}
