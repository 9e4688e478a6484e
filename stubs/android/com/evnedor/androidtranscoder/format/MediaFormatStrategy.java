/*
 * Stand-in for the android-transcoder output format choice; the stand-in transcoder keeps the
 * input's format.
 */
package com.evnedor.androidtranscoder.format;

public interface MediaFormatStrategy {
}
