package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The buttons are static, shared across instances, and must be assigned before either method is
 * called.
 */
public class NavigationBar extends LinearLayout {

    public static Button nightButton;
    public static Button extraButton;
    public static Button movieButton;
    public static Button musicButton;

    public NavigationBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only movieButton reacts. Tab 2 highlights it, tabs 0, 1, 3 and 4 clear it, and any other
     * value leaves it alone.
     */
    public void setHighlighted(int tab) {
        if (tab == 0 || tab == 1 || tab == 3 || tab == 4) {
            movieButton.deselect();
        } else if (tab == 2) {
            movieButton.applyHighlight();
        }
    }

    /**
     * Tabs 0–3 select music, night, movie or extra; 4 deselects all; others change nothing. Tab 3
     * returns early so extraButton keeps its selection.
     */
    public void setSelected(int tab) {
        if (tab == 0) {
            musicButton.select();
            movieButton.deselect();
            nightButton.deselect();
        } else if (tab == 1) {
            musicButton.deselect();
            movieButton.deselect();
            nightButton.select();
        } else if (tab == 2) {
            musicButton.deselect();
            movieButton.select();
            nightButton.deselect();
        } else if (tab == 3) {
            musicButton.deselect();
            movieButton.deselect();
            nightButton.deselect();
            extraButton.select();
            return;
        } else if (tab == 4) {
            musicButton.deselect();
            movieButton.deselect();
            nightButton.deselect();
        } else {
            return;
        }
        extraButton.deselect();
    }
}
