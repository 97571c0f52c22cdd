package app.dispatch;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task by posting it to the given handler.
 */
public final class HandlerExecutor implements Executor {

    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        // The task runs later on the handler's looper thread, never inline. If post returns false
        // because the looper is quitting, the task is dropped without notice.
        handler.post(runnable);
    }
}
