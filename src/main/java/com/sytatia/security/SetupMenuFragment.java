/*
 * Shows a directional remote for the receiver's setup menu. Creating the view marks the shared
 * AnthemRemote menu state open and wires five buttons to the remote; onPause marks the state
 * closed again. Both steps look the control up from the app session and throw if it is absent.
 */
package com.sytatia.security;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.obsavio.subwooferapp.paradigm.R;
import com.sytatia.arclib.control.anthem.AnthemRemote;

public class SetupMenuFragment extends BaseFragment {
    public static final int INIT_MARKER;

    static {
        INIT_MARKER = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d("SetupMenuFragment", "onCreateView");
        View view = layoutInflater.inflate(R.layout.fragment_anthem_settings_setup_menu, viewGroup, false);
        AnthemRemote anthemRemote = AppContainer.session.getControl(AnthemRemote.class);
        if (anthemRemote == null) {
            // A missing control fails here, before any state is changed or any button is wired.
            throw new NullPointerException("null control");
        }
        // The menu state holds the enum's ordinal, not the enum value itself.
        anthemRemote.getMenuState().set(AnthemRemote.MenuState.OPEN.ordinal());
        Button upButton = view.findViewById(R.id.button_up);
        Button downButton = view.findViewById(R.id.button_down);
        Button leftButton = view.findViewById(R.id.button_left);
        Button rightButton = view.findViewById(R.id.button_right);
        Button selectButton = view.findViewById(R.id.button_select);
        // Up, left and select share one listener type and are told apart by the index 0, 1 or 2.
        // Down and right use another type with 0 and 1.
        upButton.setOnClickListener(new RemoteNavigationClickListener(anthemRemote, 0));
        downButton.setOnClickListener(new RemoteButtonClickListener(anthemRemote, 0));
        leftButton.setOnClickListener(new RemoteNavigationClickListener(anthemRemote, 1));
        rightButton.setOnClickListener(new RemoteButtonClickListener(anthemRemote, 1));
        selectButton.setOnClickListener(new RemoteNavigationClickListener(anthemRemote, 2));
        return view;
    }

    @Override
    public final void onPause() {
        AnthemRemote anthemRemote = AppContainer.session.getControl(AnthemRemote.class);
        if (anthemRemote == null) {
            throw new NullPointerException("null control");
        }
        // Set before the superclass pause runs; a missing control throws before super.onPause is
        // reached.
        anthemRemote.getMenuState().set(AnthemRemote.MenuState.CLOSED.ordinal());
        super.onPause();
    }
}
