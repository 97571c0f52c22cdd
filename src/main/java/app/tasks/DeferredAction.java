/*
 * Runs one of several deferred jobs chosen by task id, casting the payload to the type that job
 * needs. The jobs are: a call on a player UI object, completing a pending request, invoking a
 * callback, and, for any other id, fading a view group in.
 */
package app.tasks;

import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import registration.TaskCompletion;

import app.util.ActivityUtils;

import app.reflect.KProperty;

import app.functions.Callback;

import app.ui.FadePanel;

public final class DeferredAction implements Runnable {

    public final int taskId;
    public final Object payload;

    public DeferredAction(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        int taskId = this.taskId;
        Object payload = this.payload;
        switch (taskId) {
            case 0:
                com.applovin.exoplayer2.ui.d_2.a((com.applovin.exoplayer2.ui.d_2) payload);
                break;
            case 1:
                TaskCompletion.PendingRequest innerTaskCompletionSource = (TaskCompletion.PendingRequest) payload;
                innerTaskCompletionSource.intent.getAction();
                // The request is completed with a null result; the intent's action is read but not
                // used.
                innerTaskCompletionSource.completionSource.trySetResult(null);
                break;
            case 2:
                Callback callback = (Callback) payload;
                // A null callback throws here before invoke is reached.
                ActivityUtils.checkNotNull(callback, "$tmp0");
                callback.invoke();
                break;
            default:
                ViewGroup viewGroup = (ViewGroup) payload;
                KProperty[] kPropertyArr = FadePanel.delegatedProperties;
                // Alpha is reset to 0 and the view made visible before animating, so the fade
                // always runs from fully transparent to opaque over 250 ms.
                viewGroup.setAlpha(0.0f);
                viewGroup.setVisibility(0);
                ViewPropertyAnimator viewPropertyAnimatorAnimate = viewGroup.animate();
                viewPropertyAnimatorAnimate.alpha(1.0f);
                viewPropertyAnimatorAnimate.setDuration(250L);
                // Clearing the listener drops any listener left on this view's reused animator by
                // an earlier animation.
                viewPropertyAnimatorAnimate.setListener(null);
                viewPropertyAnimatorAnimate.start();
                break;
        }
    }
}
