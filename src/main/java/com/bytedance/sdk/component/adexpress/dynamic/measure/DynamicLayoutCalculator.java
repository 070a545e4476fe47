/*
 * Turns a tree of DynamicNode rows into positioned frames. layoutRoot measures the root through
 * DynamicSize and then calls layoutChildren, which stacks each node's rows vertically and places a
 * row's children left to right, recursing into each child and writing every frame back onto its
 * node. Children with layout type 1 or 2 leave the flow and are placed against the container or
 * the root instead. The first layoutRoot call needs a non-null view, because later calls reuse the
 * stored one. Anchored nodes that align to the right or bottom read offset, so setOffset must be
 * called first.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.datamatrix.BarcodeHelper.StringDecoder;
import util.BuilderUtils;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.render.AdController;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.PointF2;
import com.bytedance.sdk.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DynamicLayoutCalculator {

    /**
     * Every measure call in a pass goes through this instance, and it is reset before each root
     * pass.
     */
    public DynamicSize measurer;
    /**
     * Holds the tree built by the most recent layoutRoot call.
     */
    public LayoutNode rootNode;
    /**
     * A non-zero offsetX or offsetY replaces the root's measured width or height when
     * computeAnchorOffset aligns to the right or bottom edge.
     */
    private Spacing offset;
    private DynamicNode currentView;

    public DynamicLayoutCalculator(
            double width,
            int templateType,
            double height,
            String packageName,
            AdController context) {
        measurer = new DynamicSize(width, templateType, height, packageName, context);
    }

    public void setOffset(Spacing offset) {
        this.offset = offset;
    }

    public void reset() {
        measurer.reset();
    }

    public void layoutRoot(DynamicNode view, float x, float y) {
        if (view != null) {
            currentView = view;
        }
        DynamicNode root = currentView;
        float w = root.getWidth();
        float h = root.getHeight();
        // The height limit is the node's own height only when the text-color value matches a
        // decoded string, and otherwise 65536, which effectively leaves height unlimited.
        float maxHeight = TextUtils.equals(root.getStyle().getConfig().getTextColor(), StringDecoder.decode(""))
                ? h : 65536;
        // A fresh pass keeps results from an earlier root from leaking into this one.
        measurer.reset();
        measurer.measureRoot(root, w, maxHeight);
        DynamicSize.Size2 measured = measurer.measure(root);
        LayoutNode layout = new LayoutNode();
        layout.x = x;
        layout.y = y;
        // 未测量到时使用节点自身宽高
        layout.width = measured == null ? w : measured.width;
        layout.height = measured == null ? h : measured.height;
        layout.key = StringDecoder.decode("");
        layout.available = 1280;
        layout.node = root;
        // The measured frame is stored on the node itself, because anchored children read the
        // root's size through the measurer and DynamicNode positions are what callers use.
        layout.node.setLeft(layout.x);
        layout.node.setTop(layout.y);
        layout.node.setWidth(layout.width);
        layout.node.setHeight(layout.height);
        rootNode = layoutChildren(layout, 0);
        logTree(rootNode);
    }

    /**
     * Logs the tree depth-first with the parent before its children, skipping null or empty row
     * lists. The empty slot 0 created by layoutChildren therefore produces no output.
     */
    public void logTree(LayoutNode node) {
        if (node == null) {
            return;
        }

        String TAG = StringDecoder.decode("");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(node.node.getStyle().getName());
        sb.append(StringDecoder.decode(""));
        BuilderUtils.appendFloat(sb, node.width, "");
        BuilderUtils.appendFloat(sb, node.height, "");
        BuilderUtils.appendFloat(sb, node.x, "");
        Logger2.log(TAG, sb.append(node.y).toString());
        List<List<LayoutNode>> attributes = node.rows;
        if (attributes != null && attributes.size() > 0) {
            for (List<LayoutNode> item : attributes) {
                if (item == null || item.size() <= 0) {
                    continue;
                }
                for (LayoutNode it : item) {
                    logTree(it);
                }
            }
        }
    }

    /**
     * Lays out the container's rows and returns the same container with container.rows filled. The
     * date value is passed down unchanged unless this node's text matches a decoded value, in
     * which case the row number plus one is used for that child and for the rest of the rows.
     */
    public LayoutNode layoutChildren(LayoutNode container, float date) {
        DynamicNode attr = container.node;
        if (attr == null) {
            return container;
        }
        attr.removeEmptyRows();
        List<List<DynamicNode>> rows = attr.getRows();
        if (rows == null || rows.size() <= 0) {
            return container;
        }

        // The box getters are used as they stand. getOffsetY is the left inset, getPaddingLeft is
        // the right inset, getOffsetX is the bottom inset, and twice getWidth is taken off both
        // axes. For example, a width of 300 with insets of 10 and 10 and getWidth of 2 leaves 300
        // - 10 - 10 - 4 = 276.
        DynamicAdConfig style = attr.getStyle().getConfig();
        float top = style.getPaddingTop();
        float startX = style.getPaddingLeft();
        float rightX = style.getOffsetX();
        float bottomX = style.getOffsetY();
        float cornerRadius = style.getWidth() * 2;
        String gravity = style.getDynamicTag();
        String justify = style.getDynamicId();
        float originX = container.x + bottomX;
        float originY = container.y + top;
        float usableWidth = container.width - bottomX - startX - cornerRadius;
        float usableHeight = container.height - top - rightX - cornerRadius;
        PointF2 origin = new PointF2(originX, originY);
        if (container.rows == null) {
            container.rows = new ArrayList<>();
        }
        // Rows the measurer cannot size add nothing to the total height.
        float totalHeight = 0;
        for (List<DynamicNode> row : rows) {
            DynamicSize.Size2 measureSize = measurer.measure(row);
            if (measureSize != null) {
                totalHeight += measureSize.height;
            }
        }
        float vSpacing = 0;
        float rowSpacing = 0;
        // Free space is shared out only when the rows fit. The four justify modes are: half the
        // space above, all of it above, equal gaps above, between and below, or gaps only between
        // two or more rows. For example, with 200 usable, 140 used and 2 rows, the third mode
        // gives PointF2.toPx(20) for each gap.
        if (totalHeight < usableHeight) {
            if (TextUtils.equals(justify, StringDecoder.decode(""))) {
                vSpacing = (usableHeight - totalHeight) / 2;
            } else if (TextUtils.equals(justify, StringDecoder.decode(""))) {
                vSpacing = (usableHeight - totalHeight);
            } else if (TextUtils.equals(justify, StringDecoder.decode(""))) {
                float spacing = usableHeight - totalHeight;
                vSpacing = PointF2.toPx(spacing / (rows.size() + 1));
                rowSpacing = vSpacing;
            } else if (TextUtils.equals(justify, StringDecoder.decode("")) && rows.size() > 1) {
                rowSpacing = PointF2.toPx((usableHeight - totalHeight) / (rows.size() - 1));
            }
        }
        origin.y += vSpacing;
        for (int i = 0; i < rows.size(); i++) {
            List<DynamicNode> row = rows.get(i);
            // 第 i 行的布局结果存放在下标 i + 1 处
            if (i + 1 >= container.rows.size()) {
                int missing = i + 1 - container.rows.size() + 1;
                for (int kk = 0; kk < missing; kk++) {
                    container.rows.add(new ArrayList<LayoutNode>());
                }
            }
            // Sums the widths of in-flow children whose border-color value differs from a decoded
            // string. The width left over, floored at 0, becomes each child's available value.
            float relativeFillWidth = 0;
            for (DynamicNode n : row) {
                DynamicAdConfig nodeStyle = n.getStyle().getConfig();
                String ja = nodeStyle.getBorderColor();
                int layoutType = nodeStyle.getLayoutType();
                if (!TextUtils.equals(ja, StringDecoder.decode("")) && layoutType != 1 && layoutType != 2) {
                    DynamicSize.Size2 measureSize = measurer.measure(n);
                    if (measureSize != null) {
                        relativeFillWidth += measureSize.width;
                    }
                }
            }
            relativeFillWidth = Math.max(usableWidth - relativeFillWidth, 0);
            // Only in-flow children count toward the width used for horizontal spacing.
            float totalWidth = 0;
            for (DynamicNode n : row) {
                DynamicAdConfig nodeStyle = n.getStyle().getConfig();
                if (nodeStyle.getLayoutType() != 1 && nodeStyle.getLayoutType() != 2) {
                    DynamicSize.Size2 measureSize = measurer.measure(n);
                    if (measureSize != null) {
                        totalWidth += measureSize.width;
                    }
                }
            }
            float spacing = 0;
            float columnSpacing = 0;
            // The same four modes apply horizontally using the gravity value. columnSpacing is
            // added after each in-flow child. For example, with 276 usable, 216 used and 3
            // children, the third mode puts PointF2.toPx(15) before and between them.
            if (totalWidth < usableWidth) {
                if (TextUtils.equals(gravity, StringDecoder.decode(""))) {
                    spacing = (usableWidth - totalWidth) / 2f;
                } else if (TextUtils.equals(gravity, StringDecoder.decode(""))) {
                    spacing = usableWidth - totalWidth;
                } else if (TextUtils.equals(gravity, StringDecoder.decode(""))) {
                    spacing = PointF2.toPx((usableWidth - totalWidth) / (row.size() + 1));
                    columnSpacing = spacing;
                } else if (TextUtils.equals(gravity, StringDecoder.decode("")) && row.size() > 1) {
                    columnSpacing = PointF2.toPx((usableWidth - totalWidth) / (row.size() - 1f));
                }
            }
            origin.x += spacing;
            // The row's height is its tallest in-flow child, so anchored children never make a row
            // taller.
            float childMaxHeight = 0;
            for (DynamicNode n : row) {
                float evalHeight = measurer.measure(n) != null ? measurer.measure(n).height : 0;
                DynamicAdConfig nodeStyle = n.getStyle().getConfig();
                if (nodeStyle.getLayoutType() == 1 || nodeStyle.getLayoutType() == 2) {
                    evalHeight = 0;
                }
                childMaxHeight = Math.max(childMaxHeight, evalHeight);
            }
            for (int j = 0; j < row.size(); j++) {
                DynamicNode n = row.get(j);
                DynamicSize.Size2 measureSize = measurer.measure(n);
                DynamicAdConfig style2 = n.getStyle().getConfig();
                // These four getters act as the top, right, bottom and left margins. They are
                // taken off the measured size and added to the position.
                float top2 = style2.getMaxCount();
                float right = style2.getLimitCount();
                float bottom = style2.getMinCount();
                float left = style2.getLimitTime();
                float width = measureSize == null ? 0 : measureSize.width;
                float height = measureSize == null ? 0 : measureSize.height;
                if (TextUtils.equals(attr.getText(), StringDecoder.decode(""))) {
                    date = i + 1;
                }
                // Type 1 is placed inside the container frame, type 2 against the root's measured
                // size, and anything else at the shared flow origin, which is only read here.
                PointF2 position = style2.getLayoutType() == 1
                        ? applyAlignment(container, style2,
                                width - right - left, height - top2 - bottom)
                        : origin;
                if (style2.getLayoutType() == 2) {
                    position = computeAnchorOffset(
                            style2,
                            measurer.measure(currentView),
                            new DynamicSize.Size2(
                                    width - right - left,
                                    height - top2 - bottom));
                }
                // A child shorter than the row is shifted down by half or all of the difference,
                // depending on the container's packageName value. For example, a row height of 50
                // and a child height of 30 give a shift of 10 or 20.
                String align = style.getPackageName();
                float alignOffset = 0;
                if (childMaxHeight > height && !TextUtils.equals(align, StringDecoder.decode(""))) {
                    if (align.equals(StringDecoder.decode(""))) {
                        alignOffset = (childMaxHeight - height) / 2;
                    } else if (align.equals(StringDecoder.decode(""))) {
                        alignOffset = childMaxHeight - height;
                    }
                }
                LayoutNode node = new LayoutNode();
                node.x = position.x + left;
                node.y = position.y + top2 + alignOffset;
                node.width = width - right - left;
                node.height = height - top2 - bottom;
                // Keys form a path by appending a separator and the node text to the parent's key.
                node.key = container.key + StringDecoder.decode("") + n.getText();
                node.parent = container;
                node.node = n;
                node.available = relativeFillWidth;
                node.row = row;
                node.node.setLeft(node.x);
                node.node.setTop(node.y);
                node.node.setWidth(node.width);
                node.node.setHeight(node.height);
                // The child's own rows are laid out inside its final frame before the child is
                // added to this row's slot.
                LayoutNode layout = layoutChildren(node, date);
                container.rows.get(i + 1).add(layout);
                // Only in-flow children move the cursor, so anchored ones never push their
                // siblings.
                if (style2.getLayoutType() != 1 && style2.getLayoutType() != 2) {
                    origin.x += width + columnSpacing;
                }
            }

            // x returns to originX, which drops this row's leading spacing. The next row then
            // starts below the tallest child plus the row gap.
            origin.x = originX;
            origin.y += childMaxHeight + rowSpacing;
        }
        return container;
    }

    /**
     * Returns a position for a type 2 node. With isShowCloseButton set, x is getLeftPx. Otherwise,
     * with isShowProgress set, x is the reference width minus getTopPx minus the node width, and
     * in every other case x is 0. For example, with offsetX 0, a root width of 300, getTopPx of 8
     * and a node width of 40, x = 252. y follows the same rule using isShowLogo, isShowTitle,
     * getStartTime and getEndTime.
     */
    private PointF2 computeAnchorOffset(DynamicAdConfig config, DynamicSize.Size2 size, DynamicSize.Size2 eval) {

        float top = config.getLeftPx();
        float right = config.getStartTime();
        float bottom = config.getTopPx();
        float left = config.getEndTime();
        boolean lifecircle = config.isShowCloseButton();
        boolean ontick = config.isShowProgress();
        boolean onstop = config.isShowLogo();
        boolean onstart = config.isShowTitle();

        float x;
        if (!lifecircle) {
            if (ontick) {
                x = offset.offsetX == 0 ? size.width : offset.offsetX;
                x = x - bottom - eval.width;
            } else {
                x = 0;
            }
        } else {
            x = top;
        }
        float y;
        if (!onstop) {
            if (onstart) {
                y = offset.offsetY == 0 ? size.height : offset.offsetY;
                y = y - left - eval.height;
            } else {
                y = 0;
            }
        } else {
            y = right;
        }
        return new PointF2(x, y);
    }

    /**
     * Starts at the container's corner and moves the child, of size son by wn, according to
     * getLandingPage and the four flags. An edge flag adds that margin from its side. Centering
     * uses half the free space, so a container at x 0 that is 300 wide with son 40 gives x = 130.
     * A coordinate whose flags are all unset stays at the corner.
     */
    private PointF2 applyAlignment(LayoutNode container, DynamicAdConfig config, float son, float wn) {

        float x = container.x;
        float y = container.y;
        float top = config.getLeftPx();
        float right = config.getStartTime();
        float bottom = config.getTopPx();
        float left = config.getEndTime();

        boolean lifecircle = config.isShowCloseButton();
        boolean ontick = config.isShowProgress();
        boolean onstop = config.isShowLogo();
        boolean onstart = config.isShowTitle();

        String align = config.getLandingPage();
        float w = container.width;
        float h = container.height;

        if (TextUtils.equals(align, StringDecoder.decode(""))) {
            if (lifecircle) {
                x = container.x + top;// 左/左
            } else if (ontick) {
                x = container.x + w - bottom - son;// 右/右
            }
            if (!onstop) {
                if (onstart) {
                    y = container.y + h - left - wn;// 底/底
                }
            } else {
                y = container.y + right;// 顶/顶
            }
        } else if (!TextUtils.equals(align, StringDecoder.decode(""))) {
            if (TextUtils.equals(align, StringDecoder.decode(""))) {
                y = container.y + (h - wn) / 2f;// 居中
                if (lifecircle) {
                    x = container.x + top;// 左/左
                } else if (ontick) {
                    x = container.x + w - bottom - son;// 右/右
                }
            } else if (TextUtils.equals(align, StringDecoder.decode(""))) {
                x = container.x + (w - son) / 2f;
                y = container.y + (h - wn) / 2f;// 居中
            }
        } else {
            x = container.x + (w - son) / 2f;// 左右
            if (!onstop) {
                if (onstart) {
                    y = container.y + h - left - wn;// 底/底
                }
            } else {
                y = container.y + right;//顶/顶
            }
        }
        return new PointF2(x, y);
    }

    /**
     * offsetX and offsetY override the root size in computeAnchorOffset only when they are
     * non-zero.
     */
    public static class Spacing {
        public float offsetX;
        public float offsetY;
        public float offsetZ;
    }
}
