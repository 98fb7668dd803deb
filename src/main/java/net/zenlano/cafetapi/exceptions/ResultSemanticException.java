package net.zenlano.cafetapi.exceptions;

/**
 * Root class of readable results whose content means the wrong thing
 */
public class ResultSemanticException extends IllegalResultException {
    /**
     * Callers that catch IllegalResultException also catch this.
     */
    private static final long serialVersionUID = 8143561740913657410L;

    /** @param message the detail message */
    public ResultSemanticException(String message) {
        super(message);
    }
}
