/*
 * Foreground service that holds a MediaProjection and uses it either to take a screenshot through
 * ScreenCapture or to record the screen through ScreenRecorder, with an OverlayButton floating
 * over other apps as a thumbnail. startRecording stores the projection result intent in a static
 * field and starts this service, or sends command 15 to Service_Control when that intent is null.
 * onCreate must run first: it posts the foreground notification, fills default sizes, computes the
 * video values and builds the overlay parameters and helpers. Each onStartCommand then reads its
 * action and orientation extras and either stops a running recording or creates a fresh projection
 * from the stored intent, falling back to opening ScreenRecordActivity when no intent is stored or
 * creation throws.
 */
package com.jaltaren.customnotification.AppAllService;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ScreenRecordActivity;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;

import tracking.ActionTracker;

import app.media2.ScreenStartTask;

import app.screen.ScreenRecorder;
import app.screen.ScreenCapture;
import app.screen.OverlayButton;

import app.controls.HomeCallback;

import utils.ContextHelper;
import ub.RecordingFallbackTask;

import sizing.SizeCalculator;

public class Service_Screen extends Service {

    /**
     * Static, so it outlives a single start; each non-stop start builds a new projection from a
     * clone of it, reusing one result for many captures.
     */
    public static Intent projectionIntent;

    public static void startRecording(ScreenRecordActivity activity, Intent intent) {
        projectionIntent = intent;
        if (intent == null) {
            Intent serviceIntent = new Intent(activity, Service_Control.class);
            serviceIntent.putExtra("data_id_notification", 15);
            activity.startService(serviceIntent);
        }
        else {
            Intent serviceIntent = new Intent(activity, Service_Screen.class);
            activity.startService(serviceIntent);
        }
    }

    /**
     * recordAction is read from the int extra "data_pkg" and portrait from the boolean
     * "data_id_notification". Both keep their previous values when the extras are missing.
     */
    public int recordAction;
    public boolean portrait;
    /**
     * Only the newest projection is kept; onStartCommand stops the previous one before replacing
     * it.
     */
    public MediaProjection mediaProjection;
    public MediaProjectionManager projectionManager;
    public WindowManager windowManager;
    public WindowManager.LayoutParams overlayParams;
    /**
     * Floating thumbnail shown through windowManager with overlayParams; onOverlayHide removes it.
     */
    public OverlayButton screenshotTool;
    public ScreenCapture floatingController;
    public ScreenRecorder screenRecorder;
    /**
     * captureSize and videoBitrate are computed once in initVideoParams during onCreate and not
     * refreshed later.
     */
    public int captureSize;
    public int videoBitrate;
    /**
     * Guards removal: calling removeView on a view that is not attached throws
     * IllegalArgumentException, so onOverlayHide removes only while this is true.
     */
    public boolean overlayAdded;
    /**
     * The same callback object is passed to both floatingController and screenRecorder in
     * onCreate.
     */
    public final HomeCallback resultCallback = new HomeCallback(this, 0);

