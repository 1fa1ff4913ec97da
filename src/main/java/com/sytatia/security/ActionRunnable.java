/*
 * Runs one of many small UI, preference, navigation or font-loading actions, chosen by actionId
 * and applied to target. Each case casts target to the one type it needs, so a mismatched pair
 * fails with a ClassCastException when run() is called. Cases 8 and 14 never read target and work
 * only through AppPreferences and AppContainer. Cases 8 and 15 write the preference flags that
 * case 14 reads to choose the start screen. Any id without its own case falls to the default
 * branch, which expects an AnimatedView.
 */
package com.sytatia.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.os.TraceCompat;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

import com.obsavio.subwooferapp.MainActivity;
import com.obsavio.subwooferapp.paradigm.R;
import com.obsavio.subwooferapp.views.Button;
import com.obsavio.subwooferapp.views.SweepControl;

import java.nio.ByteBuffer;

/**
 * ActionRunnable is a {@link Runnable} that invokes a single action when it is run.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch taken in run(); it stays fixed for the object's lifetime, so one instance
     * always performs the same action.
     */
    public final int actionId;
    /**
     * Whatever the chosen branch casts it to; may be unused, as in cases 8 and 14.
     */
    public final Object target;

    public ActionRunnable(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 1:
                ((OnBackPressedDispatcher) target).onBackPressed();
                return;
            case 2:
                ((Toolbar) target).showOverflowMenu();
                return;
            case 3:
                ((SettingsFragment) target).setRunning(false);
                return;
            case 4: {
                // Case 4 loads emoji font metadata. It checks the callback, fetches the font info,
                // builds a typeface, memory-maps the font file, creates a MetadataRepo and reports
                // it to the callback through onLoaded or onFailed.
                FontRequestLoader loaderCallback = (FontRequestLoader) target;
                // Checked under the lock: once the callback is null, loading is skipped entirely.
                synchronized (loaderCallback.lock) {
                    if (loaderCallback.callback == null) return;  // Already canceled.
                }
                try {
                    // An exception thrown while fetching also lands in the catch below, so the
                    // callback hears of it through onFailed.
                    FontsContractCompat.FontInfo result = loaderCallback.retrieveFontInfo();
                    final int resultCode = result.getResultCode();
                    if (resultCode == FontsContractCompat.Columns.RESULT_CODE_FONT_UNAVAILABLE) {
                        synchronized (loaderCallback.lock) {
                        }
                    }
                    // Any code but OK, the unavailable one included, throws here, and the catch
                    // below reports it to the callback.
                    if (resultCode != FontsContractCompat.Columns.RESULT_CODE_OK) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode
                                + ")");
                    }
                    MetadataRepo metadataRepo;
                    try {
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loaderCallback.context;
                        // createFromFontInfo takes an array, so the single result is wrapped in a
                        // one-element array; the 0 passed next is the normal style.
                        FontsContractCompat.FontInfo[] fonts = {result};
                        final Typeface typeface =
                                TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                        // The mapped bytes of the font file are what MetadataRepo.create reads the
                        // emoji metadata from; the typeface alone is not enough.
                        final ByteBuffer buffer = TypefaceCompatUtil.mmap(loaderCallback.context, null,
                                result.getUri());
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        // Each trace section is closed by its own finally, so begin and end calls
                        // stay paired even when create throws.
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = MetadataRepo.create(typeface, buffer);
                        } finally {
                            TraceCompat.endSection();
                        }
                    } finally {
                        TraceCompat.endSection();
                    }
                    // The callback is read again under the lock because it can be cleared while
                    // the font loads; only a callback still present gets the result.
                    synchronized (loaderCallback.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loaderCallback.callback;
                        if (callback != null) {
                            callback.onLoaded(metadataRepo);
                        }
                    }
                    // cleanUp() runs after both the success and the failure path.
                    loaderCallback.cleanUp();
                } catch (Throwable t) {
                    synchronized (loaderCallback.lock) {
                        EmojiCompat.MetadataRepoLoaderCallback callback = loaderCallback.callback;
                        if (callback != null) {
                            callback.onFailed(t);
                        }
                    }
                    loaderCallback.cleanUp();
                }
                return;
            }
            case 5: {
                Button button = (Button) target;
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) button.iconView.getLayoutParams();
                // Changing the weight field alone has no effect on layout; the params object must
                // be set back on the view, as the next line does.
                layoutParams.weight = 0.4F;
                button.iconView.setLayoutParams(layoutParams);
                return;
            }
            case 6:
                ((Runnable) target).run();
                return;
            case 7: {
                SweepControl sweepControl = (SweepControl) target;
                Log.i("SweepControl", "sweep on");
                // The stored sweep value and the applied control state are set to the same value,
                // 1, so the two do not disagree.
                sweepControl.toneSweep.set(1);
                sweepControl.applyState(1);
                return;
            }
            case 8: {
                // This records the add-device "don't show again" choice that case 14 checks.
                // apply() writes asynchronously, so a read right after still sees the in-memory
                // value.
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", true);
                editor.apply();
                return;
            }
            case 9: {
                HomeFragment homeFragment = (HomeFragment) target;
                homeFragment.listeningModeProperty.set(0);
                homeFragment.applyListeningMode(0);
                // The switch to listening mode 0 always happens; only the on-screen message
                // depends on the showMessages flag.
                if (AppPreferences.showMessages) {
                    homeFragment.showMessage(R.string.music);
                }
                return;
            }
            case 10:
                ((RootHomeFragment) target).header.bluetoothIcon.setColorFilter(Color.GREEN);
                return;
            case 11:
                // Case 11 fades in ten buttons in the order of this array.
                SettingsSelectionFragment settingsFragment = (SettingsSelectionFragment) target;
                Button[] buttons = {settingsFragment.volumeButton, settingsFragment.filterButton,
                        settingsFragment.phaseButton, settingsFragment.listeningModeButton,
                        settingsFragment.deepBassButton, settingsFragment.roomCorrectionButton,
                        settingsFragment.passCodeButton, settingsFragment.renameButton,
                        settingsFragment.resetButton, settingsFragment.infoButton};
                // Each start offset is 60 ms later than the one before: the offsets run 0, 60, …,
                // 540 ms, so the tenth button ends at 540 + 800 = 1340 ms.
                long nextDelay = 0;
                for (Button button : buttons) {
                    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                    anim.setInterpolator(new DecelerateInterpolator());
                    anim.setDuration(800);
                    anim.setStartOffset(nextDelay);
                    nextDelay += 60;
                    button.startAnimation(anim);
                }
                return;
            case 12: {
                LockoutFragment lockoutFragment = (LockoutFragment) target;
                Log.i("LockoutFragment", "lockout on");
                lockoutFragment.lockoutState.set(true);
                return;
            }
            case 13: {
                PhaseFragment phaseFragment = (PhaseFragment) target;
                Log.i("PhaseFragment", "inverted on");
                phaseFragment.polarity.set(1);
                return;
            }
            // Case 14 picks the start screen from preferences only. Both keys default to false, so
            // on a first run the WelcomeScreenRoute is shown.
            case 14:
                // The welcome screen is shown until IS_WELCOMED_KEY is set
                if (AppPreferences.preferences.getBoolean("IS_WELCOMED_KEY", false)) {
                    AppContainer.navigator.popTo(0, true);
                    // Then the add-device hint, over discovery, until "don't show again" is set
                    if (!AppPreferences.preferences.getBoolean("IS_ADDDEV_DONTSHOW_REQUESTED_KEY", false))
                        AppContainer.navigator.navigate(new AddDeviceFragment(), 3, true, false);
                } else
                    AppContainer.navigator.navigate(
                            new WelcomeScreenRoute(), 0, false, false);
                return;
            case 15: {
                SetupFragment setupFragment = (SetupFragment) target;
                // Setup finishes before IS_WELCOMED_KEY is set; once the flag is set, later runs
                // of case 14 skip the welcome screen.
                MainActivity.openAppSettings(setupFragment.requireActivity());
                setupFragment.finishSetup();
                SharedPreferences.Editor editor = AppPreferences.preferences.edit();
                editor.putBoolean("IS_WELCOMED_KEY", true);
                editor.apply();
                return;
            }
            case 17:
                ((ScreenFragment) target).setActive(true);
                return;
            // Default covers every id without a case, including 16 and negative values.
            // popupShowing is written after onPopupStateChanged, so the callback still sees the
            // previous value in that field.
            default:
                AnimatedView view = (AnimatedView) target;
                boolean show = view.dropdown.isPopupShowing();
                view.onPopupStateChanged(show);
                view.popupShowing = show;
                return;
        }
    }
}
