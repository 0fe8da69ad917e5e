/*
 * Creates a new Color2 on each call for code that takes a Renderable factory.
 */
package app.engine.sprites;

import app.engine.core.Factory;
import app.engine.core.Renderable;

public class ColorFactory implements Factory<Renderable> {

    @Override
    public Renderable create() {
        return new Color2();
    }

}
