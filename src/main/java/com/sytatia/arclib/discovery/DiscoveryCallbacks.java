package com.sytatia.arclib.discovery;

/**
 * This is the callback interface for ARCLIB to signal that devices were either added, removed or updated to the
 * list of discoverable devices. The functions are calls by ARCLIB. You must implement the methods in this interface
 * to use the {@link Discovery}
 */
public interface DiscoveryCallbacks {
    enum ERROR {
        NETWORK
    }

    void discovery_error(ERROR err);

    void item_found(Item item);

    void item_updated(Item item);

    /**
     * Items are matched by handle only, since Item.equals compares nothing else.
     */
    void item_lost(Item item);

    void stopped();
}
