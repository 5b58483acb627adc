package app.util2;

import app.provider.ValueProvider;

/**
 * Adds no members; any TypedProvider can be passed as a ValueProvider<T>.
 */
public interface TypedProvider<T> extends ValueProvider<T> {}
