package com.sytatia.security;

import android.os.Bundle;

public final class FragmentStateSaver implements SavedStateRegistry.SavedStateProvider {
    public final FragmentHostActivity activity;

    public FragmentStateSaver(FragmentHostActivity fragment) {
        this.activity = fragment;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        // Repeat until markState reports no more changes
        do {
        } while (FragmentHostActivity.markState(activity.fragments.a.e));
        // ON_STOP is recorded after the marking loop settles and before the fragment state is
        // taken.
        activity.lifecycleRegistry.e(androidx.lifecycle.c.b.ON_STOP);
        androidx.fragment.app.n parcelable = activity.fragments.a.e.V();
        // With no fragment state, an empty bundle is returned.
        if (parcelable != null) {
            bundle.putParcelable("android:support:fragments", parcelable);
        }
        return bundle;
    }
}
