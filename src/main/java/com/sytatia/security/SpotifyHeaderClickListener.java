package com.sytatia.security;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.obsavio.subwooferapp.paradigm.R;

/**
 * The Spotify header (shown when the receiver supports Spotify) opens the Spotify app; without
 * it an alert says so.
 */
public final class SpotifyHeaderClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		Context context = view.getContext();
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("spotify:")));
		} catch (ActivityNotFoundException e) {
			Log.e("AnthemSettings", "spotify not installed");
			AppContainer.dialogPresenter.showAlert(context, context.getString(R.string.no_spotify), new DialogChoiceListener(1));
		}
	}
}
