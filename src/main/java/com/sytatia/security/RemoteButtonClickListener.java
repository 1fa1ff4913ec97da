/*
 * Forwards a click to one of two signals on an AnthemRemote, chosen by the index fixed at
 * construction: index 0 sets the sim_down property and any other index sets sim_right, each with a
 * new Monostate.
 */
package com.sytatia.security;

import android.view.View;

import com.sytatia.arclib.control.anthem.AnthemRemote;

public final class RemoteButtonClickListener implements View.OnClickListener
{
	public final AnthemRemote remote;
	public final int index;
	
	public RemoteButtonClickListener(AnthemRemote remote, int index)
	{
		this.index = index;
		this.remote = remote;
	}
	
	@Override
	public final void onClick(View v)
	{
		switch (index)
		{
		case 0:
			remote.get_sim_down().set(new AnthemRemote.Monostate());
			break;
		// Every index other than 0, negative ones included, lands here.
		default:
			remote.get_sim_right().set(new AnthemRemote.Monostate());
		}
	}
}
