/*
 * Generic type over three parameter types and one result type, with no declared methods.
 */
package com.sytatia.security;

public interface TriFunction<P1, P2, P3, R> {
}
