package com.quaderia.sdk.internal.Levicorpus;

/**
 * A request that did not get its answer: Alohomora is the HTTP status, or -1 when the server could
 * not be reached.
 */
public class Orchideous extends Exception {
    public final int Alohomora;

    public Orchideous(int status, String message) {
        super(message);
        this.Alohomora = status;
    }
}
