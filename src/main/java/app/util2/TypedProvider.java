package app.util2;

import javax.inject.Provider;

/**
 * Adds no members; any TypedProvider can be passed as a Provider<T>.
 */
public interface TypedProvider<T> extends Provider<T> {}
