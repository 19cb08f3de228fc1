/*
 * Receives the results of an asynchronous data request on the main thread as they arrive: the
 * local one first, then the remote one, or the error.
 */
package com.ys.ezdatasource;

public abstract class AsyncFlowListener<T, E> {

    public void onLocal(T data) {
    }

    public abstract void onRemote(T data);

    public void onError(E error) {
    }
}
