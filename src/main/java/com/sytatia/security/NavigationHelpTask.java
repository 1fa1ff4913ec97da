/*
 * Runs on a NavigationBar and reads shared static state from AppContainer and Navigator at the
 * moment run is called, not when the task is built. The home path asks AppContainer.session
 * whether an AnthemRemote control exists, replaces the fragment through AppContainer.navigator,
 * and then selects tab 0 on the bar. The help path maps Navigator.helpIndex to a string resource
 * and shows it through AppContainer.dialogPresenter, using the bar's context and a
 * SettingsClickAction(1) as the alert's action.
 */
package com.sytatia.security;

import android.content.Context;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.NavigationBar;
import com.sytatia.arclib.control.anthem.AnthemRemote;

/**
 * Mode 0 returns to the home screen; any other mode shows the help text for the current
 * Navigator.helpIndex.
 */
public final class NavigationHelpTask implements Runnable {

    public final int mode;
    public final NavigationBar navigationBar;
    public NavigationHelpTask(NavigationBar navigationBar, int mode) {
        this.mode = mode;
        this.navigationBar = navigationBar;
    }
    @Override
    public final void run() {
        NavigationBar navigationBar = this.navigationBar;
        switch (this.mode) {
            case 0:
                // getClass is called only for its side effect: it throws NullPointerException
                // right away if the bar or the navigator is null.
                navigationBar.getClass();
                Navigator navigator = AppContainer.navigator;
                navigator.getClass();
                // Switching the screen and selecting tab 0 go together so the bar matches the
                // shown fragment.
                // An Anthem receiver has no home page: its settings page stands in.
                if (AppContainer.session.getControl(AnthemRemote.class) != null) {
                    navigator.replaceFragment(12, new AnthemSettingsSelectionFragment());
                } else {
                    navigator.replaceFragment(0, new HomeFragment());
                }
                navigationBar.setSelected(0);
                return;
            default:
                DialogPresenter dialogPresenter = AppContainer.dialogPresenter;
                Context context = navigationBar.getContext();
                SettingsClickAction settingsClickAction = new SettingsClickAction(1);
                // The same null check, applied to the shared dialog presenter before it is used.
                dialogPresenter.getClass();
                // Text starts empty, so any helpIndex without a case here, such as 12, 13, a
                // negative value or anything above 14, shows an alert with empty text.
                String text = "";
                switch (Navigator.helpIndex) {
                    case 0:
                        text = context.getString(R.string.help_home);
                        break;
                    case 1:
                        text = context.getString(R.string.help_settings);
                        break;
                    case 2:
                        text = context.getString(R.string.help_info);
                        break;
                    case 3:
                        text = context.getString(R.string.help_volume);
                        break;
                    case 4:
                        text = context.getString(R.string.help_filter);
                        break;
                    case 5:
                        text = context.getString(R.string.help_phase);
                        break;
                    case 6:
                        text = context.getString(R.string.help_listening_modes);
                        break;
                    case 7:
                        text = context.getString(R.string.help_deep_bass);
                        break;
                    case 8:
                        text = context.getString(R.string.help_room_correction);
                        break;
                    case 9:
                        // The passcode help string takes the maximum passcode length from an
                        // integer resource as its format argument, so the text follows that
                        // resource.
                        text = context.getString(R.string.help_passcode, context.getResources().getInteger(R.integer.max_pass_code_length));
                        break;
                    case 10:
                        // The rename help string takes two format arguments, the minimum and
                        // maximum name lengths, in that order.
                        text = context.getString(R.string.help_rename, context.getResources().getInteger(R.integer.min_rename_length), context.getResources().getInteger(R.integer.max_rename_length));
                        break;
                    case 11:
                        text = context.getString(R.string.help_reset);
                        break;
                    case 14:
                        text = context.getString(R.string.lockout_info);
                        break;
                }
                // The alert is built with the navigation bar's context, so it uses that view's
                // theme and resources.
                dialogPresenter.showAlert(context, text, settingsClickAction);
                return;
        }
    }
}
