package app.factory;

/** A dependency the factories pass on; it carries nothing of its own yet. */
public class Source {
}
