package net.zenlano.cafetapi.exceptions;

/**
 * Root class of all exceptions thrown by the API
 */
public class APIException extends Exception {
    /**
     * Checked, so every request method declares it. Catching it catches every error type and read
     * failure.
     */
    private static final long serialVersionUID = 3094857212301958343L;

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     */
    public APIException(String message) {
        super(message);
    }

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     * @param cause exception cause
     */
    public APIException(String message, Throwable cause) {
        super(message, cause);
    }
}
