package com.sytatia.security;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The action menu of a bar: how many items it shows and the menu they come from.
 */
public final class ActionMenuPresenter {
    public final Context context;
    public int maxItems;
    public MenuBuilder menu;

    public ActionMenuPresenter(Context context) {
        this.context = context;
    }
}
