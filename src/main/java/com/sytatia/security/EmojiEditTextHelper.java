/*
 * Adds emoji handling to an EditText. The constructor rejects null and builds a HelperImpl. The
 * helper registers an EmojiTextWatcher on the field and installs one EmojiEditableFactory that
 * every helper shares.
 */
package com.sytatia.security;

import android.widget.EditText;

public final class EmojiEditTextHelper
{
    public final HelperImpl helper;
    
    public EmojiEditTextHelper(EditText editText)
    {
        // The check comes before any listener is attached, so a null field leaves nothing half set
        // up.
        if (editText == null)
        {
            throw new NullPointerException("editText cannot be null");
        }
        
        helper = new HelperImpl(editText);            
    }
    
    public static final class HelperImpl extends HelperBase
    {
        public final EditText editText;
        public final EmojiTextWatcher textWatcher;
        
        public HelperImpl(EditText argEditText)
        {
            editText = argEditText;
            textWatcher = new EmojiTextWatcher(argEditText);
            argEditText.addTextChangedListener(textWatcher);
            // lazily create the shared editable factory
            if (EmojiEditableFactory.instance == null)
            {
                // The outer check skips locking once the factory exists. The inner check stops two
                // threads that both saw null from creating two factories.
                synchronized (EmojiEditableFactory.instanceLock)
                {
                    if (EmojiEditableFactory.instance == null)
                    {
                        EmojiEditableFactory.instance = new EmojiEditableFactory();
                    }
                }
            }
            // The factory is installed after the watcher is registered, and the same instance is
            // reused for every EditText.
            argEditText.setEditableFactory(EmojiEditableFactory.instance);
        }
    }    
    
    public static class HelperBase
    {
    }
}
