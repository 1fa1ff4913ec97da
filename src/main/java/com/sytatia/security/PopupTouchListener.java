/*
 * Shows a popup from a press on an anchor view and then feeds the rest of that touch stream to the
 * popup. Before the popup shows, a down event schedules a disallow-intercept runnable after the
 * tap timeout and a long-press runnable after longPressDelay. A drag beyond the view plus slop
 * cancels both and tries showPopup. Once a popup is showing, `handled` is true and each later
 * event is shifted from anchor coordinates to popup coordinates and passed to
 * PopupView.handleTouch. An up or cancel dismisses the popup and ends forwarding. A synthetic
 * ACTION_CANCEL is sent to the anchor, so its own click and long-click do not fire.
 */
package com.sytatia.security;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Touch listener that shows a popup for its view and forwards the following touches to it.
 */
public abstract class PopupTouchListener
        implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public final View anchorView;
    /**
     * In scaled pixels for the anchor's display, taken from ViewConfiguration.
     */
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressDelay;

    /**
     * One buffer is reused for both screen-location reads, so no array is allocated per touch
     * event.
     */
    public final int[] anchorLocation = new int[2];

    public LongPressRunnable longPressRunnable;
    public DisallowInterceptRunnable disallowRunnable;

    /**
     * True while the popup owns the gesture. It is written at the end of every onTouch and also by
     * LongPressRunnable when that runnable shows the popup.
     */
    public boolean handled;
    /**
     * The id of the first pointer from the last down event. It is reset to -1 on detach.
     */
    public int activePointerId;

    public PopupTouchListener(View anchorView) {
        this.anchorView = anchorView;
        // Registering itself lets the listener clear its state and the pending intercept runnable
        // when the anchor leaves the window.
        anchorView.setLongClickable(true);
        anchorView.addOnAttachStateChangeListener(this);

        touchSlop = ViewConfiguration.get(anchorView.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // The long press fires halfway between the tap timeout and the long-press timeout. For
        // example, (400 + 100) / 2 = 250 ms.
        longPressDelay = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    public abstract Popup getPopup();

    /** Shows popup associated with the clicked view */
    public abstract boolean showPopup();

    /**
     * Always returns true, and onTouch relies on this: `!dismissPopup()` turns forwarding off
     * after a dismiss.
     */
    public boolean dismissPopup() {
        Popup popup = getPopup();
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        return true;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {}

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // A detach resets the gesture state, so the next attach starts as if no popup owned the
        // touch stream.
        handled = false;
        activePointerId = -1;
        if (disallowRunnable != null) {
            anchorView.removeCallbacks(disallowRunnable);
        }
    }

    public final void cancelPendingCallbacks() {
        if (longPressRunnable != null) anchorView.removeCallbacks(longPressRunnable);
        if (disallowRunnable != null) anchorView.removeCallbacks(disallowRunnable);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        boolean handled = false;
        // Remembers whether the popup owned the gesture before this event. The return value uses
        // this, so the event that ends forwarding is still consumed.
        boolean wasHandled = this.handled;
        if (wasHandled) {
            Popup popup = getPopup();
            if (popup != null && popup.isShowing()) {
                PopupView popupView = popup.getPopupView();
                if (popupView != null && popupView.isShown()) {
                    // The event is moved to screen space and then into the popup's space. For
                    // example, anchor at (100,200), popup at (50,600) and touch at (10,10) gives
                    // (110,210) on screen and (60,-390) in the popup.
                    MotionEvent remapped = MotionEvent.obtainNoHistory(e);
                    anchorView.getLocationOnScreen(anchorLocation);
                    remapped.offsetLocation(anchorLocation[0], anchorLocation[1]);
                    popupView.getLocationOnScreen(anchorLocation);
                    remapped.offsetLocation(-anchorLocation[0], -anchorLocation[1]);
                    handled = popupView.handleTouch(remapped, activePointerId);
                    remapped.recycle();
                    // An up or cancel always ends forwarding, whatever the popup returned, so the
                    // popup is dismissed just below.
                    switch (e.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            handled = false;
                    }
                }
            }

            // dismissPopup returns true, so `handled` becomes false and the next event starts a
            // fresh gesture.
            if (!handled) {
                handled = !dismissPopup();
            }
        } else {
            if (anchorView.isEnabled()) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Only the first pointer is tracked. Later moves look it up by this id.
                        activePointerId = e.getPointerId(0);
                        if (disallowRunnable == null) {
                            disallowRunnable = new DisallowInterceptRunnable();
                        }
                        // The parent may intercept during the first tap timeout. After that, the
                        // runnable stops it from stealing the gesture. Both runnables are made
                        // once and reposted on each down event.
                        anchorView.postDelayed(disallowRunnable, tapTimeout);
                        if (longPressRunnable == null) {
                            longPressRunnable = new LongPressRunnable();
                        }
                        anchorView.postDelayed(longPressRunnable, longPressDelay);
                        break;
                    }

                    case MotionEvent.ACTION_CANCEL: {
                        cancelPendingCallbacks();
                        break;
                    }

                    case MotionEvent.ACTION_MOVE: {
                        // findPointerIndex returns -1 when the tracked pointer is not in this
                        // event, and then the move is ignored.
                        final int activePointerIndex = e.findPointerIndex(activePointerId);
                        if (activePointerIndex >= 0) {
                            final float x = e.getX(activePointerIndex);
                            final float y = e.getY(activePointerIndex);
                            final float slop = touchSlop;
                            // Only perform child interception if the move is entirely outside of the child.
                            boolean hasMovedOutside =
                                    !(x >= -slop
                                            && y >= -slop
                                            && x < (anchorView.getRight() - anchorView.getLeft() + slop)
                                            && y < (anchorView.getBottom() - anchorView.getTop() + slop));
                            // The slop band extends the bounds on every side. With slop 8 and
                            // width 100, x from -8 up to but not including 108 still counts as
                            // inside.
                            if (hasMovedOutside) {
                                cancelPendingCallbacks();
                                // Child is no longer in view. Cancel sending events to it.
                                anchorView.getParent().requestDisallowInterceptTouchEvent(true);
                                handled = true;
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        cancelPendingCallbacks();
                        break;
                    }
                }
            }

            // Only a drag outside the view sets `handled` before this point. It stays true only if
            // showPopup reports that a popup was shown.
            if (handled && showPopup()) {
                handled = true;
            } else {
                handled = false;
            }

            // The anchor gets a synthetic cancel, so the press that opened the popup does not also
            // count as a click or long click.
            if (handled) {
                // Send cancellation to the view so that it won't trigger click/long-click
                long now = SystemClock.uptimeMillis();
                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                anchorView.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        this.handled = handled;
        // True when the popup took over on this event or owned the gesture before it.
        return handled || wasHandled;
    }

    /**
     * Shows the popup only while the anchor is enabled and not long-clickable. On success it keeps
     * the parent from intercepting, cancels the anchor's own press, and marks the gesture as owned
     * by the popup.
     */
    public final class LongPressRunnable implements Runnable {
        @Override
        public final void run() {
            cancelPendingCallbacks();
            if (anchorView.isEnabled() && !anchorView.isLongClickable() && showPopup()) {
                anchorView.getParent().requestDisallowInterceptTouchEvent(true);

                long now = SystemClock.uptimeMillis();
                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                anchorView.onTouchEvent(cancel);
                cancel.recycle();

                handled = true;
            }
        }
    }

    /**
     * The anchor can be detached when this runs, so the parent is checked for null before the
     * request is made.
     */
    public final class DisallowInterceptRunnable implements Runnable {
        @Override
        public final void run() {
            ViewParent parent = anchorView.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
