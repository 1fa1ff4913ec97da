/*
 * Adapts input-method content and monitored value changes onto views held in target. commitContent
 * treats target as a View: it optionally asks for URI read permission, wraps the content URI in a
 * ClipData and hands it to the view's receive-content handling. valueChanged uses kind to choose
 * how target is treated: kind 1 updates a slider binding, and any other kind shows or hides an
 * InputEditor's controls.
 */
package com.sytatia.security;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityManagerCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.anthem.AnthemRemote;
import com.sytatia.arclib.control.base.ValueMonitor;

public final class ContentInputHandler implements OnCommitContentListener, ValueMonitor, AccessibilityManagerCompat.TouchExplorationStateChangeListener {
    public final int kind;
    public final Object target;

    public ContentInputHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Returns true only if the view consumes all of the content; false also covers a failed
     * permission request.
     */
    public final boolean commitContent(InputContentCompat inputContentCompat, int flags, Bundle bundle) {
        View view = (View) target;
        // The read permission is requested on API 25 and later when the flags ask for it. If that
        // fails, nothing is inserted and the method returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentCompat.impl.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            // The info is added to a copy of the caller's bundle, so the caller's own Bundle is
            // left unchanged; a null bundle gets a new empty one.
            Object info = inputContentCompat.impl.getInfo();
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", (InputContentInfo) info);
        }
        // The ClipData holds one item, the content URI, under the IME's description; the link URI
        // travels on the builder instead.
        ClipData clipData = new ClipData(inputContentCompat.impl.getDescription(), new ClipData.Item(inputContentCompat.impl.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentCompat.impl.getLinkUri());
        builder.setExtras(bundle);
        // performReceiveContent returns any part the view did not consume, so null means
        // everything was accepted.
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    /** Nothing registers this handler for touch exploration changes. */
    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
    }

    @Override
    public void valueChanged(Object source, Object newValue) {
        switch (this.kind) {
            case 1:
                SweepValueBinder.Binding binding = (SweepValueBinder.Binding) this.target;
                Double value = (Double) newValue;
                binding.slider.setValue(value);
                // The new value is formatted with String.valueOf as the argument to the dB suffix
                // string; for example, 3.5 becomes "3.5".
                binding.valueLabel.setText(binding.valueLabel.getContext().getString(R.string.suffix_dB, String.valueOf(value)));
                return;
            default:
                InputEditor editor = (InputEditor) this.target;
                boolean visible = (Boolean) newValue;
                if (visible) {
                    // A fresh Monostate is set only when the controls become visible; hiding them
                    // sets nothing.
                    editor.outputControl.updateSettings.set(new AnthemRemote.Monostate());
                }
                // controlsVisible is static, so it holds the latest visibility across every
                // InputEditor instance.
                InputEditor.controlsVisible = visible;
                ColorUtils.setViewsVisible(visible, editor.valueView, editor.unitView, editor.titleView, editor.minusButton, editor.plusButton, editor.picker);
                return;
        }
    }
}
