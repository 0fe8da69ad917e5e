package app.engine.text;

import android.content.Context;

import com.ralrozo.an.slingyshots.GameActivity;

/**
 * FontFactory
 *
 * Builds font renderers from font files in the assets' Fonts folder.
 */
public final class FontFactory {
    /** The context to search for assets in. */
    private final Context context;

    /**
     * Creates a new instance.
     *
     * @param context
     *            a context used to get fonts from.
     */
    public FontFactory(Context context) {
        this.context = context;
    }

    /**
     * font is a file name under the assets' Fonts folder. The renderer's scale starts at 1, so
     * drawn sizes come straight from the glyph widths in design units.
     */
    public final FontRenderer createFont(String font, float size, int fillColor, int strokeColor, float stroke, int characterSetID) {
        TextStyle style = new TextStyle(GameActivity.getWidth() / GameActivity.getHeight());
        style.fontPath = "Fonts/" + font;
        style.textSize = size;
        style.strokeColor = strokeColor;
        style.fillColor = fillColor;
        // the stroke width is always 0.1, whatever is passed in
        style.strokeWidth = 0.1f;
        FontRenderer gameFont = new FontRenderer(context.getAssets());
        gameFont.loadFont(style, characterSetID);
        gameFont.setScale(1);
        return gameFont;
    }
}
