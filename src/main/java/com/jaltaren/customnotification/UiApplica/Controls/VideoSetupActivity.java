/*
 * Screen for the recording settings, held in one Mdl_Videos object loaded from Preferences.
 * onCreate binds the text fields inside the ContRcodeView, sizes the audio switch from the screen
 * width and then calls updateViews, which shows the values and saves the whole object as JSON
 * under record. onClick either flips advanced mode and refreshes, or opens a ConfigDialog with
 * fixed choices for the tapped row and an OptionListener carrying that row. Simple mode shows only
 * the resolution; advanced mode adds the video values, and the audio values only while audio is
 * enabled.
 */
package com.jaltaren.customnotification.UiApplica.Controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import app.callback.ControlResultCallback;

import base.BaseActivity;

import com.jaltaren.customnotification.AppModel.Mdl_Int;
import com.jaltaren.customnotification.AppModel.Mdl_Videos;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_SwitchIcon;

import ui.settings.ClosePanelListener;

import videoconfig.ConfigDialog;

import com.google.gson.Gson;

import java.util.ArrayList;

import tracking.ActionTracker;

import utils.QualityLabels;

public class VideoSetupActivity extends BaseActivity {

    public static final int ZERO = 0;
    /**
     * Visible only in advanced mode.
     */
    public LinearLayout advanceLayout;
    public TextView advanceText;
    public TextView audioBitrateText;
    /**
     * Visible only when advanced mode and audio are both on.
     */
    public LinearLayout audioLayout;
    public IO_SwitchIcon audioSwitch;
    public TextView channelsText;
    public TextView frameRateText;
    public TextView resolutionText;
    public TextView sampleRateText;
    /**
     * The only source for what updateViews shows and saves; it must be loaded before updateViews
     * runs.
     */
    public Mdl_Videos settings;
    public TextView videoBitrateText;

    /**
     * Each call also persists settings, so every refresh, including the one at the end of
     * onCreate, rewrites the stored record.
     */
    public final void updateViews() {

        resolutionText.setText( QualityLabels.getLabel( settings.getQuality(), this ) );

        // Simple mode hides the advanced rows without updating their texts, so they can hold old
        // values until advanced mode is turned on again.
        if ( !settings.isAdvance() ) {
            advanceLayout.setVisibility( View.GONE );
            advanceText.setText( R.string.advance );
        } else {
            advanceLayout.setVisibility( View.VISIBLE );
            advanceText.setText( R.string.simple );

            resolutionText.setText( QualityLabels.getLabel( settings.getQuality(), this ) );

            // Values are shown raw, so a video bitrate of 2000000 reads 2000000 here, while the
            // picker labels it 2000.
            String sb = "" + settings.getBitrateVideo();
            videoBitrateText.setText( sb );

            String sb1 = "" + settings.getFrameRate();
            frameRateText.setText( sb1 );

            if ( !settings.isEnaAudio() ) {
                audioSwitch.setState( false );
                audioLayout.setVisibility( View.GONE );
            } else {
                audioSwitch.setState( true );
                audioLayout.setVisibility( View.VISIBLE );

                // A channel count of 1 reads mono; any other value reads stereo.
                channelsText.setText( settings.getChannels() == 1 ? "mono" : "stereo" );

                String sb2 = "" + settings.getSampleRate();
                sampleRateText.setText( sb2 );

                String sb3 = "" + settings.getBitrateAudio();
                audioBitrateText.setText( sb3 );
            }
        }

        Mdl_Videos custom = settings;

        SharedPreferences p = getSharedPreferences
                ( "sharedpreferences", Context.MODE_PRIVATE );
        // Gson turns the fields of settings into one string that replaces the previous record.
        p.edit().putString( "record", new Gson().toJson( custom ) ).apply();
    }

