/*
 * Downloads a URL on a background thread into the public Documents folder. The saved path, or null
 * on failure, goes to a callback on the main thread.
 */
package app.util;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<String, Void, String> {

    private ResultCallback listener;

    // Set the callback listener
    public FileDownloadTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        // Requires the URL first and a base file name second.
        String url = params[0];
        String fileName = params[1];
        String filePath = null;

        try {
            URL fileUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) fileUrl.openConnection();
            connection.setDoInput(true);
            connection.connect();

            // The name always gets a .jpg suffix, whatever the content, so report becomes
            // Documents/report.jpg, and an existing file of that name is overwritten.
            filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + fileName + ".jpg";

            // Both streams close before the finally block disconnects the connection. Copying goes
            // through a 1024-byte buffer until read returns -1.
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[1024];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {
                connection.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
            filePath = null;
        }

        // Returns null when the server answers with an error code or the download fails.
        return filePath;
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (listener != null) {
            listener.onResult(filePath);
        }
    }
}
