/*
 * Thin Handler that runs on the given Looper, optionally with a MessageCallback handed to Handler
 * as its message callback.
 */
package remote.service;

import android.os.Handler;
import android.os.Looper;

import app.connection.MessageCallback;

public class CallbackHandler extends Handler {

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public CallbackHandler(Looper looper, MessageCallback callback) {
        super(looper, callback);
    }
}
