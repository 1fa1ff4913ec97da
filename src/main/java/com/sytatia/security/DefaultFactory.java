package com.sytatia.security;

public class DefaultFactory extends ProviderFactory {
    @Override
    public final NumericValue createValue() {
        return new DefaultProvider();
    }
}
