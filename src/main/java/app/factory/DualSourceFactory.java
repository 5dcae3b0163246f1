package app.factory;

/**
 * Both providers have the same type, so a swapped pair still compiles. Only argument order tells
 * the sources apart.
 */
public final class DualSourceFactory implements D4.b_2<DualSource> {

    private final J5.a_2<Source> firstSourceProvider;

    private final J5.a_2<Source> secondSourceProvider;

    public DualSourceFactory(
        final J5.a_2<Source> firstSourceProvider,
        final J5.a_2<Source> secondSourceProvider
    ) {
        this.firstSourceProvider = firstSourceProvider;
        this.secondSourceProvider = secondSourceProvider;
    }

    public static DualSourceFactory create(
        final J5.a_2<Source> firstSourceProvider,
        final J5.a_2<Source> secondSourceProvider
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
        // First provider feeds the first constructor slot, second feeds the second.
        return DualSourceFactory.newInstance(
            firstSourceProvider.get(),
            secondSourceProvider.get()
        );
    }

}
