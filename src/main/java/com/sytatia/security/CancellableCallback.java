/*
 * A KeyedContext element that is handed a CancellationException through onCancelled;
 * Companion.INSTANCE is its shared lookup key.
 */
package com.sytatia.security;

import java.util.concurrent.CancellationException;

public interface CancellableCallback extends KeyedContext.ContextElement {

    final class Companion implements KeyedContext.Key<CancellableCallback> {
        public static final Companion INSTANCE = new Companion();
    }

    void onCancelled(CancellationException cancellationException);
}
