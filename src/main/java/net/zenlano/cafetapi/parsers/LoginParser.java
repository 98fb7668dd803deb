/*
 * Turns a login response into a LoginResult with status OK. The body must be a JSON object with a
 * "user" object and a "session" string. Missing keys throw MissingResultElementException, and
 * present keys of the wrong kind throw IllegalResultException. The user object is mapped to User
 * by the parser's class decoder.
 */
package net.zenlano.cafetapi.parsers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zenlano.cafetapi.exceptions.IllegalResultException;
import net.zenlano.cafetapi.exceptions.MissingResultElementException;
import net.zenlano.cafetapi.http.HTTPResponse;
import net.zenlano.cafetapi.results.LoginResult;
import net.zenlano.cafetapi.results.Status;
import net.zenlano.cafetapi.user.User;

public class LoginParser extends AbstractParser<LoginResult> {
    private static final String USER = "user";
    private static final String SESSION_ID = "session";

    @Override
    public LoginResult parse(HTTPResponse response) throws MissingResultElementException, IllegalResultException {
        JsonElement json = parseJson(response.getResponse());
        if (!json.isJsonObject()) throw new IllegalResultException("Unable to read the result : the result isn't an object");
        JsonObject result = json.getAsJsonObject();

        // check that required fields are well formed
        if (!result.has(USER))
            throw new MissingResultElementException("Missing user field");
        if (!result.has(SESSION_ID))
            throw new MissingResultElementException("Missing session field");
        // One combined check covers every wrong-shape case with the same message. For example,
        // "session": 5 or "user": "bob" both fail here.
        if (!result.get(USER).isJsonObject()
                || !result.get(SESSION_ID).isJsonPrimitive()
                || !result.getAsJsonPrimitive(SESSION_ID).isString()) {
            throw new IllegalResultException("the result doesn't follow the LoginResult structure");
        }

        String sessionId = result.getAsJsonPrimitive(SESSION_ID).getAsString();
        // The mapping from JSON fields to User depends on the decoder provided by AbstractParser.
        User user = getClassDecoder().fromJson(result.getAsJsonObject(USER), User.class);

        return new LoginResult(Status.OK, getComputing(response), sessionId, user);
    }

    public static LoginResult parseResponse(HTTPResponse response) throws MissingResultElementException, IllegalResultException {
        return new LoginParser().parse(response);
    }
}
