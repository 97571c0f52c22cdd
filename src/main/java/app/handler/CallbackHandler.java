/*
 * A Handler subclass exposing the Looper constructors, one of which adds a Callback that sees
 * messages before handleMessage.
 */
package app.handler;

import android.os.Handler;
import android.os.Looper;

import android.os.Handler.Callback;

public class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }
}
