/*
 * Walks up the view hierarchy starting from the view's parent, so the view itself is never
 * returned, even when it is clickable.
 */
package com.networkbench.agent.impl.floatbtnmanager;

import android.view.View;
import android.view.ViewParent;

public class FloatingViewFinder {

    // 向上查找第一个可点击的父视图，没有时返回null
    public static View findTargetView(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        // The walk stops at the first parent that is not a View, which ends at the top of the
        // hierarchy and gives null.
        while (parent instanceof View) {
            View candidate = (View) parent;
            if (candidate.isClickable()) {
                return candidate;
            }
            parent = candidate.getParent();
        }
        return null;
    }
}
