package app.engine.core;

/**
 * Something that is started when it is taken into use and stopped when it is put away.
 */
public interface Renderable {
    void onStart();

    void onStop();
}
