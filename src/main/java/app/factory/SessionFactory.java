/*
 * Creates an ApiRequest from a repository and a coroutine context. get resolves the repository
 * provider first and the coroutine context second, building a new request each time, while
 * newInstance serves callers that already hold both values.
 */
package app.factory;

import app.inject.Factory;
import javax.inject.Provider;

import app.repository.AppRepository;

import kotlin.coroutines.CoroutineContext;

public final class SessionFactory implements Factory<ApiRequest> {

    private final Provider<AppRepository> repositoryProvider;

    private final Provider<CoroutineContext> coroutineContextProvider;

    public SessionFactory(
        final Provider<AppRepository> repositoryProvider,
        final Provider<CoroutineContext> coroutineContextProvider
    ) {
        this.repositoryProvider = repositoryProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    public static SessionFactory create(
        final Provider<AppRepository> repositoryProvider,
        final Provider<CoroutineContext> coroutineContextProvider
    ) {
        return new SessionFactory(repositoryProvider, coroutineContextProvider);
    }

    /**
     * The order here is repository then context, the reverse of PresenterFactory's order, so
     * callers must not swap them.
     */
    public static ApiRequest newInstance(
        final AppRepository repository,
        final CoroutineContext coroutineContext
    ) {
        return new ApiRequest(repository, coroutineContext);
    }

    @Override
    public ApiRequest get() {
        return SessionFactory.newInstance(
            repositoryProvider.get(),
            coroutineContextProvider.get()
        );
    }

}
