package com.sytatia.security;

import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;

public final class ActionHolder {
    public final FragmentHostCallback<?> owner;

    public ActionHolder(FragmentHostCallback<?> host) {
        this.owner = host;
    }

    /**
     * Tells the fragment manager of the host passed at construction that its state is no longer
     * saved.
     */
    public final void refresh() {
        FragmentController.createController(this.owner).noteStateNotSaved();
    }
}
