package com.sytatia.security;

import androidx.activity.OnBackPressedDispatcher;

public interface HasBackPressedDispatcher extends LifecycleProvider
{
    /**
     * Gives callers the dispatcher that handles back presses for this lifecycle owner.
     */
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
