/*
 * Fade transition built on the androidx Visibility transition. It records each view's alpha under
 * the "android:fade:transitionAlpha" key and builds alpha animators between two values. Each
 * animator gets a listener that puts overlapping-rendering views on a hardware layer for the
 * length of the animation. That listener removes the layer and resets alpha to 1 at the end.
 */
package com.sytatia.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

public final class FadeTransition extends Visibility
{
    public FadeTransition(int fadingMode)
    {
        // Only the Visibility MODE_IN and MODE_OUT bits may be set. For example 3 (both) passes,
        // while 4 or 5 throws.
        if ((fadingMode & ~(MODE_IN | MODE_OUT)) != 0)
            throw new IllegalArgumentException("Only MODE_IN and MODE_OUT flags are allowed");
        
        setMode(fadingMode);
    }

    public FadeTransition()
    {
    }

    public final ObjectAnimator createFadeAnimator(View view, float startAlpha, float endAlpha)
    {
        // Equal alphas need no animation, so callers must handle a null animator.
        if (startAlpha == endAlpha)
            return null;
        
        // The start alpha is applied before the animator is built, because the animator is given
        // only the end value and starts from the view's current alpha.
        AnimationProperties.alpha.setAlpha(view, startAlpha);
        
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, 
            AnimationProperties.alphaProperty, endAlpha);
        
        objectAnimator.addListener(new FadeAnimatorListener(view));
        // This registers a listener on the transition itself, so each call adds one more listener.
        addListener(new ViewTransitionListener(view));
        return objectAnimator;
    }

    @Override
    public final void captureStartValues(TransitionValues values)
    {
        super.captureStartValues(values);
        float startAlpha = AnimationProperties.alpha.getAlpha(values.view);
        // Saving the current alpha lets a later animator start from where the view actually is.
        values.values.put("android:fade:transitionAlpha", startAlpha);
    }

    public static final class FadeAnimatorListener extends AnimatorListenerAdapter
    {
        public final View target;
        public boolean layerChanged;
        
        public FadeAnimatorListener(View view)
        {
            layerChanged = false;
            target = view;
        }

        @Override
        public final void onAnimationEnd(Animator animation)
        {
            // Alpha is reset to 1 even after a fade toward 0.
            AnimationProperties.alpha.setAlpha(target, 1.0f);
            // The layer is removed only if this listener added it, so a layer the view already had
            // is kept.
            if (layerChanged)
            {
                target.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

        @Override
        public final void onAnimationStart(Animator animation)
        {
            // A hardware layer is used only when the view draws overlapping content and has no
            // layer yet, so its alpha is applied to the composited result.
            if (target.hasOverlappingRendering() && target.getLayerType() == View.LAYER_TYPE_NONE)
            {
                layerChanged = true;
                target.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }        
        }
    }
}
