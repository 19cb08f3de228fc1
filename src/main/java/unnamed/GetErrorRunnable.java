/*
 * Runs on the UI thread and passes a failed capability fetch's exception to the listener's
 * onError.
 */
package unnamed;

public class GetErrorRunnable implements Runnable {
    public final AsyncGetTask task;
    public final Exception error;

    public GetErrorRunnable(AsyncGetTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.listener.onError(error);
    }
}
