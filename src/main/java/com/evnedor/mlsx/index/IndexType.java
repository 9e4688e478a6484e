/*
 * Plain holder for an index row's subscript: label text, colour kept as a string, and background
 * drawable, each set and read with no checks or defaults, so unset parts read back as null.
 */
package com.evnedor.mlsx.index;

import android.graphics.drawable.Drawable;

/**
 * Subscript of an index row: text, colour ("#rrggbb") and background.
 */
public class IndexType {
	private String Type;
	private String ColorString;
	private Drawable Draw;

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getColorString() {
		return ColorString;
	}

	public void setColorString(String colorString) {
		ColorString = colorString;
	}

	public Drawable getDraw() {
		return Draw;
	}

	public void setDraw(Drawable draw) {
		Draw = draw;
	}
}
