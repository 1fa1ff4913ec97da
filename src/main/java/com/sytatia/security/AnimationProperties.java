/*
 * Reads and writes a view's transition alpha in two ways: through the plain helper, or through a
 * Property that an animator can drive. Both of the Property's methods forward to the helper.
 */
package com.sytatia.security;

import android.util.Property;
import android.view.View;

/**
 * The transition alpha, as helper and as an animatable property.
 */
public final class AnimationProperties {
    public static final AlphaProperty alpha = new AlphaProperty();

    /**
     * The name string only labels the property; reading and writing go through the helper.
     */
    public static final Property<View, Float> alphaProperty = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return alpha.getAlpha(view);
        }

        @Override
        public void set(View view, Float value) {
            alpha.setAlpha(view, value);
        }
    };

    private AnimationProperties() {
    }
}
