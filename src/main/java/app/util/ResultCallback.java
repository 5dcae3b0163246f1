package app.util;

/**
 * In FileDownloadTask the result is null when the download fails.
 */
public interface ResultCallback {
    void onResult(String result);
}
