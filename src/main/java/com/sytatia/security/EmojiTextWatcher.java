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
	 * Runs only for a succeeded load on an attached view. The selection is saved before the whole text
	 * is processed and restored after; a negative end is ignored, and with one valid end the
	 * cursor collapses there.
	 */
	public static void processText(EditText editText, int loadState) {
		if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) {
			return;
		}
		if (editText == null || !editText.isAttachedToWindow()) {
			return;
		}
		Editable editable = editText.getEditableText();
		int selectionStart = Selection.getSelectionStart(editable);
		int selectionEnd = Selection.getSelectionEnd(editable);
		EmojiCompat.get().process(editable, 0, editable == null ? 0 : editable.length());
		if (selectionStart >= 0 && selectionEnd >= 0) {
			Selection.setSelection(editable, selectionStart, selectionEnd);
			return;
		}
		if (selectionStart >= 0) {
			Selection.setSelection(editable, selectionStart);
			return;
		}
		if (selectionEnd >= 0) {
			Selection.setSelection(editable, selectionEnd);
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
		// A succeeded load processes just start to start+count; a loading or default state queues a
		// callback to process later; a failed load does nothing.
		int loadState = EmojiCompat.get().getLoadState();
		if (loadState != EmojiCompat.LOAD_STATE_LOADING) {
			if (loadState != EmojiCompat.LOAD_STATE_SUCCEEDED) {
				if (loadState != EmojiCompat.LOAD_STATE_DEFAULT) {
					return;
				}
			} else {
				EmojiCompat.get().process(charSequence, start, count + start);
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
			EmojiTextWatcher.processText(this.editTextRef.get(), EmojiCompat.LOAD_STATE_SUCCEEDED);
		}
	}
}
