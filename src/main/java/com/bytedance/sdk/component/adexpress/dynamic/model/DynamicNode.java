/*
 * Models one node of a dynamic layout tree: position and size floats set from outside, a text
 * string, a tag, an integer-keyed attribute map, parent and child links, and an optional grid of
 * child rows. The derived values are read through the style's ad config: content and outer size,
 * the text-node check, the negative-margin check and the display name. So setStyle must receive a
 * style with a non-null ad config before those methods are used. buildKey joins the style name,
 * the tag and a config value into a string key.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import crypto.Encryptor;

import text.FragmentTextBuilders;

import keys.KeyStrings;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicNode {
    private DynamicNodeInfo style;
    private String text;
    private float left;
    private float top;
    private float width;
    private float height;
    private float padding;
    private float bottom;
    private float right;

    private List<List<DynamicNode>> rows;
    private List<DynamicNode> children;
    private DynamicNode parent;
    private String tag;
    /**
     * Created eagerly, so getAttributes never returns null and parseAttributes can put into it
     * directly.
     */
    private Map<Integer, String> attributes = new HashMap<>();

    public String getTag() {
        return tag;
    }

    public Map<Integer, String> getAttributes() {
        return attributes;
    }

    public String getText() {
        return text;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Sums two integer config values; for example, 100 and 20 give 120. Throws if the style or its
     * ad config is null.
     */
    public int getContentWidth(){
        DynamicAdConfig style = this.style.getAdConfig();
        return style.getLimitTime() + style.getLimitCount();
    }

    public int getContentHeight(){
        DynamicAdConfig style = this.style.getAdConfig();
        return style.getMaxCount() + style.getMinCount();
    }

    /**
     * Adds one config offset, the left padding and twice another config value to the content
     * width; for example, content 120, offset 4, padding 6 and value 2 give 120+4+6+4 = 134.
     */
    public float getOuterWidth(){
        DynamicAdConfig style = this.style.getAdConfig();
        float width = getContentWidth();
        width += style.getOffsetY();
        width += style.getPaddingLeft();
        width += 2 * style.getWidth();
        return width;
    }

    /**
     * Mirrors getOuterWidth on the vertical axis and uses the same doubled config value.
     */
    public float getOuterHeight(){
        DynamicAdConfig style = this.style.getAdConfig();
        float height = getContentHeight();
        height += style.getPaddingTop();
        height += style.getOffsetX();
        height += 2 * style.getWidth();
        return height;
    }

    public List<List<DynamicNode>> getRows() {
        return rows;
    }

    /**
     * Builds a new list instead of removing in place, so a list previously returned by getRows
     * keeps its old contents. Null and empty rows are dropped and order is kept; a null or empty
     * rows field is left unchanged.
     */
    public void removeEmptyRows(){
        if(this.rows != null && this.rows.size() > 0){
            List<List<DynamicNode>> rows = new ArrayList<List<DynamicNode>>();
            for(List<DynamicNode> row : this.rows){
                if(row != null && row.size() > 0){
                    rows.add(row);
                }
            }
            this.rows = rows;
        }
    }

    /**
     * Compares the config's border color string with a lookup value; TextUtils.equals tolerates
     * null on either side.
     */
    public boolean isTextNode(){
        return TextUtils.equals(style.getAdConfig().getBorderColor(), BarcodeHelper.lookup(""));
    }

    /**
     * Writes the text, the five floats left, top, width, height and padding, then the style and
     * the children list, closing with '}'; right and bottom are not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(BarcodeHelper.lookup(""));
        FragmentTextBuilders.appendChar(sb, text, '\'', "lojutA==");
        Encryptor.appendFloat(sb, left, "");
        Encryptor.appendFloat(sb, top, "");
        Encryptor.appendFloat(sb, width, "");
        Encryptor.appendFloat(sb, height, "");
        Encryptor.appendFloat(sb, padding, "");
        sb.append(style);
        sb.append(BarcodeHelper.lookup(""));
        sb.append(children);
        sb.append('}');
        return sb.toString();
    }

    /**
     * True when any of the four config values is below zero; zero counts as non-negative.
     */
    public boolean hasNegativeMargin(){
        return style.getAdConfig().getStartTime() < 0 || style.getAdConfig().getEndTime() < 0
                || style.getAdConfig().getLeftPx() < 0 || style.getAdConfig().getTopPx() < 0;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * Each element's integer maps to its string, and a later element with the same integer
     * overwrites an earlier one. A non-object element yields a null item, which throws inside the
     * loop; the catch then ends parsing but keeps the entries already added.
     */
    public void parseAttributes(JSONArray array) {
        try {
            if(array == null || array.length() ==0){
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                attributes.put(item.optInt(BarcodeHelper.lookup("")), item.optString(BarcodeHelper.lookup("")));
            }
        } catch (Throwable ex) {
            // ignore
        }
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    /**
     * Writes into the shared ad config, so the value shows up through getDisplayName and for any
     * other holder of the same config object.
     */
    public void setStyleText(String text){
        style.getAdConfig().setIconUrl(text);
    }

    public void setRows(List<List<DynamicNode>> rows) {
        this.rows = rows;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setStyle(DynamicNodeInfo style) {
        this.style = style;
    }

    public void setChildren(List<DynamicNode> children) {
        this.children = children;
    }

    public void setParent(DynamicNode parent) {
        this.parent = parent;
    }

    /**
     * Reads style.getName() unconditionally, so the style must be set; the config part is appended
     * only when the ad config is non-null. KeyStrings.finish receives the builder and index to
     * complete the key.
     */
    public String buildKey(final int index){
        StringBuilder key = new StringBuilder();
        key.append(style.getName());
        key.append(BarcodeHelper.lookup(""));
        key.append(this.tag);
        if(this.style.getAdConfig() != null){
            key.append(BarcodeHelper.lookup(""));
            key.append(this.style.getAdConfig().getDelayTime());
        }
        return KeyStrings.finish("", key, index);
    }

    public List<DynamicNode> getChildren() {
        return children;
    }

    public DynamicNode getParent() {
        return parent;
    }

    public DynamicNodeInfo getStyle() {
        return style;
    }

    /**
     * Treats a null list and an empty list alike.
     */
    public boolean hasNoChildren(){
        return this.children == null || this.children.size() <= 0;
    }

    public String getDisplayName(){
        return style.getAdConfig().getIconUrl();
    }
}
