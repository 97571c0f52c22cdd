/*
 * Interface for a loader that runs a LoadTask on a caller-supplied Executor and delivers to a
 * ResultCallback.
 */
package app.callback2;

import registration.ResultCallback;

import java.util.concurrent.Executor;

public interface ResultLoader {
    
    void deliver(ResultCallback resultCallback);

    void load(Executor executor, LoadTask loadTask);
}
