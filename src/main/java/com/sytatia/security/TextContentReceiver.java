package com.sytatia.security;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

/**
 * Default {@link OnReceiveContentListener} that inserts the received clip items as text into a
 * {@link TextView}.
 */
public final class TextContentReceiver
        implements OnReceiveContentListener {

    /**
     * Inserts the text of every clip item into the view.
     *
     * <p>The first item replaces the current selection; every further item is put on a new
     * line after the cursor. When the plain text flag is set, styled text is stripped.
     */
    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        // Logging is checked first so the payload is not turned into a string unless debug logging
        // for this tag is on.
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // Payloads from an input method are handed back untouched, so this receiver does not
        // consume them.
        if (payload.getSource() == ContentInfoCompat.SOURCE_INPUT_METHOD) {
            return payload;
        }
        ClipData clip = payload.getClip();
        int flags = payload.getFlags();
        TextView target = (TextView) view;
        Editable editable = (Editable) target.getText();
        Context context = target.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            if ((flags & ContentInfoCompat.FLAG_CONVERT_TO_PLAIN_TEXT) != 0) {
                text = item.coerceToText(context);
                // Calling toString drops any spans that coerceToText still returned.
                text = text instanceof Spanned ? text.toString() : text;
            } else {
                text = item.coerceToStyledText(context);
            }
            // Items with no text are skipped and do not count as the first item.
            if (text == null) continue;
            if (!didFirst) {
                // The first item replaces the current selection.
                int start = Selection.getSelectionStart(editable);
                int end = Selection.getSelectionEnd(editable);
                // The selection ends may come in either order or be -1. For example, 5 and 2 give
                // the range 2..5, and -1, -1 gives 0..0.
                int min = Math.max(0, Math.min(start, end));
                int max = Math.max(0, Math.max(start, end));
                // With the cursor at the end of the range, it stays after the inserted text after
                // the replace, where the later items are added.
                Selection.setSelection(editable, max);
                editable.replace(min, max, text);
                didFirst = true;
            } else {
                // Every further item goes on a new line after the cursor.
                editable.insert(Selection.getSelectionEnd(editable), "\n");
                editable.insert(Selection.getSelectionEnd(editable), text);
            }
        }
        // Null tells the caller that nothing is left to handle.
        return null;
    }
}
