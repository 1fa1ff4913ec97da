package com.sytatia.security;

/**
 * A popup list shown for a view.
 */
public interface Popup {
    boolean isShowing();

    void dismiss();

    PopupView getPopupView();
}
