/*
 * Drives the screen capture service through Robolectric. Each test starts Service_Screen with a
 * data_pkg extra, supplies a granted or refused projection consent, and checks what the service
 * produces: a PNG, a MediaStore video, an error toast, or a reset of the record tile. Consent
 * comes from HostProjection. Its consent() intent either sits in the static
 * Service_Screen.projectionIntent before the service starts, or arrives through
 * ScreenRecordActivity's activity result. That static field is shared by every test, so
 * clearConsent empties it after each one, and the stored screen size in Preferences sets the
 * capture and video dimensions.
 */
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
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.screen.ScreenCapture;
import task.BitmapWriteTask;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Screenshot and screen recording through Service_Screen, ScreenRecordActivity and app/screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecordTest {

    /**
     * The Robolectric application serves as the service's context, and its shadow holds the queues
     * of started activities and services that the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the window manager the service adds its overlays to, so its shadow can list them for
     * overlays().
     */
    private final WindowManager wm = (WindowManager) app.getSystemService("window");

    /** The system's side of a projection: the token a granted consent carries. */
    static final class HostProjection extends IMediaProjection.Default {
        /**
         * start() sets this and stop() calls onStop on it, so stop expects start to have run
         * first.
         */
        IMediaProjectionCallback callback;
        /**
         * Becomes true once the service ends the projection; the tests assert it after a failure
         * and after a stop.
         */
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

        /**
         * Builds the result intent a granted consent returns: a Binder carrying this object under
         * the IMediaProjection descriptor, so a local query for that interface hands back this
         * stub instead of a remote proxy. It is stored under the extra key the projection manager
         * reads.
         */
        Intent consent() {
            Binder token = new Binder();
            token.attachInterface(this, "android.media.projection.IMediaProjection");
            Bundle extras = new Bundle();
            extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
            return new Intent().putExtras(extras);
        }
    }

    @After
    public void clearConsent() {
        // The stored consent is static and would outlive the test; the first test expects none
        // stored, so none may leak into it from another test.
        Service_Screen.projectionIntent = null;
    }

    private List<View> overlays() {
        // Lists every view added through the window manager and not yet removed, which is how the
        // screenshot or thumbnail overlay is found.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private void tap(View view) {
        // A down and an up at the same point 40 ms apart, short enough to count as a tap rather
        // than a long press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void screenshotAsksConsentThenSavesTheFrameAsPngAndShowsThePreview() throws Exception {
        // Stores a capture size of 240 by 400; the ImageReader and the saved PNG are both expected
        // to use it.
        Preferences.setSizes(app, new int[]{240, 400});
        Intent shot = new Intent(app, Service_Screen.class).putExtra("data_pkg", 1).putExtra("data_id_notification", true);
        ServiceController<Service_Screen> controller =
                Robolectric.buildService(Service_Screen.class, shot).create().startCommand(0, 1);
        Service_Screen service = controller.get();

        // No stored projection: the consent screen opens, and the system's grant goes back to the service.
        Intent ask = shadowOf(app).getNextStartedActivity();
        // With nothing stored, the service cannot capture yet, so it opens ScreenRecordActivity
        // instead.
        assertEquals(ScreenRecordActivity.class.getName(), ask.getComponent().getClassName());
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class, ask).setup().get();
        // Gives the activity time to ask the system for consent through startActivityForResult.
        Start.settle(100);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        HostProjection projection = new HostProjection();
        // RESULT_OK with the stub's intent stands for the user granting the capture.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, projection.consent());
        assertTrue(activity.isFinishing());
        // The activity hands the grant back by starting Service_Screen again; delivering that
        // intent as start id 2 resumes the screenshot.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(Service_Screen.class.getName(), restart.getComponent().getClassName());
        controller.withIntent(restart).startCommand(0, 2);

        // 700 ms later an ImageReader of the stored size takes the frames of a virtual display of the projection.
        Start.settle(700);
        ScreenCapture capture = service.floatingController;
        // Equal surfaces show that the virtual display renders straight into the ImageReader.
        assertEquals(capture.imageReader.getSurface(), capture.virtualDisplay.getSurface());
        assertEquals(240, capture.imageReader.getWidth());
        assertEquals(400, capture.imageReader.getHeight());
        // Robolectric's ImageReader hands out no pixels: the frame (row-padded) goes to the writer as the
        // image listener hands it on.
        Bitmap frame = Bitmap.createBitmap(256, 400, Bitmap.Config.ARGB_8888);
        // A uniform colour means any kept pixel should read back unchanged. The frame is 256 wide,
        // 16 more than the capture width, like a padded row stride; a saved PNG 240 wide shows the
        // writer drops those columns.
        frame.eraseColor(0xFF3366CC);
        Thread writer = new Thread(new BitmapWriteTask(capture, 3, frame));
        // Runs on its own thread and is joined, so the file is complete before the checks; the
        // settle that follows lets work posted to the main looper run.
        writer.start();
        writer.join();
        Start.settle(10);

        // outputPath is where the writer put the PNG, and decoding it proves a valid image was
        // written.
        File png = new File(service.floatingController.outputPath);
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(240, saved.getWidth());
        assertEquals(400, saved.getHeight());
        // The centre pixel (120, 200) lies inside the kept area and must keep the fill colour.
        assertEquals(0xFF3366CC, saved.getPixel(120, 200));
        // After saving, the preview overlay is on screen with the file's URI, and its play icon is
        // hidden because the result is a still image.
        assertTrue(overlays().contains(service.screenshotTool));
        assertEquals(Uri.fromFile(png), service.screenshotTool.resultUri);
        assertEquals(View.GONE, service.screenshotTool.playIcon.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aFrameThatCannotBeReadShowsTheErrorAndStillEndsTheProjection() {
        HostProjection projection = new HostProjection();
        // An already stored consent lets the service skip ScreenRecordActivity and start the
        // projection at once.
        Service_Screen.projectionIntent = projection.consent();
        Service_Screen service = Robolectric.buildService(Service_Screen.class, new Intent().putExtra("data_pkg", 1))
                .create().startCommand(0, 1).get();
        Start.settle(700);
        // Robolectric's legacy ImageReader delivers a frame without planes.
        Surface screen = service.floatingController.virtualDisplay.getSurface();
        // The display id is read before the frame fails, because the last check needs it after the
        // service has torn the display down.
        int display = service.floatingController.virtualDisplay.getDisplay().getDisplayId();
        // Locking and posting an empty canvas pushes one frame through the virtual display into
        // the ImageReader.
        screen.unlockCanvasAndPost(screen.lockCanvas(null));
        Start.settle(100);

        // The failed read shows the error string as a toast, ends the projection through the
        // stub's stop, and releases the virtual display, so the display manager no longer knows
        // its id.
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(projection.stopped);
        assertNull(((DisplayManager) app.getSystemService("display")).getDisplay(display));
    }

    @Test
    public void refusedConsentClearsTheStoredOneAndResetsTheRecordTile() {
        // A consent stored earlier; a refusal must remove it so that a later request asks again.
        Service_Screen.projectionIntent = new HostProjection().consent();
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        Start.settle(100);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_CANCELED with no data stands for the user refusing.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);

        assertNull(Service_Screen.projectionIntent);
        // The refusal is passed on by starting Service_Control with data_id_notification set to
        // 15, and the activity then closes.
        Intent tile = shadowOf(app).getNextStartedService();
        assertEquals(Service_Control.class.getName(), tile.getComponent().getClassName());
        assertEquals(15, tile.getIntExtra("data_id_notification", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordUsesTheSavedSettingsIntoMediaStoreAndStopShowsTheThumbnailThatOpensTheVideo() throws Exception {
        Preferences.setSizes(app, new int[]{240, 400});
        // Saved recording settings go in as JSON under record. The numbers reappear below as video
        // bit rate 4000000, frame rate 60, 2 audio channels, 44100 Hz sampling and audio bit rate
        // 128000.
        app.getSharedPreferences("sharedpreferences", 0).edit()
                .putString("record", new Gson().toJson(new Mdl_Videos(true, 1, true, 4000000, 60, 2, 44100, 128000))).apply();
        HostProjection projection = new HostProjection();
        Service_Screen.projectionIntent = projection.consent();
        // data_pkg 2 with a stored consent starts recording right away, with the service in the
        // foreground.
        ServiceController<Service_Screen> controller = Robolectric.buildService(Service_Screen.class,
                new Intent().putExtra("data_pkg", 2).putExtra("data_id_notification", true)).create().startCommand(0, 1);
        Service_Screen service = controller.get();

        // The foreground notification carries the app name as its title.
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
        // The video size comes from the stored 240 by 400, not from the saved settings.
        assertEquals(240, rec.getVideoWidth());
        assertEquals(400, rec.getVideoHeight());
        // The recorder writes to a file descriptor rather than a path; the MediaStore entry behind
        // outputUri is checked next.
        assertNotNull(rec.getOutputFileDescriptor());
        // The entry must exist with the relative path Movies/RecordScreen, a name of the form
        // video_ plus digits plus .mp4, and the MP4 MIME type.
        try (Cursor entry = app.getContentResolver().query(service.screenRecorder.outputUri,
                new String[]{"relative_path", "_display_name", "mime_type"}, null, null, null)) {
            assertTrue(entry.moveToFirst());
            assertEquals("Movies/RecordScreen", entry.getString(0));
            assertTrue(entry.getString(1).matches("video_\\d+\\.mp4"));
            assertEquals("video/mp4", entry.getString(2));
        }

        // data_pkg 3, sent to the running service as start id 2, stops the recording.
        controller.withIntent(new Intent().putExtra("data_pkg", 3)).startCommand(0, 2);
        // Read after the stop; the thumbnail and the viewer intent are expected to carry this same
        // URI.
        Uri video = service.screenRecorder.outputUri;
        // Stopping releases the recorder, clears the recording flag, ends the projection and shows
        // the thumbnail overlay with its play icon, since the result is a video.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, rec.getState());
        assertFalse(service.screenRecorder.recording);
        assertTrue(projection.stopped);
        assertTrue(overlays().contains(service.screenshotTool));
        assertEquals(video, service.screenshotTool.resultUri);
        assertEquals(View.VISIBLE, service.screenshotTool.playIcon.getVisibility());

        // A tap on the thumbnail opens the video and hides the thumbnail.
        tap(service.screenshotTool.image);
        // The tap starts an ACTION_VIEW activity on the video's URI.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(video, open.getData());
        // A second later the thumbnail overlay is gone from the window manager.
        Start.settle(1000);
        assertFalse(overlays().contains(service.screenshotTool));
    }

    @Test
    public void freshInstallStartsWithTheScreenSizeAndRecordsWithTheDefaultProfile() {
        // Registers a back camera with a QUALITY_HIGH profile for camera 0. With no record
        // settings saved, the recorder takes its format, encoders, bit rate and frame rate from
        // this profile: THREE_GPP, audio codec 1 read back as AMR_NB, 3000000 and 30.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, 1, MediaRecorder.OutputFormat.THREE_GPP, 2, 3000000, 30, 1280, 720, 1, 12200, 8000, 1));
        Service_Screen.projectionIntent = new HostProjection().consent();

        // width_s is 0 until the home stores it: onCreate must not divide by it.
        Service_Screen service = Robolectric.buildService(Service_Screen.class, new Intent().putExtra("data_pkg", 2))
                .create().startCommand(0, 1).get();
        // With no sizes stored, onCreate stores the display's width and height in pixels.
        int[] sizes = Preferences.getSizes(app);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, sizes[0]);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, sizes[1]);
        // For the default profile, videoBitrate must come out larger than captureSize.
        assertTrue(service.videoBitrate > service.captureSize);

        ShadowMediaRecorder rec = shadowOf(service.screenRecorder.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, rec.getState());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, rec.getOutputFormat());
        assertEquals(MediaRecorder.AudioSource.MIC, rec.getAudioSource());
        assertEquals(MediaRecorder.AudioEncoder.AMR_NB, rec.getAudioEncoder());
        assertEquals(3000000, rec.getVideoEncodingBitRate());
        assertEquals(30, rec.getVideoFrameRate());
        // The recorder gets the stored height as its video width and the stored width as its video
        // height, not the profile's 1280 by 720.
        assertEquals(sizes[1], rec.getVideoWidth());
        assertEquals(sizes[0], rec.getVideoHeight());
    }
}
