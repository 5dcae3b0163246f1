/*
 * Builds a multipart/form-data body for Volley. getBody writes one part per getParams entry, then
 * one per getByteData entry, then the closing boundary. getBodyContentType announces the same
 * boundary so the server can split the parts. parseNetworkResponse passes the raw reply through
 * with its cache headers, and deliverResponse hands it to the listener. Subclasses supply the
 * fields and files by overriding getParams and getByteData.
 */
package app.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data POST: the text fields of getParams() and the files of getByteData(), each
 * under its own part name. The reply is handed on as it came.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    /**
     * Random per request, so it is very unlikely to appear inside a value or a file. The body and
     * the content type must both use this same value.
     */
    private final String boundary = "volley-" + UUID.randomUUID();
    private final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files to send, by part name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null here means the body has no file parts; a subclass overrides this to add
        // files.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Each text part is a boundary line, the headers, a blank line, then the value
                    // and CRLF. For example, key "a" with value "1" adds --boundary, a
                    // Content-Disposition line naming "a", the Content-Type line, an empty line,
                    // and then 1.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> files = getByteData();
            if (files != null) {
                for (Map.Entry<String, DataPart> e : files.entrySet()) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().fileName
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // The raw bytes go in unchanged, after headers that give both the part name
                    // and the file name.
                    out.write(e.getValue().content);
                    // Ends the part so the next boundary starts on its own line.
                    write(out, "\r\n");
                }
            }
            // The closing boundary ends with two extra dashes. It is written even when there are
            // no fields and no files.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // ByteArrayOutputStream only declares IOException on write, so the checked exception
            // is rethrown unchecked instead of being added to the signature.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Encodes as UTF-8, matching the charset named in the text part headers.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Every reply that reaches here counts as a success. The body is not parsed, so listeners
        // read response.data themselves.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /** One file part: its file name and bytes. */
    public static class DataPart {
        final String fileName;
        final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
