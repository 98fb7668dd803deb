package net.zenlano.cafetapi.exceptions;

/**
 * Root class of all authentication failure exceptions
 */
public class AuthenticationException extends APIException {
    /**
     * Fixed serialVersionUID keeps the serialized form compatible while the class's fields stay
     * the same.
     */
    private static final long serialVersionUID = 1460555568556655048L;

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     */
    public AuthenticationException(String message) {
        // Used when an authentication failure has no underlying cause.
        super(message);
    }
    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     * @param cause exception cause
     */
    public AuthenticationException(String message, Throwable cause) {
        // Keeps the original exception as the cause for diagnosis.
        super(message, cause);
    }
}
