/*
 * Runnable that sends the system back action through the accessibility service, which it reaches
 * through the control panel callbacks' owner.
 */
package app.controls;

public final class BackActionRunner implements Runnable {
    public final ControlPanelCallbacks owner;

    public BackActionRunner(ControlPanelCallbacks controlPanelCallbacks) {
        this.owner = controlPanelCallbacks;
    }

    @Override
    public final void run() {
        // 1 = GLOBAL_ACTION_BACK
        this.owner.owner.service.performGlobalAction(1);
    }
}
