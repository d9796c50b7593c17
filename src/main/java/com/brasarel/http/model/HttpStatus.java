/*
 * Carries any status read before a failure, so 200 here means the body failed to parse.
 */
package com.brasarel.http.model;

/**
 * The HTTP status code of the answer, or -1 when no answer arrived.
 */
public class HttpStatus {

    public final int code;

    public HttpStatus(int code) {
        this.code = code;
    }
}
