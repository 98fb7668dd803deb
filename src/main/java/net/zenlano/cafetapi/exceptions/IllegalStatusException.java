package net.zenlano.cafetapi.exceptions;

/**
 * Semantic error for a result whose status does not match what the request expected.
 */
public class IllegalStatusException extends ResultSemanticException {
    private static final long serialVersionUID = -6447737193812940565L;

    /**
     * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
     */
    public IllegalStatusException(String message) {
        super(message);
    }
}
