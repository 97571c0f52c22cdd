package app.controls;

import android.os.Handler;
import android.os.Message;

/**
 * Applies the prepared bitmap as the background of the target view.
 */
public final class BackgroundHandler implements Handler.Callback {
    public final BackgroundView target;

    public BackgroundHandler(BackgroundView backgroundView) {
        this.target = backgroundView;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (this.target.bitmap != null){
            this.target.view.setBackground(this.target.bitmap);
        }

        return true;
    }
}
