package com.sytatia.security;

/**
 * Base of the copyable shape values.
 */
public abstract class ShapeBase {
}
