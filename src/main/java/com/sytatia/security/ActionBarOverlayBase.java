/*
 * Base view group for a bar that lays children out in a row, tracks a content height, and fades
 * its own visibility in and out. animateToVisibility starts an alpha animation, stores it in
 * animator and records the target in the shared animListener, which makes the view visible when
 * the fade starts and applies the target when it ends unless canceled. On a configuration change
 * it rereads the bar height from the ActionBar style and recomputes how many items the menu
 * presenter may show from the screen size in dp. Hover and touch handlers return true in every
 * case, so the bar consumes those events.
 */
package com.sytatia.security;

import androidx.appcompat.view.menu.MenuBuilder;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.sytatia.usblib.R;

public abstract class ActionBarOverlayBase extends ViewGroup {
    /**
     * One listener serves every animation this view starts; each animateToVisibility call
     * overwrites its targetVisibility.
     */
    public final VisibilityAnimatorListener animListener;
    public ActionMenuPresenter actionMenuPresenter;
    public ActionMenuView actionMenuView;
    public int contentHeight;
    public final Context popupContext;
    /**
     * Set by animateToVisibility; onAnimationEnd clears it only when the animation was not
     * canceled, and getAnimatedVisibility treats non-null as a fade in progress.
     */
    public ViewPropertyAnimatorCompat animator;
    public boolean ignoringHover;
    public boolean ignoringTouch;

    /**
     * These static bridges let the inner listener reach the private superSetVisibility, so changes
     * made by the listener skip the overridden setVisibility and do not cancel the animation that
     * is still running.
     */
    public static void showSuperVisible(final ActionBarOverlayBase view) {
        view.superSetVisibility(VISIBLE);
    }

    public static void setSuperVisibility(final ActionBarOverlayBase view, final int v) {
        view.superSetVisibility(v);
    }

    public final class VisibilityAnimatorListener implements ViewPropertyAnimatorListener {
        public boolean canceled = false;
        public int targetVisibility;

        @Override
        public final void onAnimationStart(View view) {
            // The view is made visible first so a fade from alpha 0 can be seen; canceled is reset
            // so an earlier cancel does not suppress this run's end.
            ActionBarOverlayBase.showSuperVisible(ActionBarOverlayBase.this);
            canceled = false;
        }

        @Override
        public final void onAnimationEnd(View view) {
            // A canceled fade leaves its target unapplied, so the call that canceled it decides
            // the visibility.
            if (canceled) { return; }
            ActionBarOverlayBase.this.animator = null;
            // For a fade out to GONE, the view stays VISIBLE at alpha 0 until here and only then
            // becomes GONE.
            ActionBarOverlayBase.setSuperVisibility(ActionBarOverlayBase.this, targetVisibility);
        }

        @Override
        public final void onAnimationCancel(View view) {
            canceled = true;
        }
    }

    public ActionBarOverlayBase(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActionBarOverlayBase(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.animListener = new VisibilityAnimatorListener();
        TypedValue typedValue = new TypedValue();
        // Popups get the theme named by actionBarPopupTheme when that attribute resolves to a real
        // resource; otherwise they share this view's context.
        if (!context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, typedValue, true) ||
                typedValue.resourceId == 0) {
            this.popupContext = context;
        } else {
            this.popupContext = new ContextThemeWrapper(context, typedValue.resourceId);
        }
    }

    /**
     * Centres the child vertically in the span starting at y with height spanHeight. With
     * reverse set, the child ends at x. For a top of 10, a span of 50 and a child of 20, the
     * child's top is 25. The signed width lets the caller advance x either way.
     */
    public static int positionChildCentered(final View view, final int x, int y, final int spanHeight,
                                            final boolean reverse) {
        final int measuredWidth = view.getMeasuredWidth();
        final int measuredHeight = view.getMeasuredHeight();
        final int top = (spanHeight - measuredHeight) / 2 + y;
        if (reverse) {
            view.layout(x - measuredWidth, top, x, measuredHeight + top);
        } else {
            view.layout(x, top, x + measuredWidth, measuredHeight + top);
        }
        return reverse ? -measuredWidth : measuredWidth;
    }

