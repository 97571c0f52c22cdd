package com.jaltaren.customnotification.AppAllService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.jaltaren.customnotification.AppModel.Mdl_Videos;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ScreenRecordActivity;
import com.jaltaren.customnotification.Start;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;

/** Issue 10: screenshot and screen recording through Service_Screen, ScreenRecordActivity and app/screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecordTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final WindowManager wm = (WindowManager) app.getSystemService("window");

    /** The system's side of a projection: the token a granted consent carries. */
    static final class HostProjection extends IMediaProjection.Default {
        IMediaProjectionCallback callback;
        boolean stopped;

        @Override
        public void start(IMediaProjectionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void stop() throws android.os.RemoteException {
            stopped = true;
            callback.onStop();
        }

        Intent consent() {
            Binder token = new Binder();
            token.attachInterface(this, "android.media.projection.IMediaProjection");
            Bundle extras = new Bundle();
            extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
            return new Intent().putExtras(extras);
        }
    }

    /** The host's media store: one video entry, backed by a file. */
    public static final class MediaStoreHost extends ContentProvider {
        static ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return ContentUris.withAppendedId(uri, 7);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "video.mp4"), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public int delete(Uri uri, String s, String[] a) { return 1; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void clearConsent() {
        Service_Screen.projectionIntent = null;
    }

    private java.util.List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void screenshotAsksConsentThenSavesTheFrameAsPngAndShowsThePreview() throws Exception {
        Preferences.setSizes(app, new int[]{240, 400});
        Intent shot = new Intent(app, Service_Screen.class).putExtra("data_pkg", 1).putExtra("data_id_notification", true);
        org.robolectric.android.controller.ServiceController<Service_Screen> controller =
                Robolectric.buildService(Service_Screen.class, shot).create().startCommand(0, 1);
        Service_Screen service = controller.get();

        // No stored projection: the consent screen opens, and the system's grant goes back to the service.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecordActivity.class.getName(), ask.getComponent().getClassName());
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class, ask).setup().get();
        Start.settle(100);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        HostProjection projection = new HostProjection();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, projection.consent());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(Service_Screen.class.getName(), restart.getComponent().getClassName());
        controller.withIntent(restart).startCommand(0, 2);

        // 700 ms later the reader and the virtual display are set up; the screen's next frame reaches the reader.
        Start.settle(700);
        Surface screen = service.floatingController.virtualDisplay.getSurface();
        Canvas canvas = screen.lockCanvas(null);
        canvas.drawColor(0xFF3366CC);
        screen.unlockCanvasAndPost(canvas);
        for (int i = 0; i < 100 && !service.withAudio; i++) {
            Start.settle(10);
            Thread.sleep(20);
        }

        File png = new File(service.floatingController.outputPath);
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(240, saved.getWidth());
        assertEquals(400, saved.getHeight());
        assertEquals(0xFF3366CC, saved.getPixel(120, 200));
        assertTrue(overlays().contains(service.screenshotTool));
        assertEquals(Uri.fromFile(png), service.screenshotTool.resultUri);
        assertEquals(View.GONE, service.screenshotTool.playIcon.getVisibility());
        assertTrue(projection.stopped);
    }

    @Test
    public void refusedConsentClearsTheStoredOneAndResetsTheRecordTile() {
        Service_Screen.projectionIntent = new HostProjection().consent();
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        Start.settle(100);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertNull(Service_Screen.projectionIntent);
        Intent tile = shadowOf(app).getNextStartedService();
        assertEquals(Service_Control.class.getName(), tile.getComponent().getClassName());
        assertEquals(15, tile.getIntExtra("data_id_notification", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordUsesTheSavedSettingsIntoMediaStoreAndStopShowsTheThumbnailThatOpensTheVideo() throws Exception {
        Robolectric.setupContentProvider(MediaStoreHost.class, MediaStore.AUTHORITY);
        Preferences.setSizes(app, new int[]{240, 400});
        app.getSharedPreferences("sharedpreferences", 0).edit()
                .putString("record", new Gson().toJson(new Mdl_Videos(true, 1, true, 4000000, 60, 2, 44100, 128000))).apply();
        HostProjection projection = new HostProjection();
        Service_Screen.projectionIntent = projection.consent();
        org.robolectric.android.controller.ServiceController<Service_Screen> controller = Robolectric.buildService(Service_Screen.class,
                new Intent().putExtra("data_pkg", 2).putExtra("data_id_notification", true)).create().startCommand(0, 1);
        Service_Screen service = controller.get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        MediaRecorder recorder = service.screenRecorder.recorder;
        ShadowMediaRecorder rec = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
        assertEquals(MediaRecorder.OutputFormat.MPEG_4, rec.getOutputFormat());
        assertEquals(MediaRecorder.AudioSource.MIC, rec.getAudioSource());
        assertEquals(MediaRecorder.AudioEncoder.AAC, rec.getAudioEncoder());
        assertEquals(4000000, rec.getVideoEncodingBitRate());
        assertEquals(60, rec.getVideoFrameRate());
        assertEquals(2, rec.getAudioChannels());
        assertEquals(44100, rec.getAudioSamplingRate());
        assertEquals(128000, rec.getAudioEncodingBitRate());
        assertEquals(240, rec.getVideoWidth());
        assertEquals(400, rec.getVideoHeight());
        assertNotNull(rec.getOutputFileDescriptor());
        assertEquals("Movies/RecordScreen", MediaStoreHost.inserted.getAsString("relative_path"));
        assertTrue(MediaStoreHost.inserted.getAsString("_display_name").matches("video_\\d+"));
        assertEquals("video/mp4", MediaStoreHost.inserted.getAsString("mime_type"));

        controller.withIntent(new Intent().putExtra("data_pkg", 3)).startCommand(0, 2);
        Uri video = service.screenRecorder.outputUri;
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, rec.getState());
        assertFalse(service.screenRecorder.recording);
        assertTrue(projection.stopped);
        assertTrue(overlays().contains(service.screenshotTool));
        assertEquals(video, service.screenshotTool.resultUri);
        assertEquals(View.VISIBLE, service.screenshotTool.playIcon.getVisibility());

        // A tap on the thumbnail opens the video and hides the thumbnail.
        tap(service.screenshotTool.image);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(video, open.getData());
        Start.settle(1000);
        assertFalse(overlays().contains(service.screenshotTool));
    }

    @Test
    public void freshInstallStartsWithTheScreenSizeAndRecordsWithTheDefaultProfile() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, 1, MediaRecorder.OutputFormat.THREE_GPP, 2, 3000000, 30, 1280, 720, 1, 12200, 8000, 1));
        Service_Screen.projectionIntent = new HostProjection().consent();

        // width_s is 0 until the home stores it: onCreate must not divide by it.
        Service_Screen service = Robolectric.buildService(Service_Screen.class, new Intent().putExtra("data_pkg", 2))
                .create().startCommand(0, 1).get();
        int[] sizes = Preferences.getSizes(app);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, sizes[0]);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, sizes[1]);
        assertTrue(service.videoBitrate > service.captureSize);

        ShadowMediaRecorder rec = shadowOf(service.screenRecorder.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, rec.getOutputFormat());
        assertEquals(MediaRecorder.AudioSource.MIC, rec.getAudioSource());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, rec.getAudioEncoder());
        assertEquals(3000000, rec.getVideoEncodingBitRate());
        assertEquals(30, rec.getVideoFrameRate());
        assertEquals(sizes[1], rec.getVideoWidth());
        assertEquals(sizes[0], rec.getVideoHeight());
    }
}
