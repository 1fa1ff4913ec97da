package com.sytatia.security;

import com.obsavio.subwooferapp.views.NavigationBar;
import com.sytatia.arclib.control.anthem.AnthemRemote;

public final class NavigationTask implements Runnable {
    public final int action;
    public final NavigationBar navigationBar;

    public NavigationTask(NavigationBar navigationBar, int action) {
        this.action = action;
        this.navigationBar = navigationBar;
    }

    /**
     * Action 1 opens settings and selects bar item 2. Every other value disconnects, goes back to
     * discovery and selects item 3.
     */
    public final void run() {
        switch (this.action) {
            case 1: {
                Navigator navigator = AppContainer.navigator;
                // An Anthem receiver's settings are a page of their own (help index 12).
                if (AppContainer.session.getControl(AnthemRemote.class) != null) {
                    navigator.replaceFragment(12, new AnthemSettingsSelectionFragment());
                } else {
                    navigator.replaceFragment(1, new SettingsSelectionFragment());
                }
                this.navigationBar.setSelected(2);
                return;
            }
            default: {
                this.navigationBar.setSelected(3);
                Navigator navigator = AppContainer.navigator;
                AppContainer.session.disconnect();
                // Cleared before replace, so the fragment being left is not kept as the current
                // one.
                navigator.activePage = null;
                navigator.navigate(new DiscoveryFragment(), 0, false, false);
                return;
            }
        }
    }
}
