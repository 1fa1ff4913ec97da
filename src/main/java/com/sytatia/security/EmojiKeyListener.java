package com.sytatia.security;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * KeyListener that handles emoji deletion and passes all other keys to a delegate.
 */
public final class EmojiKeyListener implements KeyListener {
    /**
     * Has no members; an instance is still created for each listener.
     */
    public static final class KeyState {
    }

    public final KeyListener delegate;
    public final KeyState state;

    public EmojiKeyListener(KeyListener keyListener) {
        this.delegate = keyListener;
        this.state = new KeyState();
    }

    @Override
    public boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {

        // Emoji deletion is tried first. When it takes the key, meta state is adjusted and the
        // delegate never sees the key.
        if (handleOnKeyDown(editable, keyCode, event)) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        }

        if (delegate.onKeyDown(view, editable, keyCode, event)) {
            return true;
        }

        return false;  // default to returning false.
    }

    /**
     * Only DEL and FORWARD_DEL are handled here: EmojiCompat deletes a whole emoji backward for
     * DEL and forward for FORWARD_DEL; every other key returns false and goes to the delegate.
     */
    private boolean handleOnKeyDown(Editable editable, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                return EmojiCompat.handleOnKeyDown(editable, keyCode, event);

            case KeyEvent.KEYCODE_FORWARD_DEL:
                return EmojiCompat.handleOnKeyDown(editable, keyCode, event);

            default:
        }

        return false;
    }

    /**
     * The remaining callbacks pass through to the delegate unchanged.
     */
    @Override
    public void clearMetaKeyState(View view, Editable editable, int states) {
        delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public int getInputType() {
        return delegate.getInputType();
    }

    @Override
    public boolean onKeyOther(View view, Editable editable, KeyEvent event) {
        return delegate.onKeyOther(view, editable, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
        return delegate.onKeyUp(view, editable, keyCode, event);
    }
}
