/*
 * Adapts an Android LocaleList to LocaleListInterface by passing every query, the hash and the
 * string forms through to the wrapped list.
 */
package com.sytatia.security;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    /**
     * The argument must be a LocaleList, since it is cast here.
     */
    public LocaleListWrapper(Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the wrapped lists through ExceptionReporter.areEqual and expects the other
        // object to be a LocaleListInterface.
        return ExceptionReporter.areEqual(((LocaleListInterface) obj).getLocaleList(), this.localeList);
    }

    @Override
    public Locale get(int index) {
        return this.localeList.get(index);
    }

    @Override
    public int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public int size() {
        return this.localeList.size();
    }

    @Override
    public String toString() {
        return this.localeList.toString();
    }

    @Override
    public String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }
}
