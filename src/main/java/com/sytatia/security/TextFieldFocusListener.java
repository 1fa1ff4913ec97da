package com.sytatia.security;

import android.view.View;

public final class TextFieldFocusListener implements View.OnFocusChangeListener {
    public final ScreenFragment manager;

    public TextFieldFocusListener(ScreenFragment baseFragment) {
        this.manager = baseFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.manager.applyState(this.manager.currentState());
    }
}
