/*
 * Accessibility delegate that marks a view's node as labeled by the EditText held in the host's
 * text input layout.
 */
package com.sytatia.security;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class TextInputAccessibilityDelegate extends View.AccessibilityDelegate
{
    public final TextInputLayoutHost inputLayout;
    
    public TextInputAccessibilityDelegate(TextInputLayoutHost inputLayout)
    {
        super();
        this.inputLayout = inputLayout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info)
    {
        super.onInitializeAccessibilityNodeInfo(view, info);
        EditText editText = inputLayout.textInputLayout.getEditText();
        // When the layout has no EditText, the node keeps the default information set by the
        // superclass.
        if (editText != null)
        {
            info.setLabeledBy(editText);
        }
    }
}
