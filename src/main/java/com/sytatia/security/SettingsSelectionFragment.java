/*
 * Builds the settings menu. onCreateView inflates the layout and sets up each button with a label,
 * normal and selected icons, and a click action, either a SettingsClickAction or a
 * DialogChoiceListener carrying a code. When the connected subwoofer supports touch-panel lockout,
 * the lockout button is set up too. A posted ActionRunnable then runs on the fragment's handler
 * after onCreateView returns. onDestroyView drops pending handler work and clears the actions of
 * nine buttons before handing over to super.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Button;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

public class SettingsSelectionFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public Button deepBassButton;
    public Button filterButton;
    /**
     * Handler built on the constructing thread's Looper; it runs the runnable posted in
     * onCreateView.
     */
    public final Handler handler = new Handler();
    public Button infoButton;
    public Button listeningModeButton;
    public Button passCodeButton;
    public Button phaseButton;
    public Button renameButton;
    public Button resetButton;
    public Button roomCorrectionButton;
    public Button volumeButton;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("SettingsSelFragment", "onCreateView");
        View view = layoutInflater.inflate(R.layout.fragment_settings_selection, viewGroup, false);
        this.volumeButton = view.findViewById(R.id.volume_button);
        // Codes are per action class: SettingsClickAction here takes 7 to 11 and
        // DialogChoiceListener 4 to 9, so the same number may appear on both kinds.
        this.volumeButton.setup(R.string.volume, R.drawable.settings_volume, R.drawable.settings_volume_selected, new SettingsClickAction(7));
        this.filterButton = view.findViewById(R.id.filter_button);
        this.filterButton.setup(R.string.filter, R.drawable.settings_filter, R.drawable.settings_filter_selected, new DialogChoiceListener(5));
        this.phaseButton = view.findViewById(R.id.phase_button);
        this.phaseButton.setup(R.string.phase, R.drawable.settings_phase, R.drawable.settings_phase_selected, new SettingsClickAction(8));
        this.listeningModeButton = view.findViewById(R.id.listening_mode_button);
        this.listeningModeButton.setup(R.string.listening_modes, R.drawable.settings_listening_modes, R.drawable.settings_listening_modes_selected, new DialogChoiceListener(6));
        this.deepBassButton = view.findViewById(R.id.deep_bass_button);
        this.deepBassButton.setup(R.string.deep_bass_level, R.drawable.settings_deep_bass, R.drawable.settings_deep_bass_selected, new SettingsClickAction(9));
        this.roomCorrectionButton = view.findViewById(R.id.room_correction_button);
        this.roomCorrectionButton.setup(R.string.room_correction, R.drawable.settings_room_correction, R.drawable.settings_room_correction_selected, new DialogChoiceListener(7));
        this.passCodeButton = view.findViewById(R.id.pass_code_button);
        this.passCodeButton.setup(R.string.pass_code, R.drawable.settings_pass_code, R.drawable.settings_pass_code_selected, new SettingsClickAction(10));
        this.renameButton = view.findViewById(R.id.rename_button);
        this.renameButton.setup(R.string.rename, R.drawable.settings_rename, R.drawable.settings_rename_selected, new DialogChoiceListener(8));
        this.resetButton = view.findViewById(R.id.reset_button);
        this.resetButton.setup(R.string.reset, R.drawable.settings_reset, R.drawable.settings_reset_selected, new SettingsClickAction(11));
        this.infoButton = view.findViewById(R.id.info_button);
        this.infoButton.setup(R.string.info, R.drawable.settings_info, R.drawable.settings_info_selected, new DialogChoiceListener(9));
        DeviceSession session = AppContainer.session;
        // A session without a device fails here, before the control lookup below.
        if (session.device == null) {
            throw new NullPointerException("null device");
        }
        // With lockout support, infoButton is pointed at the lockout button with code 4. The info
        // button set up above keeps its own action, but the field then refers to the lockout
        // button.
        if (session.getControl(SubwooferControl.class).getSupportsTouchPanelLockout()) {
            this.infoButton = view.findViewById(R.id.lockout_button);
            this.infoButton.setup(R.string.lockout, R.drawable.lockout, R.drawable.lockout_selected, new DialogChoiceListener(4));
        }
        // Posted rather than run directly, so ActionRunnable sees the fragment after onCreateView
        // has returned.
        this.handler.post(new ActionRunnable(11, this));
        return view;
    }

    @Override
    public final void onDestroyView() {
        // Removing every pending callback first keeps the posted runnable from running after the
        // views are torn down.
        this.handler.removeCallbacksAndMessages(null);
        this.volumeButton.clearAction();
        this.filterButton.clearAction();
        this.phaseButton.clearAction();
        this.listeningModeButton.clearAction();
        this.deepBassButton.clearAction();
        this.roomCorrectionButton.clearAction();
        this.passCodeButton.clearAction();
        this.renameButton.clearAction();
        this.resetButton.clearAction();
        super.onDestroyView();
    }
}
