package com.sytatia.security;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiTextWatcher implements TextWatcher {
	public final EditText editText;
	public final boolean emojiDisabled;
	public ProcessCallback reprocessCallback;
	public boolean active;

	/**
	 * Runs only for load state 1 on an attached view. The selection is saved before the whole text
	 * is processed and restored after; a negative end is ignored, and with one valid end the
	 * cursor collapses there.
	 */
	public static void processText(EditText editText, int loadState) {
		if (loadState != 1) {
			return;
		}
		if (editText == null || !editText.isAttachedToWindow()) {
			return;
		}
		Editable editable = editText.getEditableText();
		int selectionStart = Selection.getSelectionStart((CharSequence)editable);
		int selectionEnd = Selection.getSelectionEnd((CharSequence)editable);
		EmojiCompat.get().process(editable, 0, editable == null ? 0 : editable.length());
		if (selectionStart >= 0 && selectionEnd >= 0) {
			Selection.setSelection((Spannable)editable, (int)selectionStart, (int)selectionEnd);
			return;
		}
		if (selectionStart >= 0) {
			Selection.setSelection((Spannable)editable, (int)selectionStart);
			return;
		}
		if (selectionEnd >= 0) {
			Selection.setSelection((Spannable)editable, (int)selectionEnd);
		}
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	public EmojiTextWatcher(EditText editText) {
		this.active = true;
		this.editText = editText;
		this.emojiDisabled = false;
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		if (this.editText.isInEditMode()) {
			return;
		}
		boolean skip;
		if (this.active) {
			skip = !this.emojiDisabled && !EmojiCompat.isConfigured();
		} else {
			skip = true;
		}
		if (skip) {
			return;
		}
		// Pure deletions, where more characters left than arrived, need no emoji processing.
		if (before > count) {
			return;
		}
		if (!(charSequence instanceof Spannable)) {
			return;
		}
		// State 1 processes just start to start+count; states 0 and 3 queue a callback to process
		// later; any other state does nothing.
		int loadState = EmojiCompat.get().getLoadState();
		if (loadState != 0) {
			if (loadState != 1) {
				if (loadState != 3) {
					return;
				}
			} else {
				Spannable spannable = (Spannable)charSequence;
				EmojiCompat.get().process(spannable, start, count + start);
				return;
			}
		}
		// One callback is created lazily and reused; it holds the EditText weakly, so a queued
		// callback does not keep the view alive.
		EmojiCompat.get().registerInitCallback(this.reprocessCallback == null ? (this.reprocessCallback = new ProcessCallback(this.editText)) : this.reprocessCallback);
	}

	public static final class ProcessCallback
	extends EmojiCompat.InitCallback {
		public final WeakReference<EditText> editTextRef;

		public ProcessCallback(EditText editText) {
			this.editTextRef = new WeakReference<EditText>(editText);
		}

		@Override
		public final void onInitialized() {
			EmojiTextWatcher.processText((EditText)this.editTextRef.get(), 1);
		}
	}
}
