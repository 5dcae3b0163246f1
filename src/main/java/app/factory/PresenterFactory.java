package app.factory;

import app.repository.AppRepository;
import app.session.UserSession;

import kotlin.coroutines.CoroutineContext;

/**
 * Every get() call builds a new Presenter, reading all five providers again.
 */
public final class PresenterFactory implements D4.b_2<Presenter> {

    private final J5.a_2<CoroutineContext> coroutineContextProvider;

    private final J5.a_2<UserSession> userSessionProvider;

    private final J5.a_2<AppRepository> repositoryProvider;

    private final J5.a_2<Helper> helperProvider;

    private final J5.a_2<StateListener> listenerProvider;

    public PresenterFactory(
        final J5.a_2<CoroutineContext> coroutineContextProvider,
        final J5.a_2<UserSession> userSessionProvider,
        final J5.a_2<AppRepository> repositoryProvider,
        final J5.a_2<Helper> helperProvider,
        final J5.a_2<StateListener> listenerProvider
    ) {
        this.coroutineContextProvider = coroutineContextProvider;
        this.userSessionProvider = userSessionProvider;
        this.repositoryProvider = repositoryProvider;
        this.helperProvider = helperProvider;
        this.listenerProvider = listenerProvider;
    }

    public static PresenterFactory create(
        final J5.a_2<CoroutineContext> coroutineContextProvider,
        final J5.a_2<UserSession> userSessionProvider,
        final J5.a_2<AppRepository> repositoryProvider,
        final J5.a_2<Helper> helperProvider,
        final J5.a_2<StateListener> listenerProvider
    ) {
        return new PresenterFactory(
            coroutineContextProvider,
            userSessionProvider,
            repositoryProvider,
            helperProvider,
            listenerProvider
        );
    }

    /**
     * The listener arrives as C4.a_2 rather than as a StateListener. Parameter order must match
     * the Presenter constructor.
     */
    public static Presenter newInstance(
        final CoroutineContext coroutineContext,
        final UserSession userSession,
        final AppRepository repository,
        final Helper helper,
        final C4.a_2<StateListener> listener
    ) {
        return new Presenter(coroutineContext, userSession, repository, helper, listener);
    }

    @Override
    public Presenter get() {
        // The listener provider is not read here; it is passed through D4.a_2.a, and the result
        // goes to Presenter.
        return PresenterFactory.newInstance(
            coroutineContextProvider.get(),
            userSessionProvider.get(),
            repositoryProvider.get(),
            helperProvider.get(),
            D4.a_2.a(listenerProvider)
        );
    }

}
