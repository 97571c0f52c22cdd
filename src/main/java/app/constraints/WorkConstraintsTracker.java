/*
 * Tracks which work ids are held back by device conditions such as battery level, charging,
 * network state and storage, with one controller per condition. The constructor builds the
 * controllers. replaceWorkIds hands every controller the current ids and attaches this tracker as
 * their listener, and reset clears the ids and detaches controllers from their trackers.
 * areConstraintsMet asks each controller in turn, and notifyEligibleWork filters a list of ids
 * through it before passing the ids that pass to the callback. Every public method holds lock
 * while it reads or changes controller ids and listeners.
 */
package app.constraints;

import android.content.Context;

import app.constraints.controllers.BatteryChargingController;
import app.constraints.controllers.BatteryNotLowController;
import app.constraints.controllers.ConstraintController;
import app.constraints.controllers.NetworkConnectedController;
import app.constraints.controllers.NetworkMeteredController;
import app.constraints.controllers.NetworkNotRoamingController;
import app.constraints.controllers.NetworkUnmeteredController;
import app.constraints.controllers.StorageNotLowController;
import app.logging.HomeOwner;
import app.tasks.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;

public final class WorkConstraintsTracker
        implements ConstraintController.OnConstraintUpdatedCallback {

    /**
     * Receives the filtered id list; if it is null, notifyEligibleWork still filters but reports
     * nothing.
     */
    public final ConstraintsCallback callback;

    /**
     * The order is fixed in the constructor, and areConstraintsMet stops at the first constraining
     * controller in this order.
     */
    public final ConstraintController<?>[] controllers;

    /**
     * Monitor for all controller ids and listeners. Java monitors are reentrant, so
     * notifyEligibleWork can call areConstraintsMet while already holding it.
     */
    public final Object lock;

    static {
        HomeOwner.tagWithPrefix("WorkConstraintsTracker");
    }

    public WorkConstraintsTracker(final Context context,
                                  final TaskExecutor taskExecutor,
                                  final ConstraintsCallback callback) {
        // The controllers get the application context, so they do not keep the caller's context
        // alive.
        final Context appContext = context.getApplicationContext();
        this.callback = callback;
        this.controllers = new ConstraintController[]{
                new BatteryNotLowController(appContext, taskExecutor),
                new BatteryChargingController(appContext, taskExecutor),
                new NetworkConnectedController(appContext, taskExecutor),
                new NetworkUnmeteredController(appContext, taskExecutor),
                new NetworkNotRoamingController(appContext, taskExecutor),
                new StorageNotLowController(appContext, taskExecutor),
                new NetworkMeteredController(appContext, taskExecutor),
        };
        this.lock = new Object();
    }

    public final boolean areConstraintsMet(final String workSpecId) {
        synchronized (lock) {
            for (final ConstraintController constraintController : controllers) {
                final Object state = constraintController.state;
                // A null state means the controller has no reading yet and cannot block the id. An
                // id is blocked only when the state is constraining and this controller also
                // tracks that id.
                if (state != null && constraintController.isConstrained(state)
                        && constraintController.workSpecIds.contains(workSpecId)) {
                    final HomeOwner logger = HomeOwner.get();
                    // The message is formatted but not handed to the logger.
                    String.format("Work %s constrained by %s",
                            workSpecId, constraintController.getClass().getSimpleName());
                    logger.log();
                    return false;
                }
            }
            // Also reached when no controller tracks the id, for example an id never passed to
            // replaceWorkIds.
            return true;
        }
    }

    public final void notifyEligibleWork(final ArrayList<String> eligibleWorkSpecIds) {
        synchronized (lock) {
            final ArrayList<String> eligibleWorkSpecList = new ArrayList<>();
            for (final String workSpecId : eligibleWorkSpecIds) {
                if (areConstraintsMet(workSpecId)) {
                    final HomeOwner logger = HomeOwner.get();
                    String.format("Constraints met for %s", workSpecId);
                    logger.log();
                    eligibleWorkSpecList.add(workSpecId);
                }
            }
            // The list is passed on even when it is empty, for example when every given id is
            // blocked.
            if (callback != null) {
                callback.onAllConstraintsMet(eligibleWorkSpecList);
            }
        }
    }

    public final void replaceWorkIds(final Collection<String> workIds) {

        synchronized (lock) {
            // First pass: each controller that has a listener is detached and updated with a null
            // listener before its ids are swapped.
            for (final ConstraintController controller : controllers) {
                if (controller.listener != null) {
                    controller.listener = null;
                    controller.update(null, controller.state);
                }
            }

            for (final ConstraintController<?> controller : controllers) {
                controller.replaceWorkIds(workIds);
            }

            // Last pass: controllers not already pointing at this tracker are reattached and
            // updated with the state they currently hold, now that they track the new ids.
            for (final ConstraintController controller : controllers) {
                if (controller.listener != this) {
                    controller.listener = this;
                    controller.update(this, controller.state);
                }
            }
        }
    }

    public final void reset() {
        synchronized (lock) {
            for (final ConstraintController controller : controllers) {
                final ArrayList<String> workSpecIds = controller.workSpecIds;
                // Controllers with no ids are skipped, so a second reset in a row changes nothing.
                // Otherwise the ids are cleared and the controller is removed from its tracker.
                if (!(workSpecIds.isEmpty())) {
                    workSpecIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }
}
