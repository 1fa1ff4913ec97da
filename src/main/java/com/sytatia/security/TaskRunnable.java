/*
 * Packs many small UI and settings actions into one Runnable. The type picks the action, and the
 * target is cast to the class that action needs, so a type paired with a target of another class
 * throws ClassCastException when run. Types 6, 7, 12 and 13 each write an off value to a property
 * and log it. Other types hide views, clear a preference, switch modes, sync app locales or drive
 * a side sheet's settling.
 */
package com.sytatia.security;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.os.LocaleListCompat;
import androidx.customview.widget.ViewDragHelper;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.SweepControl;
import com.obsavio.subwooferapp.views.WarningCellView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;

// Runs one of several small actions on the target, chosen by type.
public final class TaskRunnable implements Runnable {
    public final int type;
    /**
     * Held as Object and cast per branch, so its real class must match the type.
     */
    public final Object target;

    @Override
    public final void run() {
        // Any type not listed below, including negative or unknown values, falls to the default
        // branch and is handled as a SettleTask target.
        switch (this.type) {
            case 12: {
                final LockoutFragment lockoutFragment = (LockoutFragment)this.target;
                Log.i("LockoutFragment", "lockout off");
                // Writes FALSE to the lockout state, switching lockout off as the log line says.
                lockoutFragment.lockoutState.set(Boolean.FALSE);
                return;
            }
            case 11: {
                final ModeFragment modeFragment = (ModeFragment)this.target;
                // The mode view is selected before the property is written, and a message is shown
                // only while AppPreferences.showMessages is set.
                modeFragment.selectMode(0);
                modeFragment.modeProperty.set(0);
                if (AppPreferences.showMessages) {
                    modeFragment.showMessage(R.string.music);
                }
                return;
            }
            case 10: {
                ((InputEditor)this.target).outputControl.mute.set(Boolean.FALSE);
                return;
            }
            case 9: {
                final SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", false);
                // apply writes the preference in the background instead of blocking as commit
                // would.
                editor.apply();
                return;
            }
            case 8: {
                final View view = (WarningCellView)this.target;
                // An already hidden cell is left untouched.
                if (view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 7: {
                final SweepControl sweepControl = (SweepControl)this.target;
                Log.i("SweepControl", "sweep off");
                // The tone sweep property is zeroed before the control goes back to STATE_IDLE.
                sweepControl.toneSweep.set(0);
                sweepControl.applyState(SweepControl.STATE_IDLE);
                return;
            }
            case 6: {
                // Unchecked cast; the Boolean type argument is not checked at run time.
                final PropertyInterfaceRW<Boolean> arcSetting = (PropertyInterfaceRW<Boolean>)this.target;
                Log.i("ARCControlView", "arc off");
                arcSetting.set(Boolean.FALSE);
                return;
            }
            case 5: {
                ((androidx.fragment.app.FragmentActivity) this.target).findViewById(R.id.background).setVisibility(View.GONE);
                return;
            }
            case 4: {
                ((FontRequestLoader)this.target).loadInternal();
                return;
            }
            case 3: {
                ((SettingsFragment)this.target).refresh();
                return;
            }
            case 2: {
                // The toolbar collapses its expanded action view, if it has one.
                ((Toolbar)this.target).collapseActionView();
                return;
            }
            case 1: {
                // Hands the stored app locales to the framework once, then enables the holder service.
                final Context context = (Context)this.target;
                // Below TIRAMISU no locale work runs, but the flag below is still set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    final ComponentName service = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // An enabled holder service marks an earlier sync, so the locale work runs at
                    // most once per install.
                    if (context.getPackageManager().getComponentEnabledSetting(service) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        final LocaleListCompat locales = AppCompatDelegate.getApplicationLocales();
                        // Stored tags are applied only when the framework reports no app locales,
                        // so locales already set are kept.
                        if (locales.isEmpty()) {
                            final String tags = LocaleStorage.read(context);
                            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tags));
                        }
                        // DONT_KILL_APP, so the process keeps running after the change.
                        context.getPackageManager().setComponentEnabledSetting(service,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // Set on every path through this case, whether or not any locale work ran.
                LocaleStorage.frameworkSyncChecked = true;
                return;
            }
            case 0: {
                // Type 0 forwards the target to DeferredTask.process; the cast fails unless it is
                // a DeferredTask.
                DeferredTask.process((DeferredTask)this.target);
                return;
            }
            case 13: {
                final PhaseFragment phaseFragment = (PhaseFragment)this.target;
                Log.i("PhaseFragment", "inverted off");
                phaseFragment.polarity.set(0);
                return;
            }
            default: {
                final SettleTask settleTask = (SettleTask)this.target;
                // posted is cleared on entry, whichever of the paths below is taken.
                settleTask.posted = false;
                final SideSheetBehavior<?> behavior = settleTask.behavior;
                final ViewDragHelper dragHelper = settleTask.dragHelper;
                // A null drag helper skips straight to the state check; one that reports more
                // settling motion hands off to continueSettlingToState with the same target.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    settleTask.continueSettlingToState(settleTask.targetState);
                    return;
                }
                // Once motion is done, a behavior still reporting STATE_SETTLING is set to
                // targetState; e.g. a sheet settling toward STATE_EXPANDED ends expanded. In any
                // other state nothing changes.
                if (behavior.getState() == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setState(settleTask.targetState);
                    return;
                }
                break;
            }
        }
    }

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
