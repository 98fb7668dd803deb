package net.zenlano.cafetapi.http;

import java.util.List;
import java.util.Map;

/**
 * One answer of the server: its HTTP code, its body and its headers
 */
public class HTTPResponse {

    private int code;
    private String response;
    /**
     * The map is kept as given. Names are looked up exactly as passed to getHeader.
     */
    private Map<String, List<String>> headers;

    /**
     * @param code HTTP code of the answer
     * @param response body of the answer
     * @param headers headers of the answer, by name
     */
    public HTTPResponse(int code, String response, Map<String, List<String>> headers) {
        this.code = code;
        this.response = response;
        this.headers = headers;
    }

    /** @return the HTTP code of the answer */
    public int getCode() {
        return this.code;
    }

    /** @return the body of the answer */
    public String getResponse() {
        return this.response;
    }

    /**
     * @param name name of the header
     * @return the first value of the header, or null if the answer has none
     */
    public String getHeader(String name) {
        List<String> values = this.headers.get(name);
        // Only the first value is returned. An empty list for a present name would throw
        // IndexOutOfBoundsException.
        return values == null ? null : values.get(0);
    }
}
