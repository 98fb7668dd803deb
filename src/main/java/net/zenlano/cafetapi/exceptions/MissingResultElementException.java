package net.zenlano.cafetapi.exceptions;

/**
 * Semantic error for a well-formed result that lacks a required field.
 */
public class MissingResultElementException extends ResultSemanticException {
    private static final long serialVersionUID = 5999633014577793206L;

    /**
     * @param message the detail message. The detail message is saved for later retrieval by the {@link #getMessage()} method.
     */
    public MissingResultElementException(String message) {
        super(message);
    }
}
