/*
 * Stores a binder in a Bundle under a key, after passing bundle and key to ExceptionReporter's
 * parameter checks.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.os.IBinder;

public final class BundleUtils {

	public static final void putBinder(Bundle bundle, String key, IBinder binder) {
		ExceptionReporter.checkParameterIsNotNull("bundle", bundle);
		ExceptionReporter.checkParameterIsNotNull("key", key);
		bundle.putBinder(key, binder);
	}
}
