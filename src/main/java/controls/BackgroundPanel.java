/*
 * Fills the base panel's container with a vertical list of two tappable text rows. Each row closes
 * the sheet before it acts. The image option hands a chooser to the activity's resultLauncher. The
 * default option saves the choice, then starts the service with the command built by
 * MainFragment.buildServiceIntent.
 */
package controls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.R;

/**
 * Background sheet of the control center settings: the default background (wallpaper_default,
 * command 16) or a picked image (ControlCActivity.resultLauncher -> crop -> onActivityResult 69).
 */
public final class BackgroundPanel extends ui.settings.BaseSettingsPanel {
    public final MainFragment page;

    public BackgroundPanel(MainFragment mainFragment) {
        super(mainFragment.getContext());
        this.page = mainFragment;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // container comes from BaseSettingsPanel. The list takes its full width and wraps its
        // height.
        container.addView(list, new RelativeLayout.LayoutParams(-1, -2));
        addOption(list, R.string.choose_image, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks only for images that can be
                // opened as a stream. The chooser is titled with the app name.
                Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                page.activity.resultLauncher.launch(Intent.createChooser(picker, getContext().getString(R.string.app_name)));
            }
        });
        addOption(list, R.string.default_background, new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The preference is written before the service starts, so the service can read the
                // new value. apply() updates the in-memory value at once even though the disk
                // write is asynchronous.
                getContext().getSharedPreferences("sharedpreferences", 0).edit().putString("wallpaper_control", "wallpaper_default").apply();
                getContext().startService(page.buildServiceIntent(16));
            }
        });
    }

    private void addOption(LinearLayout list, int textRes, OnClickListener listener) {
        Context context = getContext();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        TextView option = new TextView(context);
        option.setText(textRes);
        option.setGravity(Gravity.CENTER);
        option.setTextColor(Color.parseColor("#3478f6"));
        // The text is 4% of the screen width and each row is one seventh of it. On 1080 px that is
        // 43.2 px text in 154 px rows.
        option.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);
        option.setOnClickListener(listener);
        list.addView(option, -1, screenWidth / 7);
    }
}
