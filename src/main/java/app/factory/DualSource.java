/*
 * Holds two Source instances in the order passed: the first argument becomes first and the second
 * becomes second.
 */
package app.factory;

/** Two sources, in the order DualSourceFactory passes them. */
public class DualSource {
    final Source first;
    final Source second;

    public DualSource(Source first, Source second) {
        this.first = first;
        this.second = second;
    }
}
