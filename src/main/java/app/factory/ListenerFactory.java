package app.factory;

import app.state.StateHolder;
import app.state.StateItem;

/**
 * Builds a new StateListener on each get() call.
 */
public final class ListenerFactory implements D4.b_2<StateListener> {

    private final J5.a_2<StateHolder<StateItem>> stateHolderProvider;

    public ListenerFactory(final J5.a_2<StateHolder<StateItem>> stateHolderProvider) {
        this.stateHolderProvider = stateHolderProvider;
    }

    public static ListenerFactory create(final J5.a_2<StateHolder<StateItem>> stateHolderProvider) {
        return new ListenerFactory(stateHolderProvider);
    }

    public static StateListener newInstance(final StateHolder<StateItem> stateHolder) {
        return new StateListener(stateHolder);
    }

    @Override
    public StateListener get() {
        // The state holder is whatever the provider returns at this moment. This factory does not
        // keep it.
        return ListenerFactory.newInstance(stateHolderProvider.get());
    }

}
