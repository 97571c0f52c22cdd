package app.gesture;

import android.os.Handler;
import android.os.Looper;

/**
 * Timing of a drag over an open folder (HomeScreenView.onFolderDrag): where the finger is
 * (state), the 3x3 slot it last hovered, and the delayed tasks it posts: turn the folder's page
 * left or right after a hover at an edge, and take the app out of the folder after the finger
 * stayed outside it.
 */
public final class DragTimer {

    public enum State {
        FIST_OPEN,
        OUT_FOLDER,
        CHANGE_ICON,
        LEFT_SWIPE,
        RIGHT_SWIPE
    }

    /**
     * What the tasks do; FolderView.TimerCallback is the implementation.
     */
    public interface Callback {
        void onPagePrevious();

        void onPageNext();

        void onDragOut();
    }

    public final Callback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public State state = State.FIST_OPEN;
    public int slot = -1;
    public final Runnable leftTask = new Runnable() {
        @Override
        public void run() {
            callback.onPagePrevious();
        }
    };
    public final Runnable rightTask = new Runnable() {
        @Override
        public void run() {
            callback.onPageNext();
        }
    };
    public final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            callback.onDragOut();
        }
    };

    public DragTimer(Callback callback) {
        this.callback = callback;
    }
}
