/*
 * Grid of preview images for the widget providers of one group, shown inside a WidgetSelectDialog.
 * Each cell loads the provider's preview image at the screen's density through Glide. A tap closes
 * the dialog, takes the provider at that position from the dialog's group and hands it to the page
 * through the dialog's WidgetSelectCallback.
 */
package app.colorpicker;

import android.appwidget.AppWidgetProviderInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltaren.customnotification.R;

import java.util.ArrayList;

import app.events.ImagePickResultListener;
import app.dialog.WidgetSelectDialog;
import app.widgetselect.WidgetSelectCallback;

public final class WidgetPreviewAdapter extends RecyclerView.Adapter {
    /**
     * Providers shown in the grid; their order must match dialog.appInfo.providers, because clicks
     * look up the provider there.
     */
    public final ArrayList<AppWidgetProviderInfo> widgets;
    public final WidgetPreviewListener listener;

    final void onWidgetClick(int i) {
        // The listener must be an ImagePickResultListener whose target is a WidgetSelectDialog, or these
        // casts throw.
        WidgetSelectDialog dialog = (WidgetSelectDialog) ((ImagePickResultListener) this.listener).target;
        dialog.cancel();
        // The position indexes the dialog's group, not the widgets list, so both lists have to
        // hold the same providers in the same order.
        AppWidgetProviderInfo info = (AppWidgetProviderInfo) dialog.appInfo.providers.get(i);
        WidgetSelectCallback callback = (WidgetSelectCallback) dialog.listener;
        // Selection happens after the dialog is cancelled, so the page gets the chosen widget with
        // the dialog already closing.
        callback.page.selectWidget(callback.group, info);
    }

    public WidgetPreviewAdapter(ArrayList<AppWidgetProviderInfo> arrayList, ImagePickResultListener widgetPreviewListener) {
        this.widgets = arrayList;
        this.listener = widgetPreviewListener;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WidgetPreviewViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_showwidget, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WidgetPreviewViewHolder widgetPreviewViewHolder = (WidgetPreviewViewHolder) viewHolder;
        // The preview image is requested at densityDpi so the provider can return the best-sized
        // drawable; Glide then puts it into the cell.
        Glide.with(widgetPreviewViewHolder.image).load(((AppWidgetProviderInfo) this.widgets.get(i)).loadPreviewImage(widgetPreviewViewHolder.image.getContext(), widgetPreviewViewHolder.image.getContext().getResources().getDisplayMetrics().densityDpi)).into(widgetPreviewViewHolder.image);
    }

    public final int getItemCount() {
        return this.widgets.size();
    }

    public final class WidgetPreviewViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public WidgetPreviewViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.img_show);
            this.image.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    WidgetPreviewViewHolder.this.adapter().onWidgetClick(WidgetPreviewViewHolder.this.getLayoutPosition());
                }
            });
        }

        final WidgetPreviewAdapter adapter() {
            return WidgetPreviewAdapter.this;
        }
    }

    public interface WidgetPreviewListener {
    }
}
