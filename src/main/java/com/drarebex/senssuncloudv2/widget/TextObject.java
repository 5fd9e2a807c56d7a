package com.drarebex.senssuncloudv2.widget;

/**
 * A piece of styled text: the text, its colour and its size in sp.
 */
public class TextObject {
    public final String text;
    public final int color;
    public final int textSize;

    public TextObject(String text, int color, int textSize) {
        this.text = text;
        this.color = color;
        this.textSize = textSize;
    }
}
