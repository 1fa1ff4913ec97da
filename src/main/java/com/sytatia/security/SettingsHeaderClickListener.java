package com.sytatia.security;

import android.view.View;

/** The Anthem settings header opens the receiver's setup menu. */
public final class SettingsHeaderClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		AppContainer.navigator.replaceFragment(13, new SetupMenuFragment());
		AppContainer.navigator.activePage.refreshState();
	}
}
