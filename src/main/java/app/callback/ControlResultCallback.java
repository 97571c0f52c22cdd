package app.callback;

import analytics.AnalyticsProxy;
import analytics.ConnectorListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Controls.ControlCActivity;
import com.jaltaren.customnotification.UiApplica.Controls.VideoSetupActivity;
import com.jaltaren.customnotification.ViewCustom.IO_SwitchIcon;
import com.yalantis.ucrop.UCropActivity;

import connector.Connector;
import connector.Registration;

import deferred.Pending;
import deferred.Source;

import events.EventReceiver;
import events.TimedLogger;

import handlers.EventHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import logging.ConnectorLogger;

import result.Action;

/**
 * owner is cast per entry point: AnalyticsProxy for handle, ControlCActivity for onResult,
 * VideoSetupActivity for onToggle and b_2.a_2 for invoke.
 */
public final class ControlResultCallback implements com.applovin.exoplayer2.l.p_2.a_2, Pending.Handler, Action,
        IO_SwitchIcon.OnToggleListener {

    public final Object owner;

    @Override
    public final void handle(Source source) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.owner;
        Log.isLoggable("FirebaseCrashlytics", 3);
        Connector connector = (Connector) source.get();
        ConnectorLogger connectorLogger = new ConnectorLogger(connector);
        ConnectorListener listener = new ConnectorListener();
        // Registers under "clx" first and falls back to "crash" only when that returns null. If
        // both fail, no receiver or logger is wired to the proxy.
        Registration registration = connector.register("clx", listener);
        if (registration == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            registration = connector.register("crash", listener);
        }

        if (registration != null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            EventReceiver receiver = new EventReceiver();
            TimedLogger logger = new TimedLogger(connectorLogger, TimeUnit.MILLISECONDS);
            // Copying the handlers and setting all four fields under the proxy's lock makes them
            // one step for other code that locks on the proxy.
            synchronized (proxy) {
                // Handlers queued on the proxy before this point are carried over into the new
                // receiver.
                for (EventHandler handler : (ArrayList<EventHandler>) proxy.handlers) {
                    receiver.registerHandler(handler);
                }

                listener.receiver = receiver;
                listener.logger = logger;
                proxy.receiver = receiver;
                proxy.logger = logger;
            }

        }
    }

    @Override
    public final void onResult(Object o) {
        ControlCActivity activity = (ControlCActivity) this.owner;
        ActivityResult result = (ActivityResult) o;
        // Only RESULT_OK with non-null data starts a crop. Cancel and empty results do nothing.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                // pendingData keeps the bare file name and wallpaperControl the full path inside
                // the control folder.
                activity.pendingData = System.currentTimeMillis() + ".jpg";
                activity.wallpaperControl = Make_Other.getControlFolder(activity) + "/" + activity.pendingData;

                try {
                    File file = new File(activity.wallpaperControl);
                    // The empty output file is created before uCrop is launched. An IOException
                    // here shows an error toast, and no crop starts.
                    file.createNewFile();
                    // Ratio and cap both come from the screen size, so a 1080x2340 screen gives a
                    // 1080:2340 crop capped at 1080 by 2340 px.
                    int[] size = Preferences.getScreenSize(activity);
                    int width = size[0];
                    int height = size[1];
                    Uri source = data.getData();
                    Uri destination = Uri.fromFile(file);
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putParcelable("com.yalantis.ucrop.InputUri", source);
                    extras.putParcelable("com.yalantis.ucrop.OutputUri", destination);
                    extras.putFloat("com.yalantis.ucrop.AspectRatioX", (float) width);
                    extras.putFloat("com.yalantis.ucrop.AspectRatioY", (float) height);
                    extras.putInt("com.yalantis.ucrop.MaxSizeX", width);
                    extras.putInt("com.yalantis.ucrop.MaxSizeY", height);
                    intent.setClass(activity, UCropActivity.class);
                    intent.putExtras(extras);
                    activity.startActivityForResult(intent, 69);
                } catch (IOException e) {
                    // 0 is Toast.LENGTH_SHORT.
                    Toast toast = Toast.makeText(activity, R.string.error, 0);
                    toast.show();
                }
            }
        }

    }

    @Override
    public final void onToggle(boolean enabled) {
        VideoSetupActivity activity = (VideoSetupActivity) this.owner;
        // The audio flag is saved before updateViews so the redraw shows the new value.
        activity.settings.setEnaAudio(enabled);
        activity.updateViews();
    }

    public ControlResultCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void invoke(Object o) {
        com.applovin.exoplayer2.a.a_2.I((com.applovin.exoplayer2.a.b_2.a_2) this.owner,
                (com.applovin.exoplayer2.a.b_2) o);
    }
}
