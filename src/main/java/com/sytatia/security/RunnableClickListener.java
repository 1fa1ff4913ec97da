package com.sytatia.security;

import android.view.View;
import android.widget.TextView;

import com.obsavio.subwooferapp.views.Header;
import com.obsavio.subwooferapp.views.ListeningModeRow;

/**
 * Both branches run action exactly once. kind only decides which view class has a static field
 * read first, kind 0 for Header and every other value for ListeningModeRow.
 */
public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default: {
                final int musicMode = ListeningModeRow.MUSIC_MODE;
                this.action.run();
                return;
            }
            case 0: {
                final TextView titleView = Header.titleView;
                this.action.run();
                return;
            }
        }
    }

    public RunnableClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }
}
