package com.sytatia.security;

import java.util.Random;

/**
 * Random numbers from one generator per thread.
 */
public final class DefaultNumericValue extends NumericValue {
    private final ThreadLocal<Random> random = ThreadLocal.withInitial(Random::new);

    @Override
    public final int getValue() {
        return this.random.get().nextInt();
    }
}
