/*
 * Radio list of integer options for one video or audio export setting, shown inside a
 * ConfigDialog. A row is checked when its value equals the value passed in at construction. A tap
 * follows the listener to the dialog and then to the setup activity. The id of the option view
 * that opened the dialog decides which setting gets the value. The activity then redraws and the
 * dialog closes.
 */
package app.colorpicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppModel.Mdl_Int;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Controls.VideoSetupActivity;
import com.jaltaren.customnotification.UiApplica.Controls.VideoSetupActivity.OptionListener;

import java.util.ArrayList;

import videoconfig.ConfigDialog;
import videoconfig.HomeOwner;

public final class VideoConfigAdapter extends RecyclerView.Adapter {
    /**
     * Name and value pairs; rows follow this list's order, and a click reads the value at its
     * layout position.
     */
    public final ArrayList<Mdl_Int> options;
    /**
     * Declared as VideoConfigListener but cast to HomeOwner on click, so only that implementation
     * works.
     */
    public final VideoConfigListener listener;
    /**
     * Value currently in effect; duplicate values in options would check more than one row.
     */
    public final int selectedValue;

    public VideoConfigAdapter(int i, ArrayList<Mdl_Int> arrayList, HomeOwner videoConfigListener) {
        this.selectedValue = i;
        this.options = arrayList;
        this.listener = videoConfigListener;
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoConfigViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_videoconfig, viewGroup, false));
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoConfigViewHolder videoConfigViewHolder = (VideoConfigViewHolder) viewHolder;
        videoConfigViewHolder.radio.setText(((Mdl_Int) this.options.get(i)).getName());
        // Checked state is set from selectedValue, so it does not change after a click unless the
        // adapter is rebuilt.
        videoConfigViewHolder.radio.setChecked(((Mdl_Int) this.options.get(i)).getValue() == this.selectedValue);
    }

    public final int getItemCount() {
        return this.options.size();
    }

    public final class VideoConfigViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radio;

        public VideoConfigViewHolder(View view) {
            super(view);
            this.radio = (RadioButton) view.findViewById(R.id.rb_vc);
            this.radio.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    int value = ((Mdl_Int) VideoConfigAdapter.this.options.get(VideoConfigViewHolder.this.getLayoutPosition())).getValue();
                    ConfigDialog configDialog = ((HomeOwner) VideoConfigAdapter.this.listener).dialog;
                    // The dialog's selectListener must be an OptionListener, whose optionView
                    // records which settings row was tapped.
                    OptionListener optionListener = (OptionListener) configDialog.selectListener;
                    VideoSetupActivity activity = optionListener.activity;
                    // The row that opened the dialog decides which setting receives the value
                    switch (optionListener.optionView.getId()) {
                        case R.id.ll_braud:
                            activity.settings.setBitrateAudio(value);
                            break;
                        case R.id.ll_samrate:
                            activity.settings.setSampleRate(value);
                            break;
                        case R.id.llbitrate:
                            activity.settings.setBitrateVideo(value);
                            break;
                        case R.id.llchannels:
                            activity.settings.setChannels(value);
                            break;
                        case R.id.llframe:
                            activity.settings.setFrameRate(value);
                            break;
                        case R.id.llresolu:
                            activity.settings.setQuality(value);
                            break;
                        // An unknown id changes no setting, but the views still refresh and the
                        // dialog still closes.
                        default:
                            break;
                    }
                    // Refreshes the activity before the dialog closes, so the new value shows in
                    // the row right away.
                    activity.updateViews();
                    configDialog.cancel();
                }
            });
        }
    }

    public interface VideoConfigListener {
    }
}
