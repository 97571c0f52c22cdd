/*
 * Builds a settings panel titled with the recording-setup string and adds the inflated video
 * settings layout as one group, so a host activity can look up the video and audio fields beneath
 * this view.
 */
package com.jaltaren.customnotification.UiApplica.Controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jaltaren.customnotification.R;

import ui.settings.CameraPresenter;

public class ContRcodeView extends CameraPresenter {

    public ContRcodeView(Context context, AttributeSet attrs ) {
        super(context, attrs);

        setTitle(R.string.setup_the_record);

        LayoutInflater inflater = LayoutInflater.from( context );
        addGroup(4).addView
                (
                        inflater.inflate(R.layout.custom_setting_video, null),
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
    }
}
