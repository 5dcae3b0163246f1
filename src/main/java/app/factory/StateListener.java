/*
 * Holds the StateHolder of StateItem it was built with, in a final field readable within the
 * package.
 */
package app.factory;

import app.state.StateHolder;
import app.state.StateItem;

/** Listens to a state holder; built by ListenerFactory. */
public class StateListener {
    final StateHolder<StateItem> stateHolder;

    public StateListener(StateHolder<StateItem> stateHolder) {
        this.stateHolder = stateHolder;
    }
}
