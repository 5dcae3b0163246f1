/*
 * Assembles a Presenter from a coroutine context, a user session, a repository, a helper and a
 * state listener, each supplied through its own provider. The get method reads the first four
 * providers right away, in constructor order. The listener provider is only wrapped, so its value
 * is produced later, by whatever the Presenter does with the Lazy. The static create and
 * newInstance methods let callers build the factory or the Presenter directly, without going
 * through get. Nothing is cached here, and each get call yields a new Presenter.
 */
package app.factory;

import app.inject.DoubleCheck;
import app.inject.Factory;
import app.repository.AppRepository;
import app.session.UserSession;
import dagger.Lazy;
import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class PresenterFactory implements Factory<Presenter> {

    private final Provider<CoroutineContext> coroutineContextProvider;

    private final Provider<UserSession> userSessionProvider;

    private final Provider<AppRepository> repositoryProvider;

    private final Provider<Helper> helperProvider;

    /**
     * Kept as a provider so get can hand it to DoubleCheck.lazy instead of resolving it up front.
     */
    private final Provider<StateListener> listenerProvider;

    public PresenterFactory(
        final Provider<CoroutineContext> coroutineContextProvider,
        final Provider<UserSession> userSessionProvider,
        final Provider<AppRepository> repositoryProvider,
        final Provider<Helper> helperProvider,
        final Provider<StateListener> listenerProvider
    ) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.userSessionProvider = userSessionProvider;
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
        this.listenerProvider = listenerProvider;
    }

    public static PresenterFactory create(
        final Provider<CoroutineContext> coroutineContextProvider,
        final Provider<UserSession> userSessionProvider,
        final Provider<AppRepository> repositoryProvider,
        final Provider<Helper> helperProvider,
        final Provider<StateListener> listenerProvider
    ) {
        // Arguments follow the constructor's five parameters in the same order, and the providers
        // are stored as given.
        return new PresenterFactory(
            coroutineContextProvider,
            userSessionProvider,
            repositoryProvider,
            helperProvider,
            listenerProvider
        );
    }

    /**
     * The listener arrives as a Lazy rather than as a StateListener. Parameter order must match
     * the Presenter constructor.
     */
    public static Presenter newInstance(
        final CoroutineContext coroutineContext,
        final UserSession userSession,
        final AppRepository repository,
        final Helper helper,
        final Lazy<StateListener> listener
    ) {
        return new Presenter(coroutineContext, userSession, repository, helper, listener);
    }

    @Override
    public Presenter get() {
        // The listener provider is not read here; it is passed through DoubleCheck.lazy, and the result
        // goes to Presenter.
        return PresenterFactory.newInstance(
            coroutineContextProvider.get(),
            userSessionProvider.get(),
            repositoryProvider.get(),
            helperProvider.get(),
            DoubleCheck.lazy(listenerProvider)
        );
    }

}
