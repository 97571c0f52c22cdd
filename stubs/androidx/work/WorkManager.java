// Stand-in for AndroidX WorkManager (androidx.work.WorkManager): one instance per app. enqueue runs each
// work on a background thread (after its network constraint holds; checked every second), creating the
// worker through its (Context, WorkerParameters) constructor. Its WorkInfo (ENQUEUED, RUNNING with
// progress, then SUCCEEDED or FAILED with the output Data; a retry runs it again after 10 s) is posted to
// the LiveData of getWorkInfoByIdLiveData. Nothing is persisted across process restarts.
package androidx.work;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkManager {
    private static WorkManager instance;

    private final Context context;
    /**
     * Threads are created as needed with no upper bound, while AndroidX's default executor is a
     * fixed-size pool.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "WorkManager");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final HashMap<UUID, MutableLiveData<WorkInfo>> infos = new HashMap<>();

    interface ProgressSink {
        void onProgress(Data progress);
    }

    private WorkManager(Context context) {
        this.context = context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new WorkManager(app != null ? app : context);
        }
        return instance;
    }

    private synchronized MutableLiveData<WorkInfo> liveData(UUID id) {
        MutableLiveData<WorkInfo> data = infos.get(id);
        if (data == null) {
            data = new MutableLiveData<>();
            infos.put(id, data);
        }
        return data;
    }

    public LiveData<WorkInfo> getWorkInfoByIdLiveData(UUID id) {
        return liveData(id);
    }

    /**
     * Returns nothing, unlike AndroidX, whose enqueue returns an Operation.
     */
    public void enqueue(final WorkRequest request) {
        final MutableLiveData<WorkInfo> data = liveData(request.getId());
        data.postValue(new WorkInfo(request.getId(), WorkInfo.State.ENQUEUED, Data.EMPTY, Data.EMPTY));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                runWork(request, data);
            }
        });
    }

    private boolean constraintsMet(Constraints constraints) {
        if (constraints.getRequiredNetworkType() == NetworkType.NOT_REQUIRED) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // Any connected network passes, so UNMETERED is treated like CONNECTED here, while
        // AndroidX waits for an unmetered network.
        return info != null && info.isConnected();
    }

    private void runWork(WorkRequest request, final MutableLiveData<WorkInfo> data) {
        final UUID id = request.getId();
        try {
            while (true) {
                while (!constraintsMet(request.constraints)) {
                    Thread.sleep(1000);
                }
                WorkerParameters params = new WorkerParameters(id, request.inputData, new ProgressSink() {
                    @Override
                    public void onProgress(Data progress) {
                        data.postValue(new WorkInfo(id, WorkInfo.State.RUNNING, Data.EMPTY, progress));
                    }
                });
                ListenableWorker worker = request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, params);
                data.postValue(new WorkInfo(id, WorkInfo.State.RUNNING, Data.EMPTY, Data.EMPTY));
                ListenableWorker.Result result;
                try {
                    result = worker.runWork();
                } catch (RuntimeException e) {
                    result = ListenableWorker.Result.failure();
                }
                if (result instanceof ListenableWorker.Result.Retry) {
                    data.postValue(new WorkInfo(id, WorkInfo.State.ENQUEUED, Data.EMPTY, Data.EMPTY));
                    // A fixed delay; AndroidX waits by the request's backoff policy, by default
                    // exponential from 30 seconds.
                    Thread.sleep(10000);
                    continue;
                }
                WorkInfo.State state = result instanceof ListenableWorker.Result.Success
                        ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED;
                data.postValue(new WorkInfo(id, state, result.getOutputData(), Data.EMPTY));
                return;
            }
        } catch (InterruptedException e) {
            data.postValue(new WorkInfo(id, WorkInfo.State.CANCELLED, Data.EMPTY, Data.EMPTY));
        } catch (ReflectiveOperationException e) {
            data.postValue(new WorkInfo(id, WorkInfo.State.FAILED, Data.EMPTY, Data.EMPTY));
        }
    }
}
