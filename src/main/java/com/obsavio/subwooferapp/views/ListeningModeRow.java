/*
 * A row that pairs a listening-mode button with a description text. bind picks the title, icons
 * and description for mode 0, 1 or 2, sets up the button and the text, and builds both the
 * button's action and the row's click listener from the same runnable.
 */
package com.obsavio.subwooferapp.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.security.ActionRunnable;
import com.sytatia.security.ColorResolver;
import com.sytatia.security.RunnableClickListener;

public class ListeningModeRow extends LinearLayout {

    public final static int MUSIC_MODE = 0;
    public TextView descriptionText;
    public Button modeButton;
    public final int highlightColor;

    public ListeningModeRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.highlightColor = ColorResolver.getColor(context, R.color.highlight);
    }

    public final void bind(int mode, Runnable runnable) {
        int descriptionRes = R.string.music_listening_mode_description;
        int iconRes = R.drawable.ic_music;
        int selectedIconRes = R.drawable.ic_music_selected;
        int titleRes = R.string.music;
        // Mode 0 keeps the defaults set above, while modes 1 and 2 replace them.
        if (mode != MUSIC_MODE) {
            if (mode == 1) {
                titleRes = R.string.movie;
                descriptionRes = R.string.movie_listening_mode_description;
                iconRes = R.drawable.ic_movie;
                selectedIconRes = R.drawable.ic_movie_selected;
            } else if (mode != 2) {
                // Any other mode leaves every resource id at 0, and Android throws
                // Resources.NotFoundException when setup or getString asks for id 0.
                titleRes = 0;
                iconRes = 0;
                selectedIconRes = 0;
                descriptionRes = 0;
            } else {
                titleRes = R.string.night;
                descriptionRes = R.string.night_listening_mode_description;
                iconRes = R.drawable.ic_night;
                selectedIconRes = R.drawable.ic_night_selected;
            }
        }
        // Child views are looked up on every bind, so the row's layout must already be inflated.
        this.modeButton = findViewById(R.id.listening_mode_row_btn);
        this.modeButton.setup(titleRes, iconRes, selectedIconRes, new ActionRunnable(6, runnable));
        this.descriptionText = findViewById(R.id.listening_mode_row_text);
        this.descriptionText.setText(getResources().getString(descriptionRes));
        setOnClickListener(new RunnableClickListener(1, runnable));
    }

    /**
     * Returns the button to its unselected look and the description text to white.
     */
    public final void resetHighlight() {
        this.modeButton.deselect();
        this.descriptionText.setTextColor(Color.WHITE);
    }
}
