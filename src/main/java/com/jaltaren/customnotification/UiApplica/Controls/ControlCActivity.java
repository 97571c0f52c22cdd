/*
 * Screen that puts a MainFragment presenter in a full-size scroll view inside the root layout, and
 * refreshes it when the night-shift broadcast arrives. An OK result for request 69 starts a
 * BackgroundTask with the control folder and pendingData, stores wallpaperControl under
 * wallpaper_control and starts Service_Control. The receiver is registered in onCreate after the
 * presenter exists and unregistered in onDestroy. Back first dismisses an attached panel and
 * leaves the screen only when no panel is attached.
 */
package com.jaltaren.customnotification.UiApplica.Controls;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import app.callback.ControlResultCallback;
import app.permission.camera.CameraPermissionActivity;
import ui.settings.ClosePanelListener;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

import controls.MainFragment;

import binding.BindingFactory;

import tracking.ActionTracker;

import workers.BackgroundTask;

public class ControlCActivity extends CameraPermissionActivity {

    public static final int ZERO = 0;
    /**
     * Casts presenter to MainFragment, so it relies on onCreate assigning presenter before
     * registerReceiver, which the order there guarantees.
     */
    public final BroadcastReceiver nightShiftReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive( Context context, Intent intent ) {
            ((MainFragment) presenter).refresh();
        }
    };
    /**
     * Handed to BackgroundTask as its data when request 69 returns OK.
     */
    public String pendingData;
    public String wallpaperControl;
    /**
     * Registered as a field initializer because the activity result API needs registration before
     * the activity reaches STARTED; results go to ControlResultCallback.
     */
    public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult( new ActivityResultContracts.StartActivityForResult(), new ControlResultCallback( this ) );

    @Override
    public final void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Canceled results, a null intent or any other request code get only the superclass
        // handling.
        if ( resultCode == Activity.RESULT_OK && data != null && requestCode == 69 ) {

            // The task runs on its own thread and is not awaited, so the preference write, service
            // start and toast below may happen before it finishes.
            new Thread
                    (
                            new BackgroundTask
                                    (
                                            Make_Other.getControlFolder( this ),
                                            pendingData,
                                            3
                                    )
                    ).start();

            String uri = wallpaperControl;

            SharedPreferences p = getSharedPreferences
                    ( "sharedpreferences", Context.MODE_PRIVATE );

            p.edit().putString( "wallpaper_control", uri ).apply();

            Intent i = new Intent( this, Service_Control.class );
            i.putExtra( "data_id_notification", 16 );
            startService( i );

            Toast.makeText( this, R.string.done, Toast.LENGTH_SHORT ).show();
        }
    }

    @Override
    public final void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        ActionTracker.onScreenOpened( this );

        setContentView( R.layout.activity_c_center );

        RelativeLayout view = findViewById( R.id.root_rl );

        // fillViewport stretches the presenter to the screen height when its content is shorter;
        // -1 in addView is MATCH_PARENT for width and height.
        ScrollView scrollView = new ScrollView( this );

        scrollView.setFillViewport( true );
        scrollView.setVerticalScrollBarEnabled( false );

        BindingFactory.configureScrollView( scrollView );
        view.addView( scrollView, -1, -1 );

        presenter = new MainFragment( this );

        ((MainFragment) presenter).setDialog_Result( this );
        ((MainFragment) presenter).activity = this;
        ((MainFragment) presenter).rootLayout = view;

        scrollView.addView( presenter, -1, -1 );

        IntentFilter nightShift = new IntentFilter( "com.jaltaren.customnotification.night_shift_change" );

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
        registerReceiver( nightShiftReceiver, nightShift, Context.RECEIVER_NOT_EXPORTED );

        presenter.closeButton.setOnClickListener( new ClosePanelListener( this, 1 ) );
        getOnBackPressedDispatcher().addCallback( this, new OnBackPressedCallback( true ) {
            @Override   
            public void handleOnBackPressed() {
                MainFragment mainFragment = (MainFragment) presenter;

                // close an open panel first; otherwise leave the screen
                boolean handled = false;
                // indexOfChild returns -1 when the panel is not attached, so a press dismisses at
                // most one panel, checking the primary one first.
                if ( mainFragment.rootLayout.indexOfChild( mainFragment.primaryPanel ) != -1 ) {
                    mainFragment.primaryPanel.dismiss();
                    handled = true;
                } else if ( mainFragment.rootLayout.indexOfChild( mainFragment.secondaryPanel ) != -1 ) {
                    mainFragment.secondaryPanel.dismiss();
                    handled = true;
                }
                if ( !handled ) {
                    ActionTracker.onScreenClosed( ControlCActivity.this );
                    // Disabling this callback before re-dispatching lets the default handling
                    // finish the activity instead of calling back into this method.
                    setEnabled( false );
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        } );
    }

    @Override
    public final void onDestroy() {

        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is destroyed.
        unregisterReceiver( nightShiftReceiver );

        super.onDestroy();
    }
}
