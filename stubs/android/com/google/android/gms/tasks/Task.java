/*
 * Stand-in for Google Play services' Task (not served): a result that comes later. Success and
 * failure listeners run on the main thread, as the real ones do by default; one added after the
 * task finished runs too (posted to the main thread).
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        successListeners.add(listener);
        if (complete) {
            dispatch();
        }
        return this;
    }

    public synchronized Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete) {
            dispatch();
        }
        return this;
    }

    /** Finishes the task with a result (the issuing side's TaskCompletionSource.setResult). */
    public synchronized void setResult(T value) {
        result = value;
        complete = true;
        dispatch();
    }

    /** Finishes the task with a failure (the issuing side's TaskCompletionSource.setException). */
    public synchronized void setException(Exception e) {
        exception = e;
        complete = true;
        dispatch();
    }

    private void dispatch() {
        final T value = result;
        final Exception error = exception;
        if (error == null) {
            for (OnSuccessListener<? super T> l : successListeners) {
                main.post(() -> l.onSuccess(value));
            }
        } else {
            for (OnFailureListener l : failureListeners) {
                main.post(() -> l.onFailure(error));
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