    public void onClick( View v ) {

        ConfigDialog modelList;

        // The advanced toggle changes state directly instead of opening a picker.
        if ( v.getId() == R.id.txt_advance ) {
            settings.setAdvance( !settings.isAdvance() );
            updateViews();
        } else {

            int mValuePosition;
            String name;
            ArrayList<Mdl_Int> intModelList;

            // each row opens a picker with its own choices
            switch ( v.getId() ) {

                case R.id.ll_braud:
                    // mValuePosition holds the setting's current value, not a list index, e.g.
                    // 160000 for 160 kbps.
                    mValuePosition = settings.getBitrateAudio();
                    name = getString( R.string.bitratekbps );
                    intModelList = new ArrayList<>();
                    // Labels are kilobits per second and values are bits per second: label 80
                    // stands for 80000.
                    intModelList.add( new Mdl_Int( "80", 80000 ) );
                    intModelList.add( new Mdl_Int( "160", 160000 ) );
                    intModelList.add( new Mdl_Int( "240", 240000 ) );
                    intModelList.add( new Mdl_Int( "320", 320000 ) );
                    intModelList.add( new Mdl_Int( "400", 400000 ) );
                    intModelList.add( new Mdl_Int( "480", 480000 ) );
                    break;
                case R.id.ll_samrate:
                    mValuePosition = settings.getSampleRate();
                    name = getString( R.string.sample_rate_hz );
                    intModelList = new ArrayList<>();
                    // Labels equal their values in hertz.
                    intModelList.add( new Mdl_Int( "8000", 8000 ) );
                    intModelList.add( new Mdl_Int( "11000", 11000 ) );
                    intModelList.add( new Mdl_Int( "12000", 12000 ) );
                    intModelList.add( new Mdl_Int( "16000", 16000 ) );
                    intModelList.add( new Mdl_Int( "22000", 22000 ) );
                    intModelList.add( new Mdl_Int( "24000", 24000 ) );
                    intModelList.add( new Mdl_Int( "32000", 32000 ) );
                    intModelList.add( new Mdl_Int( "44100", 44100 ) );
                    intModelList.add( new Mdl_Int( "48000", 48000 ) );
                    intModelList.add( new Mdl_Int( "96000", 96000 ) );
                    break;
                case R.id.llbitrate:
                    mValuePosition = settings.getBitrateVideo();
                    name = getString( R.string.bitratekbps );
                    intModelList = new ArrayList<>();
                    // Same scale as the audio bitrate: label 2500 stands for 2500000 bits per
                    // second.
                    intModelList.add( new Mdl_Int( "1200", 1200000 ) );
                    intModelList.add( new Mdl_Int( "1600", 1600000 ) );
                    intModelList.add( new Mdl_Int( "2000", 2000000 ) );
                    intModelList.add( new Mdl_Int( "2500", 2500000 ) );
                    intModelList.add( new Mdl_Int( "5000", 5000000 ) );
                    intModelList.add( new Mdl_Int( "10000", 10000000 ) );
                    intModelList.add( new Mdl_Int( "15000", 15000000 ) );
                    intModelList.add( new Mdl_Int( "20000", 20000000 ) );
                    intModelList.add( new Mdl_Int( "25000", 25000000 ) );
                    break;
                case R.id.llchannels:
                    mValuePosition = settings.getChannels();
                    name = getString( R.string.channels );
                    intModelList = new ArrayList<>();
                    // Values 1 and 2 match the mono check in updateViews.
                    intModelList.add( new Mdl_Int( "mono", 1 ) );
                    intModelList.add( new Mdl_Int( "stereo", 2 ) );
                    break;
                case R.id.llframe:
                    mValuePosition = settings.getFrameRate();
                    name = getString( R.string.f_rate_fps );
                    intModelList = new ArrayList<>();
                    // Labels equal their values in frames per second.
                    intModelList.add( new Mdl_Int( "15", 15 ) );
                    intModelList.add( new Mdl_Int( "25", 25 ) );
                    intModelList.add( new Mdl_Int( "30", 30 ) );
                    intModelList.add( new Mdl_Int( "60", 60 ) );
                    intModelList.add( new Mdl_Int( "90", 90 ) );
                    intModelList.add( new Mdl_Int( "120", 120 ) );
                    break;
                case R.id.llresolu:
                    mValuePosition = settings.getQuality();
                    name = getString( R.string.resolution );
                    intModelList = new ArrayList<>();
                    // Quality codes are listed in the order 1, 7, 4, 5, 6, 8, each labelled
                    // through QualityLabels, the same lookup updateViews uses.
                    intModelList.add ( new Mdl_Int ( QualityLabels.getLabel ( 1, this ), 1 ) );
                    intModelList.add ( new Mdl_Int ( QualityLabels.getLabel ( 7, this ), 7 ) );
                    intModelList.add ( new Mdl_Int ( QualityLabels.getLabel ( 4, this ), 4 ) );
                    intModelList.add ( new Mdl_Int ( QualityLabels.getLabel ( 5, this ), 5 ) );
                    intModelList.add ( new Mdl_Int ( QualityLabels.getLabel ( 6, this ), 6 ) );
                    intModelList.add ( new Mdl_Int ( QualityLabels.getLabel ( 8, this ), 8 ) );
                    break;
                // An unknown id opens a dialog with an empty title, no choices and a value of 0.
                default:
                    name = "" ;
                    intModelList = new ArrayList <>();
                    mValuePosition = ZERO ;
                    break;
            }

            // The listener gets this activity and the tapped view, so the chosen value can be
            // routed to the setting for that row.
            modelList = new ConfigDialog (
                    this,
                    mValuePosition,
                    name,
                    intModelList,
                    new OptionListener( this, v )
            );

            modelList.show();
        }
    }

