/*
 * Header names used on the API's HTTP exchanges: session and runtime.
 */
package net.zenlano.cafetapi.http;

public final class ApiHeaders {

    public static final String SESSION = "Session";
    public static final String RUNTIME = "Runtime";

    private ApiHeaders() {}
}
