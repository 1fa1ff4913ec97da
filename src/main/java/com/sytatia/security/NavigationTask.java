package com.sytatia.security;

import com.obsavio.subwooferapp.views.Button;
import com.obsavio.subwooferapp.views.NavigationBar;

public final class NavigationTask implements Runnable {
    public final int action;
    public final NavigationBar navigationBar;

    public NavigationTask(NavigationBar navigationBar, int i) {
        this.action = i;
        this.navigationBar = navigationBar;
    }

    /**
     * Action 1 opens settings and selects bar item 2. Every other value goes back to the main
     * fragment and selects item 3.
     */
    public final void run() {
        switch (this.action) {
            case 1: {
                Button button = NavigationBar.musicButton;
                Navigator navigator = AppState.navigator;
                navigator.show(1, new SettingsSelectionFragment());
                this.navigationBar.setSelected(2);
                return;
            }
            default: {
                Button button = NavigationBar.musicButton;
                this.navigationBar.setSelected(3);
                Navigator navigator = AppState.navigator;
                // Cleared before replace, so the fragment being left is not kept as the current
                // one.
                navigator.activeFragment = null;
                navigator.replace(new MainFragment(), 0, false, false);
                return;
            }
        }
    }
}
