package app.screen;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import app.controls.HomeCallback;

/**
 * Handles the capture's handler messages. A what of 1 shows its Uri through HomeCallback with
 * false, and every message counts as handled.
 */
public final class UriResultHandler implements Handler.Callback {
  public final HomeCallback listener;

  public UriResultHandler(final HomeCallback listener) {
    this.listener = listener;
  }

  @Override
  public final boolean handleMessage(final Message msg) {
    if (msg.what==1) {
      this.listener.showScreenImage(false, (Uri) msg.obj);
    }
    return true;
  }
}
