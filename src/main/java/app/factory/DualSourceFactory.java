/*
 * Pairs two Source values into a DualSource. newInstance does it directly, while get asks both
 * providers for a value on every call and never caches the result.
 */
package app.factory;

import app.inject.Factory;
import javax.inject.Provider;

public final class DualSourceFactory implements Factory<DualSource> {

    private final Provider<Source> firstSourceProvider;

    private final Provider<Source> secondSourceProvider;

    public DualSourceFactory(
        final Provider<Source> firstSourceProvider,
        final Provider<Source> secondSourceProvider
    ) {
        this.firstSourceProvider = firstSourceProvider;
        this.secondSourceProvider = secondSourceProvider;
    }

    public static DualSourceFactory create(
        final Provider<Source> firstSourceProvider,
        final Provider<Source> secondSourceProvider
    ) {
        return new DualSourceFactory(firstSourceProvider, secondSourceProvider);
    }

    public static DualSource newInstance(
        final Source firstSource,
        final Source secondSource
    ) {
        return new DualSource(firstSource, secondSource);
    }

    @Override
    public DualSource get() {
        // The first provider is read before the second, and each feeds the matching constructor
        // slot, so swapping the providers swaps the sources' roles.
        return DualSourceFactory.newInstance(
            firstSourceProvider.get(),
            secondSourceProvider.get()
        );
    }

}
