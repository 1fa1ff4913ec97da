package com.sytatia.security;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the text input layout that accessibility helpers read.
 */
public final class TextInputLayoutHost {
    public final TextInputLayout textInputLayout;

    public TextInputLayoutHost(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
