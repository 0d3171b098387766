/*
 * Walks the given root views depth-first and gathers their leaf views, meaning those that are not
 * ViewGroups, in child order. collectAll concatenates the leaves of every root, and collectVisible
 * keeps those whose visibility equals 0. Subclasses can override the empty onViewVisited hook,
 * which is called once per leaf as it is found.
 */
package com.networkbench.agent.impl.view.probe;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import strings.StringTable;
import com.networkbench.agent.impl.util.AgentLog;

import java.util.ArrayList;
import java.util.List;

public class ViewCollector {
    private static final String TAG = StringTable.lookupPair("", "");
    private List<View> roots;
    private List<WindowManager.LayoutParams> windowParams;

    public ViewCollector(List<View> roots, List<WindowManager.LayoutParams> windowParams) {
        this.roots = roots;
        this.windowParams = windowParams;
    }

    private List<View> collectVisible() {
        List<View> result = new ArrayList();
        for (View view : collectAll()) {
            if (view != null && view.getVisibility() == 0) {
                result.add(view);
            }
        }
        return result;
    }

    public List<View> collectAll() {
        List<View> result = new ArrayList();
        for (View rootView : this.roots) {
            result.addAll(collectViews(rootView));
        }
        return result;
    }

    private Bitmap createBitmap(int width, int height) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    // Recursively collects the leaf views below the given root.
    private List<View> collectViews(View root) {
        List<View> arrayList = new ArrayList();
        // A null root or null child is logged and contributes nothing.
        if (root == null) {
            AgentLog.log(TAG, StringTable.lookupPair("", ""));
            return arrayList;
        } else if (root instanceof ViewGroup) {
            // ViewGroups themselves are never added, even when they have no children.
            ViewGroup parentGroup = (ViewGroup) root;
            int childCount = parentGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                arrayList.addAll(collectViews(parentGroup.getChildAt(i)));
            }
            return arrayList;
        } else {
            arrayList.add(root);
            onViewVisited(root);
            return arrayList;
        }
    }

    /**
     * Empty by default; called for leaves in the same depth-first order in which they are added to
     * the result.
     */
    public void onViewVisited(View view) {
    }
}
