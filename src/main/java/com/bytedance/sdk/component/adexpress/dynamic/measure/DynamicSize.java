/*
 * Computes pixel sizes for a tree of DynamicNode elements, where each node holds rows of child
 * nodes, and caches the results per node and per row. layoutNode returns a cached node size or
 * computes one. computeNodeSize measures each row through measureList and layoutChildren, which
 * call layoutNode on the children, split the row width with SpaceAllocator and then line up
 * heights. Content-sized nodes go through fitNode and clampedSize to measureCached, which hands
 * text and layout parameters serialized as JSON to DynamicTextMeasurer. The three public maps are
 * shared state keyed by node text; invalidateNode and invalidateList drop stale entries before
 * anything is re-measured, and reset empties all of them.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNodeInfo;
import com.bytedance.sdk.component.adexpress.render.AdController;

import format.NumberBuilders;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import text.TextBuilders;

public class DynamicSize {
    /**
     * Computed node sizes keyed by nodeKey, which is the node text. layoutNode treats a stored 0x0
     * entry as missing.
     */
    public Map<String, Size2> nodeSizes = new HashMap<>();
    /**
     * Computed row sizes keyed by listKey, which joins the texts of the row's children.
     */
    public Map<String, Size2> listSizes = new HashMap<>();
    /**
     * These four rendering settings are not used here and are passed unchanged to
     * DynamicTextMeasurer.
     */
    private double density;
    private int maxLines;
    private double scale;
    private String fontFamily;
    /**
     * Raw measurement results keyed by node text plus available width and height, so the same text
     * at another width is measured again.
     */
    public Map<String, Size2> measureCache = new HashMap<>();
    private double seed = Math.random();
    private AdController adController;

    /**
     * Stores the settings that are forwarded to text measurement. All caches start empty.
     */
    public DynamicSize(double density, int maxLines, double scale, String fontFamily, AdController adController) {
        this.density = density;
        this.maxLines = maxLines;
        this.scale = scale;
        this.fontFamily = fontFamily;
        this.adController = adController;
    }

    /**
     * On a hit, returns the same Size2 instance that was stored earlier, so callers that change it
     * also change the cached entry.
     */
    private Size2 measureCached(DynamicNode node, float width, float height) {
        String key = node.getText() + BarcodeHelper.decode("") + width + BarcodeHelper.decode("") + height;
        if (measureCache.containsKey(key)) {
            return measureCache.get(key);
        }
        Size2 size = measureContent(node, width, height);
        measureCache.put(key, size);
        return size;
    }

    /**
     * Copies the node's ad-config values into LayoutParams. Only the width, not the height, goes
     * into those params. isAutoPlay, isMute and count are passed by position into measureJson's
     * autoLayout, reverse and count parameters.
     */
    private Size2 measureContent(DynamicNode node, float width, float height) {
        Size2 size = new Size2();

        DynamicAdConfig adConfig = node.getStyle().getAdConfig();
        String content = node.getStyle().getContent();

        boolean isLoop = adConfig.isLoop();
        float paddingRight = adConfig.getPaddingRight();
        int interval = adConfig.getInterval();
        double ratio = adConfig.getRatio();
        int repeatCount = adConfig.getRepeatCount();
        boolean isAutoPlay = adConfig.isAutoPlay();
        boolean isMute = adConfig.isMute();
        int count = adConfig.getCount();

        LayoutParams params = new LayoutParams();
        params.paddingRight = paddingRight;
        params.interval = interval;
        params.repeatCount = repeatCount;
        params.ratio = ratio;
        params.width = width;

        size = measureJson(content, params, isAutoPlay, isMute, count, node);

        return size;
    }

    /**
     * Sizes a content-sized node. It returns 0x0 when the node has neither content nor an app
     * name, or when its type matches the constant on the next line. Otherwise the width rule picks
     * the width and the height rule picks the height. Outer width and height are subtracted before
     * measuring and added back afterwards. Example: available width 300 with paddingX 20 measures
     * content in 280; content measuring 150 wide gives a width of 170 in the content-shrinking
     * branch.
     */
    public Size2 fitNode(DynamicNode node, float width, float height) {
        if (TextUtils.isEmpty(node.getStyle().getContent()) && node.getStyle().getAdConfig().getAppName() == null) {
            return new Size2(0, 0);
        }
        String nodeType = node.getStyle().getType();
        if (TextUtils.equals(nodeType, BarcodeHelper.decode(""))) {
            return new Size2(0, 0);
        }
        float nodeWidth = node.getWidth();
        float nodeHeight = node.getHeight();
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
        DynamicAdConfig adConfig = node.getStyle().getAdConfig();
        String widthRule = adConfig.getBorderColor();
        String heightRule = adConfig.getTextColor();
        float contentWidth = node.getContentWidth();
        float contentHeight = node.getContentHeight();
        float paddingX = node.getOuterWidth();
        float paddingY = node.getOuterHeight();
        // This branch caps the width at the node's own width and, for the matching height rule,
        // replaces nodeHeight with the measured height plus vertical padding.
        if (TextUtils.equals(widthRule, BarcodeHelper.decode(""))) {
            width = Math.min(nodeWidth, width);
            if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
                Size2 size1 = clampedSize(node, width - paddingX, height - paddingY);
                nodeHeight = size1.height + paddingY;
            }
        } else if (TextUtils.equals(widthRule, BarcodeHelper.decode(""))) {
            // This branch shrinks the width to the measured content plus horizontal padding.
            Size2 size1 = clampedSize(node, width - paddingX, height - paddingY);
            width = size1.width + paddingX;
            if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
                nodeHeight = size1.height + paddingY;
            }
        } else if (TextUtils.equals(widthRule, BarcodeHelper.decode(""))) {
            if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
                Size2 size1 = clampedSize(node, width - paddingX, height - paddingY);
                nodeHeight = size1.height + paddingY;
            }
        } else {
            // Any width rule that is not listed falls back to the node's declared width.
            width = nodeWidth;
        }
        if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
            // keep the node's aspect ratio, limited by the available height
            float scaledHeight = Math.round((width - contentWidth) / nodeHeight) + contentHeight;
            // If the derived height does not fit, the width is derived back from the available
            // height and the height stays as given.
            if (scaledHeight > height) {
                width = Math.round((height - contentHeight) * nodeHeight) + contentWidth;
            } else {
                height = scaledHeight;
            }
        } else if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
            // Example: nodeHeight 40 plus contentHeight 8 with 30 available gives 30.
            height = Math.min(nodeHeight + contentHeight, height);
        } else if (!TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
            // When the height rule equals the constant tested here, the height is left at the
            // available height.
            height = nodeHeight;
        }
        Size2 size = new Size2();
        size.width = width;
        size.height = height;
        return size;
    }

    /**
     * Returns 0x0 without measuring when the node has no ad config. Otherwise it caps the measured
     * size at the box, so measured 320x40 in a 300x50 box gives 300x40.
     */
    public Size2 clampedSize(DynamicNode node, float width, float height) {
        Size2 size = new Size2();
        if (node.getStyle().getAdConfig() == null) {
            return size;
        }
        Size2 nodeSize = measureCached(node, width, height);

        size.width = Math.min(nodeSize.width, width);
        size.height = Math.min(nodeSize.height, height);
        return size;
    }

    /**
     * Returns null for a null node. A 0x0 result is stored but recomputed on every call, because
     * the lookup treats 0x0 as missing.
     */
    public Size2 layoutNode(DynamicNode node, float width, float height) {
        if (node == null) {
            return null;
        }

        Size2 size = getNodeSize(node);
        if (size == null || (size.width == 0 && size.height == 0)) {
            size = computeNodeSize(node, width, height);
            putNodeSize(node, size);
        }
        return size;
    }

    /**
     * Lays out a container node inside a width x height box. The result is never larger than the
     * box.
     */
    public Size2 computeNodeSize(DynamicNode node, float width, float height) {
        Size2 size = new Size2();

        // A non-positive box yields 0x0 before the node's rules are read.
        if (height <= 0 || width <= 0) {
            size.width = 0;
            size.height = 0;
            return size;
        }
        // Content-sized nodes skip row layout completely.
        if (node.isFitContent()) {
            return fitNode(node, width, height);
        }

        float nodeWidth = node.getWidth();
        float nodeHeight = node.getHeight();

        float paddingX = node.getOuterWidth();
        float paddingY = node.getOuterHeight();

        DynamicAdConfig adConfig = node.getStyle().getAdConfig();
        String widthRule = adConfig.getBorderColor();
        String heightRule = adConfig.getTextColor();

        float innerWidth = width - paddingX;

        // Unless the width rule is one of these two constants, the width is limited by the node's
        // own width before padding is removed.
        if (!(TextUtils.equals(widthRule, BarcodeHelper.decode("")) || TextUtils.equals(widthRule, BarcodeHelper.decode("")))) {
            innerWidth = Math.min(nodeWidth, width) - paddingX;
        }

        float innerHeight = height;
        if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
            // The height is derived from the inner width and the node's height value. If that
            // exceeds the box, the width is derived back from the box height.
            innerHeight = Math.round(innerWidth / nodeHeight) + paddingY;
            if (innerHeight > height) {
                innerWidth = Math.round((height - paddingY) * nodeHeight);
                innerHeight = height;
            }
        } else if (!(TextUtils.equals(heightRule, BarcodeHelper.decode("")) || TextUtils.equals(heightRule, BarcodeHelper.decode("")))) {
            innerHeight = Math.min(nodeHeight, height);
        }

        // Padding is removed here so that rows are measured in the content height. It is added
        // back after the rows are sized.
        innerHeight -= paddingY;

        float maxChildWidth = 0;
        float childHeight = 0;
        float horizontalCount = 0;

        List<List<DynamicNode>> nodeRows = node.getRows();
        // Rows that can expand are only counted. Every other row contributes its width, so
        // maxChildWidth becomes the widest fixed row.
        for (List<DynamicNode> nodes : nodeRows) {
            Size2 listSize = measureList(nodes, innerWidth, innerHeight);

            boolean childExpand = isExpandable(nodes);
            if (childExpand) {
                horizontalCount += (float) 1;
            } else {
                maxChildWidth = Math.max(maxChildWidth, listSize.width);
            }

            childHeight += listSize.height;
        }

        if (TextUtils.equals(widthRule, BarcodeHelper.decode(""))) {
            innerWidth = width;
            // The width shrinks only when at least one row cannot expand. If every row expands,
            // the full width is kept.
            if (horizontalCount != nodeRows.size()) {
                innerWidth = maxChildWidth;

                for (List<DynamicNode> nodes : nodeRows) {
                    // The cached row size must be dropped first, or measureList would return the
                    // size measured at the wider width.
                    invalidateList(nodes);

                    measureList(nodes, maxChildWidth, innerHeight);
                }
            }
        }

        if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
            // If the rows are taller than the box, they share the height through distributeRows.
            // Otherwise the container shrinks to the rows' total height.
            if (childHeight > height) {
                distributeRows(nodeRows, innerWidth, innerHeight);
            } else {
                innerHeight = childHeight;
            }
        } else if (TextUtils.equals(heightRule, BarcodeHelper.decode("")) || TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
            if (innerHeight < childHeight) {
                distributeRows(nodeRows, innerWidth, innerHeight);
            }
        }

        innerHeight += paddingY;

        // Adds the padding back and clamps to the box. Example: inner width 180 plus paddingX 20
        // in a 150 box gives 150.
        size.width = Math.min(innerWidth + paddingX, width);
        size.height = Math.min(innerHeight, height);

        return size;
    }

    /**
     * Lays out one row of children across the given width and returns the row's total width and
     * its height.
     */
    private Size2 layoutChildren(List<DynamicNode> nodes, float width, float height) {
        listKey(nodes);

        Size2 listSize = new Size2();


        ArrayList<DynamicNode> list = new ArrayList<>();
        ArrayList<DynamicNode> autoHeightList = new ArrayList<>();
        for (DynamicNode child : nodes) {
            DynamicAdConfig adConfig = child.getStyle().getAdConfig();
            // Children with layout mode 1 or 2 are laid out in the full box but take no part in
            // width sharing or row height.
            if (adConfig.getLayoutMode() == 1 || adConfig.getLayoutMode() == 2) {
                autoHeightList.add(child);
            }
            if (adConfig.getLayoutMode() != 1 && adConfig.getLayoutMode() != 2) {
                list.add(child);
            }
        }

        for (DynamicNode child : autoHeightList) {
            layoutNode(child, width, height);
        }


        // A row made only of such children reports 0x0.
        if (list.size() <= 0) {
            return listSize;
        }

        ArrayList<Float> nodeWidths = new ArrayList<>();

        // First pass: each child's natural width at the full row width, kept by index to match
        // list.
        for (DynamicNode child : list) {
            Size2 size = layoutNode(child, width, height);
            nodeWidths.add(size.width);
        }


        ArrayList<LayoutItem> layoutItem = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DynamicNode child = list.get(i);

            DynamicAdConfig adConfig = child.getStyle().getAdConfig();
            String widthRule = adConfig.getBorderColor();
            float nodeWidth = child.getWidth();
            // A child counts as expanding when its width rule matches this constant. For the
            // second constant it counts only when one of its own rows is expandable.
            boolean expand = TextUtils.equals(widthRule, BarcodeHelper.decode(""));
            if (TextUtils.equals(widthRule, BarcodeHelper.decode(""))) {
                expand = false;
                if (child.getRows() != null && child.getRows().size() > 0) {
                    for (List<DynamicNode> rowList : child.getRows()) {
                        expand = isExpandable(rowList);
                        if (expand) {
                            break;
                        }
                    }
                }
            }

            LayoutItem item = new LayoutItem();
            // An expanding child enters with its declared width and is not flexible, with its
            // natural width kept as preferredSize. The other children enter with their natural
            // width.
            item.size = expand ? nodeWidth : nodeWidths.get(i);
            item.flexible = !expand;
            item.preferredSize = expand ? nodeWidths.get(i) : 0;
            layoutItem.add(item);
        }

        // shrink flexible text children so that the row fits into the available width
        shrinkItems(layoutItem, width, list);

        // The allocated sizes come back in the same order as list, so index i still refers to the
        // same child.
        List<LayoutItem> items = SpaceAllocator.distribute(width, layoutItem);

        float listWidth = 0;
        for (int i = 0; i < list.size(); i++) {
            DynamicNode child = list.get(i);
            listWidth += items.get(i).size;

            // A child whose allocated width differs from its measured width is invalidated so that
            // the next layoutNode recomputes it.
            if (nodeWidths.get(i) != items.get(i).size) {
                invalidateNode(child);
            }
        }

        // expand ends true only when every child isExpanding. The list is never empty here.
        int count = 0;
        boolean expand = false;
        for (DynamicNode child : list) {
            count++;
            expand = isExpanding(child);
            if (!expand)
                break;
            if (count == list.size()) {
                expand = true;
            }
        }

        // If every child expands, the row takes the full height. Otherwise it starts at 0 and
        // grows to its tallest non-expanding child.
        float listHeight = expand ? height : 0;

        ArrayList<Size2> sizes = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DynamicNode child = list.get(i);

            Size2 size = layoutNode(child, items.get(i).size, height);

            if (!isExpanding(child)) {
                listHeight = Math.max(listHeight, size.height);
            }
            sizes.add(size);
        }

        ArrayList<Float> heights = new ArrayList<>();
        for (Size2 sie : sizes) {
            heights.add(sie.height);
        }

        // Expanding children are re-laid out at the row height so they match their siblings.
        // Example: fixed siblings 40 and 60 tall give a listHeight of 60, so an expanding child
        // measured at 35 is redone with height 60.
        if (!expand) {
            for (int i = 0; i < list.size(); i++) {
                DynamicNode child = list.get(i);

                if (!isExpanding(child)) {
                    continue;
                }
                if (heights.get(i) != listHeight) {
                    invalidateNode(child);
                    layoutNode(child, items.get(i).size, listHeight);
                }
            }
        }

        listSize.width = listWidth;
        listSize.height = listHeight;

        return listSize;
    }

    /**
     * Returns true if any child has the expanding width rule. Otherwise, each child with the other
     * width rule and a non-empty row list sets the result to whether all its rows are expandable,
     * recursively, so the last such child decides. Children with no rows leave the result
     * unchanged.
     */
    private boolean isExpandable(List<DynamicNode> children) {
        boolean expand = false;
        for (DynamicNode child : children) {
            DynamicAdConfig adConfig = child.getStyle().getAdConfig();
            String widthRule = adConfig.getBorderColor();
            if (TextUtils.equals(widthRule, BarcodeHelper.decode(""))) {
                expand = true;
                break;
            }
        }
        if (expand) {
            return true;
        }
        for (DynamicNode child : children) {
            DynamicAdConfig adConfig = child.getStyle().getAdConfig();
            String widthRule = adConfig.getBorderColor();
            if (!TextUtils.equals(widthRule, BarcodeHelper.decode(""))) {
                continue;
            }

            List<List<DynamicNode>> rows = child.getRows();
            if (rows == null) {
                continue;
            }
            int count = 0;
            for (List<DynamicNode> rowChildren : rows) {
                count++;
                if (!isExpandable(rowChildren)) {
                    // a row that cannot expand clears the result and skips the remaining rows of this child
                    expand = false;
                    break;
                }
                if (count == rows.size()) {
                    expand = true;
                }
            }
        }
        return expand;
    }

    /**
     * Nodes with equal text share one cache entry in nodeSizes.
     */
    private String nodeKey(DynamicNode child) {
        return child.getText();
    }

    /**
     * Applies the same lookup-or-compute rule as layoutNode, but for a row, storing the result
     * under listKey.
     */
    private Size2 measureList(List<DynamicNode> children, float width, float height) {
        Size2 size = getListSize(children);
        if (size == null || (size.width == 0 && size.height == 0)) {
            size = layoutChildren(children, width, height);

            putListSize(children, size);
        }
        return size;
    }

    /**
     * A null child is never expanding. Otherwise the child expands when its height rule matches
     * the constant or when isSpanningRow holds, which calls back into this method for nested rows.
     */
    private boolean isExpanding(DynamicNode child) {
        if (child == null) {
            return false;
        }
        DynamicAdConfig adConfig = child.getStyle().getAdConfig();
        if (TextUtils.equals(adConfig.getTextColor(), BarcodeHelper.decode(""))) {
            return true;
        }

        return isSpanningRow(child);
    }

    /**
     * Serializes the layout params and forwards them with the node type and the stored rendering
     * settings.
     */
    private Size2 measureJson(String json, LayoutParams params, boolean autoLayout, boolean reverse, int count, DynamicNode child) {
        JSONObject extra = LayoutParams.toJson(params);
        return DynamicTextMeasurer.calculateSize(json, child.getStyle().getType(), extra.toString(),
                autoLayout, reverse, count, child, density, maxLines, scale, fontFamily, adController);
    }

    /**
     * Removes the node's entry and recursively every row and descendant below it, so nested sizes
     * are recomputed too.
     */
    private void invalidateNode(DynamicNode child) {
        String childKey = nodeKey(child);
        nodeSizes.remove(childKey);

        List<List<DynamicNode>> rows = child.getRows();
        if (rows == null || rows.size() <= 0) {
            return;
        }

        for (List<DynamicNode> rowChildren : rows) {
            invalidateList(rowChildren);
        }
    }

    /**
     * Shares rowHeight among the rows. The first pass checks whether any row has a child expanding
     * by its height rule alone. Only if none does does the second pass use the looser measure=true
     * test.
     */
    private void distributeRows(List<List<DynamicNode>> rows, float rowWidth, float rowHeight) {
        if (rows == null || rows.size() <= 0)
            return;

        boolean hasExpand = false;
        for (List<DynamicNode> rowChildren : rows) {
            boolean expand = hasExpandingChild(rowChildren, false);
            if (expand)
                hasExpand = true;
        }

        ArrayList<LayoutItem> rowItems = new ArrayList<>();
        for (List<DynamicNode> rowChildren : rows) {
            LayoutItem item = new LayoutItem();
            boolean expand = hasExpandingChild(rowChildren, !hasExpand);
            Size2 rowSize = measureList(rowChildren, rowWidth, rowHeight);
            // Expanding rows enter with size 1 and are not flexible. Every other row enters with
            // its measured height, for example 30 and 50.
            item.size = expand ? 1 : rowSize.height;
            item.flexible = !expand;
            rowItems.add(item);
        }
        List<LayoutItem> items = SpaceAllocator.distribute(rowHeight, rowItems);

        for (int i = 0; i < rows.size(); i++) {
            // Only rows whose allocated height changed are invalidated and re-measured at that
            // height.
            if (rowItems.get(i).size != items.get(i).size) {
                List<DynamicNode> rowChildren = rows.get(i);
                invalidateList(rowChildren);

                measureList(rowChildren, rowWidth, items.get(i).size);
            }
        }
    }

    /**
     * Joins the child texts with TextBuilders.append between them, appending the last text
     * plainly. Two rows with the same texts share a cache entry.
     */
    private String listKey(List<DynamicNode> children) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < children.size(); i++) {
            DynamicNode child = children.get(i);
            String childKey = child.getText();

            if (i < children.size() - 1) {
                TextBuilders.append(result, childKey, "");
            } else {
                result.append(childKey);
            }
        }
        return result.toString();
    }

    /**
     * Returns true when a child's height rule matches the constant. With measure true, it also
     * returns true for the width and height pair of constants on a type whose id in
     * DynamicNodeInfo.typeIds is 7, or for the other height rule. Failing these, it returns true
     * if any child isSpanningRow.
     */
    private boolean hasExpandingChild(List<DynamicNode> children, boolean measure) {
        boolean expand = false;
        for (DynamicNode child : children) {
            DynamicAdConfig adConfig = child.getStyle().getAdConfig();
            String heightRule = adConfig.getTextColor();

            if (TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
                expand = true;
                break;
            } else if (measure) {
                String widthRule = adConfig.getBorderColor();

                if ((TextUtils.equals(widthRule, BarcodeHelper.decode("")) && TextUtils.equals(heightRule, BarcodeHelper.decode(""))
                        && DynamicNodeInfo.typeIds.get(child.getStyle().getType()) == 7)
                        || TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
                    expand = true;
                    break;
                }
            }
        }

        if (expand) {
            return true;
        }

        for (DynamicNode child : children) {
            boolean spanningRow = isSpanningRow(child);
            if (spanningRow)
                return true;
        }
        return false;
    }

    /**
     * A container spans when it is not content-sized, has the matching height rule, and either has
     * a single row whose children all expand or has several rows of which one passes
     * hasExpandingChild with measure set. A single empty row also returns true.
     */
    private boolean isSpanningRow(DynamicNode child) {
        if (child.isFitContent()) {
            return false;
        }
        DynamicAdConfig adConfig = child.getStyle().getAdConfig();
        String heightRule = adConfig.getTextColor();

        if (!TextUtils.equals(heightRule, BarcodeHelper.decode(""))) {
            return false;
        }

        boolean expand = false;
        List<List<DynamicNode>> rows = child.getRows();
        if (rows != null && rows.size() > 0) {
            if (rows.size() == 1) {
                List<DynamicNode> rowChildren = rows.get(0);

                for (DynamicNode rowChild : rowChildren) {
                    expand = isExpanding(rowChild);

                    if (!expand)
                        return false;
                }

                return true;
            }
            for (List<DynamicNode> rowChildren : rows) {
                expand = hasExpandingChild(rowChildren, true);

                if (expand)
                    return true;
            }
        }

        return false;
    }

    /**
     * Takes the overflow of the flexible items beyond the width and subtracts an equal share from
     * each flexible text item, rounded up to three decimals. Example: 120+100+90=310 in 280 with
     * two text items gives 30/2=15 off each. Non-text items and rows without flexible text are
     * left unchanged.
     */
    private void shrinkItems(List<LayoutItem> items, float width, List<DynamicNode> list) {
        float totalWidth = 0;
        for (LayoutItem item : items) {
            if (item.flexible)
                totalWidth += item.size;
        }

        if (totalWidth > width) {
            int textCount = 0;
            for (int i = 0; i < list.size(); i++) {
                LayoutItem item = items.get(i);

                if (item.flexible) {
                    DynamicNode child = list.get(i);

                    if (child.isTextNode()) {
                        textCount++;
                    }
                }
            }
            if (textCount > 0) {
                totalWidth -= width;
                totalWidth = totalWidth / textCount;
                float exceed = (float) (Math.ceil(totalWidth * 1000) / 1000);
                for (int i = 0; i < list.size(); i++) {
                    LayoutItem item = items.get(i);

                    if (item.flexible) {
                        DynamicNode child = list.get(i);

                        if (child.isTextNode()) {
                            item.size -= exceed;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the row's cached size and recursively every child's, so the row is measured again on
     * the next measureList.
     */
    private void invalidateList(List<DynamicNode> children) {
        if (children == null || children.size() <= 0)
            return;

        String listKey = listKey(children);
        listSizes.remove(listKey);

        for (DynamicNode child : children) {
            invalidateNode(child);
        }
    }

    /**
     * Clears every cache. Because keys are built from text, sizes from previous content would
     * otherwise be reused for nodes with the same text.
     */
    public void reset() {
        measureCache.clear();
        nodeSizes.clear();
        listSizes.clear();
    }

    /**
     * Returns null when no size is stored for the node's text.
     */
    public Size2 getNodeSize(DynamicNode child) {
        String childKey = nodeKey(child);
        return nodeSizes.get(childKey);
    }

    /**
     * Returns null when no size is stored for this combination of child texts.
     */
    public Size2 getListSize(List<DynamicNode> children) {
        String listKey = listKey(children);
        return listSizes.get(listKey);
    }

    private void putNodeSize(DynamicNode child, Size2 size) {
        String childKey = nodeKey(child);
        nodeSizes.put(childKey, size);
    }

    private void putListSize(List<DynamicNode> children, Size2 size) {
        String listKey = listKey(children);
        listSizes.put(listKey, size);
    }

    /**
     * A mutable width and height pair that is shared by reference between the caches and the
     * callers. The no-argument form starts at 0x0.
     */
    public static class Size2 {
        public float width;
        public float height;

        public Size2(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public Size2() {

        }

        /**
         * Prints a prefix from BarcodeHelper, the width through NumberBuilders, then the height
         * and a closing brace.
         */
        @Override
        public String toString() {

            final StringBuilder sb = new StringBuilder();
            sb.append(BarcodeHelper.decode(""));
            NumberBuilders.append(sb, width, "");
            sb.append(height);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Measurement inputs that toJson packs into the extra JSON string passed to
     * DynamicTextMeasurer.
     */
    public static class LayoutParams {
        public float paddingRight;
        public int interval;
        public int repeatCount;
        public double ratio;
        public float width;

        /**
         * On JSONException the trace is printed and the keys put so far are returned.
         */
        public static JSONObject toJson(LayoutParams params) {
            JSONObject json = new JSONObject();
            try {
                json.put(BarcodeHelper.decode(""), params.paddingRight);
                json.put(BarcodeHelper.decode(""), params.interval);
                json.put(BarcodeHelper.decode(""), params.ratio);
                json.put(BarcodeHelper.decode(""), params.width);
                json.put(BarcodeHelper.decode(""), params.repeatCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }
    }

    /**
     * One entry in a width or height split passed to SpaceAllocator.distribute. size is the
     * requested or assigned size, and flexible and preferredSize are read by that allocator.
     */
    public static class LayoutItem implements Cloneable {
        public float preferredSize;
        public float size;
        public boolean flexible;

        /**
         * Returns a shallow copy, or null after printing the trace if cloning fails.
         */
        @Override
        public Object clone() {
            LayoutItem item = null;
            try {
                item = (LayoutItem) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return item;
        }
    }
}
