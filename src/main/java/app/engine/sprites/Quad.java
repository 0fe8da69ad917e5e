package app.engine.sprites;

/**
 * A rectangle: position and size on screen, or offset and size in a texture.
 */
public final class Quad {
    public float x;
    public float y;
    public float width;
    public float height;

    public void set(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
