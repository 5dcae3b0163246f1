/*
 * Wraps a StateHolder of StateItem in a new StateListener. get pulls the holder from its provider
 * each time, while newInstance takes one the caller already holds.
 */
package app.factory;

import app.inject.Factory;
import javax.inject.Provider;

import app.state.StateHolder;
import app.state.StateItem;

public final class ListenerFactory implements Factory<StateListener> {

    private final Provider<StateHolder<StateItem>> stateHolderProvider;

    public ListenerFactory(final Provider<StateHolder<StateItem>> stateHolderProvider) {
        this.stateHolderProvider = stateHolderProvider;
    }

    public static ListenerFactory create(final Provider<StateHolder<StateItem>> stateHolderProvider) {
        return new ListenerFactory(stateHolderProvider);
    }

    public static StateListener newInstance(final StateHolder<StateItem> stateHolder) {
        return new StateListener(stateHolder);
    }

    @Override
    public StateListener get() {
        // Returns a new listener on every call; whether the holders differ depends on the
        // provider.
        return ListenerFactory.newInstance(stateHolderProvider.get());
    }

}
