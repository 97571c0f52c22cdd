/*
 * Chooses one of three background tasks by kind. Kind 0 is set only by the two-argument
 * constructor and fails a still-pending IPC request as timed out. Kind 1 looks up a scoped string
 * flag for the host's app id, stores it in a shared AtomicReference and wakes a thread waiting on
 * that reference. Any other kind sends a zzq consent object to the measurement service, and logs
 * an error instead when no service is bound or the call fails. With the three-argument constructor
 * the payload must be an EventManager for kind 1 and a ServiceClient otherwise.
 */
package app.ipc;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzq;

import java.util.concurrent.atomic.AtomicReference;

import common.Checks;
import measurement.ConfigFlag;
import measurement.ConfigFlags;
import measurement.EventManager;
import measurement.MeasurementComponent;
import measurement.MeasurementConfig;
import measurement.MeasurementHost;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import measurement.ServiceClient;
import messaging.RequestException;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackRunnable(IpcClient ipcClient, IpcRequest ipcRequest) {
        this.kind = 0;
        this.target = ipcClient;
        this.payload = ipcRequest;
    }

    public CallbackRunnable(MeasurementComponent measurementComponent, Object object, int n) {
        this.kind = n;
        this.payload = measurementComponent;
        this.target = object;
    }

    /**
     * The AtomicReference is both the result slot and the monitor. notify sits in finally so a
     * waiter is woken even when the lookup throws, and it runs while that monitor is held, as
     * notify requires. With no app id the flag is read with null; otherwise it is read with the
     * override found for the app id and the flag key.
     */
    private final void fetchStringFlag() {
        synchronized ((AtomicReference) this.target) {
            try {
                AtomicReference atomicReference = (AtomicReference) this.target;
                MeasurementConfig measurementConfig = ((EventManager) this.payload).host.config;
                String string = ((EventManager) this.payload).host.getIdentity().getAppId();
                ConfigFlag configFlag = ConfigFlags.SCOPED_STRING_FLAG;
                String string2 = string == null
                        ? (String) configFlag.get(null)
                        : (String) configFlag.get(measurementConfig.overrides.getValue(string, configFlag.key));
                atomicReference.set(string2);
            } finally {
                ((AtomicReference) this.target).notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                IpcClient ipcClient = (IpcClient) this.target;
                int n = ((IpcRequest) this.payload).id;
                // A request still in pending means no response has arrived yet. If it was already
                // removed, the timeout does nothing. Holding the client lock keeps the removal,
                // the failure and the idle check together for other code synchronized on the same
                // client.
                synchronized (ipcClient) {
                    IpcRequest ipcRequest = ipcClient.pending.get(n);
                    if (ipcRequest != null) {
                        ipcClient.pending.remove(n);
                        ipcRequest.fail(new RequestException("Timed out waiting for response", null));
                        ipcClient.closeIfIdle();
                    }
                }
                return;
            }
            case 1: {
                this.fetchStringFlag();
                return;
            }
            default: {
                Object object = this.target;
                ServiceClient serviceClient = (ServiceClient) this.payload;
                MeasurementService measurementService = serviceClient.service;
                // With no bound service the consent settings are dropped and only an error is
                // logged.
                if (measurementService == null) {
                    MeasurementLogger measurementLogger = serviceClient.host.logger;
                    MeasurementHost.checkActive(measurementLogger);
                    measurementLogger.errors.log("Failed to send consent settings to service");
                } else {
                    try {
                        Checks.checkNotNull((zzq) object);
                        measurementService.sendConsentSettings((zzq) object);
                        // The idle timer is reset only after a send that did not throw.
                        serviceClient.resetIdleTimeout();
                    } catch (RemoteException remoteException) {
                        MeasurementLogger measurementLogger = serviceClient.host.logger;
                        MeasurementHost.checkActive(measurementLogger);
                        measurementLogger.errors.logWithCause(remoteException, "Failed to send consent settings to the service");
                    }
                }
                return;
            }
        }
    }
}
