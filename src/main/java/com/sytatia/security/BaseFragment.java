package com.sytatia.security;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The app's screens and pages.
 */
public class BaseFragment extends Fragment {
	/** Shows the text as a short message over the screen. */
	public void showMessage(int resId) {
		Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show();
	}

	/** Reloads what the page shows; a page showing device values overrides it. */
	public void refreshState() {
	}
}
