/*
 * Turns an API error response into an ErrorResult. The body is parsed as JSON and must be an
 * object with string fields error_code, error_type and error_message, plus an optional string
 * additional_message. Any breach of that shape throws IllegalResultException instead of yielding a
 * partial result.
 */
package net.zenlano.cafetapi.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zenlano.cafetapi.exceptions.IllegalResultException;
import net.zenlano.cafetapi.http.HTTPResponse;
import net.zenlano.cafetapi.results.ErrorResult;
import net.zenlano.cafetapi.results.Status;

public class ErrorParser extends AbstractParser<ErrorResult> {
    private static final String ERR_TYPE = "error_type";
    private static final String ERR_CODE = "error_code";
    private static final String ERR_MSG = "error_message";
    private static final String ERR_ADD_MSG = "additional_message";

    @Override
    public ErrorResult parse(HTTPResponse response) throws IllegalResultException {
        JsonElement json = parseJson(response.getResponse());
        // Arrays or bare values at the top level are rejected before any field lookup.
        if (!json.isJsonObject())
            throw new IllegalResultException("Expected reponse to be a json object");
        JsonObject error = json.getAsJsonObject();

        // Check fields and types
        if (!error.has(ERR_CODE)) throw new IllegalResultException("Missing error_code");
        if (!error.has(ERR_TYPE)) throw new IllegalResultException("missing error_type");
        if (!error.has(ERR_MSG)) throw new IllegalResultException("missing error_message");

        // Presence is checked before type, and isJsonPrimitive is checked before
        // getAsJsonPrimitive, so a nested object cannot reach the cast. For example,
        // {"error_code": 42} fails here because 42 is a primitive but not a string.
        if (!error.get(ERR_CODE).isJsonPrimitive() || !error.getAsJsonPrimitive(ERR_CODE).isString())
            throw new IllegalResultException("Expected error_code to be a string");
        if (!error.get(ERR_TYPE).isJsonPrimitive() || !error.getAsJsonPrimitive(ERR_TYPE).isString())
            throw new IllegalResultException("Expected error_type to be a string");
        if (!error.get(ERR_MSG).isJsonPrimitive() || !error.getAsJsonPrimitive(ERR_MSG).isString())
            throw new IllegalResultException("Expected error_message to be a string");

        // The additional message is only validated when the key exists. A key holding JSON null is
        // present but not a primitive, so it is rejected rather than treated as absent.
        if (error.has(ERR_ADD_MSG) && (!error.get(ERR_ADD_MSG).isJsonPrimitive() || !error.getAsJsonPrimitive(ERR_ADD_MSG).isString()))
            throw new IllegalResultException("Expected additional_message to be a string");

        // Status is always ERROR here, whatever the HTTP response itself reported. A missing
        // additional_message becomes null in the result.
        return new ErrorResult(Status.ERROR,
                getComputing(response),
                error.getAsJsonPrimitive(ERR_CODE).getAsString(),
                error.getAsJsonPrimitive(ERR_TYPE).getAsString(),
                error.getAsJsonPrimitive(ERR_MSG).getAsString(),
                error.has(ERR_ADD_MSG) ? error.getAsJsonPrimitive(ERR_ADD_MSG).getAsString() : null
        );
    }

    /**
     * Builds a new parser for each call, so no parser instance is shared between responses.
     */
    public static ErrorResult parseResponse(HTTPResponse response) throws IllegalResultException {
        return new ErrorParser().parse(response);
    }
}
