package com.sytatia.security;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.ARCControl;
import com.obsavio.subwooferapp.views.SweepControl;
import com.obsavio.subwooferapp.views.WarningCellView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.sytatia.arclib.control.base.PropertyInterfaceRW;

import java.lang.ref.WeakReference;
import java.util.Iterator;

// Runs one of several small actions on the target, chosen by type.
public final class TaskRunnable implements Runnable {
    /**
     * type picks the branch run() takes, and target is cast to the class that branch expects; a
     * mismatched pair fails with ClassCastException only when run() executes.
     */
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        androidx.appcompat.view.menu.h expandedItem;
        int n;
        // Any type not listed below, including negative or unknown values, falls to the default
        // branch and is handled as a SideSheetBehavior.c target.
        switch (this.type) {
            case 12: {
                final LockoutFragment lockoutFragment = (LockoutFragment)this.target;
                final int lockoutFlag = LockoutFragment.INIT_FLAG;
                lockoutFragment.getClass();
                Log.i("LockoutFragment", "lockout off");
                lockoutFragment.lockoutState.set(Boolean.FALSE);
                return;
            }
            case 11: {
                final ModeFragment modeFragment = (ModeFragment)this.target;
                final int music = ModeFragment.INIT_FLAG;
                modeFragment.selectMode(0);
                modeFragment.modeProperty.set(0);
                // The mode is selected in the view before the property write; the message appears
                // only when AppPreferences.showMessages is set.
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
                final AddDeviceFragment addDeviceFragment = (AddDeviceFragment)this.target;
                final int initFlag = AddDeviceFragment.INIT_FLAG;
                addDeviceFragment.getClass();
                final SharedPreferences.Editor edit = AppPreferences.preferences.edit();
                // apply() writes asynchronously, so a read straight after this may still find the
                // old value on disk but sees false in memory.
                edit.putBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", false);
                edit.apply();
                return;
            }
            case 8: {
                final View view = (WarningCellView)this.target;
                final int bluetoothOff = WarningCellView.STATE_BLUETOOTH_OFF;
                // 8 is View.GONE; an already hidden cell is left untouched.
                if (view.getVisibility() != 8) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            case 7: {
                final SweepControl sweepControl = (SweepControl)this.target;
                final int stateIdle = SweepControl.STATE_IDLE;
                sweepControl.getClass();
                Log.i("SweepControl", "sweep off");
                // The property is reset before the view state, so the device gets the off value
                // even if applyState has side effects.
                sweepControl.toneSweep.set(0);
                sweepControl.applyState(0);
                return;
            }
            case 6: {
                final PropertyInterfaceRW<Boolean> propertyInterfaceRW = (PropertyInterfaceRW<Boolean>)this.target;
                final int defaultValue = ARCControl.DEFAULT_VALUE;
                Log.i("ARCControlView", "arc off");
                propertyInterfaceRW.set(Boolean.FALSE);
                return;
            }
            case 5: {
                ((androidx.fragment.app.FragmentActivity) this.target).findViewById(R.id.background).setVisibility(8);
                return;
            }
            case 4: {
                ((androidx.emoji2.text.g.b)this.target).c();
                return;
            }
            case 3: {
                ((SettingsFragment)this.target).refresh();
                return;
            }
            case 2: {
                final Toolbar toolbar = (Toolbar)this.target;
                androidx.appcompat.view.menu.h item;
                // The toolbar collapses an expanded action view only when both links are present;
                // otherwise nothing happens.
                if (toolbar.M != null && (expandedItem = toolbar.M.c) != null) {
                    item = expandedItem;
                }
                else {
                    item = null;
                }
                if (item != null) {
                    item.collapseActionView();
                    return;
                }
                return;
            }
            case 1: {
                // Hands the stored app locales to the framework once, then enables the holder service.
                final Context context = (Context)this.target;
                // Below API 33 nothing is synced, but frameworkSyncChecked is still set below.
                if (Build.VERSION.SDK_INT >= 33) {
                    final LocaleStorage.TaskQueue executor = CompatDelegate.localeExecutor;
                    final ComponentName service = new ComponentName(context,
                            "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is COMPONENT_ENABLED_STATE_ENABLED; an enabled holder service marks an
                    // earlier sync, so the locale work runs at most once per install.
                    if (context.getPackageManager().getComponentEnabledSetting(service) != 1) {
                        AppLocaleList locales;
                        if (SdkVersions.isAtLeastT()) {
                            Object localeManager = null;
                            // The locale service comes from the first delegate still alive and
                            // holding a context; cleared references and null contexts are skipped.
                            final Iterator<WeakReference<CompatDelegate>> iterator = CompatDelegate.activeDelegates.iterator();
                            while (iterator.hasNext()) {
                                final CompatDelegate delegate = iterator.next().get();
                                if (delegate == null) {
                                    continue;
                                }
                                final Context delegateContext = delegate.getDelegateContext();
                                if (delegateContext == null) {
                                    continue;
                                }
                                localeManager = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeManager != null) {
                                final LocaleList list = CompatDelegate.LocaleManagerCalls.getApplicationLocales(localeManager);
                                locales = new AppLocaleList(new PlatformLocales(list));
                            }
                            else {
                                locales = AppLocaleList.EMPTY;
                            }
                        }
                        else {
                            locales = CompatDelegate.requestedLocales;
                            if (locales == null) {
                                locales = AppLocaleList.EMPTY;
                            }
                        }
                        // Stored tags go to the framework only when it reports no app locales, so
                        // locales already set there are not overwritten.
                        if (locales.impl.isEmpty()) {
                            final String tags = LocaleStorage.read(context);
                            final Object localeService = context.getSystemService("locale");
                            if (localeService != null) {
                                CompatDelegate.LocaleManagerCalls.setApplicationLocales(localeService,
                                        CompatDelegate.LocaleTagCalls.forLanguageTags(tags));
                            }
                        }
                        // Enabled state 1 with flag 1 (DONT_KILL_APP), so the process keeps
                        // running after the change.
                        context.getPackageManager().setComponentEnabledSetting(service, 1, 1);
                    }
                }
                // This is set on every path, including old SDKs and an already enabled service.
                CompatDelegate.frameworkSyncChecked = true;
                return;
            }
            case 0: {
                DeferredTask.process((DeferredTask)this.target);
                return;
            }
            case 13: {
                final PhaseFragment phaseFragment = (PhaseFragment)this.target;
                n = PhaseFragment.INITIAL_PHASE;
                phaseFragment.getClass();
                Log.i("PhaseFragment", "inverted off");
                phaseFragment.polarity.set(0);
                return;
            }
            default: {
                final SideSheetBehavior.c settleTask = (SideSheetBehavior.c)this.target;
                settleTask.b = false;
                final SideSheetBehavior behavior = settleTask.this$0;
                final DragHelper dragHelper = behavior.i;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settleTask.a(settleTask.a);
                    return;
                }
                if (behavior.h == 2) {
                    behavior.s(settleTask.a);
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
