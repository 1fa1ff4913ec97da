/*
 * Chooses the Main coroutine dispatcher once, during class initialization, and publishes it in the
 * static mainDispatcher field. The candidates are the MainDispatcherFactory instances yielded by
 * ServiceLoaderUtils.loadMainDispatcherFactory. The factory with the highest load priority builds
 * the dispatcher and is handed the full list of factories. Finding no factory, or a factory that
 * fails, makes initialization throw.
 */
package com.sytatia.security;

import java.util.Iterator;
import java.util.List;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
    public static final MainCoroutineDispatcher mainDispatcher;

    static {
        MainCoroutineDispatcher dispatcher = null;
        String property = null;
        // A SecurityException from restricted property access is swallowed and leaves property
        // null.
        try {
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator<MainDispatcherFactory> iterator = ServiceLoaderUtils.loadMainDispatcherFactory();
        // The iterator is drained into a list so the factories can be scanned for priority and
        // then passed whole to createDispatcher.
        List<MainDispatcherFactory> factories = SequencesKt.toList(SequencesKt.asSequence(iterator));
        // Pick the factory with the highest load priority
        Iterator<MainDispatcherFactory> candidates = factories.iterator();
        MainDispatcherFactory factory;
        if (!candidates.hasNext()) {
            factory = null;
        } else {
            factory = candidates.next();
            if (candidates.hasNext()) {
                // Strict less-than keeps the earliest factory on a tie. With priorities 0, 2, 2
                // the second factory wins.
                int priority = factory.getLoadPriority();
                do {
                    MainDispatcherFactory candidate = candidates.next();
                    int candidatePriority = candidate.getLoadPriority();
                    if (priority < candidatePriority) {
                        factory = candidate;
                        priority = candidatePriority;
                    }
                } while (candidates.hasNext());
            }
        }
        if (factory != null) {
            try {
                // Any Throwable from createDispatcher is caught. hintOnError is called and
                // dispatcher stays null, which leads to the exception below.
                dispatcher = factory.createDispatcher(factories);
            } catch (Throwable th) {
                factory.hintOnError();
            }
        }
        // Because this runs in a static initializer, the exception reaches the first user as
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        if (dispatcher == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
