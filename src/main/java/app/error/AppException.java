/*
 * Unchecked exception carrying a message and, optionally, the cause that triggered it.
 */
package app.error;

public final class AppException extends RuntimeException {

    public AppException(final String message) {
        super(message);
    }

    public AppException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
