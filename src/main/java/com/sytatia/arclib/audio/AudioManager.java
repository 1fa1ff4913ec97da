/*
 * Holds one process-wide AudioManager set through setManager; getManager returns null until
 * setManager is called.
 */
package com.sytatia.arclib.audio;

public abstract class AudioManager
{
    static private AudioManager instance = null;
    /**
     * Singleton
     *
     * @return the singleton AudioManager
     */
    static public AudioManager getManager()
    {
        return instance;
    }

    /**
     * Replaces any earlier instance without synchronization.
     */
    static public void setManager(AudioManager manager)
    {
        instance = manager;
    }

    public abstract com.sytatia.arclib.audio.AudioStreamer createStreamer(boolean left);
}
