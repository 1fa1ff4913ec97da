/*
 * Holds a native pointer for subclasses; zero marks an invalid instance.
 */
package com.sytatia.arclib;

public abstract class BasePointerImplementation
{
	public BasePointerImplementation(long pointer)
	{
		pimpl = pointer;
	}
	
	public boolean isValid()
	{
		return pimpl != 0;
	}
	
	private long pimpl;
}
