/*
 * A generic type over four inputs and a result that declares no methods.
 */
package com.sytatia.security;

public interface QuadFunction<P1, P2, P3, P4, R> {

}
