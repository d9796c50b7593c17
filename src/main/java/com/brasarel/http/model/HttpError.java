/*
 * For a bad status the message is "http status" followed by the code; otherwise it is the
 * exception's string.
 */
package com.brasarel.http.model;

/**
 * What went wrong with a request: an IO error, a timeout, an error status or an unreadable body.
 */
public class HttpError {

    public final String message;

    public HttpError(String message) {
        this.message = message;
    }
}
