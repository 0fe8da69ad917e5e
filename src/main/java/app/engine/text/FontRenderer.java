/*
 * Renders text as textured quads cut from glyph pages that loadFont builds. loadFont splits the
 * chosen character set into runs of 15, paints each run into its own bitmap with a stroke pass
 * under a fill pass, and records each character's texture slice and design-unit width in glyphs.
 * drawText and drawStyledText look each character up there, locate its page with findPage and
 * queue a destination/source quad pair on that page's SpriteBatch. setFilterMode, flush and
 * flushWithColor then act on every page. loadFont must run before any other call, since pages,
 * lines and glyphs are only filled there.
 */
package app.engine.text;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import app.engine.pool.ObjectPool;
import app.engine.sprites.Quad;
import app.engine.sprites.QuadFactory;
import app.engine.sprites.SpriteBatch;
import app.engine.sprites.SpriteManager;
import app.engine.text.fallback.FallbackFont;
import app.engine.text.fallback.TextDrawer;
import game.entity.Color2;
import app.listener.Button2;

import java.util.HashMap;

/**
 * FontRenderer
 *
 * Draws text from pre-rendered glyph pages, each holding up to 15 characters of the chosen character set.
 *
 * Text with a character that is not in the set is handed to the fallback TextDrawer.
 */
public final class FontRenderer {

    /**
     * One SpriteBatch per run of characters, indexed the same as lines.
     */
    private SpriteBatch[] pages;
    /**
     * Keyed by character across all pages; the metrics do not record the page, so findPage is
     * still needed when drawing.
     */
    private HashMap<Character, GlyphMetrics> glyphs = new HashMap<>();
    /**
     * Height of the page bitmaps in design units; every page shares it because the height comes
     * from the bounds of the whole character set.
     */
    private float lineHeight;
    /**
     * The character run painted into each page, in character-set order; findPage searches these.
     */
    private String[] lines;
    /**
     * The stroke width of the style; twice this amount is taken off each glyph's advance.
     */
    private float padding;
    /**
     * Multiplier for glyph size and spacing; FontFactory sets it to 1, and drawStyledText uses
     * 0.85 of it while its button is pressed.
     */
    public float scale;
    /**
     * The assets.
     */
    private AssetManager assets;
    /**
     * Fill color of the loaded style, read only to tint text drawn by the fallback TextDrawer.
     */
    private int color;
    /**
     * Pool of quads used while drawing.
     */
    private ObjectPool<Quad> quadPool;

    /**
     * Creates a new instance.
     *
     * @param asset
     *            The assets to search for font information in.
     */
    public FontRenderer(AssetManager asset) {
        assets = asset;
        // The pool starts with 30 quads; drawing takes two per glyph and frees both before moving
        // to the next glyph.
        quadPool = new ObjectPool<>(new QuadFactory(), 30);
    }

    /**
     * Finds the page for the specified text
     *
     * @param token
     *            the string to look for
     * @return the page index
     */
    private int findPage(String token) {
        // Returns the first page whose run contains token, or pages.length if none does. After one
        // loadFont call every key in glyphs came from some run, so the callers here always get an
        // index in range.
        int i = 0;
        while (i < pages.length) {
            if (lines[i].contains(token)) {
                break;
            }
            i++;
        }
        return i;
    }

    /**
     * Flushes every page.
     */
    public final void flush() {
        for (int i = 0; i < pages.length; i++) {
            pages[i].flushAll();
        }
    }

