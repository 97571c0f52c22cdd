/*
 * Draws the recording tile as one centred icon on a rounded background. A recording flag decides
 * both the next service action and the tile's look. onClick flips the flag, starts Service_Screen,
 * repaints and then runs onAction if one is set. refresh forces the flag back to idle without
 * contacting the service.
 */
package details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jaltaren.customnotification.AppAllService.Service_Screen;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

/**
 * Screen recording tile. A tap starts a recording through Service_Screen (action 2), a second tap
 * stops it (action 3). refresh (command 15, sent when the capture consent was refused) returns it
 * to idle.
 */
public final class DetailPanel extends FrameLayout implements View.OnClickListener {
    public final ImageView icon;
    public boolean recording;
    public Runnable onAction;

    public DetailPanel(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_record);
        // The padding is one twenty-second of Make_Other.getMinScreenSize, applied on all four
        // sides.
        int padding = Make_Other.getMinScreenSize(context) / 22;
        icon.setPadding(padding, padding, padding, padding);
        addView(icon, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        setOnClickListener(this);
        refresh();
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getContext(), Service_Screen.class);
        // The action is chosen from the flag before it flips: 2 when idle and 3 while recording.
        intent.putExtra("data_pkg", recording ? 3 : 2);
        // true records portrait (the stored width first), false landscape.
        intent.putExtra("data_id_notification", getResources().getConfiguration().orientation != 2);
        // The flag flips before the service is started, so the tile shows the new state at once,
        // without waiting for the service.
        recording = !recording;
        getContext().startService(intent);
        show();
        if (onAction != null) {
            onAction.run();
        }
    }

    public final void refresh() {
        recording = false;
        show();
    }

    public final void show() {
        GradientDrawable bg = new GradientDrawable();
        // The corner radius is 5% of the smaller screen side.
        bg.setCornerRadius(Make_Other.getMinScreenSize(getContext()) * 5f / 100f);
        // While recording, the tile has a white background and an icon tinted #ff3b30. When idle,
        // it has the #70000000 background and a white icon.
        bg.setColor(recording ? Color.WHITE : Color.parseColor("#70000000"));
        setBackground(bg);
        icon.setColorFilter(recording ? Color.parseColor("#ff3b30") : Color.WHITE);
    }
}
