package net.zenlano.cafetapi.exceptions;

/**
 * User is currently banned
 */
public class BannedUserException extends AuthenticationException {
    /**
     * Fixed serialVersionUID so serialized instances stay readable.
     */
    private static final long serialVersionUID = -7701677420454255237L;

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     */
    public BannedUserException(String message) {
        // Subclass of AuthenticationException, so callers catching that type also catch bans.
        super(message);
    }

    /**
     * Constructs a new exception with the specified detail message
     *
     * @param message the detail message
     * @param cause exception cause
     */
    public BannedUserException(String message, Throwable cause) {
        super(message, cause);
    }
}
