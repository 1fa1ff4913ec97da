/*
 * Keeps named providers that can each save a Bundle, and hands out earlier restored state one key
 * at a time. Providers sit in insertion order in a linked map, and registering a key twice is
 * rejected. Restored state can be read only once restored is set; each key is removed as it is
 * consumed, and the whole bundle is dropped once empty.
 */
package com.sytatia.security;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint("RestrictedApi")
public final class SavedStateRegistry {
    public final BaseLinkedMap<String, SavedStateProvider> providers = new BaseLinkedMap<>();
    public Bundle restoredState;
    public boolean restored;
    public boolean attached;

    public final void registerSavedStateProvider(String key, SavedStateProvider provider) {
        SavedStateProvider previous;
        ExceptionReporter.checkNotNull("provider", provider);
        // New keys are appended by hand, updating size and the head or tail links, so the newest
        // provider is always last.
        BaseLinkedMap.Entry<String, SavedStateProvider> existing = this.providers.getEntry(key);
        if (existing != null) {
            // An existing key keeps its first provider; the new one is not stored and the call
            // throws below.
            previous = existing.value;
        } else {
            BaseLinkedMap.Entry<String, SavedStateProvider> newEntry = new BaseLinkedMap.Entry<>(key, provider);
            this.providers.size++;
            BaseLinkedMap.Entry<String, SavedStateProvider> tail = this.providers.tail;
            if (tail == null) {
                this.providers.head = newEntry;
            } else {
                tail.next = newEntry;
                newEntry.previous = tail;
            }
            this.providers.tail = newEntry;
            previous = null;
        }
        if (previous != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }

    public final Bundle consumeRestoredStateForKey(String key) {
        if (!this.restored) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        }
        // Each key can be consumed once: with keys a and b, taking a returns its Bundle and
        // removes it, then taking b empties the bundle, restoredState becomes null, and later
        // calls return null.
        Bundle bundle = this.restoredState;
        if (bundle != null) {
            Bundle result = bundle.getBundle(key);
            Bundle current = this.restoredState;
            if (current != null) {
                current.remove(key);
            }
            Bundle remaining = this.restoredState;
            if (remaining == null || remaining.isEmpty()) {
                this.restoredState = null;
            }
            return result;
        }
        return null;
    }

    public interface OnRecreatedListener {
        void onRecreated(SavedStateStoreOwner owner);
    }

    public interface SavedStateProvider {
        Bundle saveState();
    }
}
