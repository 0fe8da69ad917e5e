/*
 * Makes a new zero-filled Quad on each call, for pooling or direct use.
 */
package app.engine.sprites;

import app.engine.core.Factory;

public class QuadFactory implements Factory<Quad> {

    @Override
    public Quad create() {
        return new Quad();
    }

}
