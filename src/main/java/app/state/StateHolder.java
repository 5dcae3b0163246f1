package app.state;

/** Holds a piece of state of type T for a StateListener. */
public class StateHolder<T> {
}
