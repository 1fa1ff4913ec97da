/*
 * Holds a content URI, its clip description and a link URI for content from an input method,
 * behind one InfoImpl interface. The three-argument constructor picks the implementation by SDK
 * level. From N_MR1 on, PlatformInfoImpl wraps a platform InputContentInfo and forwards each call
 * to it; below that, BaseInfoImpl just stores the three values.
 */
package com.sytatia.security;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {

    /**
     * Chosen once at construction and never replaced.
     */
    public final InfoImpl impl;

    public InputContentCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.impl = new PlatformInfoImpl(contentUri, description, linkUri);
        }
        else {
            this.impl = new BaseInfoImpl(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an existing platform implementation directly, with no SDK check.
     */
    public InputContentCompat(PlatformInfoImpl impl) {
        this.impl = impl;
    }

    public static final class BaseInfoImpl implements InfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public BaseInfoImpl(final Uri contentUri, final ClipDescription description, final Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return this.description;
        }

        @Override
        public final Uri getLinkUri() {
            return this.linkUri;
        }

        /**
         * Below N_MR1 there is no platform object, so getInfo returns null and requestPermission
         * does nothing.
         */
        @Override
        public final Object getInfo() {
            return null;
        }

        @Override
        public final void requestPermission() {
        }
    }

    public static final class PlatformInfoImpl implements InfoImpl {

        public final InputContentInfo info;

        /**
         * A non-null argument that is not an InputContentInfo fails with ClassCastException on
         * this cast; null is stored as is.
         */
        public PlatformInfoImpl(Object inputContentInfo) {
            this.info = (InputContentInfo) inputContentInfo;
        }

        public PlatformInfoImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.info = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Uri getContentUri() {
            return this.info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return this.info.getDescription();
        }

        @Override
        public final Uri getLinkUri() {
            return this.info.getLinkUri();
        }

        @Override
        public final Object getInfo() {
            return this.info;
        }

        @Override
        public final void requestPermission() {
            this.info.requestPermission();
        }
    }

    /**
     * getInfo exposes the wrapped platform object, or null for the base implementation.
     */
    public interface InfoImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Object getInfo();

        Uri getLinkUri();

        void requestPermission();
    }
}
