package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Checks if a view should be considered hidden/covered based on various visibility rules.
 * 
 * This utility analyzes view properties and hierarchy to determine if a view is effectively
 * hidden from the user, considering factors like:
 * - Visibility state
 * - Alpha transparency
 * - Parent visibility
 * - View size and position
 * - Covering by other views
 * 
 */
public final class ViewVisibilityChecker {
    private static final String tag = StringDecoder.decode("");
    private static boolean hasObstructingChild = false;

    /**
     * Determines if a view should be considered covered or hidden based on multiple criteria.
     * 
     * A view is considered covered if:
     * - Its visibility is not VISIBLE
     * - Its alpha is below 0.5
     * - Its parent exists but is hidden
     * - Its visible portion is insufficient (less than half of its total size)
     * - It is largely covered by other views in the hierarchy
     * 
     * @param view The view to check
     * @return true if the view should be considered covered/hidden, false if it's visible
     */
    public static boolean isCovered(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        if (view.getAlpha() < 0.5f) {
            return true;
        }
        if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) view.getParent();
            if (p.getVisibility() != View.VISIBLE) {
                return true;
            }
        }

        // 检查当前视图是否显示出足够的大小
        Rect visibleRect = new Rect();
        boolean visible = view.getGlobalVisibleRect(visibleRect);
        int visibleWidth = visibleRect.right - visibleRect.left;
        int visibleHeight = visibleRect.bottom - visibleRect.top;

        int visibleArea = visibleHeight * visibleWidth;
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        int totalArea = measuredHeight * measuredWidth;
        boolean showEnough = visibleArea >= totalArea / 2;
        boolean enoughVisible = visible && showEnough;
        // decoded strings whose results are not used
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (!enoughVisible) {
            //covered
            return true;
        }

        // 检查当前视图是否被遮挡
        View currentView = view;
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) currentView.getParent();
            int startLookingForOverlapsAtIndex =
                    indexOfChild(currentView, parent) + 1;
            for (int i = startLookingForOverlapsAtIndex;
                 i < parent.getChildCount(); ++i) {
                View child = parent.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                if (!overlapsSufficiently(view, child)) {
                    continue;
                }
                if (child instanceof ViewGroup) {
                    boolean hasChild = ((ViewGroup) child).getChildCount() > 0;
                    if (hasChild) {
                        boolean res = checkObstructingChildren(view, (ViewGroup) child);
                        hasObstructingChild = false;
                        if (res) {
                            return true;
                        }
                        continue;
                    }
                }

                if (hasOpaqueBackground(child)) {
                    // This view does occlude
                    return true;
                }
            }
            currentView = parent;
        }
        return false;
    }

    private static boolean hasOpaqueBackground(View v) {
        if (v.getAlpha() <= 0.5f) {
            return false;
        }
        Drawable bg = v.getBackground();
        int bgAlpha = bg != null ? bg.getAlpha() : 0;
        return bgAlpha > 127;
    }

    /**
     * Recursively checks all children of a ViewGroup for views that obstruct the target view.
     * Updates the hasObstructingChild static field if obstruction is found.
     * 
     * @param view The target view to check for obstruction
     * @param viewGroup The ViewGroup to check children of
     * @return true if any obstructing children were found, false otherwise
     */
    private static boolean checkObstructingChildren(View view, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View v = viewGroup.getChildAt(i);
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (overlapsSufficiently(view, v)) {
                if (v instanceof WebView) {
                    WebView webView = (WebView) v;
                    int visibility = webView.getVisibility();
                    if (visibility == View.VISIBLE) {
                        hasObstructingChild = true;
                    }
                }
                if (hasOpaqueBackground(v)) {
                    hasObstructingChild = true;
                }
                if (hasObstructingChild) {
                    break;
                }
                if (v instanceof ViewGroup) {
                    // the result is carried in hasObstructingChild
                    checkObstructingChildren(view, (ViewGroup) v);
                }
            }
        }
        return hasObstructingChild;
    }

    /**
     * Determines if two views overlap to an extent considered significant.
     * 
     * Views are considered to overlap sufficiently if they intersect and the intersection
     * area is at least 50% of the view's total area.
     * 
     * @param view1 The first view to check
     * @param view2 The second view to check against the first
     * @return true if the views overlap sufficiently, false otherwise
     */
    private static boolean overlapsSufficiently(View view1, View view2) {
        Rect view1Rect = new Rect();
        view1.getGlobalVisibleRect(view1Rect);
        Rect view2Rect = new Rect();
        view2.getGlobalVisibleRect(view2Rect);
        if (Rect.intersects(view1Rect, view2Rect)) {
            int left = Math.max(view1Rect.left, view2Rect.left);
            int right = Math.min(view1Rect.right, view2Rect.right);
            int top = Math.max(view1Rect.top, view2Rect.top);
            int bottom = Math.min(view1Rect.bottom, view2Rect.bottom);
            int intersection = (bottom - top) * (right - left);
            return intersection * 2 >= view1.getMeasuredWidth() * view1.getMeasuredHeight();
        }
        return false;
    }

    /**
     * Finds the index of a child view within its parent ViewGroup.
     * 
     * @param child The child view to find
     * @param parent The parent ViewGroup containing the child
     * @return The index of the child within the parent, or the parent's child count if not found
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        int i = 0;
        for (; i < parent.getChildCount(); ++i) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
        }
        return i;
    }
}
