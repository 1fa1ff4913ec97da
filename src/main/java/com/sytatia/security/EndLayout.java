package com.sytatia.security;

import android.view.View;

import com.google.android.material.internal.CheckableImageButton;

/**
 * The end part of a text field: its icon button and the icon's long-click listener.
 */
public final class EndLayout {
    public final CheckableImageButton endIconView;
    public View.OnLongClickListener endIconLongClickListener;

    public EndLayout(CheckableImageButton endIconView) {
        this.endIconView = endIconView;
    }

    /** A button without long-click listener is not long-clickable. */
    public static void setIconOnLongClickListener(CheckableImageButton button, View.OnLongClickListener listener) {
        button.setOnLongClickListener(listener);
        button.setLongClickable(listener != null);
    }
}
