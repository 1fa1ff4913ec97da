package com.sytatia.security;

/**
 * What a SliderView reports its drags to: the Slider that holds it (SliderView reaches the
 * Slider's listener through it).
 */
public interface SliderHandler {
}
