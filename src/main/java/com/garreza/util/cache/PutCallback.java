/*
 * Receives the outcome of a put: plain success with no value, or the exception raised.
 */
package com.garreza.util.cache;

public interface PutCallback {

    void onSuccess();

    void onFailure(Exception e);

}
