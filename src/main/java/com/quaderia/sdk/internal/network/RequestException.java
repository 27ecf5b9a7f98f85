package com.quaderia.sdk.internal.network;

/**
 * A request that did not get its answer: status is the HTTP status, or -1 when the server could
 * not be reached.
 */
public class RequestException extends Exception {
    /**
     * -1 also covers a missing server property and malformed JSON.
     */
    public final int status;

    public RequestException(int status, String message) {
        super(message);
        this.status = status;
    }
}
