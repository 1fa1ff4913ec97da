package com.sytatia.arclib.audio;

import com.sytatia.arclib.BasePointerImplementation;

/**
 * Native-backed listener that receives streamed audio data.
 */
public class AudioListener extends BasePointerImplementation
{
	/**
	 * pointer is the native pointer; passing 0 gives a listener whose isValid is false.
	 */
	public AudioListener(long pointer)
	{
		super(pointer);
	}
}
