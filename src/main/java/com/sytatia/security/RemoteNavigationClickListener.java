/*
 * Sends one Anthem remote navigation key per click. The index fixed at construction picks the
 * key's property, and each click writes a new Monostate to it, so the write itself is the press.
 */
package com.sytatia.security;

import android.view.View;

import com.sytatia.arclib.control.anthem.AnthemRemote;

public final class RemoteNavigationClickListener implements View.OnClickListener
{
	public final AnthemRemote remote;
	public final int index;

	public RemoteNavigationClickListener(AnthemRemote remote, int index)
	{
		this.index = index;
		this.remote = remote;
	}

	@Override
	public final void onClick(View v)
	{
		// Index 0 sends sim_up, 1 sim_left and any other sim_select.
		switch (index)
		{
		case 0:
			remote.get_sim_up().set(new AnthemRemote.Monostate());
			break;
		case 1:
			remote.get_sim_left().set(new AnthemRemote.Monostate());
			break;
		default:
			remote.get_sim_select().set(new AnthemRemote.Monostate());
		}
	}
}
