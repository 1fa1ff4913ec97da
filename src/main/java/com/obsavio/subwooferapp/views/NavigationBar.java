package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The buttons are static, shared across instances, and must be assigned before either method is
 * called.
 */
public class NavigationBar extends LinearLayout {

    public static Button helpButton;
    public static Button disconnectButton;
    public static Button settingsButton;
    public static Button homeButton;

    public NavigationBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only settingsButton reacts. Tab 2 highlights it, tabs 0, 1, 3 and 4 clear it, and any other
     * value leaves it alone.
     */
    public void setHighlighted(int tab) {
        if (tab == 0 || tab == 1 || tab == 3 || tab == 4) {
            settingsButton.deselect();
        } else if (tab == 2) {
            settingsButton.applyHighlight();
        }
    }

    /**
     * Tabs 0–3 select home, help, settings or disconnect; 4 deselects all; others change nothing. Tab 3
     * returns early so disconnectButton keeps its selection.
     */
    public void setSelected(int tab) {
        if (tab == 0) {
            homeButton.select();
            settingsButton.deselect();
            helpButton.deselect();
        } else if (tab == 1) {
            homeButton.deselect();
            settingsButton.deselect();
            helpButton.select();
        } else if (tab == 2) {
            homeButton.deselect();
            settingsButton.select();
            helpButton.deselect();
        } else if (tab == 3) {
            homeButton.deselect();
            settingsButton.deselect();
            helpButton.deselect();
            disconnectButton.select();
            return;
        } else if (tab == 4) {
            homeButton.deselect();
            settingsButton.deselect();
            helpButton.deselect();
        } else {
            return;
        }
        disconnectButton.deselect();
    }
}
