/*
 * A lifecycle owner that also provides its SavedStateRegistry.
 */
package com.sytatia.security;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateStoreOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateStore();
}
