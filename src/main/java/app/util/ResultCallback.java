package app.util;

/**
 * In FileDownloadTask the result is null when the download fails early.
 */
public interface ResultCallback {
    void onResult(String result);
}
