/*
 * Creates Android View trees at runtime from a layout XML file on disk instead of compiled
 * resources. inflate opens the file with a pull parser, and inflateFromParser finds the root tag
 * and builds its view. parseChildren then walks nested tags recursively, creating each view
 * through createViewByName and adding it to its parent with layout params generated by that
 * parent. Include tags are resolved from compiled layout resources by parseInclude. View classes
 * come from an optional ViewCreator hook or are loaded by name through reflection, with their
 * (Context, AttributeSet) constructors cached process-wide.
 */
package com.mbridge.msdk.dycreator.inflater;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import util.DensityUtil;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlViewInflater {

    /**
     * Maps tag name to its (Context, AttributeSet) constructor. The map is static, so entries
     * outlive any one inflater, and it is keyed by the bare tag name, not by prefix plus name.
     */
    private static final HashMap<String, Constructor> constructorCache = new HashMap<String, Constructor>();
    /**
     * Signature every inflatable view class must expose; getConstructor throws
     * NoSuchMethodException otherwise.
     */
    private static final Class[] constructorSignature = new Class[]{Context.class, AttributeSet.class};

    /**
     * Reused argument array for constructor calls: slot 0 holds the context and slot 1 the current
     * element's attributes. It is also the lock in inflateFromParser, so concurrent inflations on
     * one instance do not overwrite each other's arguments.
     */
    private final Object[] inflateArgs;

    public final Context context;

    /**
     * Optional hook tried first for every tag; a null result falls back to reflective creation.
     */
    private ViewCreator viewCreator;
    /**
     * Optional filter; when set, a rejected class raises InflateException instead of being
     * instantiated.
     */
    private ClassFilter classFilter;


    private long inflateStartTime;

    /**
     * Per-name record of filter decisions, consulted only when the constructor was already cached.
     */
    private HashMap<String, Boolean> filterResults;

    public interface ViewCreator {
        View createView(String s, Context context, AttributeSet attributeSet);
    }

    public interface ClassFilter {
        boolean accept(Class c);
    }

    public XmlViewInflater( Context context) {

        inflateArgs = new Object[2];
        this.context = context;
    }

    /**
     * Package prefix added to tag names that contain no dot, except the two names createViewByName
     * loads with an empty prefix.
     */
    private static String defaultPackagePrefix = BarcodeHelper.decode("");


    private final boolean useLegacyParsing = true;

    /**
     * Returns a parser over the file at path. Errors opening the file are only printed, so the
     * parser can come back with no input; its first next() call then fails and inflateFromParser
     * turns that into an InflateException.
     */
    private XmlPullParser createParser(String path) {
        XmlPullParser parser = Xml.newPullParser();

        try {
            // 创建文件输入流
            FileInputStream fis = new FileInputStream(path);
            // 设置解析器输入源为输入流
            parser.setInput(fis, BarcodeHelper.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parser;
    }


    /**
     * Always throws. The message joins the element's position in the XML with the prefixed or bare
     * class name.
     */
    private void throwUnknownViewError(String name, String prefix, AttributeSet attrs) {
        throw new InflateException(new StringBuilder().append(attrs.getPositionDescription()).append(BarcodeHelper.decode("")).append( prefix != null ? Base64Encoder.build(new StringBuilder(), prefix, name) : name).toString());
    }


    /**
     * Builds the view for the document's root element. When a parent is given and attach is true,
     * the new view is added to the parent and the parent is returned. Otherwise the new view
     * itself is returned, carrying the parent's layout params if a parent exists.
     */
    private View inflateFromParser(XmlPullParser parser, ViewGroup viewGroup, boolean paramBoolean) {
        synchronized (inflateArgs) {
            final AttributeSet attrs = Xml.asAttributeSet(parser);
            Object[] consVals = inflateArgs;
            consVals[0] = context;
            View result = viewGroup;

            try {
                // Look for the root node.
                int type;
                // Skips the prolog, comments and text until the first start tag; reaching end of
                // document first means the file holds no element.
                while ((type = parser.next()) != XmlPullParser.START_TAG &&
                        type != XmlPullParser.END_DOCUMENT) {
                    // Empty loop
                }

                if (type != XmlPullParser.START_TAG) {
                    throw new InflateException(parser.getPositionDescription()
                            + BarcodeHelper.decode(""));
                }

                String name = parser.getName();


                System.out.println(BarcodeHelper.decode(""));

                System.out.println(BarcodeHelper.decode("") + name);

                System.out.println(BarcodeHelper.decode(""));
                // For this root name no view of its own is created and the children go straight
                // into viewGroup, so a parent must be given and attach must be true.
                if (BarcodeHelper.decode("").equals(name)) {

                    if (viewGroup == null || !paramBoolean) {
                        throw new InflateException(BarcodeHelper.decode(""));
                    }
                    parseChildren(parser, viewGroup, attrs);
                } else {

                    final View view = createViewByName(name, attrs);


                    ViewGroup.LayoutParams params = null;

                    // Params are generated from the parent even when attaching, so the child gets
                    // the parent's LayoutParams subclass in both cases.
                    if (viewGroup != null) {


                        System.out.println(BarcodeHelper.decode("") + viewGroup);



                        // Create layout params that match root, if supplied
                        params = viewGroup.generateLayoutParams(attrs);
                        if (!paramBoolean) {
                            // Set the layout params for the view if we are not
                            // attaching. (If we are, we use addView, below)
                            view.setLayoutParams(params);
                        }
                    }


                    System.out.println(BarcodeHelper.decode(""));

                    // The whole subtree is built before the view is attached to the parent.
                    parseChildren(parser, view, attrs);


                    System.out.println(BarcodeHelper.decode(""));
                    if ((viewGroup != null) && paramBoolean) {

                        viewGroup.addView(view, params);
                    }

                    if (viewGroup == null || !paramBoolean) {

                        result = view;
                    }
                }

            } catch (XmlPullParserException e) {
                // Parser and IO errors are rethrown as InflateException with the original as
                // cause, so callers only handle one exception type.
                final InflateException ex = new InflateException(e.getMessage());
                ex.initCause(e);
                throw ex;
            } catch (IOException e) {

                final InflateException ex = new InflateException(parser.getPositionDescription() + BarcodeHelper.decode("") + e.getMessage());
                ex.initCause(e);
                throw ex;
            }
            return result;
        }
    }

    /**
     * Inflates the compiled layout resource named by the include element's attribute and adds its
     * root to parent, which must be a ViewGroup. Layout params come first from the include
     * element's own attributes; if generating them throws, they come from the included root's
     * attributes.
     */
    private void parseInclude(XmlPullParser parser, View parent, AttributeSet attrs) throws XmlPullParserException, IOException {
        if (!(parent instanceof ViewGroup)) {
            throw new InflateException(BarcodeHelper.decode(""));
        } else {
            // getAttributeResourceValue returns 0 when the attribute is missing or not a resource
            // reference; both cases throw, with a different message depending on whether any raw
            // value was present.
            final int layout = attrs.getAttributeResourceValue(null, BarcodeHelper.decode(""), 0);
            if (layout == 0) {
                final String value = attrs.getAttributeValue(null, BarcodeHelper.decode(""));
                if (value == null) {
                    throw new InflateException(BarcodeHelper.decode(""));
                } else {
                    throw new InflateException(DensityUtil.buildString("", new StringBuilder(), value, ""));
                }
            } else {
                final XmlResourceParser childParser = this.context.getResources().getLayout(layout);


                try {
                    final AttributeSet childAttrs = Xml.asAttributeSet(childParser);

                    int type;
                    while ((type = childParser.next()) != XmlPullParser.START_TAG &&
                            type != XmlPullParser.END_DOCUMENT) {
                        // Empty.
                    }

                    if (type != XmlPullParser.START_TAG) {
                        throw new InflateException(childParser.getPositionDescription() +
                                BarcodeHelper.decode(""));
                    } else {
                        final String childName = childParser.getName();
                        // Same special root name as in inflateFromParser: the included children
                        // are added directly to parent.
                        if (BarcodeHelper.decode("").equals(childName)) {
                            parseChildren(childParser, parent, childAttrs);
                        } else {

                            final View view = createViewByName(childName, childAttrs);
                            final ViewGroup group = (ViewGroup) parent;

                            ViewGroup.LayoutParams params;
                            try {
                                params = group.generateLayoutParams(attrs);
                            } catch (RuntimeException e) {
                                params = group.generateLayoutParams(childAttrs);
                            }
                            if (params != null) {
                                view.setLayoutParams(params);
                            }
                            parseChildren(childParser, view, childAttrs);
                            // addView without params keeps the params already set on the view just
                            // above.
                            group.addView(view);
                        }
                    }
                } finally {
                    // The resource parser is closed even when building the included views fails.
                    childParser.close();
                }

                // 跳过 include 标签剩余内容
                final int currentDepth = parser.getDepth();
                int type;
                while (((type = parser.next()) != XmlPullParser.END_TAG ||
                        parser.getDepth() > currentDepth) &&
                        type != XmlPullParser.END_DOCUMENT) {
                    // Empty.
                }
            }
        }
    }

    /**
     * Creates one view by reflection. On a cache miss it loads prefix plus name, applies the
     * filter and caches the constructor. On a hit it consults filterResults, so a class rejected
     * once is rejected again without reloading. For example, tag Foo with prefix a.b. loads
     * a.b.Foo, while a null prefix loads Foo as written.
     */
    private View createViewByName(String name, String prefix, AttributeSet attrs)
            throws ClassNotFoundException, InflateException {
        Constructor constructor = constructorCache.get(name);
        Class clazz = null;
        try {
            if (constructor == null) {
                final ClassLoader classLoader = context.getClassLoader();
                clazz = classLoader.loadClass(
                        prefix != null ? (prefix + name) : name);

                // A rejected class is never cached, because throwUnknownViewError throws before
                // the put below.
                if (classFilter != null && clazz != null && !classFilter.accept(clazz)) {
                    throwUnknownViewError(name, prefix, attrs);
                }

                constructor = clazz.getConstructor(constructorSignature);
                constructorCache.put(name, constructor);
            } else {
                // If we have a filter, apply it to cached constructor
                if (classFilter != null) {
                    Boolean allowedToInflate = filterResults.get(name);
                    if (allowedToInflate == null) {
                        clazz = context.getClassLoader().loadClass(
                                prefix != null ? (prefix + name) : name);
                        allowedToInflate = clazz != null && classFilter.accept(clazz);
                        filterResults.put(name, allowedToInflate);
                        if (!allowedToInflate) {
                            throwUnknownViewError(name, prefix, attrs);
                        }
                    } else if (allowedToInflate.equals(Boolean.FALSE)) {
                        throwUnknownViewError(name, prefix, attrs);
                    }
                }
            }

            // Do final instantiation here
            Object[] args = inflateArgs;
            // Slot 0 keeps the context stored by inflateFromParser; only the attributes change
            // from view to view.
            args[1] = attrs;
            return (View) constructor.newInstance(args);

        } catch (NoSuchMethodException e) {
            // A class without the required two-argument constructor is reported with its prefixed
            // name.
            final InflateException ie = new InflateException(attrs.getPositionDescription() +
                    BarcodeHelper.decode("") + (prefix != null ? Base64Encoder.build(new StringBuilder(), prefix, name) : name));
            ie.initCause(e);
            throw ie;

        } catch (ClassNotFoundException e) {
            // If loadClass fails, we should propagate the exception.
            throw e;
        } catch (Exception e) {
            // Other failures, such as the constructor itself throwing, name the loaded class when
            // it is known.
            final InflateException ie = new InflateException(attrs.getPositionDescription() +
                    BarcodeHelper.decode("") + (clazz == null ? BarcodeHelper.decode("") : clazz.getName()));
            ie.initCause(e);
            throw ie;
        }
    }

    /**
     * Resolves a tag to a View. One special tag name takes its class name from an attribute
     * instead of the tag. The ViewCreator hook goes first; otherwise the name is mapped to a class
     * and created reflectively. Loader and reflection failures become InflateException carrying
     * the tag and the XML position.
     */
    private View createViewByName(String tagName, AttributeSet attrs) {
        if (tagName.equals(BarcodeHelper.decode(""))) {
            tagName = attrs.getAttributeValue(null, BarcodeHelper.decode(""));
        }

        System.out.println(BarcodeHelper.decode("") + tagName);
        try {

            View view = (viewCreator == null)
                    ? null : viewCreator.createView(tagName, context, attrs);

            if (view == null) {


                // A name without a dot gets the default prefix, so a name like TextView gains the
                // package, while a dotted name like com.x.MyView is loaded as written.
                if (-1 == tagName.indexOf('.')) {
                    if (tagName.equals(BarcodeHelper.decode("")) || tagName.equals(BarcodeHelper.decode(""))) {
                        view = createViewByName(tagName, "", attrs);
                    } else {
                        view = createViewByName(tagName, defaultPackagePrefix, attrs);
                    }
                } else {
                    view = createViewByName(tagName, null, attrs);
                }
            }

            System.out.println(BarcodeHelper.decode("") + view);

            return view;
        } catch (InflateException e) {
            // Don't catch the class not found exception that createViewByName()
            // already does so verbosely
            throw e;
        } catch (ClassNotFoundException e) {
            final InflateException ie = new InflateException(attrs.getPositionDescription() +
                    BarcodeHelper.decode("") + tagName);
            ie.initCause(e);
            throw ie;
        } catch (Exception e) {
            final InflateException ie = new InflateException(attrs.getPositionDescription() +
                    BarcodeHelper.decode("") + tagName);
            ie.initCause(e);
            throw ie;
        }

    }

    /**
     * Reads every child element of the current element up to its matching end tag, using the depth
     * at entry. Each child tag is one of four kinds: a focus marker, an include, a forbidden tag
     * that throws, or an ordinary view. An ordinary view is created, filled recursively and added
     * to parent with params generated by parent.
     */
    private void parseChildren(XmlPullParser parser, View parent, AttributeSet attrs) throws XmlPullParserException, IOException {

        final int getdepth = parser.getDepth();

        int type;

        // The loop ends at an end tag at or above the starting depth, which is the parent
        // element's closing tag, or at end of document.
        while (((type = parser.next()) != XmlPullParser.END_TAG ||
                parser.getDepth() > getdepth) && type != XmlPullParser.END_DOCUMENT) {

            // Text, comments and the end tags of nested elements are skipped.
            if (type != XmlPullParser.START_TAG) {
                continue;
            }

            final String name = parser.getName();

            if (BarcodeHelper.decode("").equals(name)) {
                // This tag only asks parent for focus; all its content is skipped up to its end
                // tag.
                parent.requestFocus();
                int type2 = 0;
                int getdepthnow2 = parser.getDepth();
                while (((type2 = parser.next()) != XmlPullParser.END_TAG ||
                        parser.getDepth() > getdepthnow2) && type2 != XmlPullParser.END_DOCUMENT) {
                    // Empty

                }
            } else if (BarcodeHelper.decode("").equals(name)) {
                // An include needs an enclosing element to attach to, so one at depth 0 is
                // rejected.
                if (parser.getDepth() == 0) {
                    throw new InflateException(BarcodeHelper.decode(""));
                }
                parseInclude(parser, parent, attrs);
            } else if (BarcodeHelper.decode("").equals(name)) {
                throw new InflateException(BarcodeHelper.decode(""));
            } else {
                final View view = createViewByName(name, attrs);
                // The cast throws ClassCastException if a view that is not a ViewGroup has child
                // elements in the XML.
                final ViewGroup viewGroup = (ViewGroup) parent;
                final ViewGroup.LayoutParams params = viewGroup.generateLayoutParams(attrs);

                // The new view's children are built before the view itself is added to its parent.
                parseChildren(parser, view, attrs);
                viewGroup.addView(view, params);
            }
        }
    }



    /**
     * Entry point that inflates the file at path. A non-null root always means attach, so the root
     * comes back with the new tree added; with a null root the new view is returned without layout
     * params.
     */
    public final View inflate(String path, ViewGroup root) {
        final boolean attachToRoot = root != null;

        inflateStartTime = System.currentTimeMillis();
        System.out.println(BarcodeHelper.decode("") + path);


        View result = inflateFromParser(createParser(path), root, attachToRoot);

        return result;
    }

}
