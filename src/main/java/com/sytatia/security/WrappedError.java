/*
 * An unchecked Error that carries a message together with its underlying cause.
 */
package com.sytatia.security;

public final class WrappedError extends Error {
	public WrappedError(String message, Throwable cause) {
		super(message, cause);
	}
}
