/*
 * Runnable that runs one of three calls chosen by an integer type. Types 0 and 1 forward the
 * target and argument to static calls. Any other type delivers a provider to an OptionalProvider
 * exactly once.
 */
package app.dispatch;

import inject.Deferred;
import inject.Provider;

import runtime.OptionalProvider;

public final class ProvideResultTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    @Override
    public void run() {
        switch (type) {
            case 0:
                com.applovin.exoplayer2.b.g_2.a_2.g((com.applovin.exoplayer2.b.g_2.a_2) target, (String) argument);
                break;
            case 1:
                com.applovin.exoplayer2.d.g_2.a_2.d((com.applovin.exoplayer2.d.g_2.a_2) target,
                        (com.applovin.exoplayer2.d.g_2) argument);
                break;
            default: {
                OptionalProvider taskImpl = (OptionalProvider) target;
                Provider result = (Provider) argument;
                // The one-time check reads delegate before taking the lock. A second delivery that
                // gets this far throws IllegalStateException.
                if (taskImpl.delegate != OptionalProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler listener;
                // Under the lock, the pending handler is taken and cleared and the delegate is
                // set. The handler is then called after the lock is released.
                synchronized (taskImpl) {
                    listener = taskImpl.handler;
                    taskImpl.handler = null;
                    taskImpl.delegate = result;
                }
                listener.handle(result);
            }
        }
    }

    public ProvideResultTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }
}
