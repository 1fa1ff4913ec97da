/*
 * Adapts a compat touch-exploration listener to the platform interface by passing on each state
 * change.
 */
package com.sytatia.security;

import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

/**
 * The platform listener for a compat touch-exploration listener; equal for the same listener, so
 * removal finds the earlier registration.
 */
public final class ExplorationWrapper implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AccessibilityManagerCompat.TouchExplorationStateChangeListener listener;

    /**
     * A null listener would make equals and hashCode throw.
     */
    public ExplorationWrapper(AccessibilityManagerCompat.TouchExplorationStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        this.listener.onTouchExplorationStateChanged(enabled);
    }

    /**
     * equals and hashCode both rely only on the wrapped listener and must stay that way together,
     * or lookups in hashed collections would stop matching.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ExplorationWrapper && this.listener.equals(((ExplorationWrapper) o).listener);
    }

    @Override
    public int hashCode() {
        return this.listener.hashCode();
    }
}
