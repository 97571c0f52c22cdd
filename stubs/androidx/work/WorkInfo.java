// Stand-in for AndroidX WorkManager (androidx.work.WorkInfo): the state of a work, its output and progress.
package androidx.work;

import java.util.UUID;

/**
 * No equals or hashCode, unlike AndroidX's WorkInfo, which compares its fields.
 */
public final class WorkInfo {
    private final UUID id;
    private final State state;
    private final Data outputData;
    private final Data progress;

    WorkInfo(UUID id, State state, Data outputData, Data progress) {
        this.id = id;
        this.state = state;
        this.outputData = outputData;
        this.progress = progress;
    }

    public UUID getId() {
        return id;
    }

    public State getState() {
        return state;
    }

    public Data getOutputData() {
        return outputData;
    }

    public Data getProgress() {
        return progress;
    }

    @Override
    public String toString() {
        return "WorkInfo{" + id + ", " + state + ", output " + outputData + ", progress " + progress + '}';
    }

    public enum State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }
}
