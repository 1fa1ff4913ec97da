package com.sytatia.security;

/**
 * The solver whose rows are updated.
 */
public final class LinearSolver {
}