    public static int measureChildWidth(final View view, final int availableWidth, final int heightSpec) {
        // The leftover width never drops below 0, so 300 available with a 120 child gives 180.
        view.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), heightSpec);
        return Math.max(0, availableWidth - view.getMeasuredWidth());
    }

    public final ViewPropertyAnimatorCompat animateToVisibility(final int visibility, final long duration) {
        // Cancelling first stops an earlier fade from ending later and applying its old target
        // over the new one.
        if (animator != null) { animator.cancel(); }
        if (visibility == VISIBLE) {
            if (getVisibility() != VISIBLE) {
                // Only a view that is not yet visible starts from transparent; one already shown
                // fades from its current alpha, so reversing a half-finished fade out does not
                // jump.
                setAlpha(0.0f);
            }
            final ViewPropertyAnimatorCompat fadeIn = ViewCompat.animate(this);
            fadeIn.alpha(1.0f);
            fadeIn.setDuration(duration);
            animator = fadeIn;
            animListener.targetVisibility = visibility;
            fadeIn.setListener(animListener);
            return fadeIn;
        }
        // Any value other than VISIBLE fades to alpha 0, and the requested INVISIBLE or GONE value
        // is applied only when the fade ends.
        final ViewPropertyAnimatorCompat fadeOut = ViewCompat.animate(this);
        fadeOut.alpha(0.0f);
        fadeOut.setDuration(duration);
        animator = fadeOut;
        animListener.targetVisibility = visibility;
        fadeOut.setListener(animListener);
        return fadeOut;
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The height is reread from the ActionBar style so a new orientation or screen size can
        // give a different bar height; setContentHeight then requests layout.
        final TypedArray attributes = this.getContext().obtainStyledAttributes(null,
                androidx.appcompat.R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        this.setContentHeight(attributes.getLayoutDimension(androidx.appcompat.R.styleable.ActionBar_height, 0));
        attributes.recycle();
        final ActionMenuPresenter actionMenuPresenter = this.actionMenuPresenter;
        if (actionMenuPresenter != null) {
            final Configuration menuConfiguration = actionMenuPresenter.context.getResources()
                    .getConfiguration();
            final int screenWidthDp = menuConfiguration.screenWidthDp;
            final int screenHeightDp = menuConfiguration.screenHeightDp;
            final int smallestScreenWidthDp = menuConfiguration.smallestScreenWidthDp;
            int maxItems;
            // Wider screens allow more items: a portrait screen 411 dp wide with smallest width
            // 411 fails the first two tests and gets 3, while the same device in landscape at 731
            // dp wide passes width > 600 and gets 5.
            if (smallestScreenWidthDp > 600 || screenWidthDp > 600 ||
                    (screenWidthDp > 960 && screenHeightDp > 720) ||
                    (screenWidthDp > 720 && (screenHeightDp > 960))) {
                maxItems = 5;
            } else if (screenWidthDp >= 500 || (screenWidthDp > 640 &&
                    (screenHeightDp > 480)) || (screenWidthDp > 480 && (screenHeightDp > 640))) {
                maxItems = 4;
            } else if (screenWidthDp >= 360) {
                maxItems = 3;
            } else {
                maxItems = 2;
            }
            actionMenuPresenter.maxItems = maxItems;
            final MenuBuilder menu = actionMenuPresenter.menu;
            if (menu != null) {
                // The menu is told its items changed, with the structural flag set, so the new
                // maxItems is applied.
                menu.onItemsChanged(true);
            }
        }
    }

    public int getAnimatedVisibility() {
        // While a fade is pending this reports where it is heading; during a fade out
        // getVisibility would still say VISIBLE.
        return (animator != null) ? this.animListener.targetVisibility : getVisibility();
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public final boolean onHoverEvent(final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        // If super ignores the enter, hover goes no further until exit or cancel.
        if (actionMasked == MotionEvent.ACTION_HOVER_ENTER) {
            ignoringHover = false;
        }
        if (!this.ignoringHover) {
            final boolean handled = super.onHoverEvent(motionEvent);
            if (actionMasked == MotionEvent.ACTION_HOVER_ENTER && !handled) {
                this.ignoringHover = true;
            }
        }
        if (actionMasked == MotionEvent.ACTION_HOVER_EXIT || actionMasked == MotionEvent.ACTION_CANCEL) {
            this.ignoringHover = false;
        }
        // Returning true in every case keeps hover events from falling through to views behind the
        // bar.
        return true;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        // The same pattern as hover, from down to up.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            this.ignoringTouch = false;
        }
        if (!this.ignoringTouch) {
            final boolean handled = super.onTouchEvent(motionEvent);
            if (actionMasked == MotionEvent.ACTION_DOWN && !handled) {
                this.ignoringTouch = true;
            }
        }
        if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
            this.ignoringTouch = false;
        }
        // As with hover, every touch is reported as handled.
        return true;
    }

    public void setContentHeight(final int contentHeight) {
        this.contentHeight = contentHeight;
        // A layout pass is requested so the new height takes effect.
        this.requestLayout();
    }

    @Override
    public void setVisibility(final int visibility) {
        // Setting the current value does nothing and leaves a running fade alone; a real change
        // cancels the fade so its end cannot override this value.
        if (visibility != getVisibility()) {
            if (animator != null) {
                animator.cancel();
            }
            super.setVisibility(visibility);
        }
    }

    // Calls the ViewGroup implementation, skipping the animation cancel above
    private void superSetVisibility(final int visibility) {
        super.setVisibility(visibility);
    }
}
