/*
 * Checks that PresenterFactory wires a Presenter from the providers it is given. Each field must
 * hold the exact instance its provider returned, and the listener must come from a ListenerFactory
 * built over the same StateHolder.
 */
package app.factory;

import static org.junit.Assert.assertSame;

import app.repository.AppRepository;
import app.session.UserSession;
import app.state.StateHolder;
import app.state.StateItem;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class PresenterFactoryTest {
    @Test
    public void getBuildsThePresenterFromItsProviders() {
        UserSession session = new UserSession();
        AppRepository repository = new AppRepository();
        Helper helper = new Helper();
        StateHolder<StateItem> holder = new StateHolder<>();
        Presenter presenter = PresenterFactory.create(() -> EmptyCoroutineContext.INSTANCE, () -> session, () -> repository,
                () -> helper, ListenerFactory.create(() -> holder)).get();

        assertSame(EmptyCoroutineContext.INSTANCE, presenter.coroutineContext);
        assertSame(session, presenter.userSession);
        assertSame(repository, presenter.repository);
        assertSame(helper, presenter.helper);
        assertSame(holder, presenter.listener.get().stateHolder);
        // Two get calls on the listener provider must return one object, so the listener is not
        // rebuilt on each call.
        assertSame(presenter.listener.get(), presenter.listener.get());
    }
}
