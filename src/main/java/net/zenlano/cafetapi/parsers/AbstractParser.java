package net.zenlano.cafetapi.parsers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.zenlano.cafetapi.exceptions.IllegalResultException;
import net.zenlano.cafetapi.http.ApiHeaders;
import net.zenlano.cafetapi.http.HTTPResponse;
import net.zenlano.cafetapi.results.Result;

/**
 * Root class of the parsers reading an answer of the server into a result
 *
 * @param <T> type of the parsed result
 */
public abstract class AbstractParser<T extends Result> {

    /**
     * Gson instances are thread-safe, so the async threads may share this one.
     */
    private static final Gson DECODER = new Gson();

    /**
     * @return the result read from the answer of the server
     * @throws IllegalResultException if the answer can't be read as the expected result
     */
    public abstract T parse(HTTPResponse response) throws IllegalResultException;

    /** @throws IllegalResultException if the text is not JSON */
    protected JsonElement parseJson(String json) throws IllegalResultException {
        try {
            // Any JSON value passes here, including arrays. Shape is checked by the caller.
            return JsonParser.parseString(json);
        } catch (JsonParseException e) {
            throw new IllegalResultException("Unable to read the result : malformed json", e);
        }
    }

    /** @return the seconds the server took to answer, from its Runtime header */
    public static float getComputing(HTTPResponse response) {
        // A missing header gives parseFloat(null), which throws NullPointerException. A non-number
        // throws NumberFormatException. "0.25" gives 0.25f.
        return Float.parseFloat(response.getHeader(ApiHeaders.RUNTIME));
    }

    /** @return the decoder shared by all parsers to read JSON into data classes */
    protected Gson getClassDecoder() {
        return DECODER;
    }
}