    @Override
    public final void onCreate() {
        super.onCreate();
        // FLAG_IMMUTABLE is needed because newer Android versions reject a PendingIntent that
        // states no mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Class<Make_Other> cls = null;
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 26) {

            String channelId = "";
            cls = Make_Other.class;
            synchronized (cls) {
                // Both locks are on the same class object; Java monitors are re-entrant, so the
                // inner one is taken at once. If NotificationManager is null, stopSelf is
                // requested but onCreate still goes on to startForeground.
                synchronized (cls) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
                    // The channel id is the app name, and channelId is set to the same string, so
                    // the builder below posts on the channel just created; IMPORTANCE_LOW plays no
                    // sound.
                    NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.app_name), "iControl", NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(-16776961);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                    else {
                        stopSelf();
                    }
                    channelId = getString(R.string.app_name);
                }
            }

            // This two-argument Builder constructor exists only from API 26, hence the version
            // split.
            Notification.Builder builder = new Notification.Builder(this, channelId);
            builder.setContentTitle(getString(R.string.app_name));
            // Without a small icon startForeground throws (invalid notification).
            builder.setSmallIcon(R.drawable.iconcamerawhile);
            notification = builder.setContentIntent(pendingIntent).build();
        }

        else {
            String channelId = getString(R.string.app_name);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.iconcamerawhile);
            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText(getString(R.string.scrn_record));
            builder.setContentIntent(pendingIntent);
            notification = builder.build();
        }

        // The service enters the foreground before any projection is created in onStartCommand.
        startForeground(12222, notification);
        this.projectionManager = (MediaProjectionManager) getSystemService("media_projection");
        this.windowManager = (WindowManager) getSystemService("window");
        // The sizes are stored by the intro or the home screen; until then the real screen size
        // serves, since the sizes below and OverlayButton divide by the stored width.
        if (Preferences.getSizes(this)[0] == 0) {
            Preferences.setSizes(this, new int[]{Make_Other.getScreenWidth(this), Make_Other.getScreenHeight(this)});
        }
        initVideoParams();
        this.overlayParams = new WindowManager.LayoutParams();
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; FLAG_NOT_FOCUSABLE lets key
        // input keep going to the app underneath.
        if (Build.VERSION.SDK_INT >= 26) {
            this.overlayParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            this.overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        else {
            this.overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            this.overlayParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        this.overlayParams.format = PixelFormat.TRANSLUCENT;
        // Anchors the thumbnail to the bottom start corner of the screen.
        this.overlayParams.gravity = Gravity.BOTTOM | Gravity.START;
        this.screenshotTool = new OverlayButton(this);
        this.screenshotTool.setEndResult(new ScreenServiceCallback() {
            @Override
            public final void onOverlayHide() {
                // overlayAdded marks the overlay as added (see HomeCallback.showScreenImage).
                if (overlayAdded) {
                    overlayAdded = false;
                    windowManager.removeView(screenshotTool);
                }
            }

            @Override
            public final void onOverlayClick(Uri uri) {
                Context context = Service_Screen.this;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "image/*");
                    // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                    // Service context, which has no task of its own.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ActionTracker.track();
                    context.startActivity(intent);
                }
                catch (Exception ex) {
                    // Retry with a content:// uri when the file:// uri can't be opened
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(uri.toString().replace("file://", "content://")), "image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ActionTracker.track();
                        context.startActivity(intent);
                    }
                    catch (Exception e) {
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        this.floatingController = new ScreenCapture(this, this.resultCallback);
        this.screenRecorder = new ScreenRecorder(this, this.resultCallback);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            this.recordAction = intent.getIntExtra("data_pkg", this.recordAction);
            this.portrait = intent.getBooleanExtra("data_id_notification", this.portrait);
        }
        // Action 3 does something only while a recording runs; recording is cleared first, and the
        // recorder is released and nulled even if stop fails.
        if (this.recordAction == 3) {
            if (screenRecorder.recording) {
                Context context = screenRecorder.context;
                ContextHelper.refreshGallery(context);
                screenRecorder.recording = false;
                if (screenRecorder.recorder != null) {
                    try {
                        screenRecorder.recorder.stop();
                        screenRecorder.recorder.reset();
                    }
                    catch (RuntimeException ex) {
                        Toast.makeText(context, R.string.err_record, Toast.LENGTH_SHORT).show();
                        new Thread(new RecordingFallbackTask(screenRecorder, screenRecorder.outputUri, screenRecorder.outputPath, 1)).start();
                    }
                    screenRecorder.recorder.release();
                    screenRecorder.recorder = null;
                }
                if (screenRecorder.virtualDisplay != null) {
                    screenRecorder.virtualDisplay.release();
                }
                if (screenRecorder.projection != null) {
                    screenRecorder.projection.stop();
                    screenRecorder.projection = null;
                }
                // From API 29 the stored uri is shown, with the path as fallback when it is null;
                // earlier versions scan the path so the media store lists the file, then show that
                // path as a uri.
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri uri = screenRecorder.outputUri;
                    if (uri != null) {
                        screenRecorder.callback.showScreenImage(true, uri);
                    }
                    else {
                        String path = screenRecorder.outputPath;
                        if (path != null) {
                            screenRecorder.callback.showScreenImage(true, Uri.parse(path));
                        }
                    }
                }
                else {
                    MediaScannerConnection.scanFile(context, new String[]{screenRecorder.outputPath}, null, null);
                    screenRecorder.callback.showScreenImage(true, Uri.parse(screenRecorder.outputPath));
                }
            }
        }
        else {
            // Every action other than 3 lands here; with a stored intent, a value other than 1 or
            // 2 still replaces the projection but starts neither helper.
            try {
                if (projectionIntent != null) {
                    if (this.mediaProjection != null) {
                        this.mediaProjection.stop();
                        this.mediaProjection = null;
                    }
                    // A copy of the stored intent is passed, leaving the static one unchanged for
                    // later starts.
                    MediaProjection projection = this.projectionManager.getMediaProjection(Activity.RESULT_OK, (Intent) projectionIntent.clone());
                    this.mediaProjection = projection;
                    if (this.recordAction == 1) {
                        ScreenCapture screenCapture = this.floatingController;
                        screenCapture.capturing = this.portrait;
                        screenCapture.projection = projection;
                        // The screenshot runs 700 ms later on the capture handler through
                        // ScreenStartTask, after the capture has received the portrait flag and
                        // projection.
                        screenCapture.handler.postDelayed(new ScreenStartTask(screenCapture, 5, projection), 700L);
                    }
                    else if (this.recordAction == 2) {
                        this.screenRecorder.start(projection, this.portrait);
                    }
                }
                else {
                    Intent activityIntent = new Intent(this, ScreenRecordActivity.class);
                    activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActionTracker.track();
                    startActivity(activityIntent);
                }
            }
            catch (RuntimeException ex) {
                Intent activityIntent = new Intent(this, ScreenRecordActivity.class);
                activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActionTracker.track();
                startActivity(activityIntent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Integer arithmetic throughout: a smallest screen side of 1080 gives maxWidth 2160 / 25 = 86,
     * which caps the SizeCalculator result and is added to the scaled height for videoBitrate.
     */
    private void initVideoParams() {
        int minScreenSize = Make_Other.getMinScreenSize(this);
        int[] sizes = Preferences.getSizes(this);
        int storedWidth = sizes[0];
        int storedHeight = sizes[1];
        int maxWidth = (minScreenSize * 2) / 25;
        this.captureSize = SizeCalculator.calculate(minScreenSize, 19, 100, maxWidth);
        // Example: captureSize 200 with sizes {16, 9} gives 200 * 9 / 16 = 112, plus 86 makes 198.
        this.videoBitrate = ((this.captureSize * storedHeight) / storedWidth) + maxWidth;
    }

    /**
     * Started-only service; returning null refuses binding.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** What the floating thumbnail reports: a tap opens the file, the hide animation ended. */
    public interface ScreenServiceCallback extends OverlayButton.ScreenEndListener {
        void onOverlayClick(Uri uri);

        void onOverlayHide();
    }
}
