// Stand-in for AndroidX WorkManager (androidx.work.ListenableWorker): the base of a worker and its Result.
package androidx.work;

import android.content.Context;

import java.util.UUID;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return params.getId();
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    public final boolean isStopped() {
        return stopped;
    }

    /**
     * Only sets the flag; AndroidX's stop also calls onStopped(), which this stub has no hook for.
     */
    final void stop() {
        stopped = true;
    }

    /** Publishes progress, seen in WorkInfo.getProgress() while the work runs. */
    public void setProgressAsync(Data progress) {
        // Returns nothing here, unlike AndroidX, whose setProgressAsync returns a
        // ListenableFuture<Void>.
        params.progressSink.onProgress(progress);
    }

    /** Runs the work on the calling (background) thread. */
    abstract Result runWork();

    public abstract static class Result {
        private final Data outputData;

        Result(Data outputData) {
            this.outputData = outputData;
        }

        public Data getOutputData() {
            return outputData;
        }

        public static Result success() {
            return new Success(Data.EMPTY);
        }

        public static Result success(Data outputData) {
            return new Success(outputData);
        }

        public static Result failure() {
            return new Failure(Data.EMPTY);
        }

        public static Result failure(Data outputData) {
            return new Failure(outputData);
        }

        public static Result retry() {
            return new Retry();
        }

        public static final class Success extends Result {
            Success(Data outputData) {
                super(outputData);
            }
        }

        public static final class Failure extends Result {
            Failure(Data outputData) {
                super(outputData);
            }
        }

        public static final class Retry extends Result {
            Retry() {
                super(Data.EMPTY);
            }
        }
    }
}
