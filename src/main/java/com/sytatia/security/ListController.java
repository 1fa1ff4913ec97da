package com.sytatia.security;

/**
 * A list of selectable rows; each row reports to the list through its item callback.
 */
public interface ListController {
    interface ItemCallback {
    }
}
