/*
 * Tests DoubleCheck.provider, which builds a value once and then reuses it.
 */
package app.inject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import javax.inject.Provider;

import org.junit.Test;

public class DoubleCheckTest {
    @Test
    public void callsTheProviderOnce() {
        int[] calls = {0};
        // Each call makes a new array, so assertSame passes only if the second get reuses the
        // first result.
        Provider<Object> once = DoubleCheck.provider(() -> new Object[] {calls[0]++});
        assertSame(once.get(), once.get());
        assertEquals(1, calls[0]);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void catchesARecursiveGetThatGivesAnotherInstance() {
        Provider<Object>[] self = new Provider[1];
        // Only the outer call recurses, and the inner get yields a different Object than the outer
        // one, a clash the test expects to raise IllegalStateException.
        boolean[] inside = {false};
        self[0] = DoubleCheck.provider(() -> {
            if (!inside[0]) {
                inside[0] = true;
                self[0].get();
            }
            return new Object();
        });
        assertThrows(IllegalStateException.class, self[0]::get);
    }
}
