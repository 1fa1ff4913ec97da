/*
 * Reapplies the fragment's current state whenever a watched view gains or loses focus; the focus
 * flag itself is not used.
 */
package com.sytatia.security;

import android.view.View;

public final class TextFieldFocusListener implements View.OnFocusChangeListener {
    public final ScreenFragment fragment;

    public TextFieldFocusListener(ScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.fragment.applyState(this.fragment.currentState());
    }
}
