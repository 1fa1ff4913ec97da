/*
 * Manages the drawable and tint of one ImageView. loadFromAttributes runs at inflation, reads
 * srcCompat, tint and tintMode from the AppCompatImageView styleable, and pushes them onto the
 * view through ImageViewCompat. applyImageTint is then called to tint the current drawable. On API
 * 21 it applies the view's own tint list and mode itself; on other levels, or when neither is set,
 * it falls back to internalTint. The tintInfo object is kept between calls and reset each time
 * instead of being reallocated.
 */
package com.sytatia.security;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintInfo;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class ImageViewHelper {
    /**
     * Fallback tint, used only when the view's own tint was not applied; null means there is no
     * fallback.
     */
    public TintInfo internalTint;
    public final ImageView imageView;
    public int imageLevel = 0;
    /**
     * Scratch holder reused by applyImageTint on API 21 and created lazily on first use.
     */
    public TintInfo tintInfo;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void applyImageTint() {
        boolean tinted;
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            DrawableFixes.fixDrawable(drawable);
        }
        // With no drawable there is nothing to tint, so neither tint path runs.
        if (drawable == null) {
            return;
        }
        // The view's own tint is applied manually only on API 21
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
            tinted = false;
        } else {
            if (this.tintInfo == null) {
                this.tintInfo = new TintInfo();
            }
            TintInfo tintInfo = this.tintInfo;
            // All four fields are cleared before reading, so a tint removed from the view since
            // the last call does not carry over from the previous pass.
            tintInfo.mTintList = null;
            tintInfo.mHasTintList = false;
            tintInfo.mTintMode = null;
            tintInfo.mHasTintMode = false;
            ColorStateList tintList = ImageViewCompat.getImageTintList(imageView);
            if (tintList != null) {
                tintInfo.mHasTintList = true;
                tintInfo.mTintList = tintList;
            }
            PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode(imageView);
            if (tintMode != null) {
                tintInfo.mHasTintMode = true;
                tintInfo.mTintMode = tintMode;
            }
            // Tinting goes ahead if either the list or the mode is set. If both are null, tinted
            // stays false and the fallback below gets its chance.
            if (tintInfo.mHasTintList || tintInfo.mHasTintMode) {
                DrawableTinter.tint(drawable, tintInfo, imageView.getDrawableState());
                tinted = true;
            } else {
                tinted = false;
            }
        }
        // This is also reached on every API level other than 21, so on those levels only
        // internalTint is ever applied.
        if (!tinted) {
            TintInfo internalTint = this.internalTint;
            if (internalTint != null) {
                DrawableTinter.tint(drawable, internalTint, imageView.getDrawableState());
            }
        }
    }

    /**
     * Reads the srcCompat, tint and tintMode attributes. srcCompat loads a drawable only when the
     * view has none yet, so a drawable set earlier wins.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = this.imageView;
        Context context = imageView.getContext();
        int[] styleable = androidx.appcompat.R.styleable.AppCompatImageView;
        TintTypedArray attrs = TintTypedArray.obtainStyledAttributes(context, attributeSet, styleable, defStyleAttr, 0);
        // Records on the view, through ViewCompat, where its attributes came from; it does not
        // change how they are read below.
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), styleable, attributeSet, attrs.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                // -1 is the default returned when srcCompat is absent, and in that case no
                // drawable is loaded.
                int resId = attrs.getResourceId(androidx.appcompat.R.styleable.AppCompatImageView_srcCompat, -1);
                if (resId != -1) {
                    drawable = AppCompatResources.getDrawable(imageView.getContext(), resId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            if (attrs.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tint)) {
                ColorStateList tintList = attrs.getColorStateList(androidx.appcompat.R.styleable.AppCompatImageView_tint);
                ImageViewCompat.setImageTintList(imageView, tintList);
                // On API 21 the drawable is brought to the view's current state and set again, so
                // the tint just stored is applied to it. This runs only when a drawable and a tint
                // list are both present.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    Drawable currentDrawable = imageView.getDrawable();
                    if (currentDrawable != null && ImageViewCompat.getImageTintList(imageView) != null) {
                        if (currentDrawable.isStateful()) {
                            currentDrawable.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(currentDrawable);
                    }
                }
            }
            if (attrs.hasValue(androidx.appcompat.R.styleable.AppCompatImageView_tintMode)) {
                // An unrecognised mode value maps to the null default passed here, and that null
                // is handed on to the view.
                PorterDuff.Mode tintMode = DrawableUtils.parseTintMode(attrs.getInt(androidx.appcompat.R.styleable.AppCompatImageView_tintMode, -1), null);
                ImageViewCompat.setImageTintMode(imageView, tintMode);
                // Same API 21 resync as for the tint list; it also requires a tint list, so a tint
                // mode set on its own does not trigger it.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                    Drawable currentDrawable = imageView.getDrawable();
                    if (currentDrawable != null && ImageViewCompat.getImageTintList(imageView) != null) {
                        if (currentDrawable.isStateful()) {
                            currentDrawable.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(currentDrawable);
                    }
                }
            }
        } finally {
            // Recycling in finally returns the typed array even if loading the drawable throws.
            attrs.recycle();
        }
    }
}
