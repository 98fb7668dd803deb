package net.zenlano.cafetapi.results;

/**
 * Result of a failed request, as the server describes it
 */
public class ErrorResult extends Result {

    /**
     * Kept as text. The tests reject a numeric error_code.
     */
    private String errorCode;
    /**
     * request maps FailedAuthentication, BannedUser and Authentication to their own exceptions,
     * and any other type to APIException.
     */
    private String errorType;
    private String errorMessage;
    /**
     * Null when the answer has no additional_message.
     */
    private String additionalMessage;

    /** @param additionalMessage optional message, may be null */
    public ErrorResult(Status status, float computing, String errorCode, String errorType, String errorMessage, String additionalMessage) {
        super(status, computing);
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.additionalMessage = additionalMessage;
    }

    /** @return the error code */
    public String getErrorCode() {
        return this.errorCode;
    }

    /** @return the error type, which names the kind of failure */
    public String getErrorType() {
        return this.errorType;
    }

    /** @return the error message */
    public String getErrorMessage() {
        return this.errorMessage;
    }

    /** @return the additional message, or null if the server sent none */
    public String getAdditionalMessage() {
        return this.additionalMessage;
    }
}
