/*
 * Runs one navigation action, chosen by an integer id, against the shared session and navigator in
 * AppContainer. Ids 7 to 11 put a settings page into a fixed slot and then refresh the navigator's
 * active page. Id 5 and any id outside 0 to 11 go to a home page, 6 disconnects and returns to
 * discovery, and 3 and 4 pop back to the first entry. Id 1 only deselects the help button, and 0
 * and 2 do nothing.
 */
package com.sytatia.security;

import android.util.Log;

import com.obsavio.subwooferapp.views.NavigationBar;
import com.sytatia.arclib.control.anthem.AnthemRemote;
import com.sytatia.arclib.control.subwoofer.SubwooferControl;

public final class SettingsClickAction implements Runnable{
    public final int clickId;

    public SettingsClickAction(int id) {
        clickId = id;
    }

    @Override
    public void run() {
        switch (clickId){
            // Ids 0 and 2 both end run with nothing done; break and return have the same effect
            // here.
            case 0:
                break;
            case 1:
                NavigationBar.helpButton.deselect();
                break;
            case 2:
                return;
            case 3:
                // Ids 3 and 4 behave the same way.
                AppContainer.navigator.popTo(0, false);
                return;
            case 4:
                AppContainer.navigator.popTo(0, false);
                return;
            case 5:
                // An Anthem receiver has no home page: its settings page stands in.
                if (AppContainer.session.getControl(AnthemRemote.class) != null) {
                    AppContainer.navigator.replaceFragment(12, new AnthemSettingsSelectionFragment());
                    return;
                }
                AppContainer.navigator.replaceFragment(0, new HomeFragment());
                return;
            case 6:
                // activePage is cleared before DiscoveryFragment is shown.
                AppContainer.session.disconnect();
                AppContainer.navigator.activePage = null;
                AppContainer.navigator.navigate(new DiscoveryFragment(), 0, false, false);
                return;
            case 7:
                Log.i("SettingsSelFragment", "volume click");
                // refreshState runs on whatever activePage the navigator holds after the replace.
                AppContainer.navigator.replaceFragment(3, new VolumeFragment());
                AppContainer.navigator.activePage.refreshState();
                return;
            case 8:
                Log.i("SettingsSelFragment", "phase click");
                AppContainer.navigator.replaceFragment(5, new PhaseFragment());
                AppContainer.navigator.activePage.refreshState();
                return;
            case 9:
                Log.i("SettingsSelFragment", "deep bass click");
                AppContainer.navigator.replaceFragment(7, new DeepBassFragment());
                AppContainer.navigator.activePage.refreshState();
                return;
            case 10:
                // The passcode is read from the session's SubwooferControl, so this id expects
                // that control to be present.
                Log.i("SettingsSelFragment", "passcode click");
                // A passcode of "0000" opens PassCodeSetFragment and any other opens
                // PassCodeChangeFragment.
                if(!AppContainer.session.getControl(SubwooferControl.class).getPasscode().get().equals("0000"))
                {
                    AppContainer.navigator.replaceFragment(9, new PassCodeChangeFragment());
                    AppContainer.navigator.activePage.refreshState();
                }
                else {
                    AppContainer.navigator.replaceFragment(9, new PassCodeSetFragment());
                    AppContainer.navigator.activePage.refreshState();
                }
                return;
            case 11:
                Log.i("SettingsSelFragment", "reset click");
                AppContainer.navigator.replaceFragment(11, new ResetFragment());
                AppContainer.navigator.activePage.refreshState();
                return;
            default:
                // Any id outside 0 to 11, negative ones included, opens the home page.
                AppContainer.navigator.replaceFragment(0, new HomeFragment());
                return;
        }
    }
}
