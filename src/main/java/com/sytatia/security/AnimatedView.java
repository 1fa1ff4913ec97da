package com.sytatia.security;

import android.animation.Animator;
import android.widget.AutoCompleteTextView;

/**
 * A view part that follows its dropdown's popup and replays its animator.
 */
public abstract class AnimatedView {
    public AutoCompleteTextView dropdown;
    public boolean popupShowing;
    public Animator animator;

    public abstract void onPopupStateChanged(boolean showing);

    public abstract void reset();
}
