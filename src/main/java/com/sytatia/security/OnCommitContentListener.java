package com.sytatia.security;

import android.os.Bundle;

/** Takes content an input method commits (InputContentCompat); true when it was taken. */
public interface OnCommitContentListener {
    boolean commitContent(InputContentCompat inputContentCompat, int flags, Bundle opts);
}
