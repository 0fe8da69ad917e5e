/*
 * Holds the font path, text size, fill color and stroke settings that loadFont reads.
 */
package app.engine.text;

public final class TextStyle {
    public float textSize;
    public int strokeColor;
    public float strokeWidth;
    public String fontPath;
    public int fillColor;

    public TextStyle(float aspectRatio) {
    }
}
