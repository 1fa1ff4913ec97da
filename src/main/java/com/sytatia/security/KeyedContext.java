/*
 * Defines a context of elements looked up by typed keys, where each single element also acts as a
 * context holding just itself.
 */
package com.sytatia.security;

public interface KeyedContext {

    <R> R fold(R initial, Combiner<? super R, ? super ContextElement, ? extends R> operation);

    <E extends ContextElement> E get(Key<E> key);

    KeyedContext minusKey(Key<?> key);

    interface Key<E extends ContextElement> {
    }

    interface ContextElement extends KeyedContext {

        @Override
        <E extends ContextElement> E get(Key<E> key);

        Key<?> getKey();

        final class ElementUtils {

            @SuppressWarnings("unchecked")
            public static <E extends ContextElement> E getElement(ContextElement contextElement, Key<E> key) {
                ExceptionReporter.checkParameter("key", key);
                return !ExceptionReporter.areEqual(contextElement.getKey(), key) ? null : (E) contextElement;
            }

            /**
             * Removing a key from one element leaves ExceptionLogger.EMPTY on a key match, or the
             * element unchanged otherwise.
             */
            public static KeyedContext withoutKey(ContextElement contextElement, Key<?> key) {
                ExceptionReporter.checkParameter("key", key);
                return ExceptionReporter.areEqual(contextElement.getKey(), key) ? ExceptionLogger.EMPTY : contextElement;
            }
        }
    }
}
