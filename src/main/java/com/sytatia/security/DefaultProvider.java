package com.sytatia.security;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Random numbers from the platform's thread-local generator.
 */
public final class DefaultProvider extends NumericValue {
    @Override
    public final int getValue() {
        return ThreadLocalRandom.current().nextInt();
    }
}
