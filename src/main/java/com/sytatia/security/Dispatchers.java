/*
 * Holds the one shared Dispatcher, which posts each block to its background scheduler.
 */
package com.sytatia.security;

/**
 * The shared dispatchers.
 */
public final class Dispatchers {
    public static final Dispatcher Default = new Dispatcher();

    private Dispatchers() {
    }
}
