/*
 * Static helpers for an Android SDK cover network presence, screen size and density, dp and px
 * conversion, URL query-parameter tests, forgiving number parsing, package presence, and small
 * list, array and status-code checks. The methods are independent of each other, and most of them
 * catch their own exceptions. On failure they fall back to 0, -1, false, null or an empty string
 * instead of throwing. Screen size comes from getRealDisplayMetrics, which prefers the default
 * display's real metrics over resource metrics. Package checks go through getPackageInfoReflect,
 * whose class and method names buildSegment assembles from character slices. appendQueryFlag uses
 * that lookup to append a one-character flag to a URL.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;

public final class ExpressUtils extends NavBarUtil {

    /**
     * Selectors and slice bounds read by buildSegment and getPackageInfoReflect. They are not
     * final, so reassigning any of them changes which names are built.
     */
    private static int ZERO = 0, ONE = 1, TWO = 2, THREE = 3;
    private static int FIRST_INDEX = 0, SEVEN = 7, FOURTEEN = 14, NINETEEN = 19,
            SIXTEEN = 16, TWENTY_SIX = 26;
    /**
     * Counter for nextSequence. It starts at 1 and is shared by every caller in the process.
     */
    private static int sequence = 1;
    /**
     * DECODE_CHARS[0] is the '.' that buildSegment places between slices. SEPARATOR_CHARS is
     * empty, so appending it adds no characters.
     */
    private static char[] SEPARATOR_CHARS = new char[]{}, DECODE_CHARS = new char[]{'.', 'X'};
    public static final String KEY = StringDecoder.decode("");
    public static List<String> pendingList;


    /**
     * Returns true whenever the connectivity service reports any active network, even one that is
     * not yet connected. Returns false when there is none or when the lookup throws, for example
     * on a null context.
     */
    public static boolean reserved(Context context) {
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(""));

            NetworkInfo localNetworkInfo = localConnectivityManager
                    .getActiveNetworkInfo();
            return localNetworkInfo != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses 2.5 as the density when context is null, when the metrics report 0, or when reading
     * them throws. px2dp applies the same fallback.
     */
    public static float getDensity(Context context) {
        float density = 2.5f;
        try {
            if (context != null) {
                density = context.getResources().getDisplayMetrics().density;

                if (density == 0) {
                    density = 2.5f;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return density;
    }

    /**
     * Loads a class by name, instantiates it, reads one of its public fields as text and parses
     * that text as a resource id. It then returns that dimension in pixels. Any failure on the way
     * yields 0: a missing class, no accessible no-arg constructor, or a non-numeric field.
     */
    public static int getDimenFromReflection(Context context) {
        int dimen = 0;
        try {
            Class<?> localClass = Class.forName(StringDecoder.decode(""));
            Object localObject = localClass.newInstance();
            String field = localClass.getField(StringDecoder.decode("")).get(localObject).toString();
            int i = Integer.parseInt(field);
            dimen = context.getResources().getDimensionPixelSize(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dimen;
    }


    /**
     * Takes the full display height from getRealDisplayMetrics, so it can be larger than
     * getDisplayHeight, which uses resource metrics. Returns 0 for a null context or on error.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = 0;

        if (context == null) {
            return screenHeight;
        }

        try {
            DisplayMetrics dm = getRealDisplayMetrics(context);

            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * Width counterpart of getScreenHeight: it uses the real display metrics and returns 0 for a
     * null context or on error.
     */
    public static int getScreenWidth(Context context) {
        int screenWidth = 0;

        if (context == null) {
            return screenWidth;
        }

        try {
            DisplayMetrics dm = getRealDisplayMetrics(context);
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenWidth;
    }

    /**
     * Reads the resource display metrics rather than the real ones, so the value can differ from
     * getScreenWidth.
     */
    public static int getDisplayWidth(Context context) {
        int screenWidth = 0;

        if (context == null) {
            return screenWidth;
        }

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenWidth;
    }

    private static <T extends String> boolean isNotEmpty(T t) {
        boolean r = false;

        if (t != null && t.length() > 0) {
            r = true;
        }
        return r;
    }

    /**
     * Only null or zero length counts as empty here. Whitespace-only text returns false, unlike
     * StringUtils2.isNullOrBlank.
     */
    public static <T extends String> boolean isNullOrEmpty(T t) {
        boolean r = false;
        if (t == null || t.length() == 0) {
            r = true;
        }
        return r;
    }

    /**
     * Resolves a dimension resource by name, type and package, then returns its pixel size.
     * Returns 0 when the identifier resolves to 0, when context is null, or when the lookup
     * throws. The identifier is looked up twice: once to test and once to use.
     */
    public static int getIdentifierDimension(Context context) {
        int result = 0;
        if (context == null) {
            return result;
        }
        try {
            if (context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")) != 0) {
                int resourceId = context.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 5 when the web view package's version name equals a fixed value. Otherwise it
     * returns the web view mode from the global config. From API 26 the package comes from
     * WebView.getCurrentWebViewPackage; below that it is looked up by name, and a missing package
     * throws into the catch. Any exception yields 0.
     */
    public static int getWebViewVersionCode(Context context) {
        if (context == null) {
            return 0;
        }

        try {
            PackageInfo webviewPackageInfo = null;

            if (Build.VERSION.SDK_INT >= 26) {
                webviewPackageInfo = WebView.getCurrentWebViewPackage();
            } else {
                webviewPackageInfo = context.getPackageManager().getPackageInfo(StringDecoder.decode(""), PackageManager.GET_ACTIVITIES);
            }
            ConfigCacheManager.getInstance();
            SdkConfig.getInstance().getAppId();
            AdConfig globalConfig = ConfigCacheManager.getGlobalConfig();

            // Creates a global config when none is cached, so that the mode read below has a
            // source.
            if (globalConfig == null) {
                ConfigCacheManager.getInstance();
                globalConfig = ConfigCacheManager.createGlobalConfig();
            }
            if (webviewPackageInfo != null && !TextUtils.isEmpty(webviewPackageInfo.versionName)) {
                String versionName = webviewPackageInfo.versionName;
                if (versionName.equals(StringDecoder.decode(""))) {
                    return 5;
                }
            }
            return globalConfig.getWebViewMode();
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Tries the default display's real metrics. On any Throwable, including a missing window
     * service, it falls back to the resource display metrics. Returns null only for a null
     * context, and the public callers rule that case out beforehand.
     */
    private static DisplayMetrics getRealDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }

        DisplayMetrics dm = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(dm);
        } catch (Throwable e) {
            e.printStackTrace();
            dm = context.getResources().getDisplayMetrics();
        }

        return dm;
    }

    private static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static int getDisplayHeight(Context context) {
        int screenHeight = 0;

        if (context == null) {
            return screenHeight;
        }

        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenHeight;
    }

    private static <T> boolean isArrayEmpty(T[] t) {
        return t == null || t.length == 0;
    }

    /**
     * Encodes text only when StringUtils2.isNotBlank accepts it. Blank input and encoding failures
     * both yield an empty string.
     */
    public static String urlEncode(String u) {
        try {
            if (StringUtils2.isNotBlank(u)) {
                return URLEncoder.encode(u, StringDecoder.decode(""));
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }

    /**
     * Rounds to the nearest whole number by adding 0.5 before truncating. For example, 100 px at
     * density 2.5 gives 40.0 + 0.5 = 40.5, which becomes 40. 101 px at density 3.0 gives 33.67 +
     * 0.5 = 34.17, which becomes 34.
     */
    public static int px2dp(Context context, final float pxValue) {
        float scale = 2.5f;
        try {
            if (context != null) {

                scale = context.getResources().getDisplayMetrics().density;

                if (scale == 0) {
                    scale = 2.5f;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Reads an integer from one query parameter, or from a second parameter when the first is
     * absent or empty, and reports whether it is even. A non-numeric value leaves rate at -1. In
     * Java -1 % 2 is -1, so the result is false. A non-empty third parameter forces true. For
     * example, 4 gives true, 7 gives false and "abc" gives false.
     */
    public static boolean isEvenQueryParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        boolean result = false;
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return false;
            }

            String queryParameter = uri.getQueryParameter(StringDecoder.decode(""));
            if (TextUtils.isEmpty(queryParameter)) {
                queryParameter = uri.getQueryParameter(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(queryParameter)) {
                int rate = -1;
                try {
                    rate = Integer.parseInt(queryParameter);
                } catch (Exception e) {

                }
                result = rate % 2 == 0;
            }
            final String extraParameter = uri.getQueryParameter(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(extraParameter)) {
                result = true;
            }
            return result;
        } catch (Exception e) {
            e.getMessage();
            return false;
        } catch (Throwable th) {
            return result;
        }
    }

    /**
     * True only when the named query parameter is present and equals a fixed value. False for an
     * empty URL, a missing parameter or a parse failure.
     */
    public static boolean isQueryParamTrue(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                final String queryParameter = uri.getQueryParameter(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(queryParameter)) {
                    return queryParameter.equals(StringDecoder.decode(""));
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Uses the same two-parameter fallback as isEvenQueryParam. Returns -1 when the URL is empty,
     * when both parameters are missing, or when the value is not an integer. For example, "12"
     * gives 12 and "x" gives -1.
     */
    public static int getQueryIntParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return -1;
            }

            int r = -1;
            String queryParameter = uri.getQueryParameter(StringDecoder.decode(""));
            if (TextUtils.isEmpty(queryParameter)) {
                queryParameter = uri.getQueryParameter(StringDecoder.decode(""));
            }

            if (!TextUtils.isEmpty(queryParameter)) {
                try {
                    r = Integer.parseInt(queryParameter);
                } catch (Exception e) {

                }
            }
            return r;
        } catch (Exception e) {
            e.getMessage();
        }
        return -1;
    }

    /**
     * Unlike px2dp there is no density fallback: a null context or null resources yields 0. For
     * example, 16 dp at density 2.75 gives 44.0 + 0.5 = 44.5, which truncates to 44.
     */
    public static int dp2px(Context context, float dp) {
        if (context == null) {
            return 0;
        }
        final float scale;
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }
        scale = res.getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Checks only that the parameter exists with a non-empty value. Empty URLs and parse errors
     * give false.
     */
    private static boolean hasQueryParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            return uri != null && !TextUtils.isEmpty(uri.getQueryParameter(StringDecoder.decode("")));
        } catch (Exception e) {
            e.getMessage();
        } catch (Throwable th) {

        }
        return false;
    }

    private static boolean isListNotEmpty(List list) {
        return list != null && !list.isEmpty();
    }


    /**
     * Returns the current value and then increments it, so the first call returns 1, the next 2,
     * and so on.
     */
    public static int nextSequence() {
        return sequence++;
    }


    private static <T> boolean isArrayNotEmpty(T[] t) {
        return t != null && t.length != 0;
    }

    /**
     * Asks whether this app's own package holds the permission. Any exception, such as one from a
     * null context, gives false.
     */
    public static boolean hasPermission(String permission, Context context) {
        boolean z = false;
        try {
            if (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                z = true;
            }
        } catch (Exception condition) {
        }
        return z;
    }

    /**
     * Shares the class lock with buildQueryFlag and appendQueryFlag, so calls to these three run
     * one at a time. False for a null context, an empty name, or a lookup that returns null.
     */
    public static synchronized boolean isPackageInstalled(Context context, String str) {
        boolean z = false;
        if (!(context == null || TextUtils.isEmpty(str))) {
            try {
                if (getPackageInfoReflect(str, context) != null) {
                    z = true;
                }
            } catch (Exception e) {
            }
        }
        return z;
    }

    // Looks the package up through reflection, with class and method names assembled by buildSegment.
    private static Object getPackageInfoReflect(String packageName, Context context) {
        Object obj = null;
        try {
            // Calls a no-arg method (name from segment 3, declared on the class from segment 1) on
            // the context. It then calls a (String, int) method (name from segment 2, on the class
            // from segment 0) on that result, passing the package name and 8192. Any Throwable
            // along the way, such as a missing class or method, returns null.
            Object invoke = Class.forName(String.valueOf(buildSegment(ZERO))).getMethod(String.valueOf(buildSegment(TWO)), new Class[]{String.class, Integer.TYPE}).invoke(Class.forName(String.valueOf(buildSegment(ONE))).getMethod(String.valueOf(buildSegment(THREE)), new Class[0]).invoke(context, new Object[0]), new Object[]{packageName, Integer.valueOf(8192)});
            if (invoke != null) {
                return invoke;
            }
            return null;
        } catch (Throwable th) {
            return obj;
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text. For example, "12.5" gives 12.5 and "abc" gives
     * 0.
     */
    public static double parseDoubleSafe(String address) {
        double latitude = 0;
        try {
            if (!TextUtils.isEmpty(address)) {
                latitude = Double.parseDouble(address);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return latitude;
    }

    // Assembles a reflection name from slices of the shared character table.
    private static final char[] buildSegment(int segment) {
        // Only selectors 0 to 3 are handled. Any other value leaves the builder null, and toString
        // then throws a NullPointerException that getPackageInfoReflect absorbs.
        StringBuilder segmentBuilder = null;
        switch (segment) {
            case 0:
                segmentBuilder = new StringBuilder();
                // Segments 0 and 1 share the leading slices [0,7) and [7,14) of
                // LoaderBridge.nameChars, each followed by a dot. Segment 0 then adds [14,16), a
                // dot and StorageUtil.emptyCharArray, while segment 1 adds [19,26). Segments 2 and
                // 3 both take [16,19).
                segmentBuilder.append(String.valueOf(Arrays.copyOf(LoaderBridge.nameChars, SEVEN)));
                segmentBuilder.append(DECODE_CHARS[FIRST_INDEX]);
                segmentBuilder.append(String.valueOf(Arrays.copyOfRange(LoaderBridge.nameChars, SEVEN, FOURTEEN)));
                segmentBuilder.append(DECODE_CHARS[FIRST_INDEX]);
                segmentBuilder.append(String.valueOf(Arrays.copyOfRange(LoaderBridge.nameChars, FOURTEEN, SIXTEEN)));
                segmentBuilder.append(DECODE_CHARS[FIRST_INDEX]);
                segmentBuilder.append(String.valueOf(StorageUtil.emptyCharArray));
                break;
            case 1:
                segmentBuilder = new StringBuilder();
                segmentBuilder.append(String.valueOf(Arrays.copyOf(LoaderBridge.nameChars, SEVEN)));
                segmentBuilder.append(DECODE_CHARS[FIRST_INDEX]);
                segmentBuilder.append(String.valueOf(Arrays.copyOfRange(LoaderBridge.nameChars, SEVEN, FOURTEEN)));
                segmentBuilder.append(DECODE_CHARS[FIRST_INDEX]);
                segmentBuilder.append(String.valueOf(Arrays.copyOfRange(LoaderBridge.nameChars, NINETEEN, TWENTY_SIX)));
                break;
            case 2:
                segmentBuilder = new StringBuilder();
                segmentBuilder.append(String.valueOf(Arrays.copyOfRange(LoaderBridge.nameChars, SIXTEEN, NINETEEN)));
                segmentBuilder.append(String.valueOf(SEPARATOR_CHARS));
                break;
            case 3:
                segmentBuilder = new StringBuilder();
                segmentBuilder.append(String.valueOf(Arrays.copyOfRange(LoaderBridge.nameChars, SIXTEEN, NINETEEN)));
                segmentBuilder.append(String.valueOf(StorageUtil.emptyCharArray));
                break;
            default:
                break;
        }

        return segmentBuilder.toString().toCharArray();
    }

    /**
     * Formats the value with a fixed pattern and parses the text back. Locale.US symbols keep '.'
     * as the decimal separator, so Double.parseDouble can read the output. A null argument makes
     * format throw, which is caught and gives 0, as does blank output.
     */
    public static double formatDouble(final Double original) {
        try {
            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
            DecimalFormat format = new DecimalFormat(StringDecoder.decode(""), symbols);
            String result = format.format(original);
            if (StringUtils2.isNotBlank(result)) {
                return Double.parseDouble(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Fullscreen and hidden navigation are combined with sticky immersive mode, so a swipe shows
     * the bars only briefly before they hide again.
     */
    public static void hideSystemUi(View view) {
        if (view == null) {
            return;
        }

        try {
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            view.setSystemUiVisibility(uiOptions);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of two prefixes depending on whether the URL already has query parameters, and a
     * third prefix if parsing fails. It then appends 1 when the package lookup returns a record
     * and 2 when it returns null.
     */
    private static synchronized String buildQueryFlag(String imgUrl, Context context, String packageName) {
        StringBuilder stringBuilder;
        int i = 0;
        try {
            Set keySet = Uri.parse(imgUrl).getQueryParameterNames();
            if (keySet != null && keySet.size() > 0) {
                stringBuilder = new StringBuilder(StringDecoder.decode(""));
            } else {
                stringBuilder = new StringBuilder(StringDecoder.decode(""));
            }
        } catch (Exception e) {
            stringBuilder = new StringBuilder(StringDecoder.decode(""));
        }
        boolean isPackageInstalled;
        try {
            if (getPackageInfoReflect(packageName, context) != null) {
                i = 1;
            }
            if (i != 0) {
                isPackageInstalled = true;
            } else {
                isPackageInstalled = false;
            }
            if (isPackageInstalled) {
                stringBuilder.append(1);
            } else {
                stringBuilder.append(2);
            }
        } catch (Exception e2) {
            stringBuilder.append(0);
        }
        return stringBuilder.toString();
    }

    /**
     * Only String inputs are parsed. Null, any other type, or unparsable text returns 0. For
     * example, "42" gives 42, while Integer 42 gives 0.
     */
    public static int parseIntSafe(Object str) {
        Throwable th;
        int i = 0;
        if (str != null) {
            try {
                if (str instanceof String) {
                    i = Integer.parseInt((String) str);
                }
            } catch (Throwable th2) {
                th = th2;
                th.getMessage();
                return i;
            }
        }
        return i;
    }

    /**
     * Returns the URL str2 followed by the flag buildQueryFlag builds for package str. If building
     * the flag throws, the URL comes back unchanged.
     */
    public static synchronized String appendQueryFlag(Context context, String str, String str2) {
        StringBuilder stringBuilder = new StringBuilder(str2);
        try {
            stringBuilder.append(buildQueryFlag(str2, context, str));
        } catch (Exception e) {
        }
        return stringBuilder.toString();
    }

    /**
     * Keeps the non-blank entries in array order. A null or empty array, or an error, gives null
     * rather than an empty list. An array whose entries are all blank gives an empty list.
     */
    public static List<String> parseStringList(JSONArray jSONArray) {
        List<String> arrayList;
        if (jSONArray != null) {
            try {
                if (jSONArray.length() > 0) {
                    arrayList = new ArrayList();
                    for (int i = 0; i < jSONArray.length(); i++) {
                        String optString = jSONArray.optString(i);
                        if (StringUtils2.isNotBlank(optString)) {
                            arrayList.add(optString);
                        }
                    }
                    return arrayList;
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
        arrayList = null;
        return arrayList;
    }

    /**
     * Maps 100–199 and 2 to 1, 200–299 and 4 to 2, and 500–599 to 5. Everything else, including
     * 300–499, gives -1. For example, 204 gives 2, 404 gives -1 and 4 gives 2.
     */
    public static int getStatusCode(int state) {
        if (state >= 100 && state <= 199 || state == 2) {
            return 1;
        }
        if (state >= 200 && state <= 299 || state == 4) {
            return 2;
        }
        if (state >= 500 && state <= 599) {
            return 5;
        }
        return -1;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Same shape as isQueryParamTrue: true only when the parameter is present and equals a fixed
     * value. Any failure gives false.
     */
    public static boolean isQueryFlagTrue(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                final String queryParameter = uri.getQueryParameter(StringDecoder.decode(""));

                if (!TextUtils.isEmpty(queryParameter)) {
                    return queryParameter.equals(StringDecoder.decode(""));
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * True only for a non-null campaign whose unit type is exactly 1. If getUnitType throws, the
     * result is false.
     */
    public static boolean isValidUnitType(CampaignInfo campaignInfo) {
        boolean result = false;
        if (campaignInfo != null) {
            int unitType = 0;
            try {
                unitType = campaignInfo.getUnitType();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            result = unitType == 1;
        }

        return result;
    }
}
