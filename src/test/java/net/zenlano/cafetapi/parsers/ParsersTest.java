/*
 * Checks the parsers on hand-built 200 responses, each with a Runtime header of 0.25. Valid bodies
 * parse, while malformed JSON, missing fields and fields of the wrong JSON type are rejected with
 * the exceptions the asserts name.
 */
package net.zenlano.cafetapi.parsers;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;

import net.zenlano.cafetapi.datas.Client;
import net.zenlano.cafetapi.exceptions.IllegalResultException;
import net.zenlano.cafetapi.exceptions.MissingResultElementException;
import net.zenlano.cafetapi.http.HTTPResponse;

public class ParsersTest {
    /**
     * Left open so each test appends its own ending, either a plain brace or an extra field.
     */
    private static final String ERROR = "{'error_code': '404', 'error_type': 'NotFound', 'error_message': 'm'";

    private static HTTPResponse response(String body) {
        // Single quotes are turned into double ones so the bodies stay readable as Java strings.
        return new HTTPResponse(200, body.replace('\'', '"'), Collections.singletonMap("Runtime", Collections.singletonList("0.25")));
    }

    @Test
    public void loginParserRejectsMalformedMissingAndMistypedFields() throws IllegalResultException {
        assertEquals(0.25f, LoginParser.parseResponse(response("{'session': 's', 'user': {}}")).getComputing(), 0);
        assertThrows(IllegalResultException.class, () -> LoginParser.parseResponse(response("{'session': ")));
        assertThrows(MissingResultElementException.class, () -> LoginParser.parseResponse(response("{'user': {}}")));
        // Comparing the class checks that a session given as a number throws
        // IllegalResultException itself, not a subclass.
        assertEquals(IllegalResultException.class, assertThrows(IllegalResultException.class,
                () -> LoginParser.parseResponse(response("{'session': 3, 'user': {}}"))).getClass());
    }

    @Test
    public void errorParserRejectsMalformedMissingAndMistypedFields() throws IllegalResultException {
        assertNull(ErrorParser.parseResponse(response(ERROR + "}")).getAdditionalMessage());
        assertThrows(IllegalResultException.class, () -> ErrorParser.parseResponse(response("[]")));
        assertThrows(IllegalResultException.class, () -> ErrorParser.parseResponse(response("{'error_code': '404'}")));
        // An error_code given as a number instead of a string is rejected.
        assertThrows(IllegalResultException.class, () -> ErrorParser.parseResponse(response(ERROR.replace("'404'", "404") + "}")));
        assertThrows(IllegalResultException.class, () -> ErrorParser.parseResponse(response(ERROR + ", 'additional_message': {}}")));
    }

    @Test
    public void dataParserRejectsMistypedFields() {
        DataParser<Client> parser = new DataParser<>(Client.class);
        assertThrows(IllegalResultException.class, () -> parser.parse(response("[]")));
        // A text balance can't become a float, and DataParser turns the Gson or number error into
        // IllegalResultException.
        assertThrows(IllegalResultException.class, () -> parser.parse(response("{'balance': 'much'}")));
    }
}
