package app.engine.text;

/**
 * Texture fields are fractions of the page. advance is in pixels and width in design units.
 */
public final class GlyphMetrics {
    float advance;
    float width;
    float texX;
    float texY;

    /**
     * The width of the glyph in texture coordinates
     */
    float texWidth;

    /**
     * The height of the glyph in texture coordinates
     */
    float texHeight;
}
