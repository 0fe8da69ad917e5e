/*
 * Holds one RGBA colour as four floats with a chainable setter; its Renderable start and stop
 * hooks do nothing.
 */
package app.engine.sprites;

import app.engine.core.Renderable;

public final class Color2 implements Renderable {
    float blue = 0;
    float alpha = 0;
    float red = 0;
    float green = 0;

    /**
     * Returns this so a new colour can be created and set in one expression.
     */
    public Color2 setRgba(float r, float g, float b, float alpha1) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = alpha1;

        return this;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
