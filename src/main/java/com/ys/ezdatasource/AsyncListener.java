/*
 * Receives the result of an asynchronous data request on the main thread: the data and where it
 * came from, or the error.
 */
package com.ys.ezdatasource;

public abstract class AsyncListener<T, E> {

    public abstract void onResult(T result, From from);

    public void onError(E error) {
    }
}
