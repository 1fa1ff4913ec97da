package com.sytatia.security;

/**
 * Declares no method; it only carries four parameter types and a result type.
 */
public interface QuadFunction<P1 extends Object, P2 extends Object, P3 extends Object, P4 extends Object, R extends Object> {

}
