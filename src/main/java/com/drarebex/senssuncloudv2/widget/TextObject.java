/*
 * Immutable text with its colour, size and optional font.
 */
package com.drarebex.senssuncloudv2.widget;

import android.graphics.Typeface;

/**
 * A piece of styled text: the text, its font (null for the view's own), its colour and its size
 * in sp.
 */
public class TextObject {
    public final String text;
    public final Typeface Typeface;
    public final int color;
    public final int textSize;

    public TextObject(String text, int color, int textSize) {
        // No font of its own: Typeface is null.
        this(text, null, color, textSize);
    }

    public TextObject(String text, Typeface typeface, int color, int textSize) {
        this.text = text;
        this.Typeface = typeface;
        this.color = color;
        this.textSize = textSize;
    }
}
