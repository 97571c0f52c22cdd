package app.ipc;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cloudmessaging.zzd;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.dragdrop.HomeScreenView.ItemMenuListener;
import launcher.LauncherItemView;
import locks.TimedHolder;
import panels.PanelSettings;

/**
 * Runs one of several actions chosen by kind. 0 drains an IpcClient's send queue, 1 force-releases
 * a TimedHolder, and 2 dismisses an item menu. Any other value deletes the file whose path is
 * target. Target must have the type its kind casts to.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object object, int n) {
        this.kind = n;
        this.target = object;
    }

    /**
     * Works under the holder's lock so waiters see the release and the state change together. If
     * the holder still reports held after forceRelease, state becomes 1 and waiters are woken.
     */
    private final void releaseOnTimeout() {
        TimedHolder timedHolder = (TimedHolder) this.target;
        synchronized (timedHolder.lock) {
            if (timedHolder.isHeld()) {
                String.valueOf(timedHolder.name).concat(" ** IS FORCE-RELEASED ON TIMEOUT **");
                timedHolder.forceRelease();
                if (timedHolder.isHeld()) {
                    timedHolder.state = 1;
                    timedHolder.notifyWaiters();
                }
            }
            return;
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The loop only leaves through a return, so this case never falls through into case 1.
            case 0: {
                IpcClient ipcClient = (IpcClient) this.target;
                while (true) {
                    IpcRequest ipcRequest;
                    synchronized (ipcClient) {
                        // State 2 is set only once a connection exists. In any other state,
                        // draining stops and the remaining requests stay queued.
                        if (ipcClient.state != 2) {
                            return;
                        }
                        // With nothing left to send, the client may close if no request is still
                        // pending.
                        if (ipcClient.queue.isEmpty()) {
                            ipcClient.closeIfIdle();
                            return;
                        }
                        // The request moves into pending before it is sent, so a reply or the 30 s
                        // timeout can find it by id.
                        ipcRequest = ipcClient.queue.poll();
                        ipcClient.pending.put(ipcRequest.id, ipcRequest);
                        // fail the request if no response arrives in time
                        ipcClient.service.scheduler.schedule(new CallbackRunnable(ipcClient, ipcRequest), 30L, TimeUnit.SECONDS);
                    }
                    if (Log.isLoggable("MessengerIpcClient", 3)) {
                        int n = String.valueOf(ipcRequest).length();
                        new StringBuilder(n + 8);
                    }
                    // The message is built and sent outside the client lock.
                    Context context = ipcClient.service.context;
                    Messenger messenger = ipcClient.messenger;
                    Message message = Message.obtain();
                    message.what = ipcRequest.what;
                    // arg1 carries the request id so the reply can be matched to its pending
                    // entry.
                    message.arg1 = ipcRequest.id;
                    message.replyTo = messenger;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("oneWay", ipcRequest.isOneWay());
                    bundle.putString("pkg", context.getPackageName());
                    bundle.putBundle("data", ipcRequest.data);
                    message.setData(bundle);
                    try {
                        IpcConnection ipcConnection = ipcClient.connection;
                        Messenger messenger2 = ipcConnection.messenger;
                        // The plain Messenger wins. The second one is used only when the first is
                        // null.
                        if (messenger2 != null) {
                            messenger2.send(message);
                            continue;
                        }
                        zzd zzd2 = ipcConnection.cloudMessenger;
                        if (zzd2 == null) {
                            throw new IllegalStateException("Both messengers are null");
                        }
                        zzd2.c.send(message);
                    } catch (RemoteException remoteException) {
                        // A failed send fails the client with code 2. The loop then re-checks
                        // state before taking another request.
                        ipcClient.fail(2, remoteException.getMessage());
                    }
                }
            }
            case 1: {
                this.releaseOnTimeout();
                return;
            }
            case 2: {
                ((ItemMenuListener) ((LauncherItemView) this.target).actions).dismiss();
                return;
            }
            default: {
                String path = (String) this.target;
                int mode = PanelSettings.mode;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
        }
    }
}
