package com.sytatia.security;

/**
 * Lays a radial view group's children out on their circles again.
 */
public final class LayoutUpdater implements Runnable {
    public final RadialViewGroup group;

    public LayoutUpdater(RadialViewGroup group) {
        this.group = group;
    }

    @Override
    public final void run() {
        this.group.layoutCircle();
    }
}
