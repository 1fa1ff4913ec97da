/*
 * Empty marker interface that StateListener extends.
 */
package com.sytatia.security;

public interface ViewListener
{
}
