/*
 * Builds a tree of DynamicNode objects from template JSON, fills each node's style, key and font
 * name from a flattened config, sizes the root against the screen and runs layout on it. The
 * constructor wraps the config in a FlatJsonCache and parses the size and data. renderTemplate
 * then flattens that cache, merges the template with JSON read from the data title, and recurses
 * through parseChildren, which calls parseElement for each node. Parsing reads the cache through
 * resolveValue and getSuffix, so the flatten call comes before any parsing. A static replacement
 * map, filled once at class load, is shared by every instance.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.render.AdController;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNodeInfo;
import com.bytedance.sdk.component.adexpress.dynamic.model.FlatJsonCache;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;

import text.StringBuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicTreeBuilder {
    private JSONObject templateJson;
    private JSONObject configJson;
    /**
     * Cache built from the config JSON; every key lookup in this class goes through it.
     */
    private FlatJsonCache valueProvider;
    /**
     * Replaced by a fresh DynamicDataMerger for each list-item node in parseChildren, and only
     * read there right after it is created.
     */
    private DynamicDataMerger variableResolver;
    private DynamicConfig dataSource;
    private DynamicSize sizeSpec;
    /**
     * Shared by all instances and filled once by the static block; in parseElement, a key found
     * here sets the primary config's app name unless that config loops.
     */
    private static HashMap<String, String> keyReplacements = new HashMap();


    /**
     * Target root size read from the size JSON. With a null JSON every field stays 0 or false.
     * With a JSON that lacks a numeric entry, optDouble yields NaN, which fails the height == 0
     * check in applyRootSize and passes through Math.min as NaN.
     */
    public static class DynamicSize {
        public float width;
        public float height;
        /**
         * When true, width and height are used as given; otherwise applyRootSize caps each at the
         * screen size in dp.
         */
        public boolean rawSize;

        public static DynamicSize parseSize(JSONObject json) {
            DynamicSize info = new DynamicSize();
            if (json != null) {
                info.width = (float) json.optDouble(BarcodeHelper.decode(""));
                info.height = (float) json.optDouble(BarcodeHelper.decode(""));
                info.rawSize = json.optBoolean(BarcodeHelper.decode(""));
            }
            return info;
        }
    }

    static {
        keyReplacements.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        keyReplacements.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        keyReplacements.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
    }

    /**
     * Only the size and data are parsed here; the cache is flattened later in renderTemplate, and
     * the template stays unmerged until then.
     */
    public DynamicTreeBuilder(JSONObject template, JSONObject config, JSONObject size, JSONObject data) {
        this.templateJson = template;
        this.configJson = config;
        this.valueProvider = new FlatJsonCache(config);
        this.sizeSpec = DynamicSize.parseSize(size);
        this.dataSource = DynamicConfig.parse(data);
    }

    /**
     * The width, count, container width, position and controller go straight to
     * DynamicLayoutCalculator; this method itself only prepares the node tree and the offset.
     */
    public DynamicNode renderTemplate(double width, int count, double containerWidth, String position, AdController controller) {
        // Must run before parseChildren, since resolveValue and getSuffix query this cache while
        // nodes are parsed.
        valueProvider.flatten();
        JSONObject externalData = null;
        // If the data title is not valid JSON, the exception is printed and externalData stays
        // null, so the template is merged with null.
        try {
            externalData = new JSONObject(dataSource.title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject normalizedTemplate = TemplateJsonMerger.mergeJson(templateJson, externalData);
        // The root is parsed with no parent.
        DynamicNode rootNode = parseChildren(normalizedTemplate, null);
        applyRootSize(rootNode);
        DynamicLayoutCalculator layoutEngine = new DynamicLayoutCalculator(width, count, containerWidth, position, controller);
        DynamicLayoutCalculator.Spacing offset = new DynamicLayoutCalculator.Spacing();
        // The size spec's width and height double as the X and Y offsets; Z is fixed at 0.
        offset.offsetX = sizeSpec.width;
        offset.offsetY = sizeSpec.height;
        offset.offsetZ = 0;
        layoutEngine.setOffset(offset);
        layoutEngine.layoutRoot(rootNode, 0, 0);
        // reset runs after layoutRoot and before rootNode is read.
        layoutEngine.reset();
        LayoutNode result = layoutEngine.rootNode;
        // A laid-out height of exactly 65536 counts as a failed layout and yields null, so callers
        // must accept a null root.
        return result.height == 65536.0F ? null : result.root;
    }


    /**
     * Width is capped at the screen width in dp unless rawSize is set. With a 360 dp screen, a
     * spec width of 400 becomes 360, or stays 400 when raw. A spec height of 0 sets the root
     * height to 0 with one text color; any other height is capped the same way and paired with a
     * different text color.
     */
    private void applyRootSize(DynamicNode root) {
        if (root == null) {
            return;
        }

        int screenWidthDp = DisplayUtils.pxToDp(AdConfig.getContext(), DisplayUtils.getScreenWidth(AdConfig.getContext()));
        float effectiveWidth = sizeSpec.rawSize ? sizeSpec.width : Math.min(sizeSpec.width, screenWidthDp);

        if (sizeSpec.height == 0) {
            root.setWidth(effectiveWidth);
            root.getStyle().getPrimary().setTextColor(BarcodeHelper.decode(""));
            root.setHeight(0);
        } else {
            root.setWidth(effectiveWidth);
            int screenHeightDp = DisplayUtils.pxToDp(AdConfig.getContext(), DisplayUtils.getScreenHeight(AdConfig.getContext()));
            float effectiveHeight = sizeSpec.rawSize ? sizeSpec.height : Math.min(sizeSpec.height, screenHeightDp);
            root.setHeight(effectiveHeight);
            root.getStyle().getPrimary().setTextColor(BarcodeHelper.decode(""));
        }
    }

    /**
     * Recursively turns a node JSON and its nested children into DynamicNode objects, linking each
     * to its parent. A null JSON gives null, which is stored as is in the parent's child lists.
     */
    public DynamicNode parseChildren(JSONObject node, DynamicNode parent) {
        if (node == null) {
            return null;
        }
        String nodeType = node.optString(BarcodeHelper.decode(""));
        // Nodes of one particular type are list items. Their optInt index, 0 when absent, selects
        // an entry of the data items, and the merged result replaces the node JSON only when it is
        // non-null.
        if (TextUtils.equals(nodeType, BarcodeHelper.decode(""))) {
            int dataIndex = node.optInt(BarcodeHelper.decode(""));
            if (dataSource != null) {
                variableResolver = new DynamicDataMerger();
                JSONObject resolved = variableResolver.mergeItemData(dataSource.items, dataIndex, node);
                if (resolved != null) {
                    node = resolved;
                }
            }
        }
        DynamicNode currentNode = parseElement(node);
        currentNode.setParent(parent);
        // Children are stored as an array of rows, each itself a JSON array; entries that are not
        // arrays are skipped.
        JSONArray childrenJson = node.optJSONArray(BarcodeHelper.decode(""));
        if (childrenJson == null) {
            currentNode.setChildren((List) null);
            return currentNode;
        }
        List<DynamicNode> flatList = new ArrayList();
        List<List<DynamicNode>> rows = new ArrayList();
        for (int row = 0; row < childrenJson.length(); row++) {
            JSONArray rowArray = childrenJson.optJSONArray(row);
            if (rowArray != null) {
                List<DynamicNode> rowNodes = new ArrayList();
                // For one node type, the column count comes from the primary style's order rather
                // than the row's length; an index past the row end gives null JSON and so a null
                // child.
                int colCount = TextUtils.equals(nodeType, BarcodeHelper.decode("")) ? currentNode.getStyle().getPrimary().getOrder() : rowArray.length();
                for (int col = 0; col < colCount; col++) {
                    JSONObject childJson = rowArray.optJSONObject(col);
                    DynamicNode childNode = parseChildren(childJson, currentNode);
                    // When enabled, and the parent's style key matches one constant while its
                    // display name is non-empty and not another constant, each child takes the
                    // parent's display name as its style text.
                    if (AdConfig.isEnabled() && BarcodeHelper.decode("").equals(currentNode.getStyle().getKey()) && !BarcodeHelper.decode("").equals(currentNode.getDisplayName()) && !TextUtils.isEmpty(currentNode.getDisplayName())) {
                        childNode.setStyleText(currentNode.getDisplayName());
                    }

                    flatList.add(childNode);
                    rowNodes.add(childNode);
                }

                rows.add(rowNodes);
            }
        }

        // Children and rows are only set when non-empty. A children array with no row arrays
        // therefore leaves both untouched, unlike the explicit null set above.
        if (flatList.size() > 0) {
            currentNode.setChildren(flatList);
        }

        if (rows.size() > 0) {
            currentNode.setRows(rows);
        }

        return currentNode;
    }

    /**
     * Creates a node from one element JSON. Geometry and padding come from its style. The style
     * info holds the raw style as primary and the default-and-rule merge as secondary. A final key
     * is then derived from the value, type defaults and the optional suffix.
     */
    public DynamicNode parseElement(JSONObject element) {
        String type = element.optString(BarcodeHelper.decode(""));
        String tag = element.optString(BarcodeHelper.decode(""));
        JSONObject styleJson = element.optJSONObject(BarcodeHelper.decode(""));
        // Fills the style JSON in place with template defaults for this type, keeping keys it
        // already has.
        JsonHelper.applyDefaults(type, styleJson);
        JSONArray rulesJson = element.optJSONArray(BarcodeHelper.decode(""));
        // Later sources in mergeStyle's order win. The first rule's nested object overrides
        // template defaults, which override the style JSON; the result is null when the type has
        // no template.
        JSONObject mergedStyle = JsonHelper.mergeStyle(type, JsonHelper.firstObject(rulesJson), styleJson);
        DynamicNode node = new DynamicNode();
        // An empty tag falls back to the node's hash code as text, so such nodes still get text of
        // their own.
        if (TextUtils.isEmpty(tag)) {
            node.setText(String.valueOf(node.hashCode()));
        } else {
            node.setText(tag);
        }
        // Without a style JSON the node keeps only its text and gets no style info.
        if (styleJson != null) {
            node.setLeft((float) styleJson.optDouble(BarcodeHelper.decode("")));
            node.setTop((float) styleJson.optDouble(BarcodeHelper.decode("")));
            node.setWidth((float) styleJson.optDouble(BarcodeHelper.decode("")));
            node.setHeight((float) styleJson.optDouble(BarcodeHelper.decode("")));
            node.setPadding(styleJson.optInt(BarcodeHelper.decode("")));
            DynamicNodeInfo styleInfo = new DynamicNodeInfo();
            styleInfo.setType(type);
            styleInfo.setKey(styleJson.optString(BarcodeHelper.decode("")));
            styleInfo.setValue(styleJson.optString(BarcodeHelper.decode("")));
            DynamicAdConfig config = DynamicAdConfig.fromJson(styleJson);
            styleInfo.setPrimary(config);
            DynamicAdConfig styleInfo2 = DynamicAdConfig.fromJson(mergedStyle);
            // When fromJson yields null for the merged style, the secondary shares the same config
            // object as the primary.
            if (styleInfo2 == null) {
                styleInfo.setSecondary(config);
            } else {
                styleInfo.setSecondary(styleInfo2);
            }

            // Placeholders in the font name are resolved on both configs; a null config is
            // ignored.
            resolveTemplateVars(config);
            resolveTemplateVars(styleInfo2);
            // Only one node type gets type defaults, chosen by an int from the config JSON; a
            // missing entry reads as 0 and takes the default branch.
            if (TextUtils.equals(type, BarcodeHelper.decode(""))) {
                if (configJson != null) {
                    applyTypeDefaults(styleInfo, configJson.optInt(BarcodeHelper.decode("")));
                }
            }

            // The key read here already reflects any key set by applyTypeDefaults.
            String key = styleInfo.getKey();
            DynamicAdConfig target = styleInfo.getPrimary();
            if (keyReplacements.containsKey(key) && !target.isLoop()) {
                String english = keyReplacements.get(key);
                target.setAppName(english);
            }

            String keyReplacement;
            // A looping config keeps its raw value. Otherwise the value is treated as a key path
            // and resolved through the cache, giving an empty string when nothing matches.
            if (target.isLoop()) {
                keyReplacement = styleInfo.getValue();
            } else {
                keyReplacement = resolveValue(styleInfo.getValue());
            }

            // When enabled, fixed lookups replace the resolved value for certain keys; the last
            // group applies only when the primary config is full screen.
            if (AdConfig.isEnabled()) {
                if (TextUtils.equals(key, BarcodeHelper.decode(""))
                        || TextUtils.equals(key, BarcodeHelper.decode(""))) {
                    keyReplacement = resolveValue(BarcodeHelper.decode(""));
                }

                if (TextUtils.equals(key, BarcodeHelper.decode(""))
                        || TextUtils.equals(key, BarcodeHelper.decode(""))
                        || TextUtils.equals(key, BarcodeHelper.decode(""))) {
                    keyReplacement = resolveValue(BarcodeHelper.decode(""));
                }

                if (BarcodeHelper.decode("").equals(key)) {
                    if (config.isFullScreen()) {
                        keyReplacement = resolveValue(BarcodeHelper.decode(""));
                    }
                }
            }

            // For two node types, a non-empty suffix is appended after a separator to make the key
            // distinct. Every other path stores the resolved value itself as the key, replacing
            // any key set earlier.
            if (!TextUtils.isEmpty(getSuffix()) && (TextUtils.equals(BarcodeHelper.decode(""), type) || TextUtils.equals(BarcodeHelper.decode(""), type))) {
                StringBuilder uniqueKey = StringBuilders.of(keyReplacement);
                uniqueKey.append(BarcodeHelper.decode("")).append(getSuffix());
                styleInfo.setKey(uniqueKey.toString());
            } else {
                styleInfo.setKey(keyReplacement);
            }

            node.setStyle(styleInfo);
        }

        return node;
    }


    /**
     * Type ids 5, 15, 50 and 154 share one branch; every other id, including 0, takes the default.
     * Both set type, app name and key from template defaults and copy a non-empty align field to
     * primary and secondary. They end by applying extra JSON or style JSON to the primary,
     * respectively.
     */
    private void applyTypeDefaults(DynamicNodeInfo styleInfo, int typeId) {
        switch (typeId) {
            case 5:
            case 15:
            case 50:
            case 154:
                styleInfo.setType(BarcodeHelper.decode(""));
                String defaultExtra = JsonHelper.getDefaultString(BarcodeHelper.decode(""));
                styleInfo.getPrimary().setAppName(defaultExtra);
                String labelStyle = JsonHelper.getFieldString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                if (!TextUtils.isEmpty(labelStyle)) {
                    styleInfo.getPrimary().setAlign(labelStyle);
                    styleInfo.getSecondary().setAlign(labelStyle);
                }

                styleInfo.getSecondary().setAppName(defaultExtra);
                styleInfo.setKey(defaultExtra);
                styleInfo.getPrimary().applyExtraJson();
                break;
            default:
                styleInfo.setType(BarcodeHelper.decode(""));
                String defaultAppName = JsonHelper.getDefaultString(BarcodeHelper.decode(""));
                styleInfo.getPrimary().setAppName(defaultAppName);
                styleInfo.getSecondary().setAppName(defaultAppName);
                String iconSize = JsonHelper.getFieldString(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                if (!TextUtils.isEmpty(iconSize)) {
                    styleInfo.getPrimary().setAlign(iconSize);
                    styleInfo.getSecondary().setAlign(iconSize);
                }

                styleInfo.setKey(defaultAppName);

                // getDefaultString returns null when the type has no template or defaults.
                if (defaultAppName != null) {
                    int dotIndex = defaultAppName.lastIndexOf(BarcodeHelper.decode(""));
                    // An index above 0 skips names with no separator (-1) or with one only at the
                    // start. For a separator at index 4, the base is the first four characters,
                    // and two lookups built from it fill the value JSON.
                    if (dotIndex > 0) {
                        String baseName = defaultAppName.substring(0, dotIndex);
                        JSONObject imageValue = new JSONObject();
                        try {
                            imageValue.put(BarcodeHelper.decode(""), resolveValue(baseName + BarcodeHelper.decode("")));
                            imageValue.put(BarcodeHelper.decode(""), resolveValue(baseName + BarcodeHelper.decode("")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        styleInfo.setValue(imageValue.toString());
                    }
                }

                styleInfo.getPrimary().applyStyleJson();
        }

    }


    // Returns the first non-empty value found among the candidate keys.
    private String resolveValue(String keyPath) {
        // Candidates are tried in split order, and split takes a regular expression. A present key
        // whose text is empty is skipped; if the cache returns null, String.valueOf turns it into
        // the text null, which is non-empty and returned.
        if (TextUtils.isEmpty(keyPath)) {
            return "";
        } else {
            String[] candidates = keyPath.split(BarcodeHelper.decode(""));
            for (String candidate : candidates) {
                if (valueProvider.has(candidate)) {
                    String str = String.valueOf(valueProvider.get(candidate));
                    if (!TextUtils.isEmpty(str)) {
                        return str;
                    }
                }
            }
            return "";
        }
    }

    /**
     * String.valueOf turns a null lookup into the text null, so the suffix is empty only when the
     * cache field is null or the stored text is empty.
     */
    private String getSuffix() {
        return this.valueProvider == null ? "" : String.valueOf(this.valueProvider.get(BarcodeHelper.decode("")));
    }

    // Replaces the placeholder in the font name with its resolved value.
    private void resolveTemplateVars(DynamicAdConfig info) {
        if (info == null) {
            return;
        }
        String var = info.getFontName();
        // When enabled and a language code is available, a non-empty per-language entry in the
        // config's data JSON replaces the font name as the source text.
        if (AdConfig.isEnabled()) {
            String language = DisplayUtils.getLanguage2(AdConfig.getContext());
            if (!TextUtils.isEmpty(language)) {
                if (info.getDataJson() != null) {
                    String hw = info.getDataJson().optString(language);
                    if (!TextUtils.isEmpty(hw)) {
                        var = hw;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(var)) {
            return;
        } else {
            // Both markers are searched from the start of the text, so only the first placeholder
            // is replaced. The key lies between start plus one and end, and the text resumes two
            // characters after end. When the key resolves to empty, the font name is left
            // unchanged.
            int startIndex = var.indexOf(BarcodeHelper.decode(""));
            int endIndex = var.indexOf(BarcodeHelper.decode(""));
            if (startIndex >= 0 && endIndex >= 0 && endIndex >= startIndex) {
                String key = var.substring(startIndex + 1, endIndex);
                String value = resolveValue(key);
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                StringBuilder sb = new StringBuilder();
                sb.append(var.substring(0, startIndex));
                sb.append(value);
                sb.append(var.substring(endIndex + 2));
                info.setFontName(sb.toString());
            } else {
                return;
            }
        }
    }
}
