package com.sytatia.security;

import androidx.fragment.app.Fragment;

/**
 * A screen whose look follows a state: applyState shows the given one.
 */
public abstract class ScreenFragment extends Fragment {
    public abstract int currentState();

    public abstract void applyState(int state);

    public abstract void setActive(boolean active);
}
