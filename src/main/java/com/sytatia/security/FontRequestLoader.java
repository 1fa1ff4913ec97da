/*
 * Fetches font metadata for a request and starts the load on a named background thread. The
 * callback is guarded by the lock, and cleanUp clears it to cancel. retrieveFontInfo returns the
 * first font of a successful fetch or throws. loadInternal checks for cancellation before starting
 * the thread.
 */
package com.sytatia.security;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

/**
 * Loads the emoji font of a font request; the callback hears of the result once.
 */
public final class FontRequestLoader {
    public final Context context;
    public final FontRequest request;
    public final Object lock = new Object();
    public EmojiCompat.MetadataRepoLoaderCallback callback;

    public FontRequestLoader(Context context, FontRequest request, EmojiCompat.MetadataRepoLoaderCallback callback) {
        // Keeps only the application context, so the loader does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.request = request;
        this.callback = callback;
    }

    public final FontsContractCompat.FontInfo retrieveFontInfo() {
        FontsContractCompat.FontFamilyResult result;
        try {
            // Passing null as the cancellation signal means the fetch cannot be stopped once it
            // has started.
            result = FontsContractCompat.fetchFonts(this.context, null, this.request);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("provider not found", e);
        }
        // Any status other than STATUS_OK fails, with the code in the message.
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only the first font is used, and any others are ignored.
        return fonts[0];
    }

    /** Starts loading on a background thread unless the load was cancelled. */
    public final void loadInternal() {
        synchronized (this.lock) {
            if (this.callback == null) {
                return;
            }
        }
        new Thread(new ActionRunnable(4, this), "emojiCompat").start();
    }

    public final void cleanUp() {
        synchronized (this.lock) {
            this.callback = null;
        }
    }
}
