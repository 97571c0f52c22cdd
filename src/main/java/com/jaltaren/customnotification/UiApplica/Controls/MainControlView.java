/*
 * Panel that shows a loading dialog, starts a LoaderTask on a new thread with this view, and saves
 * the included app list on request. controlApps, moreApps and adapter are not set in this file and
 * must be assigned before saveControls or the adapter's clicks run.
 */
package com.jaltaren.customnotification.UiApplica.Controls;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.AttributeSet;

import com.jaltaren.customnotification.R;

import controls.ControlApp;
import controls.ControlHandlerCallback;

import ui.dialogs.LoadingDialog;

import com.google.gson.Gson;

import java.util.ArrayList;

import notification.model.AppComponentInfo;

import tasks.LoaderTask;

import ui.settings.CameraPresenter;

public class MainControlView extends CameraPresenter implements ControlListAdapter.AdapterOwner {

    public LoadingDialog loadingDialog;
    /**
     * Handler(Callback) uses the looper of the thread that constructs the view and passes its
     * messages to ControlHandlerCallback bound to this view.
     */
    public final Handler handler = 
            new Handler
                    ( 
                            new ControlHandlerCallback( this )
                    );
    public ArrayList<ControlApp> controlApps;
    public ControlListAdapter adapter;
    public ArrayList<ControlApp> moreApps;

    public MainControlView( Context context, AttributeSet set ) {
        super( context, set );

        setTitle(R.string.cus_controls);

        loadingDialog = new LoadingDialog( getContext() );
        loadingDialog.show();

        new Thread( new LoaderTask( this, 3 ) ).start();
    }

    /**
     * Copies the type, package and class of each included app in list order, so the saved order is
     * the display order; an empty list is stored as [].
     */
    public final void saveControls() {
        ArrayList<AppComponentInfo> controlItems = new ArrayList<>();

        for (int index = 0; index < controlApps.size(); index++) {

            ControlApp app = controlApps.get(index);

            controlItems.add
                    (
                            new AppComponentInfo
                                    (
                                            app.type,
                                            app.packageName,
                                            app.className
                                    )
                    );
        }

        SharedPreferences p = getContext().getSharedPreferences
                ( "sharedpreferences", Context.MODE_PRIVATE );

        // Each entry keeps type, package and class; the array is stored as one serialized string
        // under "arr_control".
        p.edit().putString( "arr_control", new Gson().toJson( controlItems ) ).apply();

        // The service is started after the apply() call, whose in-memory update takes effect at
        // once.
        getContext().startService( buildServiceIntent( 14 ) );
    }
}
