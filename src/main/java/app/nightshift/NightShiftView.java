/*
 * A view whose background colour comes from the stored night-shift preference when it is
 * constructed. fadeOut animates its alpha to zero over one second, then runs a FadeOutEndAction
 * built with this view and 8.
 */
package app.nightshift;

import android.content.Context;
import android.view.View;

import com.jaltaren.customnotification.AppUtils.Preferences;

import app.media2.FadeOutEndAction;

public final class NightShiftView extends View {
    public interface NightShiftListener {
    }

    /**
     * The listener interface declares no methods, so the view only holds this reference.
     */
    public NightShiftListener nightShiftResult;

    public NightShiftView(Context context) {
        super(context);
        setBackgroundColor(Preferences.getNightShiftColor(getContext()));
    }

    public final void fadeOut() {
        animate().alpha(0.0f).setDuration(1000L).withEndAction(new FadeOutEndAction(this, 8)).start();
    }

    public void setNightShiftResult(NightShiftListener nightShiftListener) {
        nightShiftResult = nightShiftListener;
    }
}
