/*
 * Declares the app-type and brand enums that NCS passes to native calls.
 */
package com.sytatia.arclib;

public class Init
{
	public enum APP_TYPE
	{
		ARC,
		SUB_CONTROL_PARADIGM,
		SUB_CONTROL_MARTINLOGAN,
		ANTHEM_REMOTE;
	}
	public enum BRAND
	{
		ANTHEM,
		PARADIGM,
		MARTIN_LOGAN;
	}
}
