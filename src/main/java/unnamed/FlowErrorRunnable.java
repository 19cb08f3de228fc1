/*
 * Runs on the UI thread and passes a failed capability fetch's exception to the flow listener's
 * onError.
 */
package unnamed;

public class FlowErrorRunnable implements Runnable {
    public final AsyncFlowGetTask task;
    public final Exception error;

    public FlowErrorRunnable(AsyncFlowGetTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.listener.onError(error);
    }
}
