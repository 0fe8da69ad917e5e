package app.engine.text.fallback;

import android.graphics.Paint;
import android.graphics.Typeface;

import app.engine.sprites.SpriteBatch;

import java.util.HashMap;

/**
 * FallbackFont
 *
 * The texts the glyph pages of FontRenderer cannot show (a character not in the font's set), each rendered once into
 * its own texture.
 */
public final class FallbackFont {
    /**
     * Text size in design units at scale 1: twice the game's main font (30), so that text stays sharp when drawn
     * smaller (FontRenderer.drawText draws it at 0.3 of its own scale).
     */
    static final float TEXT_SIZE = 60.0f;

    /** The texture of each text drawn so far. */
    public static final HashMap<String, SpriteBatch> atlas = new HashMap<>();
    /** Width and height in design units, at scale 1, of each text drawn so far. */
    public static final HashMap<String, float[]> metrics = new HashMap<>();

    static Typeface typeface;
    static Paint paint;
}
