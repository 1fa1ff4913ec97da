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

/**
 * Base for action-bar-like views. It fades visibility with an alpha animator, consumes all touch
 * and hover events, and picks a popup theme context.
 */
public abstract class ActionBarOverlayBase extends ViewGroup {
    public final VisibilityAnimatorListener animListener;
    public ActionMenuPresenter actionMenuPresenter;
    public ActionMenuView actionMenuView;
    public int contentHeight;
    public final Context popupContext;
    public ViewPropertyAnimatorCompat animator;
    public boolean hoverHandled;
    public boolean touchHandled;

    public static void showSuperVisible(final ActionBarOverlayBase view) {
        view.superSetVisibility(VISIBLE);
    }

    public static void setSuperVisibility(final ActionBarOverlayBase view, final int v) {
        view.superSetVisibility(v);
    }

    /**
     * Applies the target visibility when a fade ends, unless that fade was cancelled.
     */
    public final class VisibilityAnimatorListener implements ViewPropertyAnimatorListener {
        public boolean canceled = false;
        public int targetVisibility;

        @Override
        public final void onAnimationStart(View view) {
            // Goes through superSetVisibility so the setVisibility override does not cancel the
            // running animator.
            ActionBarOverlayBase.showSuperVisible(ActionBarOverlayBase.this);
            canceled = false;
        }

        @Override
        public final void onAnimationEnd(View view) {
            // A cancelled run leaves visibility to whoever cancelled it. The flag is reset on the
            // next start.
            if (canceled) { return; }
            ActionBarOverlayBase.this.animator = null;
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

    public ActionBarOverlayBase(final Context context, final AttributeSet attributeSet, final int i) {
        super(context, attributeSet, i);
        this.animListener = new VisibilityAnimatorListener();
        TypedValue typedValue = new TypedValue();
        // Falls back to the plain context when actionBarPopupTheme is unset or resolves to
        // resource id 0.
        if (!context.getTheme().resolveAttribute(R.attr.actionBarPopupTheme, typedValue, true) ||
                typedValue.resourceId == 0) {
            this.popupContext = context;
        } else {
            this.popupContext = new ContextThemeWrapper(context, typedValue.resourceId);
        }
    }

    /**
     * Centres the child vertically in the span starting at i1 with height i2. With z set, the
     * child ends at i. For a top of 10, a span of 50 and a child of 20, the child's top is 25. The
     * signed width lets the caller advance x either way.
     */
    public static int positionChildCentered(final View view, final int i, int i1, final int i2,
                                            final boolean z) {
        final int measuredWidth = view.getMeasuredWidth();
        final int measuredHeight = view.getMeasuredHeight();
        final int n = (i2 - measuredHeight) / 2 + i1;
        if (z) {
            view.layout(i - measuredWidth, n, i, measuredHeight + n);
        } else {
            view.layout(i, n, i + measuredWidth, measuredHeight + n);
        }
        return z ? -measuredWidth : measuredWidth;
    }

    public static int measureChildWidth(final View view, final int i, final int i1) {
        // Integer.MIN_VALUE is the AT_MOST mode. The leftover width never drops below 0, so 300
        // available with a 120 child gives 180.
        view.measure(MeasureSpec.makeMeasureSpec(i, Integer.MIN_VALUE), i1);
        return Math.max(0, (i - view.getMeasuredWidth()) - 0);
    }

    /**
     * Cancelling first stops the old run's end callback from applying a stale target. A view that
     * is already visible does not restart from alpha 0.
     */
    public final ViewPropertyAnimatorCompat animateToVisibility(final int v, final long n) {
        if (animator != null) { animator.cancel(); }
        if (v == VISIBLE) {
            if (getVisibility() != VISIBLE) {
                setAlpha(0.0f);
            }
            final ViewPropertyAnimatorCompat alpha = ViewCompat.animate(this);
            alpha.alpha(1.0f);
            alpha.setDuration(n);
            animator = alpha;
            animListener.targetVisibility = v;
            alpha.setListener(animListener);
            return alpha;
        }
        final ViewPropertyAnimatorCompat alpha2 = ViewCompat.animate(this);
        alpha2.alpha(0.0f);
        alpha2.setDuration(n);
        animator = alpha2;
        animListener.targetVisibility = v;
        alpha2.setListener(animListener);
        return alpha2;
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final TypedArray obtainStyledAttributes = this.getContext().obtainStyledAttributes(null,
                androidx.appcompat.R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        this.setContentHeight(obtainStyledAttributes.getLayoutDimension(androidx.appcompat.R.styleable.ActionBar_height, 0));
        obtainStyledAttributes.recycle();
        final ActionMenuPresenter actionMenuPresenter = this.actionMenuPresenter;
        if (actionMenuPresenter != null) {
            final Configuration configuration2 = actionMenuPresenter.context.getResources()
                    .getConfiguration();
            final int screenWidthDp = configuration2.screenWidthDp;
            final int screenHeightDp = configuration2.screenHeightDp;
            final int smallestScreenWidthDp = configuration2.smallestScreenWidthDp;
            int q;
            // Picks the item count from the screen size in dp. A 411dp-wide phone with smallest
            // width 411 gets 3.
            if (smallestScreenWidthDp > 600 || screenWidthDp > 600 ||
                    (screenWidthDp > 960 && screenHeightDp > 720) ||
                    (screenWidthDp > 720 && (screenHeightDp > 960))) {
                q = 5;
            } else if (screenWidthDp >= 500 || (screenWidthDp > 640 &&
                    (screenHeightDp > 480)) || (screenWidthDp > 480 && (screenHeightDp > 640))) {
                q = 4;
            } else if (screenWidthDp >= 360) {
                q = 3;
            } else {
                q = 2;
            }
            actionMenuPresenter.maxItems = q;
            final MenuBuilder d = actionMenuPresenter.menu;
            if (d != null) {
                d.onItemsChanged(true);
            }
        }
    }

    /**
     * While a fade is running, this reports the target visibility instead of the current one.
     */
    public int getAnimatedVisibility() {
        return (animator != null) ? this.animListener.targetVisibility : getVisibility();
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public final boolean onHoverEvent(final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        // 9 is ACTION_HOVER_ENTER and 10 is ACTION_HOVER_EXIT. If super ignores the enter, hover
        // goes no further until exit or cancel.
        if (actionMasked == 9) {
            hoverHandled = false;
        }
        if (!this.hoverHandled) {
            final boolean onHoverEvent = super.onHoverEvent(motionEvent);
            if (actionMasked == 9 && !onHoverEvent) {
                this.hoverHandled = true;
            }
        }
        if (actionMasked == 10 || actionMasked == MotionEvent.ACTION_CANCEL) {
            this.hoverHandled = false;
        }
        // Always consumed, so views underneath never get the event.
        return true;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int actionMasked = motionEvent.getActionMasked();
        // 0 is ACTION_DOWN and 1 is ACTION_UP, following the same pattern as hover.
        if (actionMasked == 0) {
            this.touchHandled = false;
        }
        if (!this.touchHandled) {
            final boolean onTouchEvent = super.onTouchEvent(motionEvent);
            if (actionMasked == 0 && !onTouchEvent) {
                this.touchHandled = true;
            }
        }
        if (actionMasked == 1 || actionMasked == MotionEvent.ACTION_CANCEL) {
            this.touchHandled = false;
        }
        return true;
    }

    public void setContentHeight(final int contentHeight) {
        this.contentHeight = contentHeight;
        this.requestLayout();
    }

    @Override
    public void setVisibility(final int visibility) {
        // An explicit change cancels the fade so that its end cannot override the change.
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
