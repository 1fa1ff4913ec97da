package com.sytatia.security;

import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

/**
 * Registers and unregisters touch exploration listeners on an {@link AccessibilityManager}.
 */
public final class TouchExplorationListeners {

    /**
     * Registers a touch exploration state listener.
     *
     * @param accessibilityManager The {@link AccessibilityManager} to add the listener to.
     * @param listener             The listener to add.
     * @return The result of the platform registration.
     */
    public static boolean addTouchExplorationListener(
            AccessibilityManager accessibilityManager, AccessibilityManagerCompat.TouchExplorationStateChangeListener listener) {
        // Each call builds a new wrapper around the listener.
        android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener platformListener =
                new ExplorationWrapper(listener);
        // This returns whatever the platform reports for the add.
        return accessibilityManager.addTouchExplorationStateChangeListener(platformListener);
    }

    /**
     * Unregisters a touch exploration state listener.
     *
     * @param accessibilityManager The {@link AccessibilityManager} to remove the listener from.
     * @param listener             The listener to remove.
     * @return The result of the platform removal.
     */
    public static boolean removeTouchExplorationListener(
            AccessibilityManager accessibilityManager, AccessibilityManagerCompat.TouchExplorationStateChangeListener listener) {
        // The platform matches listeners by equality. This removal finds the earlier registration
        // only if ExplorationWrapper compares equal for the same wrapped listener.
        android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener platformListener =
                new ExplorationWrapper(listener);
        // This returns whatever the platform reports for the removal.
        return accessibilityManager.removeTouchExplorationStateChangeListener(platformListener);
    }
}
