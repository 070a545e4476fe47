/*
 * Copies attributes from an AttributeSet onto a View that has already been created. For each
 * attribute, applyAttributes looks up its name in the shared name-to-AttrType map that
 * ResourceManager holds and skips names the map does not contain. It then runs two switches: one
 * for properties every view has (id, background, visibility, padding, content description), and
 * one chosen by the view's runtime class for widget properties. Values are converted through
 * ResourceManager helpers or looked up in AttributeCache. Exceptions are caught and logged at the
 * attribute level, with one outer catch around the whole loop.
 */
package com.mbridge.msdk.dycreator.attribute;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBHorizontalScrollView;
import com.mbridge.msdk.dycreator.inflater.AttrType;
import com.mbridge.msdk.dycreator.inflater.ResourceManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.ResUtils;
import com.mbridge.msdk.playercommon.PlayerView;

import java.util.HashMap;

/**
 * 单一责任类：负责布局属性绑定
 */
public final class AttributeBinder {

    /**
     * Attributes are applied in the order they appear in the set, so a later attribute for the
     * same property overwrites an earlier one. A null view or null attribute set makes the method
     * return before any work is done. The method has no return value; every effect is a setter
     * call on the view.
     */
    public static void applyAttributes(View view, AttributeSet attrs) {
        if (view == null || attrs == null) return;
        try {
            // Every attribute name is resolved through this map. If the map is null or empty, no
            // name can match, so the method returns without touching the view.
            java.util.HashMap<String, AttrType> attrMap = ResourceManager.getInstance().getLayoutAttributeMap();
            if (attrMap == null || attrMap.isEmpty()) return;
            AttrType attrKey;
            int count = attrs.getAttributeCount();
            // 记录按方向拆分的padding
            int pL = 0, pT = 0, pR = 0, pB = 0;
            // pL, pT, pR and pB live outside the loop, so each per-side padding attribute
            // re-applies all four saved sides. For example, paddingLeft=8 followed by paddingTop=4
            // gives setPadding(8,0,0,0) and then setPadding(8,4,0,0). A plain padding attribute
            // does not update these four values. So padding=10 followed by paddingLeft=5 ends at
            // (5,0,0,0).
            for (int i = 0; i < count; i++) {
                // An attribute name that is not in the map gives a null key. The continue then
                // skips both switches, so the type-specific step never sees a null key.
                attrKey = attrMap.get(attrs.getAttributeName(i));
                if (attrKey == null) continue;
                // 通用属性
                switch (attrKey) {
                    // The id value is tested against two decoded prefixes, and the matching prefix
                    // is removed. If neither prefix matches, id becomes empty and no id is set.
                    // The view id is the hashCode of the remaining name, so the same name always
                    // gives the same int across views. A null value throws inside the inner try
                    // and is only logged.
                    case ID:
                        String id = attrs.getAttributeValue(i);
                        try {
                            if (id.startsWith(StringDecoder.decode(""))) {
                                id = id.substring(StringDecoder.decode("").length());
                            } else if (id.startsWith(StringDecoder.decode(""))) {
                                id = id.substring(StringDecoder.decode("").length());
                            } else {
                                id = "";
                            }
                            if (!TextUtils.isEmpty(id)) {
                                view.setId(id.hashCode());
                            }
                        } catch (Exception e) {
                            LogUtils.d(StringDecoder.decode(""), e.getMessage());
                        }
                        break;
                    // Three decoded prefixes pick how the background is read. The first splits the
                    // value on a decoded separator: two or fewer parts set one color resolved from
                    // the whole value. Exactly three parts build a gradient, falling back to that
                    // color when createGradientDrawable returns null. More than three parts change
                    // nothing. The second prefix sets a plain color. The third drops the first 10
                    // characters and looks up the rest as a resource name in the app's package.
                    case BACKGROUND:
                        String attrValue = attrs.getAttributeValue(i);
                        try {
                            if (attrValue.startsWith(StringDecoder.decode(""))) {
                                String[] strs = null;
                                try {
                                    strs = attrValue.split(StringDecoder.decode(""));
                                } catch (Exception e) {
                                    // no gradient parts, background stays unchanged
                                }
                                // strs stays null only when split threw, and in that case the
                                // background is left unchanged.
                                if (strs != null) {
                                    if (strs.length <= 2) {
                                        view.setBackgroundColor(ResourceManager.getInstance().resolveColor(attrValue));
                                    } else if (strs.length == 3) {
                                        GradientDrawable gd = ResourceManager.getInstance().createGradientDrawable(strs);
                                        if (gd != null) {
                                            view.setBackground(gd);
                                        } else {
                                            view.setBackgroundColor(ResourceManager.getInstance().resolveColor(attrValue));
                                        }
                                    }
                                }
                            } else if (attrValue.startsWith(StringDecoder.decode(""))) {
                                view.setBackgroundColor(ResourceManager.getInstance().resolveColor(attrValue));
                            } else if (attrValue.startsWith(StringDecoder.decode(""))) {
                                String str = attrValue.substring(10);
                                // getIdentifier returns 0 when the name is not found. Any
                                // exception from setBackgroundResource is caught by the
                                // surrounding try and logged.
                                view.setBackgroundResource(AppInfoManager.getInstance().getContext().getResources().getIdentifier(str, StringDecoder.decode(""), AppInfoManager.getInstance().getContext().getPackageName()));
                            }
                        } catch (Exception e) {
                            LogUtils.d(StringDecoder.decode(""), e.getMessage());
                        }
                        break;
                    // One decoded value, compared case-sensitively, selects INVISIBLE. Another,
                    // compared ignoring case, selects GONE. An empty or unmatched value leaves the
                    // view's current visibility as it is.
                    case VISIBILITY:
                        String value = attrs.getAttributeValue(i);
                        try {
                            if (!TextUtils.isEmpty(value)) {
                                if (value.equals(StringDecoder.decode(""))) {
                                    view.setVisibility(View.INVISIBLE);
                                } else if (value.equalsIgnoreCase(StringDecoder.decode(""))) {
                                    view.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.d(StringDecoder.decode(""), e.getMessage());
                        }
                        break;
                    case PADDING:
                        // The same dimension is set on all four sides, but the per-side values are
                        // not updated. A later per-side attribute therefore replaces this padding
                        // with whatever those values hold.
                        int padding = ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(padding, padding, padding, padding);
                        break;
                    case PADDING_LEFT:
                        pL = ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(pL, pT, pR, pB);
                        break;
                    case PADDING_TOP:
                        pT = ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(pL, pT, pR, pB);
                        break;
                    case PADDING_RIGHT:
                        pR = ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(pL, pT, pR, pB);
                        break;
                    case PADDING_BOTTOM:
                        pB = ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                        view.setPadding(pL, pT, pR, pB);
                        break;
                    case PADDING_START:
                        // The start value goes into the left slot, with the saved top, right and
                        // bottom. It is not stored in pL, so a later per-side attribute puts the
                        // left side back to pL.
                        view.setPadding(ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i)), pT, pR, pB);
                        break;
                    case PADDING_END:
                        // Like PADDING_START, the end value goes into the right slot only for this
                        // call and is not kept in pR.
                        view.setPadding(pL, pT, ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i)), pB);
                        break;
                    case CONTENT_DESCRIPTION:
                        String desc = attrs.getAttributeValue(i);
                        try {
                            if (!TextUtils.isEmpty(desc)) {
                                // The first characters, as many as a decoded prefix has, are
                                // removed. The rest is used as a key into
                                // AttributeCache.attributeMapCache. A value shorter than the
                                // prefix throws StringIndexOutOfBoundsException, which the catch
                                // logs.
                                String key = desc.substring(StringDecoder.decode("").length());
                                desc = AttributeCache.attributeMapCache.get(key);
                                // The description is set only when the cache holds a non-empty
                                // string for the key. A missing key leaves any existing
                                // description in place.
                                if (!TextUtils.isEmpty(desc)) {
                                    view.setContentDescription(desc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.d(StringDecoder.decode(""), e.getMessage());
                        }
                        break;
                    default:
                        break;
                }

                // 按控件类型的属性
                if (view instanceof android.widget.EditText) {
                    // nothing to apply for EditText
                } else if (view instanceof android.widget.Button) {
                    // The second stage runs for every recognised attribute, even ones the first
                    // switch already handled. It matches only the first instanceof branch that
                    // fits. EditText is checked first and gets nothing, and Button is checked
                    // before TextView, because both are TextView subclasses and would otherwise
                    // fall into the TextView branch.
                    Button btn = (Button) view;
                    try {
                        switch (attrKey) {
                            case TEXT:
                                // resolveString is given the raw attribute value. On a Button, a
                                // literal string is passed through the same resolver instead of
                                // being set directly as it is for TextView.
                                btn.setText(ResourceManager.getInstance().resolveString(attrs.getAttributeValue(i)));
                                break;
                            case ELLIPSIZE:
                                // On a Button, ellipsize is read as a boolean that defaults to
                                // false. Only true starts the marquee setup. The view is made
                                // focusable and then requests focus, because a marquee in TextView
                                // scrolls only while the view is selected or focused. The repeat
                                // limit is set to 1000.
                                boolean marquee = attrs.getAttributeBooleanValue(i, false);
                                if (marquee) {
                                    btn.setFocusable(true);
                                    btn.setFocusableInTouchMode(true);
                                    btn.setSingleLine(true);
                                    btn.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    btn.setMarqueeRepeatLimit(1000);
                                    btn.setSingleLine();
                                    btn.setHorizontallyScrolling(true);
                                    btn.requestFocus();
                                }
                                break;
                            case FADING_EDGE:
                                boolean horizontalEdge = attrs.getAttributeBooleanValue(i, false);
                                // Turns the horizontal fading edge on or off from a boolean that
                                // defaults to false.
                                btn.setHorizontalFadingEdgeEnabled(horizontalEdge);
                                break;
                            case SCROLL_HORIZONTALLY:
                                boolean horizontallyScrolling = attrs.getAttributeBooleanValue(i, false);
                                btn.setHorizontallyScrolling(horizontallyScrolling);
                                break;
                            case TEXT_COLOR:
                                String textColor = attrs.getAttributeValue(i);
                                // resolveColor turns the raw string into a color int, and the
                                // Button uses it for all of its text states.
                                btn.setTextColor(ResourceManager.getInstance().resolveColor(textColor));
                                break;
                            case TEXT_SIZE:
                                //字号
                                String textSize = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(textSize)) {
                                    int tsize = ResourceManager.getInstance().parseDimension(textSize);
                                    // The int from parseDimension goes to setTextSize(float),
                                    // which TextView reads as scaled pixels (sp). For example, a
                                    // parsed value of 14 gives 14sp.
                                    btn.setTextSize(tsize);
                                }
                                break;
                            case GRAVITY:
                                // The attribute value is not read here. Any gravity attribute on a
                                // Button sets horizontal centering.
                                btn.setGravity(Gravity.CENTER_HORIZONTAL);
                                break;
                            case TEXT_STYLE:
                                //textStyle
                                String tStyle = attrs.getAttributeValue(i);
                                // Bold is set only when the value equals a decoded constant,
                                // ignoring case. Any other value leaves the typeface as it is.
                                if (StringDecoder.decode("").equalsIgnoreCase(tStyle)) {
                                    btn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }
                                break;
                            case TEXT_APPEARANCE:
                                String textAppearance = attrs.getAttributeValue(i);
                                // The style name is the text after the first match of a decoded
                                // delimiter. If there is no match, indexOf gives -1, the start
                                // becomes 0, and the whole string is used. The name, with a
                                // decoded prefix added, is resolved to a style id through
                                // getStaticIntValue.
                                String styleName = textAppearance.substring(textAppearance.indexOf(StringDecoder.decode("")) + 1);
                                int res = ResourceManager.getInstance().getStaticIntValue(StringDecoder.decode("") + styleName);
                                btn.setTextAppearance(AppInfoManager.getInstance().getContext(), res);
                                break;
                            case TAG:
                                String tagValue = attrs.getAttributeValue(i);
                                if (TextUtils.isEmpty(tagValue)) {
                                    break;
                                }
                                // Uses the same prefix-stripping and cache lookup as content
                                // description. An empty raw value, or an empty cached value,
                                // breaks out early and leaves any existing tag alone.
                                String key = tagValue.substring(StringDecoder.decode("").length());
                                String value = AttributeCache.attributeMapCache.get(key);
                                if (TextUtils.isEmpty(value)) {
                                    break;

                                } else {
                                    String tag = value;
                                    btn.setTag(tag);
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // This catch wraps the whole Button switch, so a failure skips only this
                        // attribute's widget step. Later attributes are still processed.
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }
                } else if (view instanceof android.widget.TextView) {
                    TextView textView = (TextView) view;
                    try {
                        switch (attrKey) {
                            case TEXT:
                                // Text starting with a decoded prefix is treated as a reference
                                // and resolved through resolveString. Any other non-empty text is
                                // set literally. Empty text leaves the view's text unchanged.
                                String source = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(source)) {
                                    if (source.startsWith(StringDecoder.decode(""))) {
                                        textView.setText(ResourceManager.getInstance().resolveString(attrs.getAttributeValue(i)));
                                    } else {
                                        textView.setText(source);
                                    }
                                }
                                break;
                            case LINES:
                                //lines
                                int lineCout = attrs.getAttributeIntValue(i, 1);
                                textView.setLines(lineCout);
                                break;
                            case SINGLE_LINE:
                                //单行显示
                                boolean singleLine = attrs.getAttributeBooleanValue(i, false);
                                // The boolean defaults to false, so an unparsable value ends up
                                // calling setSingleLine(false).
                                textView.setSingleLine(singleLine);
                                break;
                            case TEXT_COLOR:
                                String textColor = attrs.getAttributeValue(i);
                                textView.setTextColor(ResourceManager.getInstance().resolveColor(textColor));
                                break;
                            case FADING_EDGE:
                                boolean horizontalEdge = attrs.getAttributeBooleanValue(i, false);
                                textView.setHorizontalFadingEdgeEnabled(horizontalEdge);
                                break;
                            case SCROLL_HORIZONTALLY:
                                boolean horizontallyScrolling = attrs.getAttributeBooleanValue(i, false);
                                textView.setHorizontallyScrolling(horizontallyScrolling);
                                break;
                            case ELLIPSIZE:
                                // Four separate equals checks map decoded constants to END, START,
                                // MIDDLE and MARQUEE. If more than one matched, the last one
                                // called would win. An unmatched value leaves ellipsizing
                                // unchanged.
                                String ellipsize = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(ellipsize)) {
                                    if (ellipsize.equals(StringDecoder.decode(""))) {
                                        textView.setEllipsize(android.text.TextUtils.TruncateAt.END);
                                    }
                                    if (ellipsize.equals(StringDecoder.decode(""))) {
                                        textView.setEllipsize(android.text.TextUtils.TruncateAt.START);
                                    }
                                    if (ellipsize.equals(StringDecoder.decode(""))) {
                                        textView.setEllipsize(android.text.TextUtils.TruncateAt.MIDDLE);
                                    }
                                    if (ellipsize.equals(StringDecoder.decode(""))) {
                                        textView.setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
                                    }
                                }
                                break;
                            case TEXT_SIZE:
                                String textSize = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(textSize)) {
                                    // As for Button, the parsed int is widened to float and read
                                    // in sp by setTextSize.
                                    float tsize = ResourceManager.getInstance().parseDimension(textSize);
                                    textView.setTextSize(tsize);
                                }
                                break;
                            case TEXT_STYLE:
                                String textStyle = attrs.getAttributeValue(i);
                                // Bold is set only when the value equals a decoded constant,
                                // ignoring case. Other values keep the current typeface.
                                if (StringDecoder.decode("").equalsIgnoreCase(textStyle)) {
                                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }
                                break;
                            case TEXT_APPEARANCE:
                                String style = attrs.getAttributeValue(i);
                                String styleVar = style.substring(style.indexOf(StringDecoder.decode("")) + 1);
                                ResourceManager.getInstance().getStaticIntValue(StringDecoder.decode("") + styleVar);
                                break;
                            case GRAVITY:
                                String gravity = attrs.getAttributeValue(i);
                                // getConstantValue turns the gravity string into the int flags
                                // that setGravity expects.
                                textView.setGravity(ResourceManager.getInstance().getConstantValue(gravity));
                                break;
                            case TAG:
                                String tagValue = attrs.getAttributeValue(i);
                                if (TextUtils.isEmpty(tagValue)) {
                                    break;
                                }
                                // Removes a decoded prefix's length and looks the key up in
                                // AttributeCache. The tag is set only when a non-empty string
                                // comes back.
                                String key = tagValue.substring(StringDecoder.decode("").length());
                                String value = AttributeCache.attributeMapCache.get(key);
                                if (TextUtils.isEmpty(value)) {
                                    break;
                                } else {
                                    String tag = value;
                                    textView.setTag(tag);
                                }
                                break;
                            case DRAWABLE_LEFT:
                                // Only values starting with a decoded prefix give a drawable name,
                                // taken by dropping the first 10 characters. Other values leave
                                // the name empty, and nothing is set.
                                String drawablePath = attrs.getAttributeValue(i);
                                String drawableNam = "";
                                if (drawablePath.startsWith(StringDecoder.decode(""))) {
                                    drawableNam = drawablePath.substring(10);
                                }
                                if (!TextUtils.isEmpty(drawableNam)) {
                                    int id = ResUtils.getResourceId(AppInfoManager.getInstance().getContext(), drawableNam, StringDecoder.decode(""));
                                    // If the name does not resolve, the id is 0 and getDrawable
                                    // throws Resources.NotFoundException. The catch below logs it,
                                    // and the compound drawables are left unchanged.
                                    Drawable drawable = textView.getResources().getDrawable(id);
                                    textView.setCompoundDrawables(drawable, null, null, null);
                                }
                                break;
                            case DRAWABLE_PADDING:
                                String drawablePadding = attrs.getAttributeValue(i);
                                // The gap between the text and its compound drawables is set from
                                // the parsed dimension.
                                int paddingValue = ResourceManager.getInstance().parseDimension(drawablePadding);
                                textView.setCompoundDrawablePadding(paddingValue);
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }

                } else if (view instanceof android.widget.ImageView) {
                    ImageView imageView = (ImageView) view;
                    try {
                        switch (attrKey) {
                            case SRC:
                                String src = attrs.getAttributeValue(i);
                                // Loading the image is left entirely to ResourceManager, which
                                // receives the raw value and the target view.
                                ResourceManager.getInstance().setImageFromResource(src, imageView);
                                break;
                            case SCALE_TYPE:
                                // Three decoded constants select FIT_XY, CENTER_INSIDE or
                                // CENTER_CROP, tried in that order. An empty or unmatched value
                                // keeps the view's current scale type.
                                String scaleType = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(scaleType)) {
                                    if (scaleType.equals(StringDecoder.decode(""))) {
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    } else if (scaleType.equals(StringDecoder.decode(""))) {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    } else if (scaleType.equals(StringDecoder.decode(""))) {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }
                } else if (view instanceof android.widget.ListView) {
                    ListView listView = (ListView) view;
                    try {
                        switch (attrKey) {
                            case DIVIDER:
                                //divider
                                String divider = attrs.getAttributeValue(i);
                                // Any non-empty value starting with a decoded prefix removes the
                                // divider by setting it to null. Other values leave the default
                                // divider in place.
                                if (!TextUtils.isEmpty(divider) && divider.startsWith(StringDecoder.decode(""))) {
                                    listView.setDivider(null);
                                }
                                break;
                            case SCROLLBARS:
                                //scrollbars
                                String scrollbars = attrs.getAttributeValue(i);
                                // One decoded value turns off the vertical scrollbar. Another
                                // turns off scrollbar fading, which keeps the bars shown once they
                                // appear. The two checks are independent.
                                if (!TextUtils.isEmpty(scrollbars)) {
                                    if (scrollbars.equals(StringDecoder.decode(""))) {
                                        listView.setVerticalScrollBarEnabled(false);
                                    }
                                    if (scrollbars.equals(StringDecoder.decode(""))) {
                                        listView.setScrollbarFadingEnabled(false);
                                    }
                                }
                                break;
                            case LIST_SELECTOR:
                                //selector
                                String selector = attrs.getAttributeValue(i);
                                if (!TextUtils.isEmpty(selector)) {
                                    int select = ResourceManager.getInstance().resolveColor(selector);
                                    listView.setSelector(select);
                                }
                                break;
                            case CACHE_COLOR_HINT:
                                //cacheColorHint
                                String cColor = attrs.getAttributeValue(i);
                                // The resolved color int is used as the background hint for
                                // drawing the list.
                                int cColorint = ResourceManager.getInstance().resolveColor(cColor);
                                listView.setCacheColorHint(cColorint);
                                break;
                            case SPLIT_MOTION_EVENTS:
                                //splitMotionEvents
                                String splitMotionEvents = attrs.getAttributeValue(i);
                                // Splitting touch events between children stays on unless the
                                // value equals a decoded constant. A null value throws here, and
                                // the catch only logs it.
                                listView.setMotionEventSplittingEnabled(!splitMotionEvents.equals(StringDecoder.decode("")));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }
                } else if (view instanceof GridView) {
                    GridView gridView = (GridView) view;
                    try {
                        switch (attrKey) {
                            // This repeats the id work the first switch already did, but only for
                            // one decoded prefix. The suffix's hashCode becomes the id again, so a
                            // matching value sets the same int twice.
                            case ID:
                                String id = attrs.getAttributeValue(i);
                                if (id.startsWith(StringDecoder.decode(""))) {
                                    id = id.substring(StringDecoder.decode("").length());
                                    gridView.setId(id.hashCode());
                                }
                                break;
                            case NUM_COLUMNS:
                                // The column count defaults to 2 when the value cannot be read as
                                // an int.
                                int num_columns = attrs.getAttributeIntValue(i, 2);
                                gridView.setNumColumns(num_columns);
                                break;
                            case VERTICAL_SPACING:
                                int vertical_spacing = ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                                // The parsed spacing is passed through DisplayUtils.pxToDp before
                                // it reaches setVerticalSpacing. Horizontal spacing below follows
                                // the same path.
                                gridView.setVerticalSpacing(DisplayUtils.pxToDp(AppInfoManager.getInstance().getContext(), vertical_spacing));
                                break;
                            case HORIZONTAL_SPACING:
                                //horizontal_spacing
                                int horizontal_spacing = ResourceManager.getInstance().parseDimension(attrs.getAttributeValue(i));
                                gridView.setHorizontalSpacing(DisplayUtils.pxToDp(AppInfoManager.getInstance().getContext(), horizontal_spacing));
                                break;
                            case CACHE_COLOR_HINT:
                                //cacheColorHint
                                String cColor = attrs.getAttributeValue(i);
                                int cColorint = ResourceManager.getInstance().resolveColor(cColor);
                                gridView.setCacheColorHint(cColorint);
                                break;
                            case SPLIT_MOTION_EVENTS:
                                //splitMotionEvents
                                String splitMotionEvents = attrs.getAttributeValue(i);
                                // As for ListView, splitting stays on unless the value equals a
                                // decoded constant.
                                gridView.setMotionEventSplittingEnabled(!splitMotionEvents.equals(StringDecoder.decode("")));
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }

                } else if (view instanceof ScrollView) {
                    ScrollView scrollView = (ScrollView) view;
                } else if (view instanceof PlayerView) {

                    // PlayerView is checked before the plain LinearLayout branch. Because it can
                    // be assigned to a LinearLayout, the later branch would otherwise catch it
                    // first. Orientation is handled the same way in both branches.
                    LinearLayout linearLayout = (PlayerView) view;
                    try {
                        switch (attrKey) {
                            case ORIENTATION:

                                String orientation = attrs.getAttributeValue(i);
                                // Only a decoded constant, compared ignoring case, gives
                                // HORIZONTAL. Any other value, including null, falls to VERTICAL.
                                if (StringDecoder.decode("").equalsIgnoreCase(orientation)) {
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                }
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }
                } else if (view instanceof MBHorizontalScrollView) {
                    MBHorizontalScrollView horizontalScrollView = (MBHorizontalScrollView) view;
                } else if (view instanceof android.widget.LinearLayout) {

                    LinearLayout linearLayout = (LinearLayout) view;
                    try {
                        switch (attrKey) {
                            case ORIENTATION:

                                String orientation = attrs.getAttributeValue(i);
                                // Horizontal needs an exact decoded match, ignoring case. Every
                                // other value, including an empty or missing one, makes the layout
                                // vertical.
                                if (StringDecoder.decode("").equalsIgnoreCase(orientation)) {
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                }
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }
                } else if (view instanceof android.widget.RelativeLayout) {
                    RelativeLayout rl = (RelativeLayout) view;
                    try {
                        switch (attrKey) {
                            case GRAVITY:
                                String gravity = attrs.getAttributeValue(i);
                                // Gravity is converted with the same getConstantValue lookup that
                                // TextView uses, then set as the gravity for the layout's
                                // children.
                                rl.setGravity(ResourceManager.getInstance().getConstantValue(gravity));
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }
                } else if (view instanceof FrameLayout) {
                    FrameLayout fl = (FrameLayout) view;
                }
            }
        } catch (Exception e) {
            // Anything thrown outside the inner try blocks, such as by the map lookup or by
            // reading a name or value, ends the loop here. Attributes applied before that point
            // stay on the view, and the rest are skipped.
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
        }
    }

}
