/*
 * A base for context-bound views that stores a layout resource id in two fields holding the same
 * value, and gets the system LayoutInflater from the given context at construction.
 */
package com.sytatia.security;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class InflatingBaseView extends ContextBase {
    public final int resourceId;
    public final int resourceIdCopy;
    public final LayoutInflater layoutInflater;

    @Deprecated
    public InflatingBaseView(final Context context, final int resourceId) {
        super(context);
        this.resourceId = resourceId;
        this.resourceIdCopy = resourceId;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
