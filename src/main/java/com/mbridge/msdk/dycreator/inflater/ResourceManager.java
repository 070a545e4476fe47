/*
 * Turns attribute values from dynamically inflated layouts into Android values: strings, colors,
 * dimensions, gradients, images, reflected int constants and views. One process-wide instance
 * holds a context set by init or initDisplay, which loadStringMap, getStaticIntValue, createView,
 * parseDimension and setImageFromResource read, so those calls depend on an init method having run
 * first. Strings come from an XML asset parsed into a map, with app resources as a fallback.
 * Attribute-name lookup tables are built on demand and held through soft references, so they are
 * rebuilt after the garbage collector clears them.
 */
package com.mbridge.msdk.dycreator.inflater;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.mbridge.msdk.dycreator.baseview.GradientOrientationUtils;
import com.mbridge.msdk.dycreator.attribute.AttributeMap;
import com.mbridge.msdk.dycreator.attribute.DisplayUtils;
import com.mbridge.msdk.dycreator.attribute.DyConfig;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.ResUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class ResourceManager {
	/**
	 * Volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
	 * constructed.
	 */
	private static volatile ResourceManager instance;
	/**
	 * Soft references let the garbage collector drop these tables under memory pressure; each
	 * getter rebuilds its table when the reference or its target is null.
	 */
	private SoftReference<HashMap<String, AttrType>> layoutAttributeMapCache;
	private SoftReference<HashMap<String, AttrType>> attributeMapCache;
	private SoftReference<HashMap<String, String>> stringMapCache;
	/**
	 * Set by init or initDisplay; until then, methods that check it return 0 or null.
	 */
	private Context context;
	private String sizeSuffix;
	private String basePath;

	/**
	 * The lock is taken only while instance is still null, and the second check inside it stops
	 * two threads that both passed the first check from creating two instances.
	 */
	public static ResourceManager getInstance() {
		if(instance==null){
			synchronized (ResourceManager.class) {
				if (instance==null) {                        
					instance = new ResourceManager();
				}
			}
		}
		return instance;
	}

	private ResourceManager(){

	}


	/**
	 * Builds a name-to-text map from an XML asset: each start tag whose name matches the decoded
	 * tag name adds one entry, keyed by the tag's first attribute value, with the element's text
	 * as the value. A later entry with the same key replaces an earlier one. Any exception while
	 * setting input or parsing is printed and null is returned.
	 */
	private HashMap<String, String> loadStringMap() {
		InputStream is = null;
		try {
			is = context.getAssets().open(StringDecoder.decode(""));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, StringDecoder.decode(""));
			HashMap<String, String> stringMap = new HashMap<String, String>();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if(StringDecoder.decode("").equals(parser.getName())){
						String name = parser.getAttributeValue(0);
						// nextText moves the parser to the matching end tag, so the next() below
						// continues after this element.
						stringMap.put(name, parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
			return stringMap;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * In debug mode the base path is the app's files directory instead of the given asset path,
	 * and the size suffix is always the second decoded choice. Exceptions are only logged, so a
	 * failure can leave some fields set and others unset.
	 */
	public final void init(Context context, String baseAssetPath) {
		try {
			if(DyConfig.debug){
				this.basePath = context.getFilesDir().toString();
			}else{
				this.basePath = baseAssetPath;
			}
			DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
			// Example: a 1920-pixel-high display outside debug mode takes the first suffix; a
			// 320-pixel one takes the second, because the test is strictly greater.
			if(dm.heightPixels > 320&&!DyConfig.debug){
				sizeSuffix = StringDecoder.decode("");
			}else{
				sizeSuffix = StringDecoder.decode("");
			}
			// The context has to be stored before loadStringMap runs, because that method opens
			// the asset through it.
			this.context = context;
			// The parsed map is published to AttributeMap's static field; it is null if parsing
			// failed.
			AttributeMap.attributeMap= getInstance().loadStringMap();
		} catch (Exception e) {
			LogUtils.d(StringDecoder.decode(""),e.getMessage());
		}

	}

	/**
	 * Same steps as init without touching the base path, to refresh the context and the
	 * display-dependent suffix.
	 */
	public final void initDisplay(Context context) {
		try {
			DisplayMetrics dm = DisplayUtils.getDisplayMetrics(context);
			if(dm.heightPixels > 320&&!DyConfig.debug){
				sizeSuffix = StringDecoder.decode("");
			}else{
				sizeSuffix = StringDecoder.decode("");
			}
			this.context = context;
			AttributeMap.attributeMap= getInstance().loadStringMap();
		} catch (Exception e) {
			LogUtils.d(StringDecoder.decode(""),e.getMessage());
		}

	}
	
	/**
	 * Maps layout attribute names to AttrType values and rebuilds the table only when the soft
	 * reference is absent or cleared. Where two entries share a key, the later put wins.
	 */
	public final HashMap<String, AttrType> getLayoutAttributeMap(){
		if(layoutAttributeMapCache == null ||layoutAttributeMapCache.get() == null){
			// HashMap rounds the capacity of 55 up to 64, with a resize threshold of 48, so the 41
			// puts below fill it without a resize.
			HashMap<String, AttrType> map = new HashMap<String, AttrType>(55);
			map.put(StringDecoder.decode(""), AttrType.a);
			map.put(StringDecoder.decode(""), AttrType.G);
			map.put(StringDecoder.decode(""), AttrType.H);
			map.put(StringDecoder.decode(""), AttrType.I);
			map.put(StringDecoder.decode(""), AttrType.K);
			map.put(StringDecoder.decode(""), AttrType.J);
			map.put(StringDecoder.decode(""), AttrType.aa);
			map.put(StringDecoder.decode(""), AttrType.ab);
			map.put(StringDecoder.decode(""), AttrType.L);
			map.put(StringDecoder.decode(""), AttrType.M);
			map.put(StringDecoder.decode(""), AttrType.N);
			map.put(StringDecoder.decode(""), AttrType.O);
			map.put(StringDecoder.decode(""), AttrType.P);
			map.put(StringDecoder.decode(""), AttrType.Q);
			map.put(StringDecoder.decode(""), AttrType.R);
			map.put(StringDecoder.decode(""), AttrType.S);
			map.put(StringDecoder.decode(""), AttrType.b);
			map.put(StringDecoder.decode(""), AttrType.c);
			map.put(StringDecoder.decode(""), AttrType.g);
			map.put(StringDecoder.decode(""), AttrType.ae);
			map.put(StringDecoder.decode(""), AttrType.W);
			map.put(StringDecoder.decode(""), AttrType.T);
			map.put(StringDecoder.decode(""), AttrType.U);
			map.put(StringDecoder.decode(""), AttrType.d);
			map.put(StringDecoder.decode(""), AttrType.V);
			map.put(StringDecoder.decode(""), AttrType.E);
			map.put(StringDecoder.decode(""), AttrType.F);
			map.put(StringDecoder.decode(""), AttrType.Q);
			map.put(StringDecoder.decode(""), AttrType.o);
			map.put(StringDecoder.decode(""), AttrType.X);
			map.put(StringDecoder.decode(""), AttrType.Y);
			map.put(StringDecoder.decode(""), AttrType.r);
			map.put(StringDecoder.decode(""), AttrType.Z);
			map.put(StringDecoder.decode(""), AttrType.ah);
			map.put(StringDecoder.decode(""), AttrType.ai);
			map.put(StringDecoder.decode(""), AttrType.aj);
			map.put(StringDecoder.decode(""), AttrType.ak);
			map.put(StringDecoder.decode(""), AttrType.al);
			map.put(StringDecoder.decode(""), AttrType.z);
			map.put(StringDecoder.decode(""), AttrType.A);
			map.put(StringDecoder.decode(""), AttrType.B);
			layoutAttributeMapCache = new SoftReference<HashMap<String,AttrType>>(map);
		}
		return layoutAttributeMapCache.get();
	}

	/**
	 * Same soft-cached lookup as getLayoutAttributeMap, here for non-layout attribute names; some
	 * AttrType values appear in both tables.
	 */
	public final HashMap<String, AttrType> getAttributeMap() {
		if (attributeMapCache==null||attributeMapCache.get()==null) {
			// Rounded up to 64 slots with threshold 48, well above the 34 entries added here.
			HashMap<String, AttrType> map = new HashMap<String, AttrType>(45);
			map.put(StringDecoder.decode(""),AttrType.b);
			map.put(StringDecoder.decode(""),AttrType.c);
			map.put(StringDecoder.decode(""), AttrType.d);
			map.put(StringDecoder.decode(""), AttrType.e);
			map.put(StringDecoder.decode(""), AttrType.f);
			map.put(StringDecoder.decode(""),AttrType.l);
			map.put(StringDecoder.decode(""),AttrType.m);
			map.put(StringDecoder.decode(""), AttrType.q);
			map.put(StringDecoder.decode(""),AttrType.r);
			map.put(StringDecoder.decode(""),AttrType.s);
			map.put(StringDecoder.decode(""), AttrType.x);
			map.put(StringDecoder.decode(""),AttrType.W);
			map.put(StringDecoder.decode(""), AttrType.U);
			map.put(StringDecoder.decode(""), AttrType.a);
			map.put(StringDecoder.decode(""), AttrType.g);
			map.put(StringDecoder.decode(""), AttrType.h);
			map.put(StringDecoder.decode(""), AttrType.j);
			map.put(StringDecoder.decode(""), AttrType.i);
			map.put(StringDecoder.decode(""), AttrType.k);
			map.put(StringDecoder.decode(""),AttrType.Q);
			map.put(StringDecoder.decode(""), AttrType.n);
			map.put(StringDecoder.decode(""), AttrType.o);
			map.put(StringDecoder.decode(""), AttrType.l);
			map.put(StringDecoder.decode(""), AttrType.m);
			map.put(StringDecoder.decode(""), AttrType.u);
			map.put(StringDecoder.decode(""), AttrType.v);
			map.put(StringDecoder.decode(""), AttrType.t);
			map.put(StringDecoder.decode(""), AttrType.w);
			map.put(StringDecoder.decode(""), AttrType.ad);
			map.put(StringDecoder.decode(""), AttrType.ac);
			map.put(StringDecoder.decode(""), AttrType.af);
			map.put(StringDecoder.decode(""), AttrType.ag);
			map.put(StringDecoder.decode(""), AttrType.ae);
			map.put(StringDecoder.decode(""), AttrType.y);
			attributeMapCache = new SoftReference<HashMap<String,AttrType>>(map);
		}
		return attributeMapCache.get();
	}


	// Reads an int field, by reflection, from a class inside the app's package.
	public final int getStaticIntValue(String value) {
		// Without a context it returns 0. The value is split by a decoded separator: part 1
		// completes the class name after the package name and a decoded piece, and part 2 names
		// the field. The class needs an accessible no-arg constructor, since an instance is
		// created before the field is read. A value with fewer than two parts throws at the split
		// index, which is outside the try; any later failure is printed and 0 is returned.
		if(context!=null){

			String s = Base64Encoder.builderOf(context.getPackageName()).append(StringDecoder.decode("")).append(
							value.split(StringDecoder.decode(""))[1])
					.toString();
			try {
				Class z = Class.forName(s);
				Object instance = z.newInstance();
				Field field = z.getDeclaredField(value.split(StringDecoder.decode(""))[2]);
				field.setAccessible(true);
				return  (Integer) field.get(instance);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * Null or empty input gives null, and input without the decoded marker prefix is returned as
	 * is. For marked input, the first eight characters are dropped and the rest is looked up in
	 * the cached string map. A missing or empty entry falls back to an app string resource of that
	 * name, and a failed lookup logs and returns null. If the map is null or empty, null is
	 * returned.
	 */
	public final String resolveString(String value) {
		if (!TextUtils.isEmpty(value)) {
			if (!value.startsWith(StringDecoder.decode(""))){
				return value;
			}
			if (stringMapCache==null||stringMapCache.get()==null) {
				stringMapCache = new SoftReference<HashMap<String,String>>(loadStringMap());
			}
			value = value.substring(8);
			if (stringMapCache.get()==null||stringMapCache.get().size()<=0){

			}else {
				String result = stringMapCache.get().get(value);
				if (TextUtils.isEmpty(result)) {
					try {
						String ff = StringDecoder.decode("");
						int resId = ResUtils.getResId(AppInfoManager.getInstance().getContext(),value,ff);
						result = AppInfoManager.getInstance().getContext().getString(resId);
					} catch (Exception e) {
						LogUtils.d(StringDecoder.decode(""), e.getMessage());
						return null;
					}
				}
				return result;
			}
		}
		return null;
	}

	/**
	 * Each call builds a fresh XmlViewInflater on the stored context and asks it for a view of the
	 * given name, with null as the second argument. A null context or any exception, including one
	 * from a null name, yields null.
	 */
	public final View createView(String qName) {
		if(context!=null) {
			try {
				XmlViewInflater xmlPullViewInflater = new XmlViewInflater(
						context);
				StringBuffer sb = new StringBuffer();
				String s = sb.toString();
				DyConfig.logWarning(qName.toString());
				View view = xmlPullViewInflater.createView(qName, null);
				return view;
			} catch (Exception e) {
				LogUtils.d(StringDecoder.decode(""),e.getMessage());
			}
		}
		return null;
	}


	/**
	 * Returns black for null or empty input. With the first decoded prefix, a 7-character value
	 * has a decoded piece replaced before Long.decode, a 9-character value is decoded whole, and
	 * any other length logs a warning and gives white. With the second prefix, the first seven
	 * characters are dropped and the rest names a color resource, which is read only on API 23 or
	 * newer; older devices keep black.
	 */
	public final int resolveColor(String value) {
		int colorResult = Color.BLACK;
		if (!TextUtils.isEmpty(value)) {
			if (value.startsWith(StringDecoder.decode(""))) {
				int length = value.length();
				if (length == 7) {
					// The cast keeps the low 32 bits, so a decoded long of 0xFF000000 (4278190080)
					// becomes the int -16777216, the usual signed ARGB form. A value that
					// Long.decode rejects throws NumberFormatException out of this method.
					colorResult = (int) Long.decode(value.replace(StringDecoder.decode(""), StringDecoder.decode(""))).longValue();
				} else if (length == 9) {
					colorResult = (int) Long.decode(value).longValue();
				} else {
					DyConfig.logWarning(StringDecoder.decode(""));
					colorResult = Color.WHITE;
				}
			} else if (value.startsWith(StringDecoder.decode(""))) {
				value=value.substring(7);
				if (Build.VERSION.SDK_INT >= 23) {
					int resId = ResUtils.getResId(AppInfoManager.getInstance().getContext(),value,StringDecoder.decode(""));
					colorResult = AppInfoManager.getInstance().getContext().getColor(resId);
				}
			}
		}
		return colorResult;
	}

	/**
	 * Expects at least three entries: a start color and an end color, each in a form
	 * Color.parseColor accepts, and an orientation token for GradientOrientationUtils. A short
	 * array or an unparsable color is logged and null is returned.
	 */
	public final GradientDrawable createGradientDrawable(String[] colorAttr) {
		GradientDrawable result = null;
		try {
			GradientDrawable.Orientation orientation = GradientOrientationUtils.getOrientation(colorAttr[2]);
			int[] colors = new int[]{Color.parseColor(colorAttr[0]),Color.parseColor(colorAttr[1])};
			result = new GradientDrawable(orientation, colors);
			result.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		} catch (Exception e) {
			LogUtils.d(StringDecoder.decode(""), e.getMessage());
		}
		return  result;
	}

	/**
	 * A plain integer string is returned unchanged. Otherwise the digits before the first decoded
	 * marker are parsed, or the digits before the fallback marker if the first marker is absent.
	 * If the value contains the first tested marker below, the number is converted from dip to
	 * pixels with the context's display metrics; otherwise it is returned raw.
	 */
	public final int parseDimension(String value) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			// not a plain integer; parsed below
		}
		int firstIndex = value.indexOf(StringDecoder.decode(""));
		int fallbackIndex = value.indexOf(StringDecoder.decode(""));
		// If neither marker occurs, fallbackIndex is -1 and substring throws; that exception, and
		// any NumberFormatException, reaches the caller.
		int result = firstIndex == -1 ? Integer.parseInt(value.substring(0, fallbackIndex)) :  Integer.parseInt(value.substring(0,firstIndex));

		if (value.contains(StringDecoder.decode(""))) {
			// Example: 15 at density 1.5 gives 22.5, which the cast truncates to 22.
			return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, result, context.getResources().getDisplayMetrics());
		} else if(value.contains(StringDecoder.decode(""))){
			return result;
		}
		return result;
	}

	/**
	 * Acts only on values that start with the decoded prefix, and only once a context is set. The
	 * whole value, prefix included, is passed to getIdentifier as the resource name, with a
	 * decoded resource type and the app's package; exceptions are logged.
	 */
	public final void setImageFromResource(String imageAttr, ImageView imageView) {
		if (imageAttr != null&&imageAttr.startsWith(StringDecoder.decode(""))) {
			if(context!=null) {
				try {
					int resId = context.getResources().getIdentifier(imageAttr,
							StringDecoder.decode(""), context.getPackageName());
					imageView.setImageResource(resId);
				} catch (Exception e) {
					LogUtils.d(StringDecoder.decode(""),e.getMessage());
				}
			}
		}
	}

	// Resolves each part of the value to a static int field of a class looked up by name; the last one wins.
	public final int getConstantValue(String value) {
		// Gravity.TOP is returned when the class lookup fails before any field is read. Values are
		// uppercased before the split, so field names are matched in upper case. If a later part
		// has no field, the loop stops and the value from the earlier part is kept.
		int result = Gravity.TOP;
		String[] values = value.toUpperCase().split(StringDecoder.decode(""));
		Class<?> c = null;

		try {
			c = Class.forName(StringDecoder.decode(""));
			for (int i = 0; i < values.length; i++) {
				Field field = c.getField(values[i]);
				// getField finds public fields, including inherited ones; the Class object passed
				// here is ignored for a static field, while a non-static field throws and ends the
				// loop.
				result = field.getInt(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
