package net.zenlano.cafetapi.exceptions;

/**
 * Authentication statement can be read but unauthorized faulty login and password
 */
public class FailedAuthenticationException extends AuthenticationException {
    /**
     * Fixed serialVersionUID so serialized instances stay readable.
     */
    private static final long serialVersionUID = -2753120313704039432L;

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     */
    public FailedAuthenticationException(String message) {
        // Raised for refused credentials; callers catching AuthenticationException also receive
        // it.
        super(message);
    }

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     * @param cause exception cause
     */
    public FailedAuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
