// Stand-in for the app's backend server, which can't be had: a failed reply (status code and message).
package backend;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
