package app.tasks;

import com.jaltaren.customnotification.AppDB.LauncherAppDB;

import app.dragdrop.HomeScreenView;

/**
 * Deferred step on a view, chosen by kind. 3: the home screen has left edit mode, so its pages
 * and dock are saved.
 */
public final class ViewRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ViewRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                HomeScreenView home = (HomeScreenView) target;
                LauncherAppDB.saveInBackground(home.getContext(), home.dock, home.pages);
                return;
            }
            default:
                return;
        }
    }
}
