/*
 * Declares an empty final class with no fields or methods.
 */
package com.sytatia.security;

public final class UnusedMarker {
}
