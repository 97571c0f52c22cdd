/*
 * Runnable that stores a target, an argument and an extra value, and makes one call chosen by an
 * integer type. The values are cast per case, so their types must match the chosen case.
 */
package app.dispatch;

import android.content.Intent;

import com.applovin.exoplayer2.v_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import http.Callback;
import http.RealCall;
import http.Response;

import java.io.IOException;

import registration.IntentHandlingService;

public final class IntentCallbackTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;
    public final Object extra;

    @Override
    public void run() {
        int i = type;
        Object extra = this.extra;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0: com.applovin.exoplayer2.b.g_2.a_2.f((com.applovin.exoplayer2.b.g_2.a_2) target, (v_2) argument, (com.applovin.exoplayer2.c.h_2) extra); break;
            // The finally block completes the task source with null even when handleIntent throws,
            // so anything waiting on it is released. The exception still leaves run.
            case 1: {
                IntentHandlingService service = (IntentHandlingService) target;
                Intent intent = (Intent) argument;
                TaskCompletionSource source = (TaskCompletionSource) extra;
                try {
                    service.handleIntent(intent);
                } finally {
                    source.setResult(null);
                }
                break;
            }
            // Cancellation is checked when this runs, not when the response arrived. A call
            // canceled in between is reported to onFailure with a "Canceled" IOException, and the
            // response is dropped.
            default: {
                RealCall.AsyncCall.DispatchingCallback wrapper = (RealCall.AsyncCall.DispatchingCallback) target;
                Callback callback = (Callback) argument;
                Response response = (Response) extra;
                RealCall.AsyncCall asyncCall = wrapper.this$0;
                if (asyncCall.call.isCanceled()) {
                    callback.onFailure(asyncCall, new IOException("Canceled"));
                } else {
                    callback.onResponse(asyncCall, response);
                }
            }
        }
    }

    /**
     * Unlike its sibling tasks, this constructor takes the type last.
     */
    public IntentCallbackTask(Object target, Object argument, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }
}
