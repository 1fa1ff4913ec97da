/*
 * Attaches one throwable to another as suppressed through Throwable.addSuppressed, which the
 * static initializer of ThrowableMethods finds once by reflection; if no such method is found, the
 * call does nothing. Any failure of the reflective call is rethrown unchecked through sneakyThrow.
 */
package com.sytatia.security;

import java.lang.reflect.Method;

public class SuppressedExceptions {
    public void addSuppressedSafely(Throwable exception, Throwable suppressed) {
        try {
            final Method addSuppressedMethod = ThrowableMethods.addSuppressedMethod;
            if (addSuppressedMethod != null) {
                addSuppressedMethod.invoke(exception, suppressed);
            }
        } catch (Throwable thrown) {
            // A failure inside addSuppressed arrives wrapped in InvocationTargetException, and
            // that wrapper is rethrown as it is.
            throw sneakyThrow(thrown);
        }
    }

    public NumericValue createStrategy() {
        return new DefaultNumericValue();
    }

    // Rethrows any throwable without wrapping it or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class ThrowableMethods {
        public static final Method addSuppressedMethod;

        static {
            final Method[] methods = Throwable.class.getMethods();
            Method found = null;
            // Takes the first public method named addSuppressed whose only parameter is Throwable;
            // the field stays null if no method matches.
            for (final Method method : methods) {
                if (ExceptionReporter.areEqual(method.getName(), "addSuppressed")) {
                    final Class<?>[] parameterTypes = method.getParameterTypes();
                    final Object singleParameter = parameterTypes.length == 1 ? parameterTypes[0] : null;
                    if (ExceptionReporter.areEqual(singleParameter, Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;
        }
    }

}
