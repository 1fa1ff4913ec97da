package com.sytatia.security;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the owner's set button on every text change. The other two callbacks do nothing.
 */
public final class RefreshTextWatcher implements TextWatcher {
    public final PassCodeSetFragment owner;

    public RefreshTextWatcher(PassCodeSetFragment passCodeSetFragment) {
        this.owner = passCodeSetFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        PassCodeSetFragment.updateSetButtonState(this.owner);
    }
}
