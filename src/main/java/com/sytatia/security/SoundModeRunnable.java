/*
 * Switches a home fragment's listening mode when run. Mode 0 selects listening mode 1 with the
 * movie message, and any other value selects mode 2 with the night message.
 */
package com.sytatia.security;

import com.obsavio.subwooferapp.paradigm.R;

public final class SoundModeRunnable implements Runnable{
    public final int mode;
    public final HomeFragment fragment;

    public SoundModeRunnable(HomeFragment homeFragment, int mode) {
        this.mode = mode;
        this.fragment = homeFragment;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // The property is set before the mode is applied, and the hint shows only while
                // showMessages is on.
                fragment.listeningModeProperty.set(1);
                fragment.applyListeningMode(1);
                if (AppPreferences.showMessages) {
                    fragment.showMessage(R.string.movie);
                }
                return;
            default:
                // Every non-zero mode value, negative ones included, lands here.
                fragment.listeningModeProperty.set(2);
                fragment.applyListeningMode(2);
                if (AppPreferences.showMessages) {
                    fragment.showMessage(R.string.night);
                }
        }
    }
}
