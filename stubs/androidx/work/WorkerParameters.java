// Stand-in for AndroidX WorkManager (androidx.work.WorkerParameters): what a worker is created with.
package androidx.work;

import java.util.UUID;

/**
 * Lacks AndroidX's tags and run attempt count.
 */
public final class WorkerParameters {
    private final UUID id;
    private final Data inputData;
    final WorkManager.ProgressSink progressSink;

    WorkerParameters(UUID id, Data inputData, WorkManager.ProgressSink progressSink) {
        this.id = id;
        this.inputData = inputData;
        this.progressSink = progressSink;
    }

    public UUID getId() {
        return id;
    }

    public Data getInputData() {
        return inputData;
    }
}
