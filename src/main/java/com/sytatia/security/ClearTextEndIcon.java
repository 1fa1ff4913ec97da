/*
 * Tears down a layout's end icon long-click handling by clearing the listener stored on the layout
 * and on the button, then updating the icon through EndLayout.
 */
package com.sytatia.security;

import com.google.android.material.internal.CheckableImageButton;

public final class ClearTextEndIcon extends EndIconDelegate {
    public ClearTextEndIcon(EndLayout layout) {
        super(layout);
    }

    @Override
    public final void tearDown() {
        this.endLayout.endIconLongClickListener = null;
        CheckableImageButton checkableImageButton = this.endLayout.endIconView;
        checkableImageButton.setOnLongClickListener(null);
        EndLayout.setIconOnLongClickListener(checkableImageButton, null);
    }
}
