/*
 * Base of the app's data requests. A request reads its data from a local store (local), from the
 * cloud (remote, through rawRemote and wrap) or from both in either order; get takes the local
 * data when there is some, else the remote. The async variants run on mExecutor, a shared pool of
 * background threads, and hand the outcome to their listener on the main thread (runOnUiThread);
 * a null listener gets nothing.
 */
package com.ys.ezdatasource;

import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Optional;

import io.reactivex.Observable;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseDataRequest<Data, E extends Throwable> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "data-request");
        t.setDaemon(true);
        return t;
    });

    public final Executor mExecutor = EXECUTOR;

    /** Runs the runnable on the main thread: at once when already there, else posted to it. */
    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Turns what the cloud answered into the request's data; by default it is that answer. */
    @SuppressWarnings("unchecked")
    public Data wrap(Object raw) {
        return (Data) raw;
    }

    /** The data held locally, or null; requests without a local store have none. */
    public Data local() throws E {
        return null;
    }

    /** Asks the cloud; param is what the request passes along (null from remote()). */
    public Object rawRemote(Object param) throws E {
        return null;
    }

    public Data remote() throws E {
        return wrap(rawRemote(null));
    }

    public Data localRemote() throws E {
        Data data = local();
        return data != null ? data : remote();
    }

    public Data remoteLocal() throws E {
        Data data = remote();
        return data != null ? data : local();
    }

    public Data get() throws E {
        return localRemote();
    }

    @SuppressWarnings("unchecked")
    public void asyncGet(final AsyncListener<Data, E> listener) {
        mExecutor.execute(() -> {
            try {
                Data data = local();
                From from = From.LOCAL;
                if (data == null) {
                    data = remote();
                    from = From.REMOTE;
                }
                deliver(listener, data, from);
            } catch (Throwable t) {
                deliverError(listener, (E) t);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void asyncRemote(final AsyncListener<Data, E> listener) {
        mExecutor.execute(() -> {
            try {
                deliver(listener, remote(), From.REMOTE);
            } catch (Throwable t) {
                deliverError(listener, (E) t);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void asyncGet(final AsyncFlowListener<Data, E> listener) {
        mExecutor.execute(() -> {
            try {
                final Data local = local();
                if (listener != null) {
                    runOnUiThread(() -> listener.onLocal(local));
                }
                final Data remote = remote();
                if (listener != null) {
                    runOnUiThread(() -> listener.onRemote(remote));
                }
            } catch (final Throwable t) {
                if (listener != null) {
                    runOnUiThread(() -> listener.onError((E) t));
                }
            }
        });
    }

    /** get() as an Observable: one Optional of the data (absent when null), or the error. */
    public Observable<Optional<Data>> rxGet() {
        return Observable.create(emitter -> {
            try {
                Data data = get();
                emitter.onNext(Optional.fromNullable(data));
                emitter.onComplete();
            } catch (Throwable t) {
                emitter.tryOnError(t);
            }
        });
    }

    private void deliver(final AsyncListener<Data, E> listener, final Data data, final From from) {
        if (listener != null) {
            runOnUiThread(() -> listener.onResult(data, from));
        }
    }

    private void deliverError(final AsyncListener<Data, E> listener, final E error) {
        if (listener != null) {
            runOnUiThread(() -> listener.onError(error));
        }
    }
}
