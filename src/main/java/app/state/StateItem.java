package app.state;

/** One item of screen state. */
public class StateItem {
}
