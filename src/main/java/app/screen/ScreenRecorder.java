/*
 * Records the screen through a MediaRecorder whose input surface backs a projection's virtual
 * display. start fixes the frame size from stored sizes and orientation. It then picks a
 * destination: a MediaStore video entry from API 29, or a DCIM file path below that or whenever
 * the entry cannot be used. It configures encoding from either a CamcorderProfile or the advanced
 * settings, prepares the recorder, creates the display and begins recording. outputUri or
 * outputPath keeps the chosen destination, and recording becomes true only when every step
 * succeeds.
 */
package app.screen;

import android.content.ContentValues;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Toast;

import com.jaltaren.customnotification.AppModel.Mdl_Videos;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import app.controls.HomeCallback;
import utils.ContextHelper;

public final class ScreenRecorder {
  public final Context context;
  public final HomeCallback callback;
  public MediaProjection projection;
  public MediaRecorder recorder;
  public VirtualDisplay virtualDisplay;
  public String outputPath;
  public int width, height;
  public boolean recording;
  public Uri outputUri;

  public ScreenRecorder(Context context, HomeCallback callback) {
    this.context=context;
    this.callback=callback;
  }

  /**
   * Builds DCIM/RecordScreen/video_<millis>.mp4. If storage is not mounted or the folder cannot be
   * created, it shows a toast and leaves outputPath as it was, which is null when called from
   * start. mkdir creates only the last folder level.
   */
  public void prepareOutputPath() {
    String albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "RecordScreen";
    if (!"mounted".equals(Environment.getExternalStorageState())) {
      Toast.makeText(this.context, R.string.err_sd, Toast.LENGTH_SHORT).show();
      return;
    }
    File folder = new File(albumPath);
    if (!folder.exists() && !folder.mkdir()) {
      Toast.makeText(context, R.string.err_record, Toast.LENGTH_SHORT).show();
      return;
    }
    this.outputPath = albumPath + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
  }

  public void start(MediaProjection mediaProjection, final boolean portrait) {
    ContextHelper.prepare(context);
    this.projection = mediaProjection;
    final int[] sizes = Preferences.getSizes(context);
    // Index 0 of the stored sizes becomes the width in portrait; landscape swaps the two values.
    if (portrait) {
      this.width = sizes[0];
      this.height = sizes[1];
    } else {
      this.width = sizes[1];
      this.height = sizes[0];
    }
    // Clearing the old destination means a failed attempt cannot reuse the previous recording's
    // Uri or path.
    this.recorder = new MediaRecorder();
    if (this.outputUri != null) {
      this.outputUri = null;
    }
    if (this.outputPath != null) {
      this.outputPath = null;
    }
    if (Build.VERSION.SDK_INT < 29) {
      prepareOutputPath();
    } else {
      final String createTime = "video_" + System.currentTimeMillis();
      final ContentValues values = new ContentValues();
      // MediaStore column keys place the entry under Movies/RecordScreen, using the timestamp as
      // title and file name.
      values.put("relative_path", Environment.DIRECTORY_MOVIES + File.separator + "RecordScreen");
      values.put("title", createTime);
      values.put("_display_name", createTime);
      values.put("mime_type", "video/mp4");
      outputUri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
      // A null insert result switches to the file path route.
      if (outputUri == null) {
        prepareOutputPath();
      }
    }
    final Mdl_Videos recordSettings = Preferences.getRecordSettings(context);
    // In simple mode, bitrate and frame rate come from the CamcorderProfile for the saved quality.
    // If the device rejects that quality, profile 1 is used instead.
    if (!recordSettings.isAdvance()) {
      CamcorderProfile profile;
      try {
        profile = CamcorderProfile.get(recordSettings.getQuality());
      } catch (RuntimeException ex) {
        profile = CamcorderProfile.get(1);
      }
      // MediaRecorder needs its sources set before setOutputFormat and its encoders set after it,
      // so the audio checks appear on both sides.
      if (recordSettings.isEnaAudio()) {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      }
      recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
      recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
      if (recordSettings.isEnaAudio()) {
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
      }
      recorder.setVideoEncodingBitRate(profile.videoBitRate);
      recorder.setVideoFrameRate(profile.videoFrameRate);
    } else {
      if (recordSettings.isEnaAudio()) {
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioChannels(recordSettings.getChannels());
      }
      recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
      recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
      recorder.setVideoEncodingBitRate(recordSettings.getBitrateVideo());
      recorder.setVideoFrameRate(recordSettings.getFrameRate());
      if (recordSettings.isEnaAudio()) {
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioEncodingBitRate(recordSettings.getBitrateAudio());
        recorder.setAudioSamplingRate(recordSettings.getSampleRate());
      }
    }
    recorder.setVideoSize(width, height);
    ParcelFileDescriptor outputPfd = null;
    // A null Uri means the file path route, either below API 29 or after a failed insert.
    if (outputUri == null) {
      recorder.setOutputFile(outputPath);
    } else {
      // Write into the MediaStore entry; fall back to a file path if that fails
      try {
        // A null descriptor or any exception while opening it falls back to a fresh file path.
        outputPfd = context.getContentResolver().openFileDescriptor(outputUri, "rw");
        final FileDescriptor fileDescriptor = outputPfd.getFileDescriptor();
        if (fileDescriptor != null) {
          recorder.setOutputFile(fileDescriptor);
        } else {
          prepareOutputPath();
          recorder.setOutputFile(outputPath);
        }
      } catch (Exception ex) {
        prepareOutputPath();
        recorder.setOutputFile(outputPath);
      }
    }
    // If prepare fails, the recorder is released and start returns with no display created and
    // recording still false. The finally block closes the descriptor whether or not prepare
    // succeeded.
    try {
      recorder.prepare();
    } catch (Exception ex) {
      Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
      recorder.release();
      return;
    } finally {
      if (outputPfd != null) {
        try {
          outputPfd.close();
        } catch (IOException ignored) {
        }
      }
    }

    // getSurface is only valid after prepare() and before start(), which fixes the order of these
    // three steps. From API 34 a projection without a registered callback refuses the display.
    projection.registerCallback(new MediaProjection.Callback() {}, null);
    // Mirrors the screen at the chosen size and the device density into the recorder's input
    // surface.
    virtualDisplay = projection.createVirtualDisplay(
        ScreenRecorder.class.getSimpleName(),
        width, height, context.getResources().getDisplayMetrics().densityDpi,
        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
        recorder.getSurface(),
        null, null
    );
    recorder.start();
    this.recording = true;
  }
}
