/*
 * Builds the header row of the notification list: a white title on the start side and a
 * ClearRowLayout button pinned to the end. Both are centred vertically and sized as percentages of
 * the shorter screen side. When the button reports onClearAll, the row sends a local broadcast to
 * the service reached through the listener set by setClearAllClick, then puts the button back to
 * its icon. The listener can be set at any time before a click, because it is read only when the
 * click happens.
 */
package app.controlcenter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ui.ClearRowLayout;
import app.controls.NotificationResultHandler;
import notification.ui.ClearAllClickListener;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class ClearAllLayout extends RelativeLayout {
    public final ClearRowLayout clearButton;

    public ClearAllLayout(Context context) {
        super(context);
        setLayoutTransition(Make_Other.createAccelerateFadeTransition());

        final int screenSize = Make_Other.getMinScreenSize(context);

        TextView notifTitle = new IO_NormalText(context);
        notifTitle.setText(R.string.notifi_center);
        notifTitle.setTextColor(Color.WHITE);
        // Text size is 6% of the shorter screen side, so 64.8 px at 1080 px.
        notifTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (6.0f * screenSize) / 100f);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLp.setMargins(screenSize / 20, 0, screenSize / 50, 0);
        addView(notifTitle, titleLp);

        clearButton = new ClearRowLayout(context);
        clearButton.enterClearAllMode();
        clearButton.setClearResult(new ClearRowLayout.ClearRowListener() {
            @Override
            public void onClearAll() {
                // The clear request is only broadcast when a listener is set. That listener must
                // be a ClearAllClickListener whose layout.notificationResult is a
                // NotificationResultHandler, or the casts throw ClassCastException.
                if (listener != null) {
                    NotificationResultHandler handler = (NotificationResultHandler) ((ClearAllClickListener) listener).layout.notificationResult;
                    // Ask the notification service to clear everything
                    Intent intent = new Intent("com.jaltaren.customnotification.action_notification");
                    intent.putExtra("data_service", 50);
                    LocalBroadcastManager.getInstance(handler.service).sendBroadcast(intent);
                }
                // This runs even when no listener is set, so the button returns to its icon after
                // every clear, whether or not a broadcast was sent.
                clearButton.showIcon();
            }

            @Override
            public void onLabelShown() {
            }
        });
        // Height is 9.1% of the shorter side, which is 98 px at 1080; the width follows the
        // button's own content.
        LayoutParams clearBtnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) ((9.1f * screenSize) / 100f));
        clearBtnLp.addRule(RelativeLayout.CENTER_VERTICAL);
        clearBtnLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        clearBtnLp.setMargins(0, 0, (int) ((2.7f * screenSize) / 100f), 0);
        addView(clearButton, clearBtnLp);
    }

    public void setClearAllClick(ClearAllListener clearResult) {
        listener = clearResult;
    }

    public ClearAllListener listener;

    /**
     * Declares no methods; onClearAll uses an instance only by casting it to
     * ClearAllClickListener.
     */
    public interface ClearAllListener {
    }
}
