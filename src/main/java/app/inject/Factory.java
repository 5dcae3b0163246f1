package app.inject;

import app.provider.Provider;

/**
 * Marker for providers that supply values directly; it adds no methods.
 */
public interface Factory<T> extends Provider<T> {}
