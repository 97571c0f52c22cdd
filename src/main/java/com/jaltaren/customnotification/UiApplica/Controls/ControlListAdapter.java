/*
 * Adapter that shows two sections in one list: a header, the included apps, a second header, then
 * the remaining apps. Tapping an app row moves it to the other section, with at most 12 included
 * apps, updates the list through item notifications and then calls the owner's saveControls. For
 * example, with 3 included and 2 more apps there are 7 rows: 0 header, 1-3 included, 4 header, 5-6
 * more, and row 5 maps to moreApps index 5 - (3 + 2) = 0.
 */
package com.jaltaren.customnotification.UiApplica.Controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.CustomView.LL_ViewControl;

import controls.ControlApp;

import java.util.ArrayList;

import ui.settings.HeaderView;
import ui.settings.LayoutClickListener;

public final class ControlListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Binding reads these lists while clicks edit the owner's controlApps and moreApps, so rows
     * line up only when the owner passed in those same lists.
     */
    public final ArrayList<ControlApp> controlApps;
    public final ArrayList<ControlApp> moreApps;
    public final AdapterOwner owner;
    public boolean dirty;

    public ControlListAdapter ( ArrayList controlApps, ArrayList moreApps, MainControlView owner ) {
        super();
        this.controlApps = controlApps;
        this.moreApps = moreApps;
        this.owner = owner;
    }

    @Override
    public final void onBindViewHolder ( @NonNull RecyclerView.ViewHolder holder, int position ) {

        if ( holder.getItemViewType() != 0 ) {

            // Positions 1 to controlApps.size() belong to the included section; subtracting 1
            // gives the list index.
            if ( position < controlApps.size() + 1 ) {
                AppViewHolder appViewHolder = (AppViewHolder) holder;

                // Included rows get false here and more-apps rows get true.
                appViewHolder.item.setContAction( false );

                ControlApp appImageView = controlApps.get(position - 1);

                appViewHolder.item.setApp( appImageView );
            } else {
                AppViewHolder app = (AppViewHolder) holder;

                app.item.setContAction( true );

                ControlApp appMore = moreApps.get(position -
                        (controlApps.size() + 2));

                app.item.setApp( appMore );
            }
        } else if ( position == 0 ) {
            ((HeaderViewHolder) holder).item.setTitle( R.string.include );
        } else {
            ((HeaderViewHolder) holder).item.setTitle( R.string.more_apps );
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder ( @NonNull ViewGroup viewGroup, int pos ) {

        // RecyclerView passes the view type from getItemViewType as this argument, so 0 builds a
        // header and any other value builds an app row.
        if ( pos == 0 ) {
            return new HeaderViewHolder( new HeaderView( viewGroup.getContext() ) );
        }

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params.
        return new AppViewHolder( inflater.inflate(R.layout.custom_custom, viewGroup, false ) );
    }

    @Override
    public final int getItemCount() {
        return controlApps.size() + moreApps.size() + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // type 0 is a section header: one at the top, one before the more-apps section
        return (position == 0 || position == controlApps.size() + 1) ? 0 : 1;
    }

    /**
     * Declares no methods; the click handler casts the owner to MainControlView.
     */
    public interface AdapterOwner {
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final HeaderView item;

        public HeaderViewHolder(HeaderView header) {
            super(header);
            item = header;
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder {
        public final LL_ViewControl item;

        public AppViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.cont_custom);
            item.setLayoutClick(new LayoutClickListener() {
                @Override
                public final void onLayoutClick() {
                    AdapterOwner owner = getOuter().owner;
                    int adapterPosition = getLayoutPosition();
                    MainControlView mainControlView = (MainControlView) owner;
                    // Moving out: with 3 included apps, tapping row 2 removes index 1, then adds
                    // the app at the front of moreApps, which is row 2 + 2 = 4, just after the
                    // second header.
                    if (adapterPosition < mainControlView.controlApps.size() + 1) {
                        ArrayList<ControlApp> mainArray = mainControlView.controlApps;
                        int mainDataIndex = adapterPosition - 1;
                        ControlApp model =
                                mainArray.get(mainDataIndex);
                        mainControlView.controlApps.remove(mainDataIndex);
                        mainControlView.adapter.notifyItemRemoved(adapterPosition);
                        mainControlView.moreApps.add(0, model);
                        mainControlView.adapter.notifyItemInserted(mainControlView.controlApps.size() + 2);
                    } else if (mainControlView.controlApps.size() >= 12) {
                        Toast.makeText(mainControlView.getContext(), R.string.full, 0).show();
                        return;
                    } else {
                        // Moving in: the app is removed by value, appended to controlApps and
                        // announced at the new size, which is the last included row.
                        ControlApp model =
                                mainControlView.moreApps.get(adapterPosition - (mainControlView.controlApps.size() + 2));
                        mainControlView.moreApps.remove(model);
                        mainControlView.adapter.notifyItemRemoved(adapterPosition);
                        mainControlView.controlApps.add(model);
                        mainControlView.adapter.notifyItemInserted(mainControlView.controlApps.size());
                    }
                    // Runs after either move so the stored list matches the screen.
                    mainControlView.saveControls();
                }
            });
        }

        final ControlListAdapter getOuter() {
            return ControlListAdapter.this;
        }
    }
}
