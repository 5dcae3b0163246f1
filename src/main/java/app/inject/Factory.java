/*
 * Marker subtype of Provider that declares no members of its own.
 */
package app.inject;

import javax.inject.Provider;

public interface Factory<T> extends Provider<T> {}
