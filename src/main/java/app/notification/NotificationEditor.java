package app.notification;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import java.util.ArrayList;

import app.controls.DispatchRunnable;
import app.dragdrop.MessageDispatcher;
import app.model.AppInfo;

/**
 * The hub's icon editor: the apps in a list; a tap on one opens a small window over the screen
 * with its icon choices (the app's own icon, the live clock, the live calendar). A choice is
 * saved on the app and told to the home (MessageDispatcher kind 1 sends setting_change 2).
 */
public final class NotificationEditor extends RelativeLayout {
    public final WindowManager windowManager;
    public View view;
    public boolean pendingSave;
    public final NotificationAdapter adapter;
    public AppInfo selectedApp;
    public final RecyclerView list;
    public final Handler saveHandler;

    public NotificationEditor(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        saveHandler = new Handler(new MessageDispatcher(this, 1));
        adapter = new NotificationAdapter(this);
        list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, -1, -1);
    }

    /**
     * Shows the apps and puts the editor into the hub's container.
     */
    public void bind(ArrayList<AppInfo> apps, ViewGroup container, Activity activity) {
        adapter.items.clear();
        if (apps != null) {
            adapter.items.addAll(apps);
        }
        adapter.notifyDataSetChanged();
        if (container.indexOfChild(this) == -1) {
            container.addView(this, -1, -1);
        }
    }

    /**
     * Opens the window of icon choices for the app (0 own icon, 1 clock, 2 calendar).
     */
    public void showIconChoices(final AppInfo app) {
        closeChoices();
        selectedApp = app;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        LinearLayout choices = new LinearLayout(getContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.setBackground(Make_Other.createRoundedDrawable(screenWidth / 25.0f, Color.parseColor("#ee222222")));
        int[] labels = {R.string.icon_app, R.string.icon_clock, R.string.calendar};
        for (int i = 0; i < labels.length; i++) {
            final int iconType = i;
            IO_NormalText row = new IO_NormalText(getContext());
            row.setText(labels[i]);
            row.setTextColor(Color.WHITE);
            row.setGravity(Gravity.CENTER);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIcon(app, iconType, null);
                    closeChoices();
                }
            });
            choices.addView(row, -1, screenWidth / 8);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(screenWidth * 2 / 3, -2,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, 0, PixelFormat.TRANSLUCENT);
        params.token = getWindowToken();
        params.gravity = Gravity.CENTER;
        view = choices;
        windowManager.addView(choices, params);
    }

    /**
     * Takes the window of choices away.
     */
    public void closeChoices() {
        if (view != null && view.getParent() != null) {
            new DispatchRunnable(this, 3).run();
        }
        view = null;
    }

    /**
     * Stores the choice on the app; the row and the home are updated once, shortly after.
     */
    public void setIcon(AppInfo app, int iconType, String iconPath) {
        selectedApp = app;
        app.iconType = iconType;
        app.iconPath = iconPath;
        if (!pendingSave) {
            pendingSave = true;
            saveHandler.sendEmptyMessageDelayed(0, 300L);
        }
    }
}
