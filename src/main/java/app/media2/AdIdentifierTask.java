/*
 * Fetches a long value once per process through the reflected method field inherited from
 * AsyncTask and writes it into the shared builder. Double-checked locking on LOCK over the
 * volatile cache means that once a call returns a non-null value, concurrent and later tasks reuse
 * it without invoking again.
 */
package app.media2;

import java.lang.reflect.InvocationTargetException;

public final class AdIdentifierTask extends AsyncTask {

    // resolved once and shared by all instances
    public static volatile Long cachedValue;

    public static final Object LOCK = new Object();

    public AdIdentifierTask(TaskEnvironment context, SignalRecord loadedClassLoader, int i) {
        super(context, "pFqkMlhSSaQ2eu0bhmIAWpk2TrQlPQpWFME4RoGI1ncpKXXKi44CuFe8cYNKvx1r", "fb4RfRPH8i6UMTr3vsTCh6yrCjGt+BqX3fmtAvLDWd5=", loadedClassLoader, i, 33);
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        if(cachedValue==null) {
            synchronized(LOCK){
                // The second check stops a thread that waited on the lock from invoking the method
                // again after another thread filled the cache.
                if(cachedValue==null) {
                    cachedValue = (Long) method.invoke(null);
                }
            }
        }
        // Locking the builder keeps this write from interleaving with other tasks that use the
        // same builder.
        synchronized (this.builder) {
            com.google.android.gms.internal.ads.p2_2 builder = this.builder;
            long value = cachedValue;
            builder.j();
            com.google.android.gms.internal.ads.j_2.x((com.google.android.gms.internal.ads.j_2) builder.d, value);
        }
    }

}
