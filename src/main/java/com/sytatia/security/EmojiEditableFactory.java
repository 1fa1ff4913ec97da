package com.sytatia.security;

import android.text.Editable;

/**
 * The editable factory the emoji-aware text fields share.
 */
public final class EmojiEditableFactory extends Editable.Factory {
    public static final Object instanceLock = new Object();
    public static volatile EmojiEditableFactory instance;
}
