package com.sytatia.arclib.audio;

/**
 * Contract for streaming audio to a native-backed AudioListener.
 */
public interface AudioStreamer
{
    /**
     * Connect the existing listener to an audio source
     * 
     * @param listener listener to receive the audio data
     * @return success or failure connecting to the audio source
     */
    boolean startStreaming16BitSigned48000kHz(AudioListener listener);    
    
    /**
     * Stops streaming.
     */
    void stop();
    
    /**
     * Describes the audio source, for diagnostics.
     * 
     * @return string for diagnostics
     */
    String getAudioSource();
}
