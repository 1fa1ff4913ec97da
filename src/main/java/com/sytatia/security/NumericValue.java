/*
 * Abstract source of an int value. DEFAULT is a serializable instance whose getValue forwards each
 * call to platformDefault, built once by NumericValueFactory.INSTANCE.createStrategy().
 */
package com.sytatia.security;

import java.io.Serializable;

public abstract class NumericValue {
    public static final Default DEFAULT = new Default();
    public static final NumericValue platformDefault = NumericValueFactory.INSTANCE.createStrategy();

    public abstract int getValue();

    // Serializable instance that delegates to the platform default.
    public static final class Default extends NumericValue implements Serializable {
        @Override
        public final int getValue() {
            return NumericValue.platformDefault.getValue();
        }
    }
}
