package com.sytatia.security;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Applies drawable and tint attributes to an ImageView, with an internal tint used as a fallback.
 */
public final class ImageViewHelper {
    public TintInfo internalTint;
    public final ImageView imageView;
    public int imageLevel = 0;
    public TintInfo tintInfo;

    public ImageViewHelper(ImageView imageView) {
        this.imageView = imageView;
    }

    public final void applyImageTint() {
        boolean tinted;
        ImageView imageView = this.imageView;
        Drawable drawable = imageView.getDrawable();
        // A null drawable leaves nothing to fix or tint, so the method returns next.
        if (drawable != null) {
            DrawableFixes.fixDrawable(drawable);
        }
        if (drawable == null) {
            return;
        }
        boolean hasTint = true;
        // The view's own tint is applied manually only on API 21
        if (Build.VERSION.SDK_INT > 21 || Build.VERSION.SDK_INT != 21) {
            tinted = false;
        } else {
            // The reused TintInfo is cleared on each call so that a tint removed from the view
            // does not linger.
            if (this.tintInfo == null) {
                this.tintInfo = new TintInfo();
            }
            TintInfo tintInfo = this.tintInfo;
            tintInfo.tintList = null;
            tintInfo.hasTintList = false;
            tintInfo.tintMode = null;
            tintInfo.hasTintMode = false;
            ColorStateList tintList = ImageViewTints.getTintList(imageView);
            if (tintList != null) {
                tintInfo.hasTintList = true;
                tintInfo.tintList = tintList;
            }
            PorterDuff.Mode tintMode = ImageViewTints.getTintMode(imageView);
            if (tintMode != null) {
                tintInfo.hasTintMode = true;
                tintInfo.tintMode = tintMode;
            }
            // Setting neither a list nor a mode counts as untinted, which lets the internal tint
            // apply.
            if (tintInfo.hasTintList || tintInfo.hasTintMode) {
                DrawableTinter.tint(drawable, tintInfo, imageView.getDrawableState());
            } else {
                hasTint = false;
            }
            tinted = hasTint;
        }
        // The internal tint applies only when the view's own tint was not applied. A view tint
        // always takes precedence.
        if (!tinted) {
            TintInfo tintInfo2 = this.internalTint;
            if (tintInfo2 != null) {
                DrawableTinter.tint(drawable, tintInfo2, imageView.getDrawableState());
            }
        }
    }

    /**
     * Reads the attributes at indexes 1, 2 and 3 of IMAGE_VIEW_ATTRS. Index 1 loads a drawable
     * only when the view has none yet, so a drawable set earlier wins.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        ImageView imageView = this.imageView;
        Context context = imageView.getContext();
        int[] styleable = CornerTreatmentBase.IMAGE_VIEW_ATTRS;
        TintedArray attrs = TintedArray.obtain(context, attributeSet, styleable, defStyleAttr);
        // Attribute data is saved before any value is read.
        ViewCompat.saveAttributeData(imageView, imageView.getContext(), styleable, attributeSet, attrs.typedArray, defStyleAttr);
        try {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                int resId = attrs.getResourceId(1, -1);
                if (resId != -1) {
                    drawable = CornerTreatmentBase.loadDrawable(imageView.getContext(), resId);
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null) {
                DrawableFixes.fixDrawable(drawable);
            }
            if (attrs.hasValue(2)) {
                ColorStateList tintList = attrs.getColorStateList(2);
                int sdk = Build.VERSION.SDK_INT;
                ImageViewTints.setTintList(imageView, tintList);
                // On API 21 the drawable is re-set after its state is synced to the view. This
                // happens only when a tint list is present.
                if (sdk == 21) {
                    Drawable drawable2 = imageView.getDrawable();
                    if (drawable2 != null && ImageViewTints.getTintList(imageView) != null) {
                        if (drawable2.isStateful()) {
                            drawable2.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(drawable2);
                    }
                }
            }
            if (attrs.hasValue(3)) {
                // A missing mode reads as -1, which parses with a null fallback.
                PorterDuff.Mode tintMode = DrawableFixes.parseTintMode(attrs.getInt(3, -1), null);
                int sdk = Build.VERSION.SDK_INT;
                ImageViewTints.setTintMode(imageView, tintMode);
                if (sdk == 21) {
                    Drawable drawable3 = imageView.getDrawable();
                    if (drawable3 != null && ImageViewTints.getTintList(imageView) != null) {
                        if (drawable3.isStateful()) {
                            drawable3.setState(imageView.getDrawableState());
                        }
                        imageView.setImageDrawable(drawable3);
                    }
                }
            }
        } finally {
            // Recycling in finally returns the attribute array even if loading throws.
            attrs.recycle();
        }
    }
}
