package app.util;

/**
 * Both values arrive together in one call, value1 before value2.
 */
public interface IntPairListener {
    void onValuesChanged(int value1, int value2);
}
