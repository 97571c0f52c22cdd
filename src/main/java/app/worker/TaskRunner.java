package app.worker;

import android.os.Process;

import java.io.File;

import notification.ui.LockScreenView;

import widget.editor.BatteryWidgetEditor;

public final class TaskRunner implements Runnable {
    public final int taskId;
    public final Object payload;

    public TaskRunner(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    /**
     * Task 0, so run() only resets the thread priority and runs the given Runnable.
     */
    public TaskRunner(Runnable runnable) {
        taskId = 0;
        payload = runnable;
    }

    // Selects the task to perform from taskId; payload carries its input.
    @Override
    public final void run() {
        int type = taskId;
        Object data = payload;

        switch (type) {
            case 0:
                // Zero is the default thread priority.
                Process.setThreadPriority(0);
                ((Runnable) data).run();
                break;
            case 3:
                LockScreenView view = (LockScreenView) data;
                // Eight is View.GONE, which hides the password view and frees its space.
                view.passwordView.setVisibility(8);
                break;
            default:
                // Any taskId above 3 treats the payload as a file path; a missing file is left
                // alone.
                String path = (String) data;
                int mode = BatteryWidgetEditor.DEFAULT_FLAGS;
                File file = new File(path);
                if (file.exists())
                    file.delete();
                break;
        }
    }
}
