package net.zenlano.cafetapi.results;

/**
 * Status of a result: whether the request succeeded
 */
public enum Status {
    /**
     * Results built by CafetAPI and these parsers carry OK. Failures are thrown instead.
     */
    OK, ERROR
}
