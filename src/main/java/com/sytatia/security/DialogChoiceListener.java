package com.sytatia.security;

/**
 * Settings menu buttons and alert buttons. Ids 4 to 9 open a settings page with its help index, as
 * SettingsClickAction does.
 */
public final class DialogChoiceListener implements Runnable {
	public final int choiceId;

	public DialogChoiceListener(int id) {
		choiceId = id;
	}

	@Override
	public void run() {
		Navigator navigator = AppContainer.navigator;
		switch (choiceId) {
			case 4:
				navigator.replaceFragment(14, new LockoutFragment());
				break;
			case 5:
				navigator.replaceFragment(4, new FilterFragment());
				break;
			case 6:
				navigator.replaceFragment(6, new ModeFragment());
				break;
			case 7:
				navigator.replaceFragment(8, new RoomCorrectionFragment());
				break;
			case 8:
				navigator.replaceFragment(10, new RenameFragment());
				break;
			case 9:
				navigator.replaceFragment(2, new InfoFragment());
				break;
			default:
				return;
		}
		navigator.activePage.refreshState();
	}
}
