package com.sytatia.security;

import android.view.View;

/**
 * A tap anywhere on the polarity row slides the switch, whose callbacks then write the polarity.
 */
public final class PhaseInvertedClickListener implements View.OnClickListener {
	public final PhaseFragment fragment;

	public PhaseInvertedClickListener(PhaseFragment phaseFragment) {
		this.fragment = phaseFragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.polaritySwitch.advanceAnimation();
	}
}
