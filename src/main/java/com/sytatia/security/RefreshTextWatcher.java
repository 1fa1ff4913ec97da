/*
 * Text watcher that, after each change to the text, calls PassCodeSetFragment.updateSetButtonState
 * for the fragment it was created with. The before and after callbacks do nothing.
 */
package com.sytatia.security;

import android.text.Editable;
import android.text.TextWatcher;

public final class RefreshTextWatcher implements TextWatcher {
    public final PassCodeSetFragment owner;

    public RefreshTextWatcher(PassCodeSetFragment passCodeSetFragment) {
        this.owner = passCodeSetFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        PassCodeSetFragment.updateSetButtonState(this.owner);
    }
}
