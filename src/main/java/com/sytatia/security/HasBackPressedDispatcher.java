/*
 * A lifecycle owner that also exposes an OnBackPressedDispatcher for handling back presses.
 */
package com.sytatia.security;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface HasBackPressedDispatcher extends LifecycleOwner
{
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
