package app.factory;

import app.repository.AppRepository;

import kotlin.coroutines.CoroutineContext;

/**
 * Every get() call builds a new ApiRequest from fresh provider values.
 */
public final class SessionFactory implements D4.b_2<ApiRequest> {

    private final J5.a_2<AppRepository> repositoryProvider;

    private final J5.a_2<CoroutineContext> coroutineContextProvider;

    public SessionFactory(
        final J5.a_2<AppRepository> repositoryProvider,
        final J5.a_2<CoroutineContext> coroutineContextProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static SessionFactory create(
        final J5.a_2<AppRepository> repositoryProvider,
        final J5.a_2<CoroutineContext> coroutineContextProvider
    ) {
        return new SessionFactory(repositoryProvider, coroutineContextProvider);
    }

    public static ApiRequest newInstance(
        final AppRepository repository,
        final CoroutineContext coroutineContext
    ) {
        return new ApiRequest(repository, coroutineContext);
    }

    @Override
    public ApiRequest get() {
        // Argument order must match the ApiRequest constructor: repository first, then coroutine
        // context.
        return SessionFactory.newInstance(
            repositoryProvider.get(),
            coroutineContextProvider.get()
        );
    }

}
