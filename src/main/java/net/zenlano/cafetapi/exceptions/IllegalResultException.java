package net.zenlano.cafetapi.exceptions;

/**
 * A result that can't be read as the expected JSON
 */
public class IllegalResultException extends APIException {
    /**
     * Thrown when an answer is not JSON, or when its fields have the wrong type or shape.
     */
    private static final long serialVersionUID = -4388436720405291783L;

    /** @param message the detail message */
    public IllegalResultException(String message) {
        super(message);
    }

    /**
     * @param message the detail message
     * @param cause exception cause
     */
    public IllegalResultException(String message, Throwable cause) {
        super(message, cause);
    }
}
