/*
 * Exposes a single static native call that takes two long values.
 */
package com.sytatia.arclib;

public class Loopback
{
	public static native void do_loopback(long left, long right);	
}
