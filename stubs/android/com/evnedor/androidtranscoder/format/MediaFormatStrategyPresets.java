/*
 * Stand-in for the android-transcoder format presets.
 */
package com.evnedor.androidtranscoder.format;

public class MediaFormatStrategyPresets {

	public static MediaFormatStrategy createAndroid720pStrategy() {
		return new MediaFormatStrategy() {
		};
	}
}
