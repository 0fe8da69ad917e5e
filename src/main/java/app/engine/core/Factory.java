package app.engine.core;

/**
 * Makes new instances of T, e.g. for an ObjectPool.
 */
public interface Factory<T> {
    T create();
}
