/*
 * Receives the outcome of a get: either a result of type T or the exception raised.
 */
package com.garreza.util.cache;

public interface GetCallback<T> {

    void onSuccess(T result);

    void onFailure(Exception e);

}
