package com.sytatia.security;

import android.view.View;

public final class ClearCollectionInfoDelegate extends AccessibilityDelegateWrapper {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        // The platform delegate runs first, so the collection info it may set is cleared
        // afterwards and never reported.
        this.platformDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        nodeInfo.info.setCollectionInfo(null);
    }
}
