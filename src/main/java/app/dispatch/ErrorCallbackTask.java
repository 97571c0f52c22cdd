/*
 * Stores a target, an argument and an integer type, and performs one call chosen by that type when
 * run. Each case casts target and argument to the types it expects, so a mismatched pair throws
 * ClassCastException at run time, not at construction.
 */
package app.dispatch;

import registration.ResultSource;

import com.applovin.exoplayer2.m.n_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.yandex.mobile.ads.banner.d_2;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.impl.t2;
import com.yandex.mobile.ads.nativeads.t_2;

public final class ErrorCallbackTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ErrorCallbackTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int i = type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 0:
                com.applovin.exoplayer2.b.g_2.a_2.j((com.applovin.exoplayer2.b.g_2.a_2)target, (Exception) argument);
                break;
            case 1:
                n_2.a_2.e((n_2.a_2)target, (com.applovin.exoplayer2.c.e_2) argument);
                break;
            // Runs fetch on the caller of run and completes the task source with its value. Any
            // Exception becomes the task's failure instead of escaping run.
            case 2: {
                ResultSource resultSource = (ResultSource) target;
                TaskCompletionSource source = (TaskCompletionSource) argument;
                try {
                    source.setResult(resultSource.fetch());
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            }
            case 3:
                d_2.b((d_2)target, (AdRequestError) argument);
                break;
            case 4:
                com.yandex.mobile.ads.exo.drm.f_2.a_2.a((com.yandex.mobile.ads.exo.drm.f_2.a_2)target, (com.yandex.mobile.ads.exo.drm.f_2) argument);
                break;
            // Any type outside 0 to 4 lands here, for example 7.
            default:
                t_2.d((t2)target,(t_2) argument);
        }
    }

}
