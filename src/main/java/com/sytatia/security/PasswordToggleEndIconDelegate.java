/*
 * End-icon behaviour for a password field. The icon is checkable, and its checked state means the
 * text is shown unmasked; that state is read straight from the field's transformation method
 * rather than stored. prepare and release apply masking, and attachEditText and onStateChanged
 * refresh the icon. Clicks go to a ClickHandler built with this delegate.
 */
package com.sytatia.security;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.obsavio.subwooferapp.paradigm.R;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public EditText editText;
    /**
     * Defaults to the eye drawable; a non-zero custom resource passed to the constructor replaces
     * it.
     */
    public int iconRes;
    public final ClickHandler clickListener;

    public PasswordToggleEndIconDelegate(EndLayout endLayout, int customIconRes) {
        super(endLayout);
        this.iconRes = R.drawable.design_password_eye;
        this.clickListener = new ClickHandler(6, this);
        if (customIconRes != 0) {
            this.iconRes = customIconRes;
        }
    }

    @Override
    public final void onStateChanged() {
        refreshIcon();
    }

    @Override
    public final int getContentDescriptionResId() {
        return R.string.password_toggle_content_description;
    }

    @Override
    public final int getIconResId() {
        return this.iconRes;
    }

    @Override
    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    @Override
    public final boolean isCheckable() {
        return true;
    }

    @Override
    public final boolean isChecked() {
        // Checked whenever the field is not masked, including when no field is attached yet.
        return !(this.editText != null && (this.editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }

    @Override
    public final void attachEditText(EditText editText) {
        this.editText = editText;
        // Refreshes straight away so the icon matches the newly attached field's masking.
        refreshIcon();
    }

    @Override
    public final void prepare() {
        // Only mask fields whose input type is one of the password variants
        if (!(this.editText != null && (this.editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                || this.editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || this.editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                || this.editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD))) {
            return;
        }
        this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void release() {
        if (this.editText != null) {
            // Masks the field again, so its text is hidden once the delegate is released.
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
