/*
 * Screen whose layout holds a MainControlView that loads and edits the included controls; this
 * activity only logs the screen opening and closing with ActionTracker and wires the panel's close
 * button and the back press.
 */
package com.jaltaren.customnotification.UiApplica.Controls;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import base.BaseActivity;

import com.jaltaren.customnotification.R;

import ui.settings.ClosePanelListener;

import tracking.ActionTracker;

public class CustomActivity extends BaseActivity {

    public static final int ZERO = 0;

    @Override
    public final void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_custom );

        ActionTracker.onScreenOpened( this );

        MainControlView mainControlView = findViewById( R.id.mainControlView );

        mainControlView.closeButton.setOnClickListener ( new ClosePanelListener ( this, ZERO ) );
        getOnBackPressedDispatcher().addCallback( this, new OnBackPressedCallback( true ) {
            @Override
            public void handleOnBackPressed() {

                // Back never reaches the default dispatcher: it logs the close and finishes
                // directly.
                ActionTracker.onScreenClosed(CustomActivity.this);
                finish();
            }
        } );
    }
}
