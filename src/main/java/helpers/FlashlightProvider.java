package helpers;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Switches the torch of the first camera that has a flash through CameraManager, and reports every
 * change (its own or another app's) to the listener.
 */
public final class FlashlightProvider {
    public boolean enabled;
    public final Listener listener;
    public final CameraManager cameraManager;
    public String cameraId;

    public interface Listener {
        void setFlashVisualState(boolean on);
    }

    public FlashlightProvider(Context context, Listener listener) {
        this.listener = listener;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = cameraManager.getCameraIdList();
            for (String id : ids) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (flash != null && flash) {
                    cameraId = id;
                    break;
                }
            }
            // A camera that does not say whether it has a flash is tried anyway; setTorchMode
            // fails on one without.
            if (cameraId == null && ids.length > 0) {
                cameraId = ids[0];
            }
        } catch (Exception e) {
            cameraId = null;
        }
        try {
            cameraManager.registerTorchCallback(new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String id, boolean on) {
                    if (id.equals(cameraId)) {
                        setEnabled(on);
                    }
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (Exception e) {
        }
    }

    public final void setEnabled(boolean on) {
        enabled = on;
        listener.setFlashVisualState(on);
    }

    public final void turnOn() {
        setTorch(true);
    }

    public final void turnOff() {
        setTorch(false);
    }

    public final void setTorch(boolean on) {
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
            setEnabled(on);
        } catch (Exception e) {
            onCameraError();
        }
    }

    /**
     * The camera is taken by another app, so the torch is off.
     */
    public final void onCameraError() {
        setEnabled(false);
    }
}
