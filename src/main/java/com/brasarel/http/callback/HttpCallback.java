/*
 * Receives the result of HttpClient.post: either a parsed JSON object, or an error message
 * together with a status code.
 */
package com.brasarel.http.callback;

import com.brasarel.http.model.HttpError;
import com.brasarel.http.model.HttpStatus;

import org.json.JSONObject;

/**
 * Answer of HttpClient.post; both methods run on the main thread.
 */
public interface HttpCallback {

    void onSuccess(JSONObject json);

    void onFailure(HttpError httpError, HttpStatus httpStatus);
}
