package app.engine.pool;

import app.engine.core.Factory;

import java.util.ArrayList;

/**
 * Keeps up to capacity freed objects for reuse and makes new ones with the factory when none are free.
 */
public final class ObjectPool<T> {
    private final Factory<T> factory;
    private final ArrayList<T> freeObjects;
    private final int capacity;

    public ObjectPool(Factory<T> factory, int capacity) {
        this.factory = factory;
        this.capacity = capacity;
        this.freeObjects = new ArrayList<>(capacity);
    }

    public T obtain() {
        if (freeObjects.isEmpty()) {
            return factory.create();
        }
        return freeObjects.remove(freeObjects.size() - 1);
    }

    @SafeVarargs
    public final void free(T... objects) {
        for (T object : objects) {
            if (freeObjects.size() < capacity) {
                freeObjects.add(object);
            }
        }
    }
}