    /**
     * Flushes every page with the given color.
     *
     * @param color2
     *            the color to apply
     */
    public final void flushWithColor(Color2 color2) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].flushWithColor(color2);
        }
    }

    /**
     * Renders given text with specified aligment and paint settings
     *
     * Text with a character that is not in the set is drawn by the fallback TextDrawer.
     *
     * @param text
     *            the text to render
     * @param x
     *            the position on the x axis
     * @param y
     *            the position on the y axis
     * @param align
     *            0 left, 1 centered, 2 right, 4 centered on both axes
     */
    public final void drawText(String text, float x, float y, int align) {
        float length = 0;

        if (text == null) {
            return;
        }

        // Empty text passes this test and the loops below draw nothing. A single character outside
        // glyphs sends the whole string to TextDrawer at 0.30 of scale in the fill color.
        if (!text.chars().allMatch(c -> glyphs.containsKey((char) c))) {
            TextDrawer.draw(text, x, y, 0.30f * scale, 0, Color2.fromRgb(color), align, FallbackFont.atlas, FallbackFont.metrics, 1);
        } else {
            // An align value other than 0, 1, 2 or 4 matches no case and draws nothing.
            switch (align) {
                case 0: // left
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        // The quad keeps the glyph's full padded width, while the pen step below
                        // drops padding * 2 * scale, so neighbouring quads overlap by that amount.
                        dest.set(x, y, mets.width * scale, lineHeight * scale);
                        Quad src = quadPool.obtain();
                        // Texture coordinates: texX and texWidth are fractions of the page width,
                        // and the glyph spans the full page height.
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x = x + mets.width * scale - padding * 2 * scale;
                    }
                    break;
                case 2: // right
                    // The first pass walks the pen left by the summed step so the pen ends back at
                    // the given x; the second pass draws from there rightward.
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);
                        x -= mets.width * scale - padding * 2 * scale;
                    }
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        dest.set(x, y, mets.width * scale, lineHeight * scale);
                        Quad src = quadPool.obtain();
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x += mets.width * scale - padding * 2 * scale;
                    }
                    break;
                case 1: // centered horizontally
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);
                        // Example: three glyphs of width 10 with padding 0.1 at scale 2 step 20 -
                        // 0.4 = 19.6 each, giving a length of 58.8, so x moves left by 29.4.
                        length += mets.width * scale - padding * 2 * scale;
                    }
                    x -= length / 2;
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        dest.set(x, y, mets.width * scale, lineHeight * scale);
                        Quad src = quadPool.obtain();
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x += mets.width * scale - padding * 2 * scale;
                    }
                    break;
                case 4: // centered on both axes
                    // Also centres vertically: with lineHeight 20 and scale 1, y is lowered by 10
                    // before drawing.
                    y -= lineHeight * scale / 2;
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);
                        length += mets.width * scale - padding * 2 * scale;
                    }
                    x -= length / 2;
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        dest.set(x, y, mets.width * scale, lineHeight * scale);
                        Quad src = quadPool.obtain();
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x += mets.width * scale - padding * 2 * scale;
                    }
                    break;
            }
        }
    }

    /**
     * Renders given text with specified alignment and paint settings. The text is drawn at 85% size while the button is pressed.
     *
     * @param text
     *            the text to render
     * @param button
     *            the button to scale the text relative to
     * @param x
     *            the position on the x axis
     * @param y
     *            the position on the y axis
     * @param align
     *            0 left, 1 centered, 2 right, 4 centered on both axes
     */
    public final void drawStyledText(String text, Button2 button, float x, float y, int align) {
        float length = 0;

        if (text == null) {
            return;
        }

        // st takes the place of scale everywhere below, including the fallback size, so a pressed
        // button shrinks both glyph size and spacing. button must be non-null once text is.
        float st = scale;

        if (button.isPressed()) {
            st = scale * 0.85f;
        }

        if (!text.chars().allMatch(c -> glyphs.containsKey((char) c))) {
            TextDrawer.draw(text, x, y, 0.30f * st, 0, Color2.fromRgb(color), align, FallbackFont.atlas, FallbackFont.metrics, 1);
        } else {
            // Same four layouts as drawText, with st in place of scale.
            switch (align) {
                case 0: // left
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        dest.set(x, y, mets.width * st, lineHeight * st);
                        Quad src = quadPool.obtain();
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x = x + mets.width * st - padding * 2 * st;
                    }
                    break;
                case 2: // right
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);
                        x -= mets.width * st - padding * 2 * st;
                    }
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        dest.set(x, y, mets.width * st, lineHeight * st);
                        Quad src = quadPool.obtain();
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x += mets.width * st - padding * 2 * st;
                    }
                    break;
                case 1: // centered horizontally
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);
                        length += mets.width * st - padding * 2 * st;
                    }
                    x -= length / 2;
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        dest.set(x, y, mets.width * st, lineHeight * st);
                        Quad src = quadPool.obtain();
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x += mets.width * st - padding * 2 * st;
                    }
                    break;
                case 4: // centered on both axes
                    y -= lineHeight * st / 2;
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);
                        length += mets.width * st - padding * 2 * st;
                    }
                    x -= length / 2;
                    for (int i = 0; i < text.length(); i++) {
                        char t = text.charAt(i);
                        GlyphMetrics mets = glyphs.get(t);

                        int page = findPage(String.valueOf(t));
                        Quad dest = quadPool.obtain();
                        dest.set(x, y, mets.width * st, lineHeight * st);
                        Quad src = quadPool.obtain();
                        src.set(mets.texX, mets.texY, mets.texWidth, mets.texHeight);
                        pages[page].addSpriteQuad(dest, src);
                        quadPool.free(dest, src);
                        x += mets.width * st - padding * 2 * st;
                    }
                    break;
            }
        }
    }

    /**
     * Calls beginBatch with the same filter mode on every page.
     */
    public final void setFilterMode(int filterMode) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].beginBatch(filterMode);
        }
    }

    /**
     * Loads a font from a asset file.
     *
     * @param style
     *            the style of the font to be generated
     * @param set
     *            the character set
     */
    public final void loadFont(TextStyle style, int set) {

        // Kept in design units for drawText's spacing, while the painting below converts the same
        // stroke width to screen pixels.
        padding = style.strokeWidth;
        color = style.fillColor;

        Typeface typeFace = Typeface.createFromAsset(assets, style.fontPath);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // Text size goes from design units to screen pixels, so the page bitmaps are rendered at
        // screen resolution.
        paint.setTextSize(SpriteManager.designToScreenX(style.textSize));
        paint.setTypeface(typeFace);
        paint.setColor(style.fillColor);

        // Matches the fill paint except for color and STROKE style, so painting it first and the
        // fill second leaves an outline around each glyph.
        Paint stroke = new Paint();
        stroke.setAntiAlias(true);
        stroke.setFilterBitmap(true);
        stroke.setTextSize(SpriteManager.designToScreenX(style.textSize));
        stroke.setTypeface(typeFace);
        stroke.setColor(style.strokeColor);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(SpriteManager.designToScreenX(style.strokeWidth));

        String characters;

        // Only ids 3 to 8 select a set, and 4 and 8 share the same one.
        switch (set) {
            case 3:
                characters = "1234567890 ";
                break;
            case 4:
            case 8:
                characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ abcdefghijklmnopqrstuvwxyz!-:\"?,.;'";
                break;
            case 5:
                characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ abcdefghijklmnopqrstuvwxyz1234567890.";
                break;
            case 6:
                characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ abcdefghijklmnopqrstuvwxyz1234567890!@#$%^&*()_+-={}[]:\"?><,'./;";
                break;
            case 7:
                characters = "1234567890 !@#$%^&*()_+-={}[]:\"?><,./;'";
                break;
            default:
                characters = null;
                break;
        }

        StringBuilder line = new StringBuilder();

        int printableCharacters = characters.length();

        int lineCount;

        // each page holds 15 characters
        if (printableCharacters % 15 == 0) {
            // Ceiling of the count over 15. Set 3 has 11 characters and gets 1 page; set 4 has 62
            // and gets 5, the last page holding only its final two characters.
            lineCount = printableCharacters / 15;
        } else {
            lineCount = 1 + printableCharacters / 15;
        }

        lines = new String[lineCount];
        pages = new SpriteBatch[lineCount];

        // l starts at -1 so the boundary at index 0 opens the first run without storing an empty
        // one. Each later multiple of 15 stores the finished run, and the last character stores
        // the final, possibly shorter, run.
        int l = -1;

        for (int ci = 0; ci < printableCharacters; ci++) {
            if (ci % 15 == 0) {
                if (l > -1) {
                    lines[l] = line.toString();
                }
                l++;
                line.setLength(0);
            }

            line.append(characters.charAt(ci));

            if (ci + 1 >= printableCharacters) {
                lines[l] = line.toString();
            }
        }

        for (int page = 0; page < lineCount; page++) {

            pages[page] = new SpriteBatch();

            int len = lines[page].length();

            float[] widths = new float[len];
            paint.getTextWidths(lines[page], 0, lines[page].length(), widths);

            float totalWidth = 0;

            for (float w : widths) {
                totalWidth += w;
            }

            // Twice the stroke width in screen pixels, added to every glyph so its outline has
            // room inside its slice.
            float strokePadding = SpriteManager.designToScreenX(style.strokeWidth * 2);

            // totalWidth is now both the page bitmap width in pixels and the divisor that turns
            // pixel offsets into 0..1 texture coordinates.
            totalWidth += len * strokePadding;

            float x = 0;

            for (int i = 0; i < lines[page].length(); i++) {
                GlyphMetrics charMetrics = new GlyphMetrics();
                charMetrics.texX = x;
                charMetrics.texY = 0;
                // Because texX accumulates these same fractions, the slices of a page tile 0 to 1
                // from left to right.
                charMetrics.texWidth = (widths[i] + strokePadding) / totalWidth;
                charMetrics.texHeight = 1;
                charMetrics.advance = widths[i] + strokePadding;
                // advance stays in screen pixels for painting below, while width is the same
                // length in design units for drawText.
                charMetrics.width = SpriteManager.screenToDesignX(charMetrics.advance);

                char t = lines[page].charAt(i);

                glyphs.put(t, charMetrics);
                x += (widths[i] + strokePadding) / totalWidth;
            }

            Rect bounds = new Rect();
            // Bounds cover the whole character set, not just this page, so every page gets the
            // same height and baseline, and lineHeight is the same whichever page sets it last.
            paint.getTextBounds(characters, 0, printableCharacters, bounds);

            // The int cast drops the fractional pixel part of totalWidth.
            Bitmap bitmap = Bitmap.createBitmap((int) totalWidth, (int) ((bounds.height()) + strokePadding), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // Painting starts half the stroke padding in, so the outline's left half stays inside
            // the bitmap. The baseline sits bounds.bottom + strokePadding above the bitmap's
            // bottom edge.
            float advance = bounds.left + strokePadding / 2;

            for (int i = 0; i < lines[page].length(); i++) {
                // Stroke is painted before fill so the fill lies on top of the outline.
                canvas.drawText(String.valueOf(lines[page].charAt(i)), advance, bitmap.getHeight() - bounds.bottom - strokePadding, stroke);
                canvas.drawText(String.valueOf(lines[page].charAt(i)), advance, bitmap.getHeight() - bounds.bottom - strokePadding, paint);
                GlyphMetrics charMetrics = glyphs.get(lines[page].charAt(i));
                // Stepping by the same padded advance keeps each painted glyph aligned with the
                // texture slice recorded for it, apart from the bounds.left and half-padding
                // start.
                advance += charMetrics.advance;
            }

            lineHeight = SpriteManager.screenToDesignX(bitmap.getHeight());

            pages[page].loadTexture(bitmap, false);
        }
    }


    /**
     * Sets the scale factor for the font.
     *
     * @param scale
     *            a float with scale factor
     */
    public final void setScale(float scale) {
        this.scale = scale;
    }

}
