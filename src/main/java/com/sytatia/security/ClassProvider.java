/*
 * Lets an implementer report a Class object through getClassType.
 */
package com.sytatia.security;

public interface ClassProvider {

	Class<?> getClassType();
}
