package app.worker;

import android.os.Process;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdViewHolder;

import callbacks.Callback;

import consent.ConsentFormFlow;
import consent.ConsentManager;
import consent.ConsentRequest;

import consentstatus.ConsentStatusHolder;

import coroutine.CoroutineLauncher;

import dispatchers.AppDispatchers;

import holders.CallbackHolder;

import java.io.File;

import logging.Logger;

import mainthread.MainDispatcherHolder;

import notification.ui.LockScreenView;

import scheduler.BackgroundDispatcher;

import util.ContextHelper;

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
            case 1: {
                ConsentRequest req = (ConsentRequest) data;
                ConsentManager.ConsentResult result = req.result;
                AppCompatActivity activity = req.activity;
                Callback onError = req.onError;
                ConsentManager consent = req.manager;

                // The request's status holder is stored on the manager before it is read, so both
                // share the same holder from here on.
                ConsentStatusHolder status = (ConsentStatusHolder) (consent.statusHolder = req.statusHolder);
                boolean hasForm = status.formLoader.formRef.get() != null;
                Callback onShow = req.onShow;

                if (hasForm) {
                    CallbackHolder<Callback> callbackHolder = new CallbackHolder<>();
                    callbackHolder.value = onShow;

                    // Statuses 3 and 1 are logged as not needing consent, so onShow runs right
                    // away; the form flow is launched either way.
                    if (status.getStatus() == 3 || status.getStatus() == 1) {
                        int LOG_TAG = ConsentManager.logFlags;
                        StringBuilder sb = new StringBuilder("Current status doesn't require consent: ");
                        sb.append(status.getStatus());
                        Logger.tag("q").info(sb.toString());

                        if (onShow != null) {
                            onShow.invoke();
                        }
                        // Cleared after the early call, so the holder handed to the form flow no
                        // longer carries onShow.
                        callbackHolder.value = null;
                    }

                    BackgroundDispatcher backgroundTaskExecutor = AppDispatchers.background;
                    CoroutineLauncher.launch(CoroutineLauncher.scopeOf(MainDispatcherHolder.dispatcher), null, new ConsentFormFlow(consent, activity, result, onError, callbackHolder, null), 3);

                } else {
                    int LOG_TAG2 = ConsentManager.logFlags;
                    Logger.tag("q").info("No consent form available");
                    // With no form, the result carries error code 2, loading is reset, and onShow
                    // still runs.
                    result.error = new ConsentManager.ConsentError("No consent form available", 2);
                    consent.deliverResult(result);
                    consent.isLoading = false;
                    if (onShow != null) {
                        onShow.invoke();
                    }
                }
                break;
            }
            case 2: {
                AdViewHolder adViewHolder = (AdViewHolder) data;
                ContextHelper.runWithContext(adViewHolder.getContext(), adViewHolder.action);
                break;
            }
            case 3:
                LockScreenView view = (LockScreenView) data;
                // Eight is View.GONE, which hides the password view and frees its space.
                view.passwordView.setVisibility(8);
                break;
            default:
                // Any taskId above 3 treats the payload as a file path; a missing file is left
                // alone.
                String path = (String) data;
                int mode = BatteryWidgetEditor.DEFAULT_TYPE;
                File file = new File(path);
                if (file.exists())
                    file.delete();
                break;
        }
    }
}
