/*
 * An accessibility delegate that keeps the default node setup and then strips the collection info,
 * so the view is not reported as a list or grid.
 */
package com.sytatia.security;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class ClearCollectionInfoDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
        // This comes after the super call, so it removes any collection info the default setup
        // filled in.
        nodeInfo.setCollectionInfo(null);
    }
}
