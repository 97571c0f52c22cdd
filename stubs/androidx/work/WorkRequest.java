// Stand-in for AndroidX WorkManager (androidx.work.WorkRequest): a worker class to run once, with its id,
// input and constraints.
package androidx.work;

import java.util.UUID;

public abstract class WorkRequest {
    private final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    final Constraints constraints;

    WorkRequest(Class<? extends ListenableWorker> workerClass, Data inputData, Constraints constraints) {
        this.workerClass = workerClass;
        this.inputData = inputData;
        this.constraints = constraints;
    }

    public UUID getId() {
        return id;
    }
}
