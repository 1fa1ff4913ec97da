package com.sytatia.security;

public interface SavedStateStoreOwner extends LifecycleProvider {
    /**
     * Gives the store that saved state is read from and written to.
     */
    SavedStateStore getSavedStateStore();
}
