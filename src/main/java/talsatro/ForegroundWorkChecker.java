/*
 * When run, looks up one work spec by id in the work database. If it exists and has constraints,
 * the spec is registered with the foreground dispatcher. The id map, the tracked set and the
 * constraints tracker are all updated under the dispatcher's lock.
 */
package talsatro;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import workmodel.WorkSpec;
import workmodel.WorkSpecDaoImpl;

public final class ForegroundWorkChecker implements Runnable {
    public final SystemForegroundDispatcher dispatcher;
    public final WorkDatabase database;
    public final String workSpecId;

    public ForegroundWorkChecker(SystemForegroundDispatcher dispatcher, WorkDatabase workDatabase, String str) {
        this.dispatcher = dispatcher;
        this.database = workDatabase;
        this.workSpecId = str;
    }

    @Override
    public void run() {
        // The lookup returns null when no spec has this id, and the null check below skips that
        // case.
        WorkSpec workSpec = ((WorkSpecDaoImpl) this.database.workSpecDao()).getWorkSpec(this.workSpecId);
        // only work with constraints is tracked
        if (workSpec != null && workSpec.hasConstraints()) {
            // Holding the lock keeps the map, the set and the tracker changing together, for any
            // other code that locks the same object.
            synchronized (this.dispatcher.mLock) {
                this.dispatcher.mWorkSpecById.put(this.workSpecId, workSpec);
                this.dispatcher.mTrackedWorkSpecs.add(workSpec);
                // The tracker is given the whole tracked set each time, not only the newly added
                // spec.
                this.dispatcher.mConstraintsTracker.replace(this.dispatcher.mTrackedWorkSpecs);
            }
        }
    }
}
