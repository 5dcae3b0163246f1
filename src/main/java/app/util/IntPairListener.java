package app.util;

/**
 * Both values arrive together in one call, the tapped position before the action code.
 */
public interface IntPairListener {
    void onValuesChanged(int position, int action);
}
