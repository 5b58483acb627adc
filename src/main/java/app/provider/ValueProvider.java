package app.provider;

/**
 * Supplies a value of type T on request.
 */
public interface ValueProvider<T> {
    T get();
}
