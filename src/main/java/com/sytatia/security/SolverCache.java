package com.sytatia.security;

/**
 * Pools shared by the rows of one solver.
 */
public final class SolverCache {
}
