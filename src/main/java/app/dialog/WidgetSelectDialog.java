/*
 * A cancelable dialog for one widget group. It shows a rounded translucent-white card, a cancel
 * button, the group's icon and label, and a horizontal list of the group's providers. All views
 * are looked up in onCreate after setContentView, so they exist only once the dialog is created.
 * Picks in the list go to an ImagePickResultListener built around this dialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colorpicker.WidgetPreviewAdapter;
import app.events.ImagePickResultListener;
import app.widgetselect.WidgetSelectCallback;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import ui.dialogs.BaseDialog;

import widget.WidgetGroup;

public final class WidgetSelectDialog extends BaseDialog {
    /**
     * Passed as kind 0 to DispatchClickListener, which selects its cancel branch.
     */
    public static final int DEFAULT_STATE = 0;
    public final WidgetGroup appInfo;
    /**
     * Holds the WidgetSelectCallback given to the constructor, typed as WidgetSelectListener.
     */
    public final WidgetSelectListener listener;

    public interface WidgetSelectListener {
    }

    public WidgetSelectDialog(Context context, WidgetGroup appInfo, WidgetSelectCallback listener) {
        super(context);
        this.appInfo = appInfo;
        this.listener = listener;
        setCancelable(true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.dig_widget_select);
        View wloadView = findViewById(R.id.ll_wload);
        Context context = getContext();
        // #eaffffff is white at alpha 0xea (234 of 255).
        wloadView.setBackground(Make_Other.createRoundedBackground(Color.parseColor("#eaffffff"), context));
        findViewById(R.id.ws_cancel).setOnClickListener(new DispatchClickListener(this, DEFAULT_STATE));
        // The icon side is 12.5% of screen width: on a 1080 px screen that is 135 px.
        Make_Other.setIconImage((ImageView) findViewById(R.id.ws_icon), this.appInfo.group, (int) ((((float) getContext().getResources().getDisplayMetrics().widthPixels) * 12.5f) / 100.0f));
        ((IO_NormalText) findViewById(R.id.ws_name)).setText(this.appInfo.group.label);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.ws_show);
        // Each provider in the group becomes one item, and item picks are reported through a
        // listener tied to this dialog.
        recyclerView.setAdapter(new WidgetPreviewAdapter(this.appInfo.providers, new ImagePickResultListener(this)));
        // Horizontal and not reversed, so providers run left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }
}
