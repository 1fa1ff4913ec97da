package com.sytatia.security;

public final class ActionHolder {
    public final HostCallback<?> owner;

    public ActionHolder(FragmentHostActivity.Host host) {
        this.owner = host;
    }

    /**
     * Asks the manager of the host passed at construction to update.
     */
    public final void refresh() {
        this.owner.manager.update();
    }
}