    @Override
    public final void onCreate ( @Nullable Bundle savedInstanceState ) {

        super.onCreate ( savedInstanceState );

        setContentView ( R.layout.activity_video_setup );

        ActionTracker.onScreenOpened( this );

        // ContRcodeView inflated the settings layout in its constructor, so the fields below are
        // found under it.
        ContRcodeView contRcode = findViewById( R.id.contRcodeView );

        settings = Preferences.getRecordSettings( this );

        advanceText = contRcode.findViewById( R.id.txt_advance );

        resolutionText = contRcode.findViewById( R.id.tv_resolution );

        videoBitrateText = contRcode.findViewById( R.id.tvbitrate );

        frameRateText = contRcode.findViewById( R.id.tvframe );

        channelsText = contRcode.findViewById( R.id.tvchannels );

        sampleRateText = contRcode.findViewById( R.id.tv_samrate );

        audioBitrateText = contRcode.findViewById( R.id.tv_bitaud );

        audioSwitch = contRcode.findViewById( R.id.sw_enaaudio );

        // Both sizes are pixels scaled from screen width, not from density: on a 1080-pixel-wide
        // screen fifteenDP is 68 and thirtyDp is 68 * 10.6 / 8.3 = 86, with 34-pixel side margins.
        int fifteenDP = (int) ( getResources().getDisplayMetrics().widthPixels * 6.3f / 100.0f );

        int thirtyDp = (int) ( fifteenDP * 10.6f / 8.3f );

        LinearLayout.LayoutParams sizeView = new LinearLayout.LayoutParams( thirtyDp, thirtyDp );

        sizeView.setMargins ( fifteenDP / 2, ZERO, fifteenDP / 2, ZERO );

        audioSwitch.setLayoutParams( sizeView );

        // These two rows are found through the activity's whole view tree rather than through the
        // ContRcodeView.
        advanceLayout = findViewById( R.id.lladvance );

        audioLayout = findViewById( R.id.llsecond );

        // Toggles from the audio switch go to a ControlResultCallback built with this activity.
        audioSwitch.switchListener = new ControlResultCallback( this );

        // Runs only after every field above is bound; calling it earlier would dereference null
        // views.
        updateViews();

        if ( !Preferences.isThemeLauncher( this ) ) {

            // The loop bound 9 matches the nine ids here, so adding or removing an id means
            // changing both.
            int[] textViews = {
                    R.id.tv_vset,
                    R.id.txt1,
                    R.id.txt2,
                    R.id.txt4,
                    R.id.txt5,
                    R.id.txt6,
                    R.id.txt7,
                    R.id.txt8,
                    R.id.txt9,
            };

            // Colour -1 is 0xFFFFFFFF, opaque white, applied only when the launcher theme is off.
            for ( int i = ZERO; i < 9; i++ ) {

                ((TextView) contRcode.findViewById( textViews[i] ))
                        .setTextColor( -1 );
            }
        }

        contRcode.closeButton.setOnClickListener( new ClosePanelListener( this, 1 ) );
        getOnBackPressedDispatcher().addCallback( this, new OnBackPressedCallback( true ) {
            @Override
            public void handleOnBackPressed() {

                // Back logs the close and finishes directly instead of going through the default
                // dispatcher.
                ActionTracker.onScreenClosed(VideoSetupActivity.this);
                finish();
            }
        } );
    }

    /** Tells the picker which row opened it; VideoConfigAdapter saves the pick into that setting. */
    public static final class OptionListener implements ConfigDialog.Listener {
        public final VideoSetupActivity activity;
        public final View optionView;

        public OptionListener( VideoSetupActivity activity, View optionView ) {
            this.activity = activity;
            this.optionView = optionView;
        }
    }
}
