package com.sytatia.security;

import java.util.Locale;

/**
 * A list of locales, as the platform's LocaleList offers it.
 */
public interface LocaleListInterface {
    Object getLocaleList();

    Locale get(int index);

    boolean isEmpty();

    int size();

    String toLanguageTags();
}
