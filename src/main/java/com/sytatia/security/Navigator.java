package com.sytatia.security;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obsavio.subwooferapp.paradigm.R;

/**
 * Changes what MainActivity shows: whole screens in its fragment_container, and pages inside the connected
 * shell (the RootHomeFragment shown there) in its root_home_content.
 */
public final class Navigator {
	/** The help text of the shell page shown last; NavigationHelpTask reads it. */
	public static int helpIndex;
	public final FragmentActivity activity;
	public final FragmentManager fragmentManager;
	/** The connected shell or its page shown last; null outside the shell. */
	public BaseFragment activePage;

	public Navigator(FragmentActivity activity) {
		this.activity = activity;
		this.fragmentManager = activity.getSupportFragmentManager();
	}

	/**
	 * Shows fragment as the whole screen. transition: 0 none, 1 open, 2 close, 3 fade; addToBackStack: back
	 * (handleClick) returns to the screen shown before; allowStateLoss: commit even after the activity saved its state.
	 */
	public void navigate(Fragment fragment, int transition, boolean addToBackStack, boolean allowStateLoss) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setTransition(new int[] {FragmentTransaction.TRANSIT_NONE, FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
				FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, FragmentTransaction.TRANSIT_FRAGMENT_FADE}[transition]);
		transaction.replace(R.id.fragment_container, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		}
		if (allowStateLoss) {
			transaction.commitAllowingStateLoss();
		} else {
			transaction.commit();
		}
	}

	/**
	 * Shows page in the connected shell's content area, at once (its view exists on return), and makes it the
	 * active page; helpIndex picks its help text.
	 */
	public void replaceFragment(int helpIndex, BaseFragment page) {
		Navigator.helpIndex = helpIndex;
		activePage = page;
		Fragment shell = fragmentManager.findFragmentById(R.id.fragment_container);
		shell.getChildFragmentManager().beginTransaction().replace(R.id.root_home_content, page).commitNow();
	}

	/**
	 * Pops the whole-screen back stack down to entry index (inclusive: that entry too). Index 0 is the discovery
	 * screen, the app's first: it is shown when another screen (or none) is left.
	 */
	public void popTo(int index, boolean inclusive) {
		if (fragmentManager.getBackStackEntryCount() > index) {
			fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(index).getId(),
					inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
		}
		if (index == 0 && !(fragmentManager.findFragmentById(R.id.fragment_container) instanceof DiscoveryFragment)) {
			activePage = null;
			navigate(new DiscoveryFragment(), 0, false, true);
		}
	}

	/** Back / close: returns to the screen shown before, or leaves the app when there is none. */
	public void handleClick() {
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStack();
		} else {
			activity.finish();
		}
	}

	/** Reloads the active page. */
	public void refresh() {
		if (activePage != null && activePage.isAdded()) {
			activePage.refreshState();
		}
	}
}
