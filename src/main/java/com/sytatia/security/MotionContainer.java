package com.sytatia.security;

/**
 * A layout that runs transitions between its states.
 */
public interface MotionContainer {
    /** Hears a transition start and end. */
    interface TransitionCallback {
        void onTransitionStart();

        void onTransitionEnd();
    }
}
