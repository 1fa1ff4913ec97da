package com.sytatia.security;

import com.google.android.material.internal.CheckableImageButton;

public final class ClearTextEndIcon extends EndIconDelegate {
    public ClearTextEndIcon(com.google.android.material.textfield.a layout) {
        super(layout);
    }

    @Override
    public final void tearDown() {
        this.endLayout.p = null;
        CheckableImageButton checkableImageButton = this.endLayout.h;
        checkableImageButton.setOnLongClickListener(null);
        ViewCompat2.applyLongClickListener(checkableImageButton, null);
    }
}
