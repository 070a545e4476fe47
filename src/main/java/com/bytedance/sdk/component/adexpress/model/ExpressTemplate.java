/*
 * Holds a template made of a name, a description and a URL, an ordered list of label/value/weight
 * items, and an optional style of two colours plus string key/value extras, and converts it to and
 * from JSON. fromJson parses text and hands off to fromJsonObject, which reads every field with
 * opt getters, so missing keys become empty strings or zero instead of errors. Both directions
 * gate on isValid: toJson returns null for an invalid template, and fromJsonObject discards a
 * parsed template that fails the check. Keys on both sides come from StringDecoder.decode, so
 * writing and reading must use the same decoded keys for a round trip to work.
 */
package com.bytedance.sdk.component.adexpress.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpressTemplate
{
    private String name;
    private String desc;
    private String url;
    private Style style;
    /**
     * Created lazily by getItems and replaced by an empty list when setItems receives null, so
     * getItems never returns null.
     */
    private List<ExpressItem> items;

    public String getName()
    {
        return name;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getUrl()
    {
        return url;
    }

    public Style getStyle()
    {
        return style;
    }

    public List<ExpressItem> getItems()
    {
        if (items == null)
        {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Returns null instead of throwing, both for an invalid template and when any JSON call fails,
     * because the catch covers every Throwable.
     */
    public String toJson()
    {
        if (!isValid())
        {
            return null;
        }

        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt(StringDecoder.decode(""), getName());
            jsonObject.putOpt(StringDecoder.decode(""), getDesc());
            jsonObject.putOpt(StringDecoder.decode(""), getUrl());

            JSONArray jsonArray = new JSONArray();
            if (getItems() != null) {
                for (ExpressItem expressItem : getItems())
                {
                    JSONObject item = new JSONObject();
                    // putOpt leaves out a key whose value is null, so an item with no label or
                    // value is written without that key; weight is an int and is always written.
                    item.putOpt(StringDecoder.decode(""), expressItem.getLabel());
                    item.putOpt(StringDecoder.decode(""), expressItem.getValue());
                    item.putOpt(StringDecoder.decode(""), expressItem.getWeight());
                    jsonArray.put(item);
                }
            }
            // The array is written even when there are no items, so the output always carries this
            // key.
            jsonObject.putOpt(StringDecoder.decode(""), jsonArray);

            Style style = getStyle();
            if (style != null)
            {
                JSONObject styleObj = new JSONObject();
                // Uses put rather than putOpt; with org.json a null colour removes the key, so it
                // is left out either way.
                styleObj.put(StringDecoder.decode(""), style.titleColor);
                styleObj.put(StringDecoder.decode(""), style.bodyColor);
                JSONObject extras = new JSONObject();
                List<Pair<String, String>> extrasList = style.getExtras();
                if (extrasList != null)
                {
                    for (Pair<String, String> pair : extrasList)
                    {
                        // Pairs are copied in list order, so for a repeated key the later value
                        // wins.
                        extras.put(pair.first, pair.second);
                    }
                }
                // Written even when the extras list is null, in which case it is an empty object.
                styleObj.put(StringDecoder.decode(""), extras);
                jsonObject.putOpt(StringDecoder.decode(""), styleObj);
            }
            String result = jsonObject.toString();
            return result;
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    /**
     * Malformed text and any other parse error give null rather than an exception.
     */
    public static ExpressTemplate fromJson(String json)
    {
        if (json == null)
        {
            return null;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            return fromJsonObject(jsonObject);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setStyle(Style style)
    {
        this.style = style;
    }

    public void setItems(List<ExpressItem> items)
    {
        this.items = items;
        if (items == null)
        {
            this.items = new ArrayList<>();
        }
    }

    /**
     * Returns null for null input or when the built template fails isValid; because optString
     * gives an empty string for a missing key, a missing name, description or URL makes the result
     * null.
     */
    public static ExpressTemplate fromJsonObject(JSONObject jsonObject)
    {
        if (jsonObject == null)
        {
            return null;
        }
        ExpressTemplate template = new ExpressTemplate();
        template.setName(jsonObject.optString(StringDecoder.decode("")));
        template.setDesc(jsonObject.optString(StringDecoder.decode("")));
        template.setUrl(jsonObject.optString(StringDecoder.decode("")));
        JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        List<ExpressItem> items = new ArrayList<>();
        // Items keep the array's order, and a missing or non-numeric weight becomes 0.
        if (jsonArray != null && jsonArray.length() > 0)
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.optJSONObject(i);
                ExpressItem expressItem = new ExpressItem();
                expressItem.setLabel(obj.optString(StringDecoder.decode("")));
                expressItem.setValue(obj.optString(StringDecoder.decode("")));
                expressItem.setWeight(obj.optInt(StringDecoder.decode("")));
                items.add(expressItem);
            }
        }
        template.setItems(items);
        // A style is set only when the key exists and maps to an object; otherwise getStyle stays
        // null and toJson writes no style.
        if (jsonObject.has(StringDecoder.decode("")))
        {
            JSONObject styleObj = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (styleObj != null)
            {
                Style style = new Style();
                style.setTitleColor(styleObj.optString(StringDecoder.decode("")));
                style.setBodyColor(styleObj.optString(StringDecoder.decode("")));
                JSONObject extras = styleObj.optJSONObject(StringDecoder.decode(""));
                // With no extras object the style's extras stay null rather than empty, which
                // toJson turns into an empty object.
                if (extras != null)
                {
                    Iterator<String> iterator = extras.keys();
                    List<Pair<String, String>> extraList = new ArrayList<>();
                    while (iterator.hasNext())
                    {
                        String key = iterator.next();
                        // optString turns a non-string value into its string form, so numbers or
                        // booleans in extras come back as text.
                        String value = extras.optString(key);
                        extraList.add(new Pair<>(key, value));
                    }
                    style.setExtras(extraList);
                }
                template.setStyle(style);
            }
        }
        if (template.isValid())
        {
            return template;
        }
        else
        {
            return null;
        }
    }

    /**
     * All three text fields must be non-empty; items and style are optional. TextUtils.isEmpty
     * treats null and an empty string the same.
     */
    public boolean isValid()
    {
        return !TextUtils.isEmpty(getUrl()) && !TextUtils.isEmpty(getDesc()) && !TextUtils.isEmpty(getName());
    }

    /**
     * Colours are kept as plain strings and extras as an ordered list of string pairs; bodyColor
     * has a setter but no getter, and toJson reads the field directly.
     */
    public static class Style
    {
        private String titleColor;
        private String bodyColor;
        private List<Pair<String, String>> extras;

        public String getTitleColor()
        {
            return titleColor;
        }

        public void setBodyColor(String color)
        {
            bodyColor = color;
        }

        public void setTitleColor(String color)
        {
            titleColor = color;
        }

        public List<Pair<String, String>> getExtras()
        {
            return extras;
        }

        public void setExtras(List<Pair<String, String>> extras)
        {
            this.extras = extras;
        }
    }

    public static class ExpressItem
    {
        private String label;
        private String value;
        private int weight;

        public String getLabel()
        {
            return label;
        }

        public String getValue()
        {
            return value;
        }

        /**
         * Two items are equal only when this one's label is non-null and equal to the other's
         * label; value and weight are ignored. An item with a null label is unequal to every
         * ExpressItem, itself included, and any other type falls back to identity, which is false.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (obj instanceof ExpressItem)
            {
                if (label != null && label.equals(((ExpressItem) obj).getLabel()))
                {
                    return true;
                }
                return false;
            }
            return super.equals(obj);
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public void setValue(String value)
        {
            this.value = value;
        }

        public void setWeight(int weight)
        {
            this.weight = weight;
        }

        public int getWeight()
        {
            return weight;
        }
    }
}
