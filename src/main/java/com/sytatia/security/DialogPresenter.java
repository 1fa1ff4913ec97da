package com.sytatia.security;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.obsavio.subwooferapp.paradigm.R;

/**
 * Shows the app's alerts.
 */
public final class DialogPresenter {
	/** An alert with the message and one OK button; onOk runs when OK is pressed. */
	public AlertDialog showAlert(Context context, String message, Runnable onOk) {
		return new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogTheme))
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(R.string.ok, (dialog, which) -> onOk.run())
				.show();
	}

	/**
	 * For a prompt's buttons and its dismissal: the positive button runs positive; the negative button, or a
	 * dismissal without any button (back), runs negative. Each prompt runs one of them once.
	 */
	public final class PromptButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
		public final Runnable positive;
		public final Runnable negative;
		public boolean answered;

		public PromptButtonListener(Runnable positive, Runnable negative) {
			this.positive = positive;
			this.negative = negative;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (!answered) {
				answered = true;
				(which == DialogInterface.BUTTON_POSITIVE ? positive : negative).run();
			}
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
