package com.sytatia.security;

import android.content.Context;

/**
 * Base of the helpers built on a context.
 */
public abstract class ContextBase {
    public final Context context;

    public ContextBase(Context context) {
        this.context = context;
    }
}
