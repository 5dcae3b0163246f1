/*
 * Bundles the coroutine context, session, repository, helper and a StateListener, all fixed at
 * construction. Dagger's Lazy defers creating the listener until get is first called, and later
 * calls return that same instance.
 */
package app.factory;

import app.repository.AppRepository;
import app.session.UserSession;
import dagger.Lazy;

import kotlin.coroutines.CoroutineContext;

/** Presents the user's session and repository; its listener is made on first use. Built by PresenterFactory. */
public class Presenter {
    final CoroutineContext coroutineContext;
    final UserSession userSession;
    final AppRepository repository;
    final Helper helper;
    final Lazy<StateListener> listener;

    public Presenter(CoroutineContext coroutineContext, UserSession userSession, AppRepository repository, Helper helper,
            Lazy<StateListener> listener) {
        this.coroutineContext = coroutineContext;
        this.userSession = userSession;
        this.repository = repository;
        this.helper = helper;
        this.listener = listener;
    }
}
